/*
 * Reports whether this is a production build by comparing two fixed string literals.
 */
package com.hihonor.magichome.utils;

import java.util.Objects;

/**
 * 编译工具类
 */
public final class BuildUtil {

    public static boolean isProdBuild() {
        return Objects.equals("dev", "prd");
    }
}
