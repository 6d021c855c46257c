/*
 * Represents one task whose settings are a job name and system configuration variable, a monitor
 * sample rate, six auditing, recovery and statistics flags, a configuration reference and a set of
 * global variables. Instances can be duplicated, compared with and patched from another task of
 * the same class, and adapted into a property wrapper or a processor. For XML, preMarshall records
 * the configuration's uuid, postUnmarshall turns that uuid into a proxy configuration when none is
 * set, and fixReferences then swaps in the resolved configuration and rebuilds the global
 * variables. Global variables keep a back-reference to their task, which addGlobalVar and
 * removeGlobalVar maintain.
 */
package com.zendenia.bobj40ds.bo;

import com.zendenia.bobj40ds.IObjBobj40DsVisitor;
import com.zendenia.bobj40ds.api.ITaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.bobj40ds.enumeration.Enms;
import com.zendenia.bobj40ds.processor.Bobj40DsProcessor;
import com.zendenia.core.IVisitor;
import com.zendenia.core.enumeration.EnmType;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileRuntimeException;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.CoreDiffUtil;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.Assert;
import com.zendenia.util.DiffExcluded;
import com.zendenia.util.DiffReference;
import com.zendenia.util.ExposedProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With PROPERTY access, JAXB binds through getter and setter pairs, so the XML shape comes from
 * the getter annotations below rather than from the fields.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TaskBobj40Ds extends TaskImplementation implements ITaskBobj40Ds {

	private int monitorSampleRate = 1000;
	private boolean enableAuditing = true;
	private boolean disableDataValidationStatisticsCollection = false;
	private boolean enableRecovery = true;
	private boolean collectStatisticsForOptimization = true;
	private boolean collectStatisticsForMonitoring = true;
	private boolean useCollectedStatistics = true;
	/**
	 * Neither constructor sets this, so it stays null until set, while jobName always starts as an
	 * empty Variable.
	 */
	private IVariable systemConfiguration;
	private IVariable jobName;
	private ObjConfigurationBobj40Ds configuration;
	/**
	 * Starts empty, and membership depends on how the element type defines equals and hashCode.
	 */
	private Set<ObjGlobalVarBobj40Ds> globalVars = new HashSet<>();

	public TaskBobj40Ds() {
		jobName = new Variable();
	}

	/**
	 * Chains to the no-arg constructor first so jobName is created before the repository is
	 * assigned.
	 */
	public TaskBobj40Ds(IConnection repository) {
		this();
		setRepository(repository);
	}

	public EnmType getObjType() {
		return Enms.TASK_BOBJ_40DS;
	}

	/**
	 * Copies settings by reference, so the copy shares the source's configuration, jobName and
	 * systemConfiguration objects. Global variables are not copied. A null or differently typed
	 * source fails the instanceof check and throws.
	 */
	public void duplicateFromTask(TaskImplementation source) throws AgileException {
		if (source instanceof TaskBobj40Ds) {
			TaskBobj40Ds sourceBobj40Ds = (TaskBobj40Ds) source;
			setConfiguration(sourceBobj40Ds.getConfiguration());
			setMonitorSampleRate(sourceBobj40Ds.getMonitorSampleRate());
			setEnableAuditing(sourceBobj40Ds.isEnableAuditing());
			setDisableDataValidationStatisticsCollection(sourceBobj40Ds.isDisableDataValidationStatisticsCollection());
			setEnableRecovery(sourceBobj40Ds.isEnableRecovery());
			setCollectStatisticsForOptimization(sourceBobj40Ds.isCollectStatisticsForOptimization());
			setCollectStatisticsForMonitoring(sourceBobj40Ds.isCollectStatisticsForMonitoring());
			setUseCollectedStatistics(sourceBobj40Ds.isUseCollectedStatistics());
			setJobName(sourceBobj40Ds.getJobName());
			setSystemConfiguration(sourceBobj40Ds.getSystemConfiguration());
		} else {
			throw new AgileException("Cannot duplicate argument. Invalid type.");
		}
	}

	/**
	 * The cast to T is unchecked, so a caller that asks for an unrelated type gets a
	 * ClassCastException where the result is assigned.
	 */
	public <T extends TaskImplementation> T duplicate() throws AgileException {
		TaskBobj40Ds dup = new TaskBobj40Ds();
		dup.duplicateFromTask(this);
		return (T) dup;
	}

	/**
	 * Tells JAXB to create a Variable for the interface-typed property. The exposed-property order
	 * numbers run from 1 to 9 across the settings.
	 */
	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 1)
	public IVariable getJobName() {
		return jobName;
	}

	public void setJobName(IVariable jobName) {
		this.jobName = jobName;
	}

	@ExposedProperty(order = 2)
	public int getMonitorSampleRate() {
		return monitorSampleRate;
	}

	public void setMonitorSampleRate(int monitorSampleRate) {
		this.monitorSampleRate = monitorSampleRate;
	}

	@ExposedProperty(order = 3)
	public boolean isEnableAuditing() {
		return enableAuditing;
	}

	public void setEnableAuditing(boolean enableAuditing) {
		this.enableAuditing = enableAuditing;
	}

	@ExposedProperty(order = 4)
	public boolean isDisableDataValidationStatisticsCollection() {
		return disableDataValidationStatisticsCollection;
	}

	public void setDisableDataValidationStatisticsCollection(boolean disableDataValidationStatisticsCollection) {
		this.disableDataValidationStatisticsCollection = disableDataValidationStatisticsCollection;
	}

	@ExposedProperty(order = 5)
	public boolean isEnableRecovery() {
		return enableRecovery;
	}

	public void setEnableRecovery(boolean enableRecovery) {
		this.enableRecovery = enableRecovery;
	}

	@ExposedProperty(order = 6)
	public boolean isCollectStatisticsForOptimization() {
		return collectStatisticsForOptimization;
	}

	public void setCollectStatisticsForOptimization(boolean collectStatisticsForOptimization) {
		this.collectStatisticsForOptimization = collectStatisticsForOptimization;
	}

	@ExposedProperty(order = 7)
	public boolean isCollectStatisticsForMonitoring() {
		return collectStatisticsForMonitoring;
	}

	public void setCollectStatisticsForMonitoring(boolean collectStatisticsForMonitoring) {
		this.collectStatisticsForMonitoring = collectStatisticsForMonitoring;
	}

	@ExposedProperty(order = 8)
	public boolean isUseCollectedStatistics() {
		return useCollectedStatistics;
	}

	public void setUseCollectedStatistics(boolean useCollectedStatistics) {
		this.useCollectedStatistics = useCollectedStatistics;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 9)
	public IVariable getSystemConfiguration() {
		return systemConfiguration;
	}

	public void setSystemConfiguration(IVariable systemConfiguration) {
		this.systemConfiguration = systemConfiguration;
	}

	/**
	 * Written as an XML attribute holding only the referenced object's ID, not the whole
	 * configuration.
	 */
	@Override
	@XmlAttribute
	@XmlIDREF
	@DiffReference
	public ObjConfigurationBobj40Ds getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ObjConfigurationBobj40Ds configuration) {
		this.configuration = configuration;

	}

	/**
	 * Each entry is written as a globalVar element inside a wrapper. Although diff excluded here,
	 * diff and patch below handle it by hand.
	 */
	@XmlElementWrapper
	@XmlElement(name = "globalVar")
	@DiffExcluded
	public Set<ObjGlobalVarBobj40Ds> getGlobalVars() {
		return globalVars;
	}

	public void setGlobalVars(Set<ObjGlobalVarBobj40Ds> globalVars) {
		this.globalVars = globalVars;
	}

	/**
	 * Keeps both sides of the link in step: the variable joins the set and points back to this
	 * task. A null argument is rejected before anything changes.
	 */
	public void addGlobalVar(ObjGlobalVarBobj40Ds globalVar) {
		Assert.isNotNull(globalVar);
		this.getGlobalVars().add(globalVar);
		globalVar.setTask(this);
	}

	/**
	 * The back-reference is cleared even if the variable was not in the set.
	 */
	public void removeGlobalVar(ObjGlobalVarBobj40Ds globalVar) {
		Assert.isNotNull(globalVar);
		this.getGlobalVars().remove(globalVar);
		globalVar.setTask(null);
	}

	@Override
	public void initialize() {
		super.initialize();
		// touch the collection so it gets loaded
		getGlobalVars().size();
	}

	@Override
	public List<IVariable> retrieveAllVariables() {
		// Appends to the list returned by the superclass, so that list must be mutable.
		// systemConfiguration is added even when null, and each global variable contributes its
		// expanded value.
		List<IVariable> variables = super.retrieveAllVariables();
		variables.add(jobName);
		variables.add(systemConfiguration);
		for (ObjGlobalVarBobj40Ds var : this.globalVars) {
			variables.add(var.getExpandedValue());
		}
		return variables;
	}

	@Override
	public void fixDependenciesIssuesDuringExport(AgileEntity source) {
		super.fixDependenciesIssuesDuringExport(source);
		TaskBobj40Ds sourceTask = (TaskBobj40Ds) source;
		this.getGlobalVars().clear();
		for (ObjGlobalVarBobj40Ds sourceVar : sourceTask.getGlobalVars()) {
			ObjGlobalVarBobj40Ds newVar = new ObjGlobalVarBobj40Ds();
			newVar.setName(sourceVar.getName());
			newVar.setValue(sourceVar.getValue());
			newVar.setTask(this);
			addGlobalVar(newVar);
		}
	}

	@Override
	public void initializeAll() {
		super.initializeAll();
		if (getConfiguration() != null) {
			getConfiguration().getName();
			getConfiguration().getCategories().size();
		}
		for (ObjGlobalVarBobj40Ds globalVar : getGlobalVars()) {
			globalVar.initializeAll();
		}
	}

	/**
	 * Visitors that are not IObjBobj40DsVisitor are ignored without error.
	 */
	public void accept(IVisitor visitor) throws AgileException {
		if (visitor instanceof IObjBobj40DsVisitor) {
			((IObjBobj40DsVisitor) visitor).visitTaskBobj40Ds(this);
		}
	}

	/**
	 * Always true, and kept out of both XML and diffs.
	 */
	@XmlTransient
	@DiffExcluded
	public boolean isCancelable() {
		return true;
	}

	/**
	 * Class objects are compared with ==, so only these exact classes match. A property request
	 * gives an Implementation wrapper with a child for the configuration, when set, and one per
	 * global variable named after it. A processor request builds a new processor on each call.
	 * Anything else returns null.
	 */
	public Object getAdapter(Class adapter) {
		if (adapter == PropertyWrapper.class) {
			PropertyWrapper wrapper = DefaultEntityProperties.newPropertyWrapper("Implementation", this);
			if (getConfiguration() != null) {
				wrapper.addReference(DefaultEntityProperties.newPropertyWrapper("Configuration", getConfiguration()));
			}
			for (ObjGlobalVarBobj40Ds var : getGlobalVars()) {
				wrapper.addReference(DefaultEntityProperties.newPropertyWrapper(var.getName(), var));
			}
			return wrapper;
		}
		if (adapter == IProcessor.class) {
			return new Bobj40DsProcessor(this);
		}
		return null;
	}

	@Override
	public <T extends TaskImplementation> void diff(T entity, Set<String> properties, Map<String, Diff> map) {
		super.diff(entity, properties, map);
		TaskBobj40Ds source = (TaskBobj40Ds) entity;
		CoreDiffUtil.diff("collectStatisticsForMonitoring", properties, map,
				source.isCollectStatisticsForMonitoring(),
				this.isCollectStatisticsForMonitoring());
		CoreDiffUtil.diff("collectStatisticsForOptimization", properties, map,
				source.isCollectStatisticsForOptimization(),
				this.isCollectStatisticsForOptimization());
		CoreDiffUtil.diff("configuration", properties, map, source.getConfiguration(), this.getConfiguration());
		CoreDiffUtil.diff("disableDataValidationStatisticsCollection", properties, map,
				source.isDisableDataValidationStatisticsCollection(),
				this.isDisableDataValidationStatisticsCollection());
		CoreDiffUtil.diff("enableAuditing", properties, map,
				source.isEnableAuditing(),
				this.isEnableAuditing());
		CoreDiffUtil.diff("enableRecovery", properties, map,
				source.isEnableRecovery(),
				this.isEnableRecovery());
		CoreDiffUtil.diff("jobName", properties, map, source.getJobName(), this.getJobName());
		CoreDiffUtil.diff("monitorSampleRate", properties, map,
				source.getMonitorSampleRate(),
				this.getMonitorSampleRate());
		CoreDiffUtil.diff("systemConfiguration", properties, map, source.getSystemConfiguration(), this.getSystemConfiguration());
		CoreDiffUtil.diff("useCollectedStatistics", properties, map,
				source.isUseCollectedStatistics(),
				this.isUseCollectedStatistics());
		CoreDiffUtil.diff("globalVars", properties, map, source.getGlobalVars(), this.getGlobalVars(), buildVarString(source), buildVarString(this));

	}

	/**
	 * A task with variables A=1 and B=2 gives "global vars: [ A: 1 ][ B: 2 ]", in HashSet order,
	 * so the order of entries may vary.
	 */
	private static String buildVarString(TaskBobj40Ds task) {
		StringBuilder builder = new StringBuilder("global vars: ");
		for (ObjGlobalVarBobj40Ds var : task.getGlobalVars()) {
			builder.append("[ ").append(var.getName()).append(": ").append(var.getValue()).append(" ]");
		}
		return builder.toString();
	}

	@Override
	public <T extends TaskImplementation> void patch(T entity, Map<String, Diff> diffs) {
		super.patch(entity, diffs);
		TaskBobj40Ds source = (TaskBobj40Ds) entity;
		if (diffs.containsKey("collectStatisticsForMonitoring")) {
			this.setCollectStatisticsForMonitoring(source.isCollectStatisticsForMonitoring());
		}
		if (diffs.containsKey("collectStatisticsForOptimization")) {
			this.setCollectStatisticsForOptimization(source.isCollectStatisticsForOptimization());
		}
		if (diffs.containsKey("configuration")) {
			this.setConfiguration(source.getConfiguration());
		}
		if (diffs.containsKey("disableDataValidationStatisticsCollection")) {
			this.setDisableDataValidationStatisticsCollection(source.isDisableDataValidationStatisticsCollection());
		}
		if (diffs.containsKey("enableAuditing")) {
			this.setEnableAuditing(source.isEnableAuditing());
		}
		if (diffs.containsKey("enableRecovery")) {
			this.setEnableRecovery(source.isEnableRecovery());
		}
		if (diffs.containsKey("jobName")) {
			this.setJobName(source.getJobName());
		}
		if (diffs.containsKey("monitorSampleRate")) {
			this.setMonitorSampleRate(source.getMonitorSampleRate());
		}
		if (diffs.containsKey("systemConfiguration")) {
			this.setSystemConfiguration(source.getSystemConfiguration());
		}
		if (diffs.containsKey("useCollectedStatistics")) {
			this.setUseCollectedStatistics(source.isUseCollectedStatistics());
		}
		if (diffs.containsKey("globalVars")) {
			this.getGlobalVars().clear();
			this.getGlobalVars().addAll(source.getGlobalVars());
		}
	}

	/**
	 * Runs the superclass step first and then records the configuration uuid under the
	 * "configuration" key that postUnmarshall reads back.
	 */
	@Override
	public void preMarshall() {
		super.preMarshall();
		// A task with no configuration yet is exported without a configuration reference.
		if (configuration != null)
			addRefUuid("configuration", configuration.getUuid());
	}

	@Override
	public List<AgileEntity> postUnmarshall(IConnection connection) {
		// When only a uuid was read, a proxy configuration carrying that uuid is built and linked
		// to this task. It is added to the returned list with the superclass's entities so the
		// caller receives it.
		List<AgileEntity> returnValue = super.postUnmarshall(connection);
		if (getConfiguration() == null && getRefUuids().get("configuration") != null) {
			String uuid = getRefUuids().get("configuration");
			ObjConfigurationBobj40Ds config = new ObjConfigurationBobj40Ds(uuid, connection);
			config.setUuid(uuid);
			config.setProxy(true);
			config.addTask(this);
			returnValue.add(config);
		}
		return returnValue;
	}

	@Override
	public void fixReferences(Map<String, AgileEntity> entities) {
		super.fixReferences(entities);
		try {
			setConfiguration((ObjConfigurationBobj40Ds) entities.get(getConfiguration().getUuid()));
		} catch (NullPointerException e) {
			throw new AgileRuntimeException("Could not find object: Configuration in Task BOBJ DS");
		}
		// Snapshots the set before clearing it, because the loop adds to the same set and could
		// not iterate it while it changes. Each variable is rebuilt from its name and value and
		// attached to this task through addGlobalVar.
		Set<ObjGlobalVarBobj40Ds> vars = new HashSet<>(this.getGlobalVars());
		this.getGlobalVars().clear();
		for (ObjGlobalVarBobj40Ds sourceVar : vars) {
			ObjGlobalVarBobj40Ds newVar = new ObjGlobalVarBobj40Ds();
			newVar.setName(sourceVar.getName());
			newVar.setValue(sourceVar.getValue());
			addGlobalVar(newVar);
		}
	}

}
