/*
 * Holds one global variable of a Business Objects task: a raw value string that may contain
 * variables, the task it belongs to, and an IVariable expansion of that value built on demand.
 * setValue clears the loaded flag, and getExpandedValue rebuilds the expansion only when that flag
 * is false, so a cached expansion is dropped whenever the value changes. The object is marshalled
 * through its getters, with the task written as an ID reference.
 */
package com.zendenia.bobj40ds.bo;

import com.zendenia.bobj40ds.api.IObjGlobalVarBobj40Ds;
import com.zendenia.bobj40ds.enumeration.Enms;
import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.category.bo.ObjCategory;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DiffReference;
import com.zendenia.util.ExposedProperty;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ObjGlobalVarBobj40Ds extends Obj implements IObjGlobalVarBobj40Ds{

	
	private String value;	//value with variables
	private IVariable expandValue;
	private TaskBobj40Ds task;

	private boolean loaded = false;

	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///// Constructors
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	
	
	@SuppressWarnings("deprecation")
	public ObjGlobalVarBobj40Ds() {
		super();
		// Every other constructor chains here through this(...), so each instance gets the
		// global-var object type before its name, value or repository are set.
		setObjType(Enms.GLOBAL_VAR_BOBJ_40DS);
	}

	public ObjGlobalVarBobj40Ds(String name) {
		this();
		setName(name);
	}

	public ObjGlobalVarBobj40Ds(IConnection repository){
		this();
		setRepository(repository);
	}

	public ObjGlobalVarBobj40Ds(String name, IConnection repository){
		this(name);
		setRepository(repository);
	}
	
	/**
	 * @param name
	 *            - the name of the global var
	 */
	public ObjGlobalVarBobj40Ds(String name, String value, IConnection repository){
		this(name);
		setValue(value);
		setRepository(repository);
	}	
	/**
	 * @param name
	 *            - the name of the global var
	 */
	public ObjGlobalVarBobj40Ds(String name, String value){
		this(name);
		setValue(value);
	}	
		

	
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///// Getters & Setters
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	

	@ExposedProperty(order = 1)
	public String getValue() {
		return value;
	}
	
	/**
	 * Sets the global var value
	 * 
	 * @param value The var
	 */
	public void setValue(String value){
		loaded=false;	//the expanded value is rebuilt on next access
		this.value = value;
	}

	/**
	 * XmlIDREF writes the task as a reference to its XML ID rather than as a nested copy, and the
	 * property access type applies this through the getter.
	 */
	@XmlAttribute
	@XmlIDREF
	@DiffReference
	public TaskBobj40Ds getTask() {
		return task;
	}

	public void setTask(TaskBobj40Ds task) {
		this.task = task;
	}

	/**
	 * Example: after setValue("a"), two calls return the same Variable; a later setValue("b")
	 * makes the next call build a new Variable from "b".
	 */
	public IVariable getExpandedValue() {
		if (!loaded){
			loaded=true;
			expandValue = new Variable(value);
		}
		return expandValue;
	}
	
	
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	// ///// IObj implementation
	// ///////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////

	
	public void dissociate() {
		// Nothing to dissociate
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Asking for PropertyWrapper builds a new wrapper over this object on each call; any other
		// adapter type falls through to Obj.
		if (adapter == PropertyWrapper.class) {
			return DefaultEntityProperties.newPropertyWrapper(this);
		}

		return super.getAdapter(adapter);

	}

	
	public Set<ObjCategory> getCategories() {
		// A fresh empty set on each call, so changes a caller makes to it are not kept.
		return new HashSet<ObjCategory>();
	}

}
