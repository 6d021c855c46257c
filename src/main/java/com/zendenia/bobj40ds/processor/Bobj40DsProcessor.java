/*
 * Runs and cancels a TaskBobj40Ds by looking up the DS API for the configured version and passing
 * it the task together with a context. The order of calls matters: execute fetches and stores the
 * context that cancel later hands to stopTask, so a cancel before execute passes a null context.
 */
package com.zendenia.bobj40ds.processor;

import com.zendenia.bobj40ds.Bobj40DsApiFactory;
import com.zendenia.bobj40ds.api.IBoxiContext;
import com.zendenia.bobj40ds.api.IDsApi;
import com.zendenia.bobj40ds.api.IObjConfigurationBobj40Ds;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.processor.ProcessorStatus;
import com.zendenia.core.processor.TaskProcessor;
import com.zendenia.util.ExceptionUtil;

import org.eclipse.core.runtime.Assert;

public class Bobj40DsProcessor extends TaskProcessor<TaskBobj40Ds> {

    private IBoxiContext context;
    private IObjConfigurationBobj40Ds configuration;

    public Bobj40DsProcessor(TaskBobj40Ds taskImplementation) {
        super(taskImplementation);
        this.configuration = taskImplementation.getConfiguration();
        // Construction fails early when the task has no configuration, since both execute and
        // cancel read its DS version.
        Assert.isNotNull(configuration);
    }

    @Override
    public boolean cancel() {
        try {
            IDsApi dsApi = Bobj40DsApiFactory.getBobj40DsApi(configuration.getDsVersion());
            return dsApi.stopTask(getTaskImplementation(), context);
        } catch (Exception e) {
            // Any failure is logged with its full stack trace and reported as false, whereas
            // execute lets its exceptions propagate.
            getExecutionLog().appendErrors(ExceptionUtil.getFullStackTrace(e), "\n");
            return false;
        }
    }

    @Override
    public ProcessorStatus execute() throws AgileException {
        IDsApi dsApi = Bobj40DsApiFactory.getBobj40DsApi(configuration.getDsVersion());
        this.context = dsApi.getContext();
        dsApi.startTask(getTaskImplementation(), context);
        // OK is returned as soon as startTask returns; failures surface only as exceptions.
        return ProcessorStatus.OK;
    }

    public IObjConfigurationBobj40Ds getConfiguration() {
        return configuration;
    }
}
