// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.executionUnit.bo;

import com.zendenia.core.base.bo.Obj;

/**
 * The host's task, holding one implementation.
 */
public class ObjTaskDefinition<T extends TaskImplementation> extends Obj {

	private T taskImplementation;

	public T getTaskImplementation() {
		return taskImplementation;
	}

	public void setTaskImplementation(T taskImplementation) {
		this.taskImplementation = taskImplementation;
	}

}
