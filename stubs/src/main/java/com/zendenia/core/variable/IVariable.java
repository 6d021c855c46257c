// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.variable;

public interface IVariable {

	String getValue();

}
