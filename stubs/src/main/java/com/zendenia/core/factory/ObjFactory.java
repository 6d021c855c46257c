// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.factory;

import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.repository.bo.IConnection;

public class ObjFactory {

	public static <T extends TaskImplementation> ObjTaskDefinition<T> createTask(String uuid,
			IConnection connection, T taskImplementation) {
		ObjTaskDefinition<T> task = new ObjTaskDefinition<>();
		task.setUuid(uuid);
		task.setRepository(connection);
		task.setTaskImplementation(taskImplementation);
		return task;
	}

}
