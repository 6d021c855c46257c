/*
 * Declares this module's entity type constants, each built from a numeric code, a display label
 * and a true flag; ObjConfigurationBobj40Ds stamps itself with CONFIG_BOBJ_40DS.
 */
package com.zendenia.bobj40ds.enumeration;

import com.zendenia.core.enumeration.EnmType;

public class Enms {
    // Objects
    public final static EnmType TASK_BOBJ_40DS = new EnmType(1100, "Task Bobj 40Ds", true);

    // Configs
    public final static EnmType CONFIG_BOBJ_40DS = new EnmType(3030, "Config Bobj 40Ds", true);

    // COs
    public final static EnmType GLOBAL_VAR_BOBJ_40DS = new EnmType(6010, "Global Var Bobj 40Ds", true);
}
