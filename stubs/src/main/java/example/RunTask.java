// The example start: does the host program's part, which is not to be had here, and no more. It
// starts the module, builds a configuration and a task from a properties file, validates, links
// and runs the task, and cancels it after cancelAfter milliseconds when asked.
package example;

import com.zendenia.bobj40ds.app.AppBobj40Ds;
import com.zendenia.bobj40ds.bo.ObjGlobalVarBobj40Ds;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.bobj40ds.factory.ObjFactoryBobj40ds;
import com.zendenia.bobj40ds.validation.IValidationConfigurationBobj40DsMgr;
import com.zendenia.core.App;
import com.zendenia.core.base.InMemoryBaseMgr;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.executionUnit.IExecutionUnitMgr;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.repository.InMemoryConnectionMgr;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DataEncrypter;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.UUID;

public class RunTask {

	private static final int SAVE = 1;

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
			p.load(reader);
		}
		InMemoryConnectionMgr connectionMgr = new InMemoryConnectionMgr();
		AppBobj40Ds.start(connectionMgr, new InMemoryBaseMgr(), new IExecutionUnitMgr() {
		});
		// The in-memory manager hands back its single connection whatever entity it is given, so
		// null is enough here.
		IConnection connection = connectionMgr.getConnection(null);

		ObjConfigurationBobj40Ds configuration = new ObjConfigurationBobj40Ds(p.getProperty("configuration.name"), connection);
		configuration.setUuid(UUID.randomUUID().toString());
		configuration.setUsername(p.getProperty("configuration.username"));
		configuration.setPassword(DataEncrypter.getInstance().encryptString(p.getProperty("configuration.password")));
		configuration.setCmsName(p.getProperty("configuration.cmsName"));
		configuration.setJobServerName(p.getProperty("configuration.jobServerName"));
		configuration.setDbName(p.getProperty("configuration.dbName"));
		configuration.setDsVersion(p.getProperty("configuration.dsVersion"));
		configuration.setConsoleUrl(p.getProperty("configuration.consoleUrl"));

		TaskBobj40Ds task = ObjFactoryBobj40ds.createTaskBobj40Ds(UUID.randomUUID().toString(), connection)
				.getTaskImplementation();
		task.setJobName(new Variable(p.getProperty("task.jobName")));
		task.setMonitorSampleRate(Integer.parseInt(p.getProperty("task.monitorSampleRate", "1000")));
		task.setEnableAuditing(Boolean.parseBoolean(p.getProperty("task.enableAuditing", "true")));
		task.setDisableDataValidationStatisticsCollection(
				Boolean.parseBoolean(p.getProperty("task.disableDataValidationStatisticsCollection", "false")));
		task.setEnableRecovery(Boolean.parseBoolean(p.getProperty("task.enableRecovery", "true")));
		task.setCollectStatisticsForOptimization(
				Boolean.parseBoolean(p.getProperty("task.collectStatisticsForOptimization", "true")));
		task.setCollectStatisticsForMonitoring(
				Boolean.parseBoolean(p.getProperty("task.collectStatisticsForMonitoring", "true")));
		task.setUseCollectedStatistics(Boolean.parseBoolean(p.getProperty("task.useCollectedStatistics", "true")));
		if (p.getProperty("task.systemConfiguration") != null) {
			task.setSystemConfiguration(new Variable(p.getProperty("task.systemConfiguration")));
		}
		for (String name : p.stringPropertyNames()) {
			if (name.startsWith("globalVar.")) {
				task.addGlobalVar(new ObjGlobalVarBobj40Ds(name.substring("globalVar.".length()), p.getProperty(name)));
			}
		}

		try {
			((IValidationConfigurationBobj40DsMgr) App.getMgrImplementationFromInterface(
					IValidationConfigurationBobj40DsMgr.class)).validate(SAVE, configuration);
			AppBobj40Ds.getBobj40DsMgr().addConfiguration(configuration, task);
			AppBobj40Ds.getValidationBobj40DsMgr().validate(SAVE, task);
		} catch (AgileException e) {
			System.err.println("Refused: " + e.getMessage());
			System.exit(2);
		}

		IProcessor processor = (IProcessor) task.getAdapter(IProcessor.class);
		long cancelAfter = Long.parseLong(p.getProperty("cancelAfter", "0"));
		if (cancelAfter > 0) {
			Thread canceller = new Thread(() -> {
				try {
					Thread.sleep(cancelAfter);
				} catch (InterruptedException e) {
					return;
				}
				System.out.println("Cancel after " + cancelAfter + " ms: " + (processor.cancel() ? "stopped" : "nothing to stop"));
			});
			canceller.setDaemon(true);
			canceller.start();
		}
		try {
			System.out.println("Job " + task.getJobName() + ": " + processor.execute());
		} catch (AgileException e) {
			System.err.println("Job " + task.getJobName() + " failed: " + e.getMessage());
			System.exit(1);
		}
	}

}
