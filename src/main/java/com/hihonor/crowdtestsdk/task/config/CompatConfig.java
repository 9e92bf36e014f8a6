/*
 * Lists the special task type strings grouped as compatible: types 27, 21 and 35, kept in
 * insertion order.
 */
package com.hihonor.crowdtestsdk.task.config;

import java.util.ArrayList;
import java.util.List;

public class CompatConfig {
    public static final List<String> COMPAT_SPECIAL_TYPE_LIST = new ArrayList<>();

    static {
        // allt测
        COMPAT_SPECIAL_TYPE_LIST.add("special_task_type_27");
        // 通用
        COMPAT_SPECIAL_TYPE_LIST.add("special_task_type_21");
        COMPAT_SPECIAL_TYPE_LIST.add("special_task_type_35");
    }
}
