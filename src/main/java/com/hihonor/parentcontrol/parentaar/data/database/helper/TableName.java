/*
 * Runtime-retained type annotation, so its value can be read by reflection.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableName {
    /**
     * The table name for the annotated type.
     */
    String value();
}
