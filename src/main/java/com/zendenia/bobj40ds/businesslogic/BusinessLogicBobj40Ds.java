/*
 * Fetches a task's configuration and its global variables, each inside a repository transaction
 * from the injected connection manager. Both lookups run in the same order: log entry, get a
 * connection for the task, open a transaction, do the lookup, commit, then in finally roll back if
 * still active and log the exit. Both managers arrive through setters and must be set before a
 * lookup runs.
 */
package com.zendenia.bobj40ds.businesslogic;

import com.zendenia.bobj40ds.IBobj40DsMgr;
import com.zendenia.bobj40ds.bo.ObjGlobalVarBobj40Ds;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.base.dao.ITransaction;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.log.provider.ILogProvider;
import com.zendenia.core.repository.IConnectionMgr;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.util.Assert;
import com.zendenia.util.LogUtil;

import java.util.Set;

public class BusinessLogicBobj40Ds implements IBusinessLogicBobj40DsInternal {

    private IConnectionMgr connectionMgr;
    private IBobj40DsMgr bobj40DsMgr;

    public ObjConfigurationBobj40Ds getConfiguration(TaskBobj40Ds taskBobj40Ds, boolean isReloadObject) throws AgileException {
        fetchLogProvider().logBeginMethod(taskBobj40Ds, isReloadObject);
        // Starts null so the finally block can tell whether a transaction was opened; if
        // getConnection or getTransaction throws, there is nothing to roll back.
        ITransaction transaction = null;
        try {
            IConnection connection = getConnectionMgr().getConnection(taskBobj40Ds);
            transaction = getConnectionMgr().getTransaction(connection);

            ObjConfigurationBobj40Ds returnValue = getBobj40DsMgr().getConfiguration(taskBobj40Ds, isReloadObject);

            transaction.commitTransaction();
            fetchLogProvider().logReturnValue(returnValue);
            return returnValue;
        } finally {
            // Runs on both paths; when the lookup or the commit throws, this is what undoes the
            // open transaction before the exception leaves.
            if (transaction != null) {
                transaction.rollbackIfActive();
            }
            fetchLogProvider().logEndMethod();
        }
    }

    public Set<ObjGlobalVarBobj40Ds> getGlobalVariablesFromDb(TaskBobj40Ds task) throws AgileException {
        Assert.isNotNull(task, "Cannot have a null Obj as parameter");
        fetchLogProvider().logBeginMethod(task);
        ITransaction transaction = null;
        try {
            IConnection connection = getConnectionMgr().getConnection(task);
            transaction = getConnectionMgr().getTransaction(connection);

            // The result is the set the task already holds, read while the transaction is open; no
            // manager call is made.
            Set<ObjGlobalVarBobj40Ds> globalVars = task.getGlobalVars();

            transaction.commitTransaction();
            fetchLogProvider().logReturnValue(globalVars);
            return globalVars;
        } finally {
            if (transaction != null) {
                transaction.rollbackIfActive();
            }
            fetchLogProvider().logEndMethod();
        }
    }

    public IBobj40DsMgr getBobj40DsMgr() {
        return bobj40DsMgr;
    }

    public void setBobj40DsMgr(IBobj40DsMgr bobj40DsMgr) {
        this.bobj40DsMgr = bobj40DsMgr;
    }

    public IConnectionMgr getConnectionMgr() {
        return connectionMgr;
    }

    public void setConnectionMgr(IConnectionMgr connectionMgr) {
        this.connectionMgr = connectionMgr;
    }

    /**
     * Looks the provider up through LogUtil on every call instead of keeping it in a field.
     */
    public ILogProvider fetchLogProvider() {
        return LogUtil.getLogProvider(BusinessLogicBobj40Ds.class);
    }

}
