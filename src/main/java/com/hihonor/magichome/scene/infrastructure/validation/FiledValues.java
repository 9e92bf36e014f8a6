/*
 * Constraint for fields or methods restricting a String to the values listed in in(), checked by
 * FieldValuesVaildate.
 */
package com.hihonor.magichome.scene.infrastructure.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
@Constraint(validatedBy = FieldValuesVaildate.class)
public @interface FiledValues {
    /** The allowed values. */
    String[] in() default {};

    /** The message of a failed check. */
    String message() default "";
}
