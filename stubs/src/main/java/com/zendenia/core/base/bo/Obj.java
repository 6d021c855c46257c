// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.base.bo;

import com.zendenia.core.IVisitor;
import com.zendenia.core.category.bo.ObjCategory;
import com.zendenia.core.enumeration.EnmType;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.CoreDiffUtil;
import com.zendenia.core.transfer.Diff;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public abstract class Obj extends AgileEntity implements Cloneable {

	private String name;
	private EnmType objType;
	private IConnection repository;
	private boolean proxy;
	private Set<ObjCategory> categories = new HashSet<>();

	@XmlAttribute
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EnmType getObjType() {
		return objType;
	}

	@Deprecated
	public void setObjType(EnmType objType) {
		this.objType = objType;
	}

	public IConnection getRepository() {
		return repository;
	}

	public void setRepository(IConnection repository) {
		this.repository = repository;
	}

	/**
	 * A proxy stands for an entity known only by its uuid until its references are fixed.
	 */
	public boolean isProxy() {
		return proxy;
	}

	public void setProxy(boolean proxy) {
		this.proxy = proxy;
	}

	public Set<ObjCategory> getCategories() {
		return categories;
	}

	public Object getAdapter(Class<?> adapter) {
		return null;
	}

	public void accept(IVisitor visitor) throws AgileException {
	}

	public void initialize() {
	}

	public void initializeAll() {
		initialize();
	}

	public void dissociate() {
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void diff(AgileEntity entity, Set<String> properties, Map<String, Diff> map) {
		CoreDiffUtil.diff("name", properties, map, ((Obj) entity).getName(), getName());
	}

	public void patch(AgileEntity entity, Map<String, Diff> diffs) {
		if (diffs.containsKey("name")) {
			setName(((Obj) entity).getName());
		}
	}

}
