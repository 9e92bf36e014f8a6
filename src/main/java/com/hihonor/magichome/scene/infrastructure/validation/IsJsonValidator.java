package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;

/**
 * Validator for IsJson-marked String fields.
 */
public class IsJsonValidator implements ConstraintValidator<IsJson, String> {}
