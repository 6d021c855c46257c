// Stand-in for the host program, which is not to be had here: only what the plug-in calls. It
// logs through java.util.logging at level FINE.
package com.zendenia.util;

import com.zendenia.core.log.provider.ILogProvider;

import java.util.Arrays;
import java.util.logging.Logger;

public class LogUtil {

	public static ILogProvider getLogProvider(Class<?> owner) {
		Logger logger = Logger.getLogger(owner.getName());
		return new ILogProvider() {

			@Override
			public void logBeginMethod(Object... arguments) {
				logger.fine(() -> "begin " + Arrays.toString(arguments));
			}

			@Override
			public void logReturnValue(Object value) {
				logger.fine(() -> "return " + value);
			}

			@Override
			public void logEndMethod() {
				logger.fine("end");
			}
		};
	}

}
