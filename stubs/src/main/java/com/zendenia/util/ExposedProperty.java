// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A property shown on the host's property page: its place, and optionally its label and the text
 * shown for its value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposedProperty {

	int order();

	String shownField() default "";

	String shownValue() default "";

}
