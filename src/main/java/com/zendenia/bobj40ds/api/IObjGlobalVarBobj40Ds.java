/*
 * A task's global variable: a name and the value sent with each run.
 */
package com.zendenia.bobj40ds.api;

import com.zendenia.core.variable.IVariable;

public interface IObjGlobalVarBobj40Ds {

	public String getName();

	public IVariable getExpandedValue();

}
