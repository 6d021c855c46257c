/*
 * Holds one configuration entity's connection settings (credentials, CMS, job server, database,
 * link directory, version, console URL) and the set of tasks that point to it. The constructors
 * chain, so every instance gets the CONFIG_BOBJ_40DS type, then optionally a repository and a
 * name. addTask and removeTask keep both sides of the task link in step, and dissociate unlinks
 * every task through removeTask. diff and patch cover the same eight string properties, while
 * tasks stay out of diffing and XML binding.
 */
package com.zendenia.bobj40ds.configuration.bo;

import com.zendenia.bobj40ds.IObjBobj40DsVisitor;
import com.zendenia.bobj40ds.api.IObjConfigurationBobj40Ds;
import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.enumeration.Enms;
import com.zendenia.core.IVisitor;
import com.zendenia.core.configuration.bo.AbstractConfiguration;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.CoreDiffUtil;
import com.zendenia.core.transfer.Diff;
import com.zendenia.util.Assert;
import com.zendenia.util.DiffExcluded;
import com.zendenia.util.ExposedProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ObjConfigurationBobj40Ds extends AbstractConfiguration implements IObjConfigurationBobj40Ds {

    private String username;
    private String password;
    private String cmsName;
    private String jobServerName;
    private String dbName;
    private String linkDir;
    private String dsVersion;
    private String consoleUrl;
    /**
     * Starts empty so addTask works on a new instance; setTasks replaces this reference outright
     * instead of copying into it.
     */
    private Set<TaskBobj40Ds> tasks = new HashSet<TaskBobj40Ds>();

    public ObjConfigurationBobj40Ds() {
        setObjType(Enms.CONFIG_BOBJ_40DS);
    }

    public ObjConfigurationBobj40Ds(IConnection repository) {
        this();
        this.setRepository(repository);
    }

    public ObjConfigurationBobj40Ds(String name, IConnection repository) {
        this(repository);
        this.setName(name);
    }

    /**
     * @return the username
     */
    @ExposedProperty(order = 2)
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the password
     */
    @ExposedProperty(order = 3, shownValue = "*****")
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the cmsName
     */
    @ExposedProperty(order = 4, shownField = "CMS Name")
    public String getCmsName() {
        return cmsName;
    }

    /**
     * @param cmsName the cmsName to set
     */
    public void setCmsName(String cmsName) {
        this.cmsName = cmsName;
    }

    /**
     * @return the jobServerName
     */
    @ExposedProperty(order = 5, shownField = "Job Server Name")
    public String getJobServerName() {
        return jobServerName;
    }

    /**
     * @param jobServerName the jobServerName to set
     */
    public void setJobServerName(String jobServerName) {
        this.jobServerName = jobServerName;
    }

    @ExposedProperty(order = 6, shownField = "Database Name")
    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    @ExposedProperty(order = 7, shownField = "LinkDir")
    public String getLinkDir() {
        return linkDir;
    }

    public void setLinkDir(String linkDir) {
        this.linkDir = linkDir;
    }

    @ExposedProperty(order = 8, shownField = "DsVersion")
    public String getDsVersion() {
        return this.dsVersion;
    }

    public void setDsVersion(String dsVersion) {
        this.dsVersion = dsVersion;
    }

    @ExposedProperty(order = 9, shownField = "Console Url")
    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }

    @XmlTransient
    @DiffExcluded
    public Set<TaskBobj40Ds> getTasks() {
        return tasks;
    }

    /**
     * @param tasks the tasks to set
     */
    public void setTasks(Set<TaskBobj40Ds> tasks) {
        this.tasks = tasks;
    }

    public void addTask(TaskBobj40Ds task) {
        // Sets the back-reference after adding, so the task and this configuration agree; a null
        // task fails the assertion before anything changes.
        Assert.isNotNull(task);
        tasks.add(task);
        task.setConfiguration(this);
    }

    public void removeTask(TaskBobj40Ds task) {
        Assert.isNotNull(task);
        tasks.remove(task);
        // Clears the back-reference even when the task was not in the set.
        task.setConfiguration(null);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ObjConfigurationBobj40Ds clone = (ObjConfigurationBobj40Ds)super.clone();
        // Gives the clone its own set, so adding or removing tasks on one copy leaves the other
        // alone; the task objects themselves are shared by both sets.
        clone.tasks = new HashSet<TaskBobj40Ds>(tasks);
        return clone;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Touch the tasks collection so it is loaded
        tasks.size();
    }

    @Override
    public void dissociate() {
        super.dissociate();
        // Iterates over a copy because removeTask removes from tasks, and removing from a HashSet
        // while iterating it directly throws ConcurrentModificationException.
        for (TaskBobj40Ds task : new ArrayList<TaskBobj40Ds>(tasks))
            removeTask(task);
    }

    @Override
    public void accept(IVisitor visitor) throws AgileException {
        super.accept(visitor);
        // Any visitor gets the base-class visit; only visitors of this module's interface also get
        // the type-specific callback.
        if (visitor instanceof IObjBobj40DsVisitor)
            ((IObjBobj40DsVisitor)visitor).visitConfigurationBobj40Ds(this);
    }

    @Override
    public Object getAdapter(Class adapter) {
        // A property wrapper is built fresh from this object on each request; other adapter types
        // go to the base class.
        if (adapter == PropertyWrapper.class)
            return DefaultEntityProperties.newPropertyWrapper(this);
        return super.getAdapter(adapter);
    }

    @Override
    public void diff(AgileEntity entity, Set<String> properties, Map<String, Diff> map) {
        super.diff(entity, properties, map);
        ObjConfigurationBobj40Ds source = (ObjConfigurationBobj40Ds)entity;
        // Each call passes the property name, the property filter and the result map, then the
        // source value before this object's value; tasks are never compared.
        CoreDiffUtil.diff("dbName", properties, map, source.getDbName(), getDbName());
        CoreDiffUtil.diff("linkDir", properties, map, source.getLinkDir(), getLinkDir());
        CoreDiffUtil.diff("password", properties, map, source.getPassword(), getPassword());
        CoreDiffUtil.diff("cmsName", properties, map, source.getCmsName(), getCmsName());
        CoreDiffUtil.diff("username", properties, map, source.getUsername(), getUsername());
        CoreDiffUtil.diff("jobServerName", properties, map, source.getJobServerName(), getJobServerName());
        CoreDiffUtil.diff("dsVersion", properties, map, source.getDsVersion(), getDsVersion());
        CoreDiffUtil.diff("consoleUrl", properties, map, source.getConsoleUrl(), getConsoleUrl());
    }

    @Override
    public void patch(AgileEntity entity, Map<String, Diff> diffs) {
        super.patch(entity, diffs);
        ObjConfigurationBobj40Ds source = (ObjConfigurationBobj40Ds)entity;
        // Only properties named as keys in diffs are copied from source; a map holding just
        // cmsName changes cmsName and leaves the other seven fields as they are.
        if (diffs.containsKey("dbName"))
            setDbName(source.getDbName());
        if (diffs.containsKey("linkDir"))
            setLinkDir(source.getLinkDir());
        if (diffs.containsKey("password"))
            setPassword(source.getPassword());
        if (diffs.containsKey("cmsName"))
            setCmsName(source.getCmsName());
        if (diffs.containsKey("username"))
            setUsername(source.getUsername());
        if (diffs.containsKey("jobServerName"))
            setJobServerName(source.getJobServerName());
        if (diffs.containsKey("dsVersion"))
            setDsVersion(source.getDsVersion());
        if (diffs.containsKey("consoleUrl"))
            setConsoleUrl(source.getConsoleUrl());
    }

    @Override
    public void fixReferences(Map<String, AgileEntity> entities) {
        super.fixReferences(entities);
        // After the base class resolves references, the task set is emptied; the tasks' own
        // configuration references are not touched here.
        getTasks().clear();
    }

    public Set<Object> getJobServerSelection() {
        // Returns a new one-element set holding the current job server name; a null name gives a
        // set containing null, since HashSet accepts it.
        Set<Object> currentJobServer = new HashSet<Object>();
        currentJobServer.add(this.jobServerName);
        return currentJobServer;
    }

    public Set<Object> getDsVersionSelection() {
        // Same shape for dsVersion; changing the returned set does not change the field.
        Set<Object> currentDsVersion = new HashSet<Object>();
        currentDsVersion.add(this.dsVersion);
        return currentDsVersion;
    }

}
