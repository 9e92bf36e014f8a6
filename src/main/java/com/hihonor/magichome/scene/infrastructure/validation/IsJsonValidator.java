/*
 * Validates IsJson fields by parsing the value with Gson's JsonParser and reporting whether
 * parsing succeeded.
 */
package com.hihonor.magichome.scene.infrastructure.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class IsJsonValidator implements ConstraintValidator<IsJson, String> {
    /**
     * Absent values pass; others must parse as JSON.
     */
    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        if (value == null) {
            return true;
        }
        try {
            // The parsed tree is discarded; only whether parsing throws matters.
            JsonParser.parseString(value);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
