// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.transfer;

/**
 * One differing property, as the two sides show it.
 */
public record Diff(String source, String target) {
}
