/*
 * Maps special task type strings to drawable icon resource ids; Map.get returns null for an
 * unlisted type.
 */
package com.hihonor.crowdtestsdk.task.config;

import com.hihonor.crowdtestsdk.R;

import java.util.HashMap;
import java.util.Map;

public class IconConfig {
    public static final Map<String, Integer> ICON_MAP = new HashMap<>();

    static {
        // allt测
        ICON_MAP.put("special_task_type_27", R.drawable.icon_task_all_test);
        // 通用
        ICON_MAP.put("special_task_type_21", R.drawable.icon_task_common);
        // 应用内
        ICON_MAP.put("special_task_type_16", R.drawable.icon_task_app);
        // Type 35 reuses the same icon as type 16.
        ICON_MAP.put("special_task_type_35", R.drawable.icon_task_app);
    }
}
