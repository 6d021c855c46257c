// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.processor;

import com.zendenia.core.exceptions.AgileException;

public interface IProcessor {

	ProcessorStatus execute() throws AgileException;

	boolean cancel();

}
