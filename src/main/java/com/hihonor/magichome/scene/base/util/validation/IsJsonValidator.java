/*
 * Accepts null, empty, or text that org.json parses as a JSONObject; any other text, or an
 * exception during the check, is invalid and the exception is logged.
 */
package com.hihonor.magichome.scene.base.util.validation;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.json.JSONObject;

/**
 * IsJsonValidator
 *
 */
public class IsJsonValidator implements ConstraintValidator<IsJson, String> {
    private static final String TAG = "IsJsonValidator";

    public boolean isValid(String value, ConstraintValidatorContext context) {

        try {
            if (!TextUtils.isEmpty(value)) {
                // Cheap pre-check: text lacking either brace, such as "abc", is rejected without
                // attempting a parse.
                if (!value.contains("{") || !value.contains("}")) {
                    return false;
                }

                // parsing throws when the text is not a JSON object
                new JSONObject(value);
            }

            return true;
        }catch (Exception e) {
            LogUtil.logError(TAG, "isValid Exception", e.getMessage());
        }

        return false;
    }
}
