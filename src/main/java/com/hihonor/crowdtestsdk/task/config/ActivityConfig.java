/*
 * Maps special task type strings to the Activity that shows them; only type 27 is registered, so
 * other lookups return null.
 */
package com.hihonor.crowdtestsdk.task.config;

import com.hihonor.crowdtestsdk.task.ui.activity.AllTaskActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityConfig {
    public static final Map<String, Class> CHILD_TO_ACTIVITY_MAP = new HashMap<>();

    static {
        // allt测
        CHILD_TO_ACTIVITY_MAP.put("special_task_type_27", AllTaskActivity.class);
    }
}
