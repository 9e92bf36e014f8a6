/*
 * Groups special task type strings into single and multi lists, filled once when the class loads.
 */
package com.hihonor.crowdtestsdk.task.config;

import java.util.ArrayList;
import java.util.List;

public class GroupConfig {
    /**
     * Nothing in this class adds to this list, so it starts empty.
     */
    public static final List<String> BASE_TASK_TYPE_LIST = new ArrayList<>();
    public static final List<String> SINGLE_TASK_TYPE_LIST = new ArrayList<>();
    public static final List<String> MULTI_TASK_TYPE_LIST = new ArrayList<>();

    static {
        // 应用内和通用 任务 都属于single
        SINGLE_TASK_TYPE_LIST.add("special_task_type_16");
        SINGLE_TASK_TYPE_LIST.add("special_task_type_21");

        // allt测 属于multi
        MULTI_TASK_TYPE_LIST.add("special_task_type_27");
    }
}
