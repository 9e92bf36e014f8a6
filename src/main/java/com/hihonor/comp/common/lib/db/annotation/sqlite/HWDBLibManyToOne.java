package com.hihonor.comp.common.lib.db.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置多对一关系的数据库注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HWDBLibManyToOne {
    /**
     * 表字段名
     *
     * @return 表字段名
     */
    String column() default "";
}
