/*
 * Validates a TaskBobj40Ds in three steps: the inherited base checks, a non-blank job name, and,
 * unless methodId is 6, a configuration that the manager can resolve for the task. The
 * IBobj40DsMgr must be injected through the setter before validate is called with any other method
 * id.
 */
package com.zendenia.bobj40ds.validation;

import com.zendenia.bobj40ds.IBobj40DsMgr;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.validation.ValidationMgr;
import com.zendenia.core.validation.ValidationUtil;
import com.zendenia.util.Assert;

public class ValidationBobj40DsMgr extends ValidationMgr implements IValidationBobj40DsMgr {

    private IBobj40DsMgr bobj40DsMgr;
    
    public void validate(int methodId, TaskBobj40Ds obj) throws AgileException {

        // Validate supplied taskImplementations
        Assert.isNotNull(obj, "Cannot have a null Obj as parameter");
        // The cast selects the inherited TaskImplementation overload, so this call does not
        // recurse into this method.
        validate(methodId, (TaskImplementation) obj);
        ValidationUtil.isNotBlankVariable(obj.getJobName(), "Job name is required");
        if (methodId != 6) {
            // A null result here is what rejects the task.
            ObjConfigurationBobj40Ds config = getBobj40DsMgr().getConfiguration(obj, false);
            if (config == null) {
                throw new AgileValidationException("Need a configuration associated with this object");
            }
        }
    }

    public IBobj40DsMgr getBobj40DsMgr() {
        return bobj40DsMgr;
    }

    public void setBobj40DsMgr(IBobj40DsMgr bobj40DsMgr) {
        this.bobj40DsMgr = bobj40DsMgr;
    } 
}
