// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.util;

public class Assert {

	public static void isNotNull(Object object) {
		isNotNull(object, "Argument cannot be null");
	}

	public static void isNotNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

}
