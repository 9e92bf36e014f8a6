package com.hihonor.comp.common.lib.db.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置数据库主键
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HWDBLibId {
    /**
     * 对应的数据库字段名
     *
     * @return 数据库字段名
     */
    String column() default "";
}
