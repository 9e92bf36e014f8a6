package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;

/**
 * Validator for DayWeek-marked String values.
 */
public class DayWeekVaildate implements ConstraintValidator<DayWeek, String> {}
