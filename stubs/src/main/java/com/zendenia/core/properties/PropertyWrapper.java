// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * What a property page shows: a labelled entity and the wrappers of the entities it refers to.
 */
public class PropertyWrapper {

	private final String label;
	private final Object entity;
	private final List<PropertyWrapper> references = new ArrayList<>();

	public PropertyWrapper(String label, Object entity) {
		this.label = label;
		this.entity = entity;
	}

	public void addReference(PropertyWrapper reference) {
		references.add(reference);
	}

	public String getLabel() {
		return label;
	}

	public Object getEntity() {
		return entity;
	}

	public List<PropertyWrapper> getReferences() {
		return references;
	}

}
