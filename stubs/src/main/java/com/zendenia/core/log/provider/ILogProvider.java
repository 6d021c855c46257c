// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.log.provider;

public interface ILogProvider {

	void logBeginMethod(Object... arguments);

	void logReturnValue(Object value);

	void logEndMethod();

}
