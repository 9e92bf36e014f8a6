package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator for fields marked with CronExpress.
 */
public class CronExpressValidator implements ConstraintValidator<CronExpress, String> {
    /**
     * A cron expression has six or seven fields separated by blanks; absent values pass.
     */
    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        if (value == null) {
            return true;
        }
        int fields = value.trim().split("\\s+").length;
        return fields == 6 || fields == 7;
    }
}
