/*
 * Public contract for fetching a task's configuration, with a flag asking that the object be
 * reloaded; BusinessLogicBobj40Ds implements it through the internal interface.
 */
package com.zendenia.bobj40ds.businesslogic;

import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;

public interface IBusinessLogicBobj40Ds {

    ObjConfigurationBobj40Ds getConfiguration(TaskBobj40Ds taskBobj40Ds, boolean isReloadObject) throws AgileNoResultException, AgileException;

}
