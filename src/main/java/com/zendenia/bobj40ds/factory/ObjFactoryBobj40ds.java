/*
 * Builds a task definition for a TaskBobj40Ds bound to the given connection, handing the uuid,
 * connection and new implementation to the inherited createTask for wrapping.
 */
package com.zendenia.bobj40ds.factory;

import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.factory.ObjFactory;
import com.zendenia.core.repository.bo.IConnection;

public class ObjFactoryBobj40ds extends ObjFactory {

    public static ObjTaskDefinition<TaskBobj40Ds> createTaskBobj40Ds(String uuid, IConnection connection) {
        TaskBobj40Ds taskImplementation = new TaskBobj40Ds(connection);
        return createTask(uuid, connection, taskImplementation);
    }

}
