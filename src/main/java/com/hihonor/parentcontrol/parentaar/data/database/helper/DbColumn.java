/*
 * Runtime field annotation naming the column that BaseDbHelper.toContentValues fills by
 * reflection.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对表属性 annotation 声明
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DbColumn {
    /**
     * key of column
     *
     * @return key
     */
    String value();

    // When empty, the getter name becomes get plus the column key with its first letter
    // upper-cased.
    String methodName() default "";
}
