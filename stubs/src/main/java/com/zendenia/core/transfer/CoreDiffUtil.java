// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.transfer;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CoreDiffUtil {

	public static void diff(String name, Set<String> properties, Map<String, Diff> map, Object source,
			Object target) {
		diff(name, properties, map, source, target, String.valueOf(source), String.valueOf(target));
	}

	/**
	 * Puts a Diff under name when the property is asked for and the two values differ.
	 */
	public static void diff(String name, Set<String> properties, Map<String, Diff> map, Object source,
			Object target, String sourceText, String targetText) {
		if (properties.contains(name) && !Objects.equals(source, target)) {
			map.put(name, new Diff(sourceText, targetText));
		}
	}

}
