/*
 * Adds a lookup of a task's global variables to the public contract; BusinessLogicBobj40Ds
 * implements both methods.
 */
package com.zendenia.bobj40ds.businesslogic;

import com.zendenia.bobj40ds.bo.ObjGlobalVarBobj40Ds;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.core.exceptions.AgileException;

import java.util.Set;

public interface IBusinessLogicBobj40DsInternal extends IBusinessLogicBobj40Ds {

    Set<ObjGlobalVarBobj40Ds> getGlobalVariablesFromDb(TaskBobj40Ds task) throws AgileException;

}
