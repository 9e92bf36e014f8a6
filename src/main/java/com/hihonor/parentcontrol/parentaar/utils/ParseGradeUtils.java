/*
 * Maps a stored grade number to its display string by range, choosing among the primary, middle
 * and senior school string arrays. NO_GRADE gives the first middle-school entry, and any other
 * value outside 1–12 gives the first primary entry.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 年级工具
 * 
 */
public class ParseGradeUtils {
    private static final int DEFAULT_GRADE = 0;
    private static final int FIRST_GRADE = 1;
    private static final int SEVENTH_GRADE = 7;
    private static final int TWELFTH_GRADE = 12;
    private static final int MIDDLE_SCHOOL_YEARS = 3;
    /**
     * Checked before any range test.
     */
    private static final int NO_GRADE = 654;

    /**
     * 从保存年级Key中解析成年级
     *
     * @param context context
     * @param grade int
     * @return 年级字符串
     */
    public static String getGradeByIndex(Context context, int grade) {
        if (context == null) {
            Logger2.error("ParseGradeUtils", "getGradeByIndex context is null");
            return "";
        }
        String[] schoolList = context.getResources().getStringArray(R.array.child_grade_parent);
        String[] middleSchoolList = context.getResources().getStringArray(R.array.child_middle_grade);
        String[] highSchoolList = context.getResources().getStringArray(R.array.child_senior_grade);

        if (NO_GRADE == grade) {
            return middleSchoolList[0];
        } else if (grade >= FIRST_GRADE && grade < SEVENTH_GRADE) {
            // The grade indexes schoolList directly, so entry 0 is the default and entries 1–6 are
            // grades; grade 3 gives schoolList[3].
            return schoolList[grade];
        } else if (grade >= SEVENTH_GRADE && grade < SEVENTH_GRADE + MIDDLE_SCHOOL_YEARS) {
            // Example: grade 8 gives 8 − 7 + 1 = index 2. Entry 0 is shared with NO_GRADE, so
            // middle grades start at index 1.
            return middleSchoolList[grade - SEVENTH_GRADE + FIRST_GRADE];
        } else if (grade >= SEVENTH_GRADE + MIDDLE_SCHOOL_YEARS && grade <= TWELFTH_GRADE) {
            // Example: grade 10 gives 10 − 7 − 3 = index 0, so senior entries start at 0, unlike
            // the other two arrays.
            return highSchoolList[grade - SEVENTH_GRADE - MIDDLE_SCHOOL_YEARS];
        } else {
            // Covers 0, negative values and anything above 12 except NO_GRADE.
            return schoolList[DEFAULT_GRADE];
        }
    }
}
