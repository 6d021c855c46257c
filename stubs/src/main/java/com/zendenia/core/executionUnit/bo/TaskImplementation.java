// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.executionUnit.bo;

import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.IVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TaskImplementation extends Obj {

	public abstract <T extends TaskImplementation> T duplicate() throws AgileException;

	public abstract void duplicateFromTask(TaskImplementation source) throws AgileException;

	public abstract boolean isCancelable();

	public List<IVariable> retrieveAllVariables() {
		return new ArrayList<>();
	}

	public void fixDependenciesIssuesDuringExport(AgileEntity source) {
	}

	public <T extends TaskImplementation> void diff(T entity, Set<String> properties, Map<String, Diff> map) {
		super.diff(entity, properties, map);
	}

	public <T extends TaskImplementation> void patch(T entity, Map<String, Diff> diffs) {
		super.patch(entity, diffs);
	}

}
