/*
 * Runs a one-second CountDownTimer for a total in milliseconds and passes the remaining time to a
 * TextListener as HH:MM:SS, with digits formatted for an Arabic default locale, then calls the
 * listener's onFinish. cancelCountDownTimer stops and clears the timer, and does nothing when none
 * is set.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.os.CountDownTimer;

import com.hihonor.parentcontrol.parentaar.interfaces.TextListener;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.Locale;

/**
 * 处理功能：时间计时器
 */
public class TimeCountUtil {
    private static final String TAG = "TimeCountUtil";

    private CountDownTimer countDownTimer;

    private TextListener callback;

    /**
     * 倒计时工具类
     *
     * @param startTime 总时长
     * @param textListener 数值变化监听
     */
    public void startCountDownTimer(long startTime, TextListener textListener) {
        Logger2.error(TAG, "startCountDownTimer");
        // The listener is held in a field read on each tick, so a null listener makes ticks and
        // finish only log.
        callback = textListener;
        countDownTimer = new CountDownTimer(startTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger2.info(TAG, "mTimeCallback onTick()");
                if (callback != null) {
                    Logger2.info(TAG, "mTimeCallback not null onTick()");
                    callback.onText(getShowTime(millisUntilFinished));
                    Logger2.info(TAG, "onTick: getShowTime(millisUntilFinished)" + getShowTime(millisUntilFinished));
                } else {
                    Logger2.info(TAG, "onTick: null");
                }
            }

            @Override
            public void onFinish() {
                Logger2.info(TAG, "mTimeCallback onFinish()");
                if (callback != null) {
                    Logger2.info(TAG, "mTimeCallback not null onFinish()");
                    callback.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Example: 3723500 ms gives hours 1, minutes 123500 / 60000 = 2 and seconds 3, shown as
     * 01:02:03.
     */
    private String getShowTime(long timeMillis) {
        int hours = getHours(timeMillis);
        int minutes = getMinutes(timeMillis);
        // Seconds are read one millisecond earlier, so an exact whole second rounds down: 5000 ms
        // shows 00:00:04.
        int seconds = getSeconds(timeMillis - 1);
        return formatHms(hours, minutes, seconds);
    }

    private String formatHms(int hours, int minutes, int seconds) {
        return formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds);
    }

    private String formatTwoDigits(int value) {
        // Negative parts show as 00; values under 10 get a leading formatted zero, e.g. 7 becomes
        // 07, and values of 100 or more print unpadded.
        if (value < 0) {
            value = 0;
        }
        if (value < 10) {
            return formatNumber(0) + formatNumber(value);
        }
        return formatNumber(value);
    }

    /**
     * 数字本地化
     *
     * @param number 待本地化的数字
     * @return 本地化后的数字，阿拉伯字符数字化，其他为原始数字
     */
    public String formatNumber(int number) {
        // String.format with the default locale renders digits per that locale; other locales use
        // plain String.valueOf.
        return isArabicLocale() ? String.format(Locale.getDefault(), "%d", number) : String.valueOf(number);
    }

    /**
     * 处理功能：阿拉伯语环境中数值变为阿拉伯数字
     *
     * @return {@link boolean}
     */
    public boolean isArabicLocale() {
        return (Locale.getDefault().getLanguage() != null) && ("ar".equals(Locale.getDefault().getLanguage().trim()));
    }

    private int getSeconds(long millis) {
        return (int) Math.floor(millis / 1000L % 60L);
    }

    private int getMinutes(long millis) {
        return (int) Math.floor(millis % 3600000L / 60000.0F);
    }

    private int getHours(long millis) {
        return (int) Math.floor(millis / 3600000.0F);
    }
}
