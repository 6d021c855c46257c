/*
 * Drives whole runs through the task's processor against a local DS server that is started from a
 * Properties description of users, repositories, job servers and jobs. Each test gets a fresh
 * server on its own port, a configuration that uses the SP3 client, and a task that runs the QUICK
 * job with one global variable. The tests check a successful run, a cancel from another thread, a
 * cancel before any run, and the messages of the server's refusals.
 */
package com.zendenia.bobj40ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zendenia.bobj40ds.app.AppBobj40Ds;
import com.zendenia.bobj40ds.bo.ObjGlobalVarBobj40Ds;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.base.InMemoryBaseMgr;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.executionUnit.IExecutionUnitMgr;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.processor.ProcessorStatus;
import com.zendenia.core.repository.InMemoryConnectionMgr;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DataEncrypter;

import dsserver.DsServer;

import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs tasks through the processor against the DS web-service stand-in on a free local port.
 */
public class DsClientTest {

	private HttpServer server;
	private ObjConfigurationBobj40Ds config;
	private TaskBobj40Ds task;

	@Before
	public void startServer() throws Exception {
		Properties world = new Properties();
		world.setProperty("user.admin.password", "secret");
		world.setProperty("user.admin.cms", "cms");
		world.setProperty("repositories", "REPO");
		world.setProperty("jobServers", "JS");
		// QUICK must end on its own in taskRunsToSuccess, while LONG must still be running when
		// runningTaskIsCancelled stops it.
		world.setProperty("job.QUICK", "300");
		world.setProperty("job.LONG", "60000");
		// Port 0 lets the system pick a free port, which is read back below to build the console
		// url.
		server = DsServer.start(0, world);

		AppBobj40Ds.start(new InMemoryConnectionMgr(), new InMemoryBaseMgr(), new IExecutionUnitMgr() {
		});
		config = new ObjConfigurationBobj40Ds();
		config.setUsername("admin");
		config.setPassword(DataEncrypter.getInstance().encryptString("secret"));
		config.setCmsName("cms");
		config.setJobServerName("JS");
		config.setDbName("REPO");
		config.setDsVersion(Bobj40DsApiFactory.SP3);
		config.setConsoleUrl("http://localhost:" + server.getAddress().getPort() + "/");
		task = new TaskBobj40Ds();
		task.setJobName(new Variable("QUICK"));
		task.addGlobalVar(new ObjGlobalVarBobj40Ds("$G_REGION", "EMEA"));
		// Links the configuration to the task, so that a run has credentials and a console url to
		// use.
		AppBobj40Ds.getBobj40DsMgr().addConfiguration(config, task);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private IProcessor processor() {
		// runningTaskIsCancelled keeps the processor it gets here, so that cancel acts on the run
		// its own execute started.
		return (IProcessor) task.getAdapter(IProcessor.class);
	}

	@Test
	public void taskRunsToSuccess() throws Exception {
		assertEquals(ProcessorStatus.OK, processor().execute());
	}

	@Test
	public void runningTaskIsCancelled() throws Exception {
		task.setJobName(new Variable("LONG"));
		IProcessor processor = processor();
		// Runs on the common pool so this thread is free to cancel; the checked exception is
		// wrapped because a Supplier cannot throw it.
		CompletableFuture<ProcessorStatus> run = CompletableFuture.supplyAsync(() -> {
			try {
				return processor.execute();
			} catch (AgileException e) {
				throw new RuntimeException(e);
			}
		});
		boolean stopped = false;
		// cancel gives false until the run id is stored, so it is retried every 50 ms, up to 100
		// times, or about five seconds.
		for (int i = 0; i < 100 && !stopped; i++) {
			Thread.sleep(50);
			stopped = processor.cancel();
		}
		assertTrue(stopped);
		ExecutionException failure = assertThrows(ExecutionException.class, run::get);
		// new RuntimeException(e) takes e.toString() as its message, so the message ends with the
		// server's text for a stopped run.
		assertTrue(failure.getCause().getMessage(), failure.getCause().getMessage().endsWith("stopped"));
	}

	@Test
	public void cancelBeforeExecuteStopsNothing() {
		assertFalse(processor().cancel());
	}

	@Test
	public void serverRefusalsFailTheRun() {
		// Each refusal arrives as a SOAP fault, whose text becomes the exception message
		// unchanged: first the job lookup fails, then the logon.
		task.setJobName(new Variable("NOPE"));
		assertEquals("Job NOPE not found in repository REPO",
				assertThrows(AgileException.class, processor()::execute).getMessage());
		config.setPassword(DataEncrypter.getInstance().encryptString("wrong"));
		assertEquals("Logon failed: invalid username or password",
				assertThrows(AgileException.class, processor()::execute).getMessage());
	}

}
