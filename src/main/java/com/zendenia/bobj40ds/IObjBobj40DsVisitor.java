/*
 * Declares the two callbacks a visitor implements for this module's objects, one for a task and
 * one for its configuration, each allowed to throw AgileException.
 */
package com.zendenia.bobj40ds;

import com.zendenia.bobj40ds.bo.TaskBobj40Ds;
import com.zendenia.bobj40ds.configuration.bo.ObjConfigurationBobj40Ds;
import com.zendenia.core.IVisitor;
import com.zendenia.core.exceptions.AgileException;

public interface IObjBobj40DsVisitor extends IVisitor {

	public void visitTaskBobj40Ds(
			TaskBobj40Ds taskBobj40Ds) throws AgileException;
	
	public void visitConfigurationBobj40Ds(ObjConfigurationBobj40Ds configuration)
			throws AgileException;

}
