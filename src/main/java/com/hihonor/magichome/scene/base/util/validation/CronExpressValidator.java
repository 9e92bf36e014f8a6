/*
 * Backs the CronExpress constraint with a presence check only: a value passes when it is non-null
 * and still non-empty after trimming whitespace.
 */
package com.hihonor.magichome.scene.base.util.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * CronExpressValidator
 *
 */
public class CronExpressValidator implements ConstraintValidator<CronExpress, String> {
    public boolean isValid(String value, ConstraintValidatorContext context) {
        return value != null && value.trim().length() != 0;
    }
}
