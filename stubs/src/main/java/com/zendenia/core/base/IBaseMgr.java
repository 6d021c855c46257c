// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.base;

import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.runtime.AgileEntity;

public interface IBaseMgr {

	/**
	 * @return the stored entity with the uuid of the given one.
	 */
	AgileEntity findByUuid(AgileEntity entity) throws AgileNoResultException;

}
