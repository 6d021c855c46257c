// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.base.dao;

public interface ITransaction {

	void commitTransaction();

	/**
	 * Rolls back only a transaction that was not committed.
	 */
	void rollbackIfActive();

}
