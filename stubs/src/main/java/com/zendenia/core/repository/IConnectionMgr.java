// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.repository;

import com.zendenia.core.base.dao.ITransaction;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;

public interface IConnectionMgr {

	IConnection getConnection(AgileEntity entity);

	ITransaction getTransaction(IConnection connection);

}
