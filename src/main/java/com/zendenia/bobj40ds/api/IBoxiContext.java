package com.zendenia.bobj40ds.api;

/**
 * The DS session and run of one execution; read from another thread when the run is cancelled.
 */
public interface IBoxiContext {

	/**
	 * Null until logon answers; set by startTask, read by stopTask from another thread.
	 */
	public String getSessionId();

	public void setSessionId(String sessionId);

	/**
	 * Null until RunBatchJob answers, and while null stopTask reports no run to stop.
	 */
	public String getRunId();

	public void setRunId(String runId);

}
