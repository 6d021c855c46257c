/*
 * Checks the plug-in's wiring and business objects without a server. Each test starts the module
 * on in-memory repository and base managers, then builds a configuration with uuid config-1 and a
 * task with uuid task-1, job JOB and one global variable. The tests cover the managers that start
 * registers, the client class for each DS version, validation by operation number, linking and
 * reading configurations inside transactions, duplicate, diff and patch, XML export and import
 * with reference fixing, property adapters, visitors, clone and dissociate.
 */
package com.zendenia.bobj40ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zendenia.bobj40ds.app.AppBobj40Ds;
import com.zendenia.bobj40ds.bo.ObjGlobalVarBobj40Ds;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.businesslogic.BusinessLogicBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.bobj40ds.factory.ObjFactoryBobj40ds;
import com.zendenia.bobj40ds.validation.IValidationConfigurationBobj40DsMgr;
import com.zendenia.bobj40ds.validation.ValidationBobj40DsMgr;
import com.zendenia.core.App;
import com.zendenia.core.IVisitor;
import com.zendenia.core.base.InMemoryBaseMgr;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.exceptions.AgileRuntimeException;
import com.zendenia.core.executionUnit.IExecutionUnitMgr;
import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.InMemoryConnectionMgr;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DataEncrypter;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Before;
import org.junit.Test;

public class ModuleTest {

	private final InMemoryConnectionMgr connectionMgr = new InMemoryConnectionMgr();
	private final InMemoryBaseMgr baseMgr = new InMemoryBaseMgr();
	private ObjConfigurationBobj40Ds config;
	private TaskBobj40Ds task;

	@Before
	public void start() {
		// Each test starts the module again, so the managers it registers hold the fresh in-memory
		// managers of this instance.
		AppBobj40Ds.start(connectionMgr, baseMgr, new IExecutionUnitMgr() {
		});
		config = new ObjConfigurationBobj40Ds("DS", connectionMgr.getConnection(null));
		config.setUuid("config-1");
		config.setUsername("admin");
		config.setPassword(DataEncrypter.getInstance().encryptString("secret"));
		config.setCmsName("cms");
		config.setJobServerName("JS");
		config.setDbName("REPO");
		task = new TaskBobj40Ds();
		task.setUuid("task-1");
		task.setJobName(new Variable("JOB"));
		task.addGlobalVar(new ObjGlobalVarBobj40Ds("$G_A", "1"));
	}

	private IValidationConfigurationBobj40DsMgr configValidation() {
		// The configuration validator is looked up by interface in App's registry, not through an
		// AppBobj40Ds getter.
		return (IValidationConfigurationBobj40DsMgr) App
				.getMgrImplementationFromInterface(IValidationConfigurationBobj40DsMgr.class);
	}

	@Test
	public void startRegistersTheJoinedManagers() {
		// Casts to the implementations to reach the managers that start handed over, and checks
		// each one by identity.
		Bobj40DsMgr mgr = (Bobj40DsMgr) AppBobj40Ds.getBobj40DsMgr();
		assertSame(baseMgr, mgr.getBaseMgr());
		BusinessLogicBobj40Ds businessLogic = (BusinessLogicBobj40Ds) AppBobj40Ds.getBusinessLogicBobj40Ds();
		assertSame(businessLogic, AppBobj40Ds.getBusinessLogicBobj40DsInternal());
		assertSame(mgr, businessLogic.getBobj40DsMgr());
		assertSame(connectionMgr, businessLogic.getConnectionMgr());
		assertSame(mgr, ((ValidationBobj40DsMgr) AppBobj40Ds.getValidationBobj40DsMgr()).getBobj40DsMgr());
		assertTrue(configValidation() != null);
	}

	@Test
	public void eachDsVersionHasItsClient() {
		// Three versions are known; an unknown version name gives null rather than an exception.
		assertEquals(3, Bobj40DsApiFactory.getDsVersions().size());
		assertEquals(com.zendenia.bobj40ds.api.sp2.Bobj40DsUtil.class,
				Bobj40DsApiFactory.getBobj40DsApi(Bobj40DsApiFactory.SP2).getClass());
		assertEquals(com.zendenia.bobj40ds.api.sp3.Bobj40DsUtil.class,
				Bobj40DsApiFactory.getBobj40DsApi(Bobj40DsApiFactory.SP3).getClass());
		assertEquals(com.zendenia.bobj40ds.api.v41.Bobj40DsUtil.class,
				Bobj40DsApiFactory.getBobj40DsApi(Bobj40DsApiFactory.V41).getClass());
		assertNull(Bobj40DsApiFactory.getBobj40DsApi("SAP Business Objects 4.2"));
	}

	@Test
	public void configurationValidationRefusesMissingFieldsAndBadPasswords() throws Exception {
		// Operation 1 passes on a complete configuration; each later step breaks one field after
		// restoring the previous one.
		configValidation().validate(1, config);
		// A name of a single space is refused just as an empty one would be.
		config.setCmsName(" ");
		assertEquals("CMS name is required",
				assertThrows(AgileException.class, () -> configValidation().validate(1, config)).getMessage());
		config.setCmsName("cms");
		config.setPassword(null);
		assertEquals("Password required",
				assertThrows(AgileException.class, () -> configValidation().validate(1, config)).getMessage());
		// A plain-text password fails to decrypt, so validation only accepts a password stored
		// encrypted.
		config.setPassword("secret");
		assertEquals("Error decrypting password for validation",
				assertThrows(AgileException.class, () -> configValidation().validate(1, config)).getMessage());
	}

	@Test
	public void configurationInUseCannotBeDeleted() throws Exception {
		// Operation 4 passes while no task uses the configuration and fails once one does, listing
		// the uuid of each user after "used by:".
		configValidation().validate(4, config);
		AppBobj40Ds.getBobj40DsMgr().addConfiguration(config, task);
		assertTrue(assertThrows(AgileException.class, () -> configValidation().validate(4, config)).getMessage()
				.endsWith("used by: \ntask-1"));
	}

	@Test
	public void taskValidationNeedsJobNameAndConfiguration() throws Exception {
		// Operation 6 passes without a configuration, while operation 1 requires one.
		AppBobj40Ds.getValidationBobj40DsMgr().validate(6, task);
		assertEquals("Need a configuration associated with this object", assertThrows(AgileException.class,
				() -> AppBobj40Ds.getValidationBobj40DsMgr().validate(1, task)).getMessage());
		AppBobj40Ds.getBobj40DsMgr().addConfiguration(config, task);
		AppBobj40Ds.getValidationBobj40DsMgr().validate(1, task);
		// With the configuration in place, an empty job name is still refused.
		task.setJobName(new Variable(""));
		assertEquals("Job name is required", assertThrows(AgileException.class,
				() -> AppBobj40Ds.getValidationBobj40DsMgr().validate(1, task)).getMessage());
	}

	@Test
	public void linkReadAndUnlink() throws Exception {
		IBobj40DsMgr mgr = AppBobj40Ds.getBobj40DsMgr();
		mgr.addConfiguration(config, task);
		assertTrue(config.getTasks().contains(task));
		// With false, the configuration comes from the task object itself; with true, below, the
		// task is first found in the base manager by uuid, so a new object carrying only uuid
		// task-1 still reaches config.
		assertSame(config, mgr.getConfiguration(task, false));

		baseMgr.save(task);
		TaskBobj40Ds unsaved = new TaskBobj40Ds();
		unsaved.setUuid("task-1");
		assertSame(config, mgr.getConfiguration(unsaved, true));
		assertSame(config, AppBobj40Ds.getBusinessLogicBobj40Ds().getConfiguration(unsaved, true));
		// The first transaction opened by these reads is committed once the read succeeds.
		assertTrue(connectionMgr.getTransactions().get(0).isCommitted());
		// The business logic returns the saved task's own global variable set, checked by
		// identity.
		assertSame(task.getGlobalVars(), AppBobj40Ds.getBusinessLogicBobj40DsInternal().getGlobalVariablesFromDb(task));

		// Removal unlinks both sides: the configuration's task set and the task's configuration.
		mgr.removeConfiguration(config, task);
		assertTrue(config.getTasks().isEmpty());
		assertNull(task.getConfiguration());
	}

	@Test
	public void failedReadRollsBack() {
		// The task was never saved, so the base manager finds no uuid; the exception reaches the
		// caller, and the transaction is rolled back, not committed.
		assertThrows(AgileNoResultException.class,
				() -> AppBobj40Ds.getBusinessLogicBobj40Ds().getConfiguration(task, true));
		InMemoryConnectionMgr.Transaction transaction = connectionMgr.getTransactions().get(0);
		assertFalse(transaction.isCommitted());
		assertTrue(transaction.isRolledBack());
	}

	@Test
	public void duplicateCopiesSettingsButNotGlobalVars() throws Exception {
		task.setConfiguration(config);
		task.setMonitorSampleRate(5);
		task.setEnableRecovery(false);
		// The copy shares the configuration and keeps the settings and the job name, but starts
		// with no global variables.
		TaskBobj40Ds copy = task.duplicate();
		assertSame(config, copy.getConfiguration());
		assertEquals(5, copy.getMonitorSampleRate());
		assertFalse(copy.isEnableRecovery());
		assertEquals(task.getJobName(), copy.getJobName());
		assertTrue(copy.getGlobalVars().isEmpty());

		// The factory wraps a new task in a definition with the given uuid, and the definition and
		// its task share one repository.
		ObjTaskDefinition<TaskBobj40Ds> definition = ObjFactoryBobj40ds.createTaskBobj40Ds("def-1",
				connectionMgr.getConnection(null));
		assertEquals("def-1", definition.getUuid());
		assertSame(definition.getRepository(), definition.getTaskImplementation().getRepository());
	}

	@Test
	public void diffAndPatchOfATask() {
		TaskBobj40Ds target = new TaskBobj40Ds();
		target.setJobName(new Variable("JOB"));
		task.setMonitorSampleRate(10);
		Map<String, Diff> diffs = new HashMap<>();
		// Only the listed properties are compared, and only differing ones land in the map:
		// jobName is JOB on both sides and enableAuditing keeps its default on both, so two keys
		// remain.
		target.diff(task, Set.of("jobName", "monitorSampleRate", "globalVars", "enableAuditing"), diffs);
		assertEquals(Set.of("monitorSampleRate", "globalVars"), diffs.keySet());
		// The diff's source text shows the global variables as name: value inside brackets.
		assertEquals("global vars: [ $G_A: 1 ]", diffs.get("globalVars").source());

		// patch copies from the given task only the properties that are keys of diffs.
		target.patch(task, diffs);
		assertEquals(10, target.getMonitorSampleRate());
		assertEquals(task.getGlobalVars(), target.getGlobalVars());
	}

	@Test
	public void diffAndPatchOfAConfiguration() {
		ObjConfigurationBobj40Ds target = new ObjConfigurationBobj40Ds();
		target.setDbName("REPO");
		config.setLinkDir("/ds");
		Map<String, Diff> diffs = new HashMap<>();
		// dbName is REPO on both sides, so only username and linkDir differ.
		target.diff(config, Set.of("dbName", "username", "linkDir"), diffs);
		assertEquals(Set.of("username", "linkDir"), diffs.keySet());
		target.patch(config, diffs);
		assertEquals("admin", target.getUsername());
		assertEquals("/ds", target.getLinkDir());
	}

	@Test
	public void exportAndImportATask() throws Exception {
		task.setConfiguration(config);
		// The configuration is not written as an object: the import has none until postUnmarshall
		// makes a proxy that carries the uuid config-1.
		task.preMarshall();
		JAXBContext context = JAXBContext.newInstance(TaskBobj40Ds.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(new JAXBElement<>(new QName("task"), TaskBobj40Ds.class, task), xml);

		TaskBobj40Ds imported = context.createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml.toString())), TaskBobj40Ds.class).getValue();
		assertNull(imported.getConfiguration());
		assertEquals("JOB", imported.getJobName().getValue());
		ObjGlobalVarBobj40Ds importedVar = imported.getGlobalVars().iterator().next();
		// Unmarshalling links each global variable back to the task that holds it.
		assertSame(imported, importedVar.getTask());

		// postUnmarshall returns the entities it created, here a single proxy configuration that
		// the task now points to.
		List<AgileEntity> created = imported.postUnmarshall(connectionMgr.getConnection(null));
		ObjConfigurationBobj40Ds proxy = (ObjConfigurationBobj40Ds) created.get(0);
		assertTrue(proxy.isProxy());
		assertEquals("config-1", proxy.getUuid());
		assertSame(proxy, imported.getConfiguration());

		// fixReferences swaps the proxy for the real entity found by uuid in the map, and replaces
		// each global variable with a new one that keeps its value and points to the task.
		imported.fixReferences(Map.of("config-1", config));
		assertSame(config, imported.getConfiguration());
		ObjGlobalVarBobj40Ds fixedVar = imported.getGlobalVars().iterator().next();
		assertNotSame(importedVar, fixedVar);
		assertEquals("1", fixedVar.getValue());
		assertSame(imported, fixedVar.getTask());

		TaskBobj40Ds unconfigured = new TaskBobj40Ds();
		unconfigured.preMarshall();
		// A task exported with no configuration makes no proxy on import, so the returned list is
		// empty.
		assertTrue(unconfigured.postUnmarshall(connectionMgr.getConnection(null)).isEmpty());

		// With no configuration uuid and an empty map, fixReferences throws the unchecked
		// AgileRuntimeException, naming the reference it could not find.
		assertEquals("Could not find object: Configuration in Task BOBJ DS",
				assertThrows(AgileRuntimeException.class, () -> new TaskBobj40Ds().fixReferences(Map.of())).getMessage());
	}

	@Test
	public void exportRebuildsGlobalVars() {
		TaskBobj40Ds exported = new TaskBobj40Ds();
		// The export copies the global variables as new objects owned by the exported task, not by
		// the source task.
		exported.fixDependenciesIssuesDuringExport(task);
		ObjGlobalVarBobj40Ds var = exported.getGlobalVars().iterator().next();
		assertFalse(task.getGlobalVars().contains(var));
		assertEquals("$G_A", var.getName());
		assertSame(exported, var.getTask());
	}

	@Test
	public void propertyPagesAndVisitors() throws Exception {
		task.setConfiguration(config);
		PropertyWrapper wrapper = (PropertyWrapper) task.getAdapter(PropertyWrapper.class);
		// A task's property wrapper lists its configuration first, then one reference per global
		// variable, labelled by the variable's name.
		assertEquals(2, wrapper.getReferences().size());
		assertSame(config, wrapper.getReferences().get(0).getEntity());
		assertEquals("$G_A", wrapper.getReferences().get(1).getLabel());
		assertSame(config, ((PropertyWrapper) config.getAdapter(PropertyWrapper.class)).getEntity());
		ObjGlobalVarBobj40Ds var = task.getGlobalVars().iterator().next();
		assertSame(var, ((PropertyWrapper) var.getAdapter(PropertyWrapper.class)).getEntity());

		List<Object> visited = new ArrayList<>();
		IObjBobj40DsVisitor visitor = new IObjBobj40DsVisitor() {
			public void visitTaskBobj40Ds(TaskBobj40Ds visitedTask) {
				visited.add(visitedTask);
			}

			public void visitConfigurationBobj40Ds(ObjConfigurationBobj40Ds configuration) {
				visited.add(configuration);
			}
		};
		// A visitor of the plug-in's own type gets the typed callback; an unrelated IVisitor is
		// accepted and ignored, so only two entries are recorded.
		task.accept(visitor);
		config.accept(visitor);
		task.accept(new IVisitor() {
		});
		assertEquals(List.of(task, config), visited);
	}

	@Test
	public void cloneKeepsItsOwnTasksAndDissociateUnlinksThem() throws Exception {
		config.addTask(task);
		// The clone has its own task set, so clearing it leaves the original's set untouched.
		ObjConfigurationBobj40Ds clone = (ObjConfigurationBobj40Ds) config.clone();
		clone.getTasks().clear();
		assertTrue(config.getTasks().contains(task));
		// dissociate empties the configuration's task set and unsets each task's configuration.
		config.dissociate();
		assertTrue(config.getTasks().isEmpty());
		assertNull(task.getConfiguration());
	}

}
