/*
 * Bean Validation validator for FiledValues that accepts a String only when it exactly equals one
 * of the annotation's in() values.
 */
package com.hihonor.magichome.scene.base.model.base.validation;

import java.util.Arrays;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * 参数校验类
 *
 */
public class FieldValuesVaildate implements ConstraintValidator<FiledValues, String> {

    private String[] filedValues = {};

    @Override
    public void initialize(FiledValues constraintAnnotation) {
        filedValues = constraintAnnotation.in();
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        // A null value never passes, since annotation array elements cannot be null.
        return Arrays.asList(filedValues).contains(value);
    }
}
