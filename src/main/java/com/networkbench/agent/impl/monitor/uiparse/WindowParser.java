/*
 * Reads the private mGlobal field of the given object by reflection and keeps it as globalManager,
 * or null if the lookup fails for any reason.
 */
package com.networkbench.agent.impl.monitor.uiparse;

import com.networkbench.agent.impl.util.LogUtil;

import java.lang.reflect.Field;

/**
 * 负责解析 WindowManagerGlobal
 */

public class WindowParser {
    private static final String TAG = "NBSAgent.NBSWindowParser";
    private Object globalManager;

    public WindowParser(final Object windowManager) {
        globalManager = getFieldValue(windowManager, "mGlobal");
    }

    private Object getFieldValue(Object object, final String fieldName) {
        try {
            // getDeclaredField only looks at the object's exact class, not its superclasses. A
            // null argument throws NullPointerException, which the catch below turns into a null
            // result.
            final Field declaredField = object.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField.get(object);
        } catch (Exception e) {
            LogUtil.debug("NBSAgent.NBSWindowParser", "get mGlobal failed", e);
        }
        return null;
    }
}
