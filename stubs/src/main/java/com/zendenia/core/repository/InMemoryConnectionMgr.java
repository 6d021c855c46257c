// Stand-in for the host program, which is not to be had here: its connection manager, one
// in-memory repository whose transactions record whether they were committed or rolled back.
package com.zendenia.core.repository;

import com.zendenia.core.base.dao.ITransaction;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMemoryConnectionMgr implements IConnectionMgr {

	private final IConnection connection = new IConnection() {
	};
	private final List<Transaction> transactions = new CopyOnWriteArrayList<>();

	@Override
	public IConnection getConnection(AgileEntity entity) {
		return connection;
	}

	@Override
	public ITransaction getTransaction(IConnection connection) {
		Transaction transaction = new Transaction();
		transactions.add(transaction);
		return transaction;
	}

	public List<Transaction> getTransactions() {
		return transactions;
	}

	public static class Transaction implements ITransaction {

		private boolean active = true;
		private boolean committed;
		private boolean rolledBack;

		@Override
		public synchronized void commitTransaction() {
			committed = true;
			active = false;
		}

		@Override
		public synchronized void rollbackIfActive() {
			if (active) {
				rolledBack = true;
				active = false;
			}
		}

		public synchronized boolean isCommitted() {
			return committed;
		}

		public synchronized boolean isRolledBack() {
			return rolledBack;
		}

	}

}
