// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.validation;

import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.exceptions.AgileValidationException;

public class ValidationMgr {

	/**
	 * The host's checks common to every entity; the stand-in has none.
	 */
	public void validate(int methodId, Obj obj) throws AgileValidationException {
	}

}
