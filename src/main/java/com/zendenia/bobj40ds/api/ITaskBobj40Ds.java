/*
 * The settings of one DS job run, which the SOAP client reads when it builds the RunBatchJob
 * request: the configuration to log on with, the job name, the monitor sample rate, the run flags,
 * an optional system configuration and the global variables.
 */
package com.zendenia.bobj40ds.api;

import com.zendenia.core.variable.IVariable;

import java.util.Set;

public interface ITaskBobj40Ds {

	public IObjConfigurationBobj40Ds getConfiguration();

	public IVariable getJobName();

	public int getMonitorSampleRate();

	public boolean isEnableAuditing();

	public boolean isDisableDataValidationStatisticsCollection();

	public boolean isEnableRecovery();

	public boolean isCollectStatisticsForOptimization();

	public boolean isCollectStatisticsForMonitoring();

	public boolean isUseCollectedStatistics();

	public IVariable getSystemConfiguration();

	public Set<? extends IObjGlobalVarBobj40Ds> getGlobalVars();

}
