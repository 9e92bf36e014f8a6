package com.dorbebex.kidswatch.app.business.sports;

import java.text.DateFormatSymbols;

/**
 * Step values the sports pages share: today's steps as the watch last reported them, the daily
 * target, the first day with records, and the month names.
 */
public class SportsConstants {
    public static final String[] M_MONTHS = new DateFormatSymbols().getShortMonths();

    /**
     * Today's steps from the watch's property, "" until reported.
     */
    public static String currentDaySteps = "";

    public static int targetSteps;

    /**
     * Start of the first day with step records (ms).
     */
    public static long startTimeStamp;

    private SportsConstants() {
    }
}
