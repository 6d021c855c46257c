/*
 * Contract for checking an ObjConfigurationBobj40Ds for a given method id, reporting problems as
 * AgileValidationException.
 */
package com.zendenia.bobj40ds.validation;

import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.exceptions.AgileValidationException;

public interface IValidationConfigurationBobj40DsMgr {

    void validate(int methodId, ObjConfigurationBobj40Ds config) throws AgileValidationException;

}
