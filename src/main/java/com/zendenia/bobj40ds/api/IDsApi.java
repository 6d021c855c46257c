package com.zendenia.bobj40ds.api;

import com.zendenia.core.exceptions.AgileException;

/**
 * The client of one version of the DS web service.
 */
public interface IDsApi {

	/**
	 * @return a fresh context, carrying the session and the run from startTask to stopTask.
	 */
	public IBoxiContext getContext();

	/**
	 * Runs the task's job and returns when it succeeded; fails when the logon, the run or the job
	 * fails, or when the job was stopped.
	 */
	public void startTask(ITaskBobj40Ds task, IBoxiContext context) throws AgileException;

	/**
	 * @return true when the context's run was stopped, false when there is no run to stop.
	 */
	public boolean stopTask(ITaskBobj40Ds task, IBoxiContext context) throws AgileException;

}
