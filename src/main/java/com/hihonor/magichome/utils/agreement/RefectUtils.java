/*
 * Calls a static method by class and method name through reflection, returning its result, or null
 * on each failure it catches. The class name is NFC-normalized by normalizeString before lookup.
 */
package com.hihonor.magichome.utils.agreement;

import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Normalizer;

public class RefectUtils {

    /**
     * invoke.
     *
     * @param className  classname
     * @param methodName methodname
     * @param paramType  param type.
     * @param param      param.
     * @return invoke result.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramType, Object[] param) {
        // Null or mismatched arrays return null before any lookup; for example, two parameter
        // types with one argument give null.
        if (paramType == null || param == null || paramType.length != param.length) {
            return null;
        }
        Class<?> demo = null;
        try {
            String className1 = normalizeString(className);
            demo = Class.forName(className1);
        } catch (ClassNotFoundException e) {
            LogUtil.logErrorWithThrowable("RefectUtils", "invokeStaticFun error", e);
        }
        if (demo == null) {
            return null;
        }

        Method method = null;
        try {
            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones, matching paramType exactly.
            method = demo.getDeclaredMethod(methodName, paramType);
        } catch (NoSuchMethodException e) {
            LogUtil.logErrorWithThrowable("RefectUtils", "invokeStaticFun error", e);
        }
        if (method == null) {
            return null;
        }

        try {
            // For a static method the receiver argument is ignored. A null result cannot be told
            // apart from a failure or a void method.
            return method.invoke(demo, param);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            LogUtil.logErrorWithThrowable("RefectUtils", "invokeStaticFun error", e);
            return null;
        }
    }

    public static String normalizeString(String str) {
        // Null input returns null. Otherwise NFC makes composed and decomposed spellings of the
        // same characters identical.
        if (str == null) {
            return null;
        }
        // 将字符串规范化为 Unicode NFC (Normalization Form C)
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }
}
