/*
 * Validates an ObjConfigurationBobj40Ds: the inherited base checks, non-blank username, CMS, job
 * server and database names, and a password that decrypts to a non-null value. For methodId 4 it
 * also rejects a configuration that still has tasks, listing each task uuid on its own line.
 */
package com.zendenia.bobj40ds.validation;

import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.validation.ValidationMgr;
import com.zendenia.core.validation.ValidationUtil;
import com.zendenia.util.Assert;
import com.zendenia.util.DataEncrypter;

import java.util.Collection;

public class ValidationConfigurationBobj40DsMgr extends ValidationMgr implements IValidationConfigurationBobj40DsMgr {


    public void validate(int methodId, ObjConfigurationBobj40Ds config) throws AgileValidationException {

        Assert.isNotNull(config, "Cannot have a null Obj as parameter");
        // The cast picks the inherited Obj overload rather than recursing into this method.
        validate(methodId, (Obj) config);
        ValidationUtil.isNotBlankString(config.getUsername(), "Username required");
        ValidationUtil.isNotBlankString(config.getCmsName(), "CMS name is required");
        ValidationUtil.isNotBlankString(config.getJobServerName(), "Job server name is required");
        ValidationUtil.isNotBlankString(config.getDbName(), "Database name is required");
        try {
            ValidationUtil.isNotNull(DataEncrypter.getInstance().decryptString(config.getPassword()), "Password required");
        } catch (AgileValidationException e) {
            throw e;
        } catch (AgileException e) {
            throw new AgileValidationException("Error decrypting password for validation", e);
        }
        if (methodId == 4) {
            Collection<TaskBobj40Ds> tasks = config.getTasks();
            // size() is called directly, so getTasks must return a non-null collection here; an
            // empty collection passes.
            if (tasks.size() > 0) {
                String errorMessage = "Specified configuration cannot be deleted because is used by: ";
                for (TaskBobj40Ds task : tasks) {
                    errorMessage += "\n" + task.getUuid();
                }
                throw new AgileValidationException(errorMessage);
            }
        }
    }

}
