// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A property that the host's generic diff leaves out.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DiffExcluded {
}
