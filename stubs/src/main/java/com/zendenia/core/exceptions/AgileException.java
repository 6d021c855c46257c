// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.exceptions;

public class AgileException extends Exception {

	public AgileException(String message) {
		super(message);
	}

	public AgileException(String message, Throwable cause) {
		super(message, cause);
	}

}
