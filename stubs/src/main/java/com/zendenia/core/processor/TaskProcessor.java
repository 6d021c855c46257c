// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.processor;

import com.zendenia.core.executionUnit.bo.TaskImplementation;

public abstract class TaskProcessor<T extends TaskImplementation> implements IProcessor {

	private final T taskImplementation;
	private final ExecutionLog executionLog = new ExecutionLog();

	public TaskProcessor(T taskImplementation) {
		this.taskImplementation = taskImplementation;
	}

	public T getTaskImplementation() {
		return taskImplementation;
	}

	public ExecutionLog getExecutionLog() {
		return executionLog;
	}

	/**
	 * Keeps the errors of a run so the host can show them.
	 */
	public static class ExecutionLog {

		private final StringBuilder errors = new StringBuilder();

		public synchronized void appendErrors(String text, String separator) {
			if (errors.length() > 0) {
				errors.append(separator);
			}
			errors.append(text);
		}

		public synchronized String getErrors() {
			return errors.toString();
		}

	}

}
