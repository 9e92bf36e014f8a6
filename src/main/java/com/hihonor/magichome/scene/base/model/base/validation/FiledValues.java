/*
 * Runtime constraint for methods and fields that restricts a String to a fixed set of values. The
 * check itself is done by FieldValuesVaildate.
 */
package com.hihonor.magichome.scene.base.model.base.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 多个参数值的校验
 */
@Documented
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = FieldValuesVaildate.class)
public @interface FiledValues {
    // The accepted values, compared with String.equals, so case and whitespace must match.
    String[] in() default {""};

    // Message reported when the value is not in in().
    String message() default "参数值不匹配";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
