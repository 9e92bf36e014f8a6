/*
 * Keeps a watch wearer's daily and hourly step counts in a local database, storing each count as
 * an encrypted string and decrypting it into an int field when read. A singleton holds the API
 * client and database, and is rebuilt when the database check reports a change. The public load
 * methods run on a light background executor and pass decrypted lists to a callback. Hourly data
 * for a day is read locally once that day's row has request set to 1; otherwise it is fetched from
 * the server first. syncStepsData pulls daily totals from the server, starting at the newest local
 * day or three years back.
 */
package com.dorbebex.kidswatch.app.business.sports.repository;

import android.text.TextUtils;

import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.business.sports.callback.SportsCallback;
import com.dorbebex.kidswatch.app.business.sports.data.SportsDayData;
import com.dorbebex.kidswatch.app.business.sports.data.SportsHourData;
import com.dorbebex.kidswatch.app.business.sports.data.SportsResponse;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportsRepository {

    private static final String TAG = "sports";
    /**
     * Milliseconds per second, used to turn a stored seconds timestamp back into milliseconds
     * before a server request.
     */
    private static final long ONE_MILLIS = 1000L;

    private SportsApi sportsApi;
    private SportsDatabase database;

    private SportsRepository() {
        sportsApi = new SportsApi();
        database = SportsDatabase.buildDatabase(KidsWatchModule.getContext());
    }

    /**
     * Volatile so that a thread taking the unsynchronized fast path below sees a fully constructed
     * instance.
     */
    private volatile static SportsRepository mInstance;

    public static SportsRepository getInstance() {
        // When the check returns true, the cached instance is dropped, so the block below builds a
        // new one with a freshly built database.
        if (SportsDatabase.checkDataBase()) { // 数据库变化时重建实例
            Console.log.i(TAG, "sports db change");
            mInstance = null;
        }
        if (mInstance == null) {
            synchronized (SportsRepository.class) {
                // Second null check inside the lock, so two threads racing past the first check
                // still create only one instance.
                if (mInstance == null) {
                    mInstance = new SportsRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 3年前
     */
    private long getLastYear(long currentTime) {
        // Calendar.add moves the year back by three and clamps the day to the target month's
        // length, so a leap-day start ends on the month's last day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.YEAR, -3);
        int day = calendar.get(Calendar.DATE);
        return calendar.getTimeInMillis();
    }

    /**
     * 从本地加载所有步数大于0的数据
     */
    public void loadAllSteps(SportsCallback<SportsDayData> callback) {
        // The query and the callback both run on the executor thread, not the caller's thread.
        ThreadTool.getLightExecutor().execute(() -> {
            List<SportsDayData> dayData = database.sportsDayDao().getAllSteps();
            List<SportsDayData> result = new ArrayList<>();
            if (dayData != null) {
                for (SportsDayData daySteps : dayData) {
                    // Decryption fills steps in place; if it fails, steps keeps whatever value the
                    // row already had.
                    decryptSteps(daySteps);
                    // Rows with zero or negative steps are dropped, so the callback list can be
                    // shorter than the row count, or empty.
                    if (daySteps.steps > 0) {
                        result.add(daySteps);
                    }
                }
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 获取比较数据
     */
    public void loadDayCompare(long timestamp, SportsCallback<SportsDayData> callback) {
        ThreadTool.getLightExecutor().execute(() -> {
            // The window runs from the point SportsUtils gives for 7 days back to the end of the
            // given day.
            long start = SportsUtils.getLastDaysTime(timestamp, 7);
            long end = SportsUtils.getTodayEndTime(timestamp);
            //从本地加载数据
            if (callback != null) {
                callback.onSuccess(loadDayStepsFromLocal(start, end));
            }
        });
    }

    public void loadMonthSteps(long timestamp, SportsCallback<SportsDayData> callback) {
        ThreadTool.getLightExecutor().execute(() -> {
            long start = SportsUtils.getLastMonthStartTime(timestamp);
            long end = SportsUtils.getMonthEndTime(timestamp);
            if (callback != null) {
                callback.onSuccess(loadDayStepsFromLocal(start, end));
            }
        });
    }

    public void loadWeekSteps(long timestamp, SportsCallback<SportsDayData> callback) {
        ThreadTool.getLightExecutor().execute(() -> {
            long start = SportsUtils.getLastWeekStartTime(timestamp);
            // Adds one second (in ms) to the week end before loadDayStepsFromLocal converts to
            // seconds, which widens the queried range by one second.
            long end = SportsUtils.getWeekEndTime(timestamp) + 1000;
            if (callback != null) {
                callback.onSuccess(loadDayStepsFromLocal(start, end));
            }
        });
    }

    public void loadYearSteps(long timestamp, SportsCallback<SportsDayData> callback) {
        ThreadTool.getLightExecutor().execute(() -> {
            long start = SportsUtils.getYearStartTime(timestamp);
            long end = SportsUtils.getYearEndTime(timestamp);
            if (callback != null) {
                callback.onSuccess(loadDayStepsFromLocal(start, end));
            }
        });
    }

    /**
     * timestamp 传ms，查询的时候转成s
     */
    public List<SportsDayData> loadDayStepsFromLocal(long start, long end) {
        // Integer division drops the millisecond part, e.g. 1700000000999 becomes 1700000000,
        // matching the seconds stored in rows.
        start = start / 1000;
        end = end / 1000;
        List<SportsDayData> dayData = database.sportsDayDao().getDaySteps(start, end);
        List<SportsDayData> result = new ArrayList<>();
        if (dayData != null) {
            for (SportsDayData daySteps : dayData) {
                decryptSteps(daySteps);
                if (daySteps.steps > 0) {
                    result.add(daySteps);
                }
            }
        }
        return result;
    }

    /**
     * 检查服务器是否有数据
     * 从本地数据库获取step数据，然后检查本地数据库，如果是request为1，说明服务器有数据
     * 则从本地加载数据，否则从服务器加载数据
     *
     * @param timeStamp 当天的时间戳
     * @param callback  回调
     */
    public void loadHourSteps(long timeStamp, SportsCallback<SportsHourData> callback) {
        ThreadTool.getLightExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The day row is looked up by this exact seconds value, so the timestamp must
                // match the day-start value under which rows are stored, as checkDayRequest
                // computes with getTodayStartTime.
                SportsDayData stepDayData = database.sportsDayDao().getOneDaySteps(timeStamp / 1000);
                // request == 1 marks a past day whose hourly rows were already fetched, so the
                // network call is skipped.
                if (stepDayData != null && stepDayData.request == 1) {
                    if (callback != null) {
                        callback.onSuccess(loadHourStepsFromLocal(timeStamp));
                    }
                } else {
                    // Without the marker, the server call is made from this executor thread and
                    // its callback delivers the result.
                    loadHourStepsFromServer(timeStamp, callback);
                }
            }
        });
    }

    private void loadHourStepsFromServer(long timeStamp, SportsCallback<SportsHourData> listener) {
        sportsApi.getSportsHourSteps(
                timeStamp,
                new IGatewayCallback<SportsResponse>() {
                    @Override
                    public void onSuccess(int code, SportsResponse content) {
                        Console.log.d(TAG, "loadHourStepsFromServer onSuccess: " + content);
                        try {
                            if (content != null) {
                                List<List<Long>> steps = content.steps;
                                if (steps != null) {
                                    for (int i = 0; i < steps.size(); i++) {
                                        SportsHourData hourData = new SportsHourData();
                                        List<Long> item = steps.get(i);
                                        // Each server item is [seconds, steps]; steps is truncated
                                        // to int, then encrypted the same way the day rows are.
                                        hourData.timeStamp = item.get(0); //秒
                                        hourData.contentSteps = ShaUtils.encrypt(String.valueOf(item.get(1).intValue()));
                                        database.sportsHourDao().insertHourSteps(hourData);
                                    }
                                }
                                // Today's hours can still change, so only past days are marked as
                                // fetched.
                                if (!DateUtils.isToday(timeStamp)) {
                                    checkDayRequest(timeStamp);
                                }
                                if (listener != null) {
                                    // Re-reading from the database returns both the new rows and
                                    // any stored earlier, already decrypted.
                                    listener.onSuccess(loadHourStepsFromLocal(timeStamp));
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed();
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (listener != null) {
                            // A network failure still reports success, with whatever hourly rows
                            // exist locally (possibly none).
                            listener.onSuccess(loadHourStepsFromLocal(timeStamp));
                        }
                    }
                }
        );
    }


    /**
     * timeStamp是具体的某一天，获取的时候，要转换成 year、month、day ， hour，0-23:00
     */
    public List<SportsHourData> loadHourStepsFromLocal(long timeStamp) {
        long start = timeStamp / 1000L;
        // The end bound is the next day's start, so the query covers hours 0 through 23 of the
        // given day in seconds.
        long end = SportsUtils.getTomorrowTime(timeStamp) / 1000L;
        List<SportsHourData> hourData = database.sportsHourDao().getDayHourSteps(start, end);
        // Decrypts each row in place; rows whose decryption fails keep their existing steps value.
        for (SportsHourData step : hourData) { // 解密
            decryptSteps(step);
        }
        return hourData;
    }

    /**
     * 从服务器获取时间段内每天的步数，加密后保存到本地数据库
     */
    private void loadDayStepsFromServer(long timeStamp, long end, SportsCallback<SportsDayData> listener) {
        // timeStamp and end are passed to the API in milliseconds.
        sportsApi.getSportsDaySteps(
                timeStamp,
                end,
                new IGatewayCallback<SportsResponse>() {
                    @Override
                    public void onSuccess(int code, SportsResponse content) {
                        Console.log.d(TAG, "onSuccess: " + content);
                        try {
                            if (content != null) {
                                List<List<Long>> steps = content.steps;
                                if (steps != null) {
                                    for (int i = 0; i < steps.size(); i++) {
                                        SportsDayData dayData = new SportsDayData();
                                        List<Long> item = steps.get(i);
                                        // Day items carry three values: [seconds, steps,
                                        // complete]; an item with fewer than three raises an
                                        // exception and ends in onFailed.
                                        dayData.timeStamp = item.get(0); //秒
                                        dayData.contentSteps = ShaUtils.encrypt(String.valueOf(item.get(1).intValue()));
                                        dayData.complete = item.get(2).intValue();
                                        // Writes through updateDayRequest so that re-syncing a day
                                        // keeps its hourly-fetched marker.
                                        updateDayRequest(dayData, dayData.timeStamp);
                                    }
                                }
                            }
                            if (listener != null) {
                                // Success carries no data; callers read the saved days back
                                // through the local load methods.
                                listener.onSuccess(null);
                            }
                        } catch (Exception e) {
                            Console.log.e(TAG, "e.message = " + e.getMessage());
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }
        );
    }

    private void updateDayRequest(SportsDayData dayData, long timeStamp) {
        // Stored rows are keyed by seconds, and dayData.timeStamp is already in seconds here.
        SportsDayData dayData1 = database.sportsDayDao().getOneDaySteps(timeStamp);
        if (dayData1 != null) {
            // Copies the existing request flag onto the fresh row; without it, re-inserting the
            // day would lose the marker and force another hourly fetch.
            dayData.request = dayData1.request;
            database.sportsDayDao().insertDaySteps(dayData);
        } else {
            database.sportsDayDao().insertDaySteps(dayData);
        }
    }


    /**
     * 从本地最新数据的日期（没有则从3年前）开始，从服务器同步每天的步数
     */
    public void syncStepsData(SportsCallback<SportsDayData> callback) {
        ThreadTool.getLightExecutor().execute(() -> {
            long end = System.currentTimeMillis();
            // Fallback start when the database has no day rows: the same moment three years
            // earlier.
            long begin = getLastYear(end);
            //获取本地最新的数据日期，从这个日期开始从服务器加载数据
            SportsDayData lastData = database.sportsDayDao().getLastTimeStamp();
            // Stored seconds are scaled to ms, e.g. 1700000000 becomes 1700000000000; starting at
            // the newest stored day refetches that day, whose total may have grown.
            long start = lastData != null ? lastData.timeStamp * ONE_MILLIS : begin;

            // The server call starts from the executor thread; the callback gets onSuccess(null)
            // or onFailed.
            loadDayStepsFromServer(start, end, callback);
        });
    }

    /**
     * Same logic as the hourly overload below, for day rows; on a parse or decryption error steps
     * stays unchanged.
     */
    private void decryptSteps(SportsDayData data) {
        if (data != null) {
            String contentSteps = data.contentSteps;
            // Null or empty content is skipped, leaving steps at its existing value.
            if (!TextUtils.isEmpty(contentSteps)) {
                try {
                    data.steps = Integer.parseInt(ShaUtils.decrypt(contentSteps));
                    Console.log.i(TAG, "decryptSteps steps->" + data.steps);
                } catch (Exception e) {
                    Console.log.i(TAG, "decryptSteps error");
                }
            }
        }
    }

    /**
     * Hourly counterpart of the method above, with the same handling of empty content and errors.
     */
    private void decryptSteps(SportsHourData data) {
        if (data != null) {
            String contentSteps = data.contentSteps;
            if (!TextUtils.isEmpty(contentSteps)) {
                try {
                    data.steps = Integer.parseInt(ShaUtils.decrypt(contentSteps));
                    Console.log.i(TAG, "decryptSteps steps->" + data.steps);
                } catch (Exception e) {
                    Console.log.i(TAG, "decryptSteps error");
                }
            }
        }
    }

    /**
     * 把本地数据库中这一天的数据标记request为1，下次调用的时候，就可以直接从本地数据库获取数据
     */
    private void checkDayRequest(long timeStamp) {
        // Normalizes to the start of the given day in seconds, the key under which day rows are
        // looked up.
        long start = SportsUtils.getTodayStartTime(timeStamp) / 1000;
        SportsDayData dayData = database.sportsDayDao().getOneDaySteps(start);
        if (dayData != null) {
            // Setting request on the stored row lets the next loadHourSteps call for this day read
            // only from the database.
            dayData.request = 1;
            database.sportsDayDao().updateDaySteps(dayData);
        } else {
            dayData = new SportsDayData();
            dayData.request = 1;
            database.sportsDayDao().insertDaySteps(dayData);
        }
    }

}
