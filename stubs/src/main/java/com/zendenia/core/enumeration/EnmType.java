// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.enumeration;

public class EnmType {

	private final int id;
	private final String label;
	private final boolean enabled;

	public EnmType(int id, String label, boolean enabled) {
		this.id = id;
		this.label = label;
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		return label + " (" + id + (enabled ? "" : ", disabled") + ")";
	}

}
