package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;

/**
 * Validator for fields marked with CronExpress.
 */
public class CronExpressValidator implements ConstraintValidator<CronExpress, String> {}
