/*
 * Gson deserializer that turns a JSON string into a Date by trying four formats in a fixed order:
 * a date-time with a numeric zone offset right after the seconds, the same with a space before the
 * offset, a bare time of day placed on today's date, and finally a count of milliseconds. Each
 * failed attempt is logged and falls through to the next, and null is returned when none matches.
 */
package com.hihonor.honorchoice.basic.base.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeDeserializer implements JsonDeserializer<Date> {
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.CHINA);
    private static final SimpleDateFormat DATE_FORMAT2 =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.CHINA);
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        String date = json.getAsString();
        try {
            // SimpleDateFormat is not thread-safe, so each shared static instance is locked while
            // it parses.
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.parse(date);
            }
        } catch (ParseException e) {
            LogUtil.logInfo("DATE_FORMAT deserialize :" + e);
        }
        try {
            synchronized (DATE_FORMAT2) {
                return DATE_FORMAT2.parse(date);
            }
        } catch (ParseException e) {
            LogUtil.logInfo("DATE_FORMAT2 deserialize :" + e);
        }
        try {
            synchronized (TIME_FORMAT) {
                // A time-only value such as 12:30:00 parses onto the epoch day, so the year, month
                // and day are copied from the current date.
                Date now = new Date();
                Date datetime = TIME_FORMAT.parse(date);
                datetime.setYear(now.getYear());
                datetime.setMonth(now.getMonth());
                datetime.setDate(now.getDate());
                return datetime;
            }
        } catch (ParseException e) {
            LogUtil.logInfo("TIME_FORMAT deserialize :" + e);
        }
        try {
            long l = Long.parseLong(date);
            return new Date(l);
        } catch (Exception e) {
            LogUtil.logInfo("DATE_FORMAT deserialize :" + e);
        }
        return null;
    }
}
