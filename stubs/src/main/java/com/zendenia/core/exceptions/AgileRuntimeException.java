// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.exceptions;

public class AgileRuntimeException extends RuntimeException {

	public AgileRuntimeException(String message) {
		super(message);
	}

}
