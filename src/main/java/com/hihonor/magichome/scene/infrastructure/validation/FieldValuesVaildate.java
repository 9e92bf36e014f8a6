package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;

/**
 * Validator bound to FiledValues, applied to String values.
 */
public class FieldValuesVaildate implements ConstraintValidator<FiledValues, String> {
    /**
     * Starts empty; no allowed values are set here.
     */
    public String[] values = {};
}
