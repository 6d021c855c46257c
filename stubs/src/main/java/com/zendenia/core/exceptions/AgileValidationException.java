// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.exceptions;

public class AgileValidationException extends AgileException {

	public AgileValidationException(String message) {
		super(message);
	}

	public AgileValidationException(String message, Throwable cause) {
		super(message, cause);
	}

}
