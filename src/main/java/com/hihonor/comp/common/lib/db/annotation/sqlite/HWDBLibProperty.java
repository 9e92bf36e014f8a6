package com.hihonor.comp.common.lib.db.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置普通数据库字段
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HWDBLibProperty {
    /**
     * 数据库字段名
     *
     * @return 字段名
     */
    String column() default "";

    /**
     * 数据库默认值
     *
     * @return 默认值
     */
    String defaultValue() default "";
}
