// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.configuration.bo;

import com.zendenia.core.base.bo.Obj;

public abstract class AbstractConfiguration extends Obj {
}
