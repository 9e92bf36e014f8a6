/*
 * Resolves reflective handles to a platform shadow engine once, at class load, so callers can
 * check device support, switch and query the engine, and render shadows on a Canvas. On SDK levels
 * below 31 the engine class name may first be replaced by a constant read reflectively, and every
 * method lookup runs after that step.
 */
package com.hihonor.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.os.Build;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

import java.lang.reflect.Method;

public class HwShadowEngine {
    /**
     * 美化引擎类名称。
     */
    public static String engineClassName = "com.hihonor.android.widget.effect.engine.HwShadowEngine";
    /**
     * 阴影类型的类名称。
     */
    public static String shadowTypeClassName;
    /**
     * 判断当前设备是否支持美化引擎。
     */
    public static final Method deviceSupportMethod;
    /**
     * 设置美化引擎开关状态。
     */
    public static final Method setEnableMethod;
    /**
     * 判断美化引擎开关状态。
     */
    public static final Method isEnableMethod;
    /**
     * 渲染阴影。
     */
    public static final Method renderShadowMethod;

    static {
        // 低于 SDK 31 时，引擎类名从兼容工具的常量中读取
        if (Build.VERSION.SDK_INT < 31) {
            Object engineClassNameObj =
                    HwReflectUtil.getObject(null, "CLASS_NAME_SHADOWENGINE",
                            "com.hihonor.uikit.hncompatibletools.utils.NameConstants");
            // Only a String value replaces the default; any other result keeps the default name.
            if (engineClassNameObj instanceof String) {
                engineClassName = (String) engineClassNameObj;
            }
        }
        // Built from the final engine name in the binary Outer$Inner form used for nested classes.
        shadowTypeClassName = engineClassName + "$ShadowType";
        deviceSupportMethod = HwReflectUtil.getMethod("isDeviceSupport", null, engineClassName);
        // Lookup matches parameter types exactly: one boolean here, and one Canvas for
        // renderShadow.
        setEnableMethod = HwReflectUtil.getMethod("setEnable", new Class[]{boolean.class}, engineClassName);
        isEnableMethod = HwReflectUtil.getMethod("isEnable", null, engineClassName);
        renderShadowMethod = HwReflectUtil.getMethod("renderShadow", new Class[]{Canvas.class}, engineClassName);
    }
}
