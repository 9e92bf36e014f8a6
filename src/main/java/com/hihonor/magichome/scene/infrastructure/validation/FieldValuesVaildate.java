/*
 * Checks a String against the allowed values of its FiledValues annotation; null always passes.
 */
package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import java.util.Arrays;

public class FieldValuesVaildate implements ConstraintValidator<FiledValues, String> {
    public String[] values = {};

    @Override
    public void initialize(FiledValues constraint) {
        // The validation framework calls this before isValid. With the default empty in(), every
        // non-null value fails.
        values = constraint.in();
    }

    /**
     * Absent values pass; others must be one of the annotation's allowed values.
     */
    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        // Exact, case-sensitive match. Example: in = {"on","off"} accepts "on" and rejects "ON"
        // and "on ".
        return value == null || Arrays.asList(values).contains(value);
    }
}
