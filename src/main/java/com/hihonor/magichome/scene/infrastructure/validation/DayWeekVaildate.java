package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator for DayWeek-marked String values.
 */
public class DayWeekVaildate implements ConstraintValidator<DayWeek, String> {
    /**
     * Empty or absent means every day; otherwise a comma-separated list of days 1 (Monday) to 7.
     */
    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (String day : value.split(",")) {
            if (!day.trim().matches("[1-7]")) {
                return false;
            }
        }
        return true;
    }
}
