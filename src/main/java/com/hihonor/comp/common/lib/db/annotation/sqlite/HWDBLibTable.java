package com.hihonor.comp.common.lib.db.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HiHomeLib表的注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HWDBLibTable {
    /**
     * 表名
     *
     * @return 表名
     */
    String name();
}
