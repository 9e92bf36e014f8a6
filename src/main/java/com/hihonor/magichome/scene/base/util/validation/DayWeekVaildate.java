/*
 * Checks a comma-separated weekday list for DayWeek: null or empty passes, otherwise each entry
 * must be an integer from 1 to 7, listed once.
 */
package com.hihonor.magichome.scene.base.util.validation;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * DayWeekVaildate
 *
 */
public class DayWeekVaildate implements ConstraintValidator<DayWeek, String> {
    private static final String TAG = "DayWeekVaildate";

    @Override
    public void initialize(DayWeek constraintAnnotation) {}

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {

        if (TextUtils.isEmpty(value)) {
            return true;
        }

        // String.split drops trailing empty strings, so "1,2," would otherwise pass.
        if (value.endsWith(",")) {
            return false;
        }

        String[] days = value.split(",");
        List<String> listTmp = new ArrayList<>();

        try {
            for (String day : days) {
                int dayInt = Integer.parseInt(day);
                // Example: "1,3,3" fails on the second 3, and "0" or "8" fails the range check.
                if (dayInt > 7 || dayInt <= 0 || listTmp.contains(day)) {
                    return false;
                }

                listTmp.add(day);
            }

            return true;
        }catch (Exception e) {
            // Non-numeric entries, including the blank between ",,", throw NumberFormatException
            // and end up here.
            LogUtil.logError(TAG, "isValid Exception", e.getMessage());
        }


        return false;
    }
}
