// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.properties;

public class DefaultEntityProperties {

	public static PropertyWrapper newPropertyWrapper(Object entity) {
		return newPropertyWrapper(entity.getClass().getSimpleName(), entity);
	}

	public static PropertyWrapper newPropertyWrapper(String label, Object entity) {
		return new PropertyWrapper(label, entity);
	}

}
