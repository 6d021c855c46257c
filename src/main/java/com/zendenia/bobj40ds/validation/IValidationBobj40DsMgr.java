/*
 * Contract for checking a TaskBobj40Ds for a given method id, failing with AgileException.
 */
package com.zendenia.bobj40ds.validation;

import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.core.exceptions.AgileException;

public interface IValidationBobj40DsMgr {
    void validate(int methodId, TaskBobj40Ds obj) throws AgileException;
}
