package com.zendenia.bobj40ds;

import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;

/**
 * Manages the link between a task and its configuration; the configuration object itself holds the
 * task set.
 */
public interface IBobj40DsMgr {


	/**
	 * Associate the given task with the configuration.
	 * 
	 * @param configurationBobj40Ds
	 *            the configuration the task is added to.
	 * @param taskBobj40Ds
	 *            the task to add.
	 * @throws AgileNoResultException
	 */
	public void addConfiguration(
			ObjConfigurationBobj40Ds configurationBobj40Ds,
			TaskBobj40Ds taskBobj40Ds) throws AgileNoResultException;

	/**
	 * Get the configuration by task
	 * 
	 * @param taskBobj40Ds
	 *            the task where configuration is
	 * @param isReloadObject
	 *            indicates whether the task must be reloaded before reading its configuration.
	 * @return the configuration of the task.
	 * @throws AgileException 
	 */
	public ObjConfigurationBobj40Ds getConfiguration(
			TaskBobj40Ds taskBobj40Ds, boolean isReloadObject) throws AgileException;

	
	/**
	 * Remove the given task from the configuration.
	 * 
	 * @param configuration
	 *            the configuration the task is removed from.
	 * @param taskBobj40Ds
	 *            the task to remove.
	 * @throws AgileNoResultException
	 * @throws AgileException 
	 */
	public void removeConfiguration(
			ObjConfigurationBobj40Ds configuration,
			TaskBobj40Ds taskBobj40Ds) throws AgileNoResultException, AgileException;
	
	
	
	
	
}
