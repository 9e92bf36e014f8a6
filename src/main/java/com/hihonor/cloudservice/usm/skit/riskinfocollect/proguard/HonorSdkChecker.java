/*
 * Reports whether the given class has a static nested class named VERSION that declares a field
 * MAGIC_SDK_INT. Only the first VERSION class found decides the answer, and false is returned when
 * none exists. Reflection finds the field without reading it, so a caller can test for it before
 * accessing it.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import java.lang.reflect.Modifier;

/**
 * Honor SDK检查工具类
 *
 */
public final class HonorSdkChecker {
    /**
     * 判断是否包含平台级SDK版本信息，是则判断为荣耀平台
     *
     * @param buildClazz Build 的类对象
     * @return true 包含，否则不包含
     */
    public static boolean hasMagicSdkInt(Class buildClazz) {
        Class[] declaredClasses = buildClazz.getDeclaredClasses();
        for (Class clazz : declaredClasses) {
            if ("VERSION".equals(clazz.getSimpleName()) && Modifier.isStatic(clazz.getModifiers())) {
                try {
                    clazz.getDeclaredField("MAGIC_SDK_INT");
                    return true;
                } catch (NoSuchFieldException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
