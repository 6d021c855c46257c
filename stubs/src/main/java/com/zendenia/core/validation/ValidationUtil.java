// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.validation;

import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.variable.IVariable;

public class ValidationUtil {

	public static void isNotBlankString(String value, String message) throws AgileValidationException {
		if (value == null || value.isBlank()) {
			throw new AgileValidationException(message);
		}
	}

	public static void isNotBlankVariable(IVariable variable, String message) throws AgileValidationException {
		isNotBlankString(variable == null ? null : variable.getValue(), message);
	}

	public static void isNotNull(Object value, String message) throws AgileValidationException {
		if (value == null) {
			throw new AgileValidationException(message);
		}
	}

}
