/*
 * Loads step records from SportsRepository and shapes them into chart models for a day view and
 * for day, week, month and year comparisons. Each request builds zero-valued BarEntry slots whose
 * data holds the slot start in seconds, fills the slots that have records and posts the model.
 * stepsLiveData carries the half-hourly day chart. compareLiveData carries comparison models whose
 * status is 0 for day, 1 for week, 2 for month and 3 for year, and syncLiveData signals that a
 * sync call returned. Callers pass milliseconds while record timestamps are in seconds, so
 * boundaries are divided by 1000 before comparison.
 */
package com.dorbebex.kidswatch.app.business.sports.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.business.sports.callback.SportsCallback;
import com.dorbebex.kidswatch.app.business.sports.data.SportsDayData;
import com.dorbebex.kidswatch.app.business.sports.data.SportsHourData;
import com.dorbebex.kidswatch.app.business.sports.models.SportsCompareModel;
import com.dorbebex.kidswatch.app.business.sports.models.SportsStepsModel;
import com.dorbebex.kidswatch.app.business.sports.repository.SportsRepository;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class SportsViewModel extends ViewModel {
    private static final String TAG = "SportsViewModel";

    /**
     * One day in seconds, 86400, matching the second-based record timestamps and slot times.
     */
    private static final long ONE_DAY = 24 * 60 * 60L;

    public MutableLiveData<SportsStepsModel> stepsLiveData = new MutableLiveData<>();

    public MutableLiveData<SportsCompareModel> compareLiveData = new MutableLiveData<>();

    public MutableLiveData<String> syncLiveData = new MutableLiveData<>();

    /**
     * 获取运动步数
     */
    public void getSportsHourData(long timeStamp) {
        // The day start comes back in milliseconds and is converted to seconds only where record
        // times are compared.
        long todayTime = SportsUtils.getTodayStartTime(timeStamp);
        SportsRepository.getInstance()
                .loadHourSteps(todayTime, new SportsCallback<SportsHourData>() {
                    @Override
                    public void onSuccess(List<SportsHourData> list) {
                        LogUtil.logDebug(TAG, "getSportsHourData onSuccess: " + list);
                        SportsStepsModel model = new SportsStepsModel();
                        model.status = 0;
                        model.currentTime = timeStamp;
                        // The day chart always has 49 slots, so a day without records still yields
                        // a full chart of zeros.
                        ArrayList<BarEntry> entryList = buildDayEntry(timeStamp);
                        if (list != null && list.size() > 0) {
                            // days holds the number of records returned, not a count of calendar
                            // days.
                            model.days = list.size();
                            for (int i = 0; i < list.size(); i++) {
                                SportsHourData data = list.get(i);
                                // A record's slot is its minutes past the day start divided by 30,
                                // rounded down: 5400 seconds in is 90 minutes, slot 3, and 6000
                                // seconds gives 100 minutes, also slot 3.
                                int index = (int)((data.timeStamp - todayTime / 1000) / 60.0f) / 30;
                                model.allSteps += data.steps;
                                // A later record in the same slot replaces the bar, while allSteps
                                // still counts both.
                                entryList.set(index, new BarEntry(index, data.steps, Long.valueOf(data.timeStamp)));
                            }
                        }
                        model.entryList = entryList;
                        stepsLiveData.postValue(model);
                    }

                    @Override
                    public void onFailed() {
                        // On failure the same empty 49-slot chart is posted, without touching
                        // allSteps or days.
                        SportsStepsModel model = new SportsStepsModel();
                        model.status = 0;
                        model.currentTime = timeStamp;
                        model.entryList = buildDayEntry(timeStamp);
                        stepsLiveData.postValue(model);
                    }
                });
    }

    /**
     * Slots are half an hour apart from the day start in seconds; slot 48 lies 86400 seconds in,
     * at the start of the next day.
     */
    public ArrayList<BarEntry> buildDayEntry(long timeStamp) {
        ArrayList<BarEntry> entryList = new ArrayList<>();
        long dayStartTime = SportsUtils.getTodayStartTime(timeStamp) / 1000;
        for (int i = 0;i < 49; i++) {
            Long index = dayStartTime + i * 30 * 60;
            entryList.add(new BarEntry(i, 0, index));
        }
        return entryList;
    }

    /**
     * Seven daily slots from the week start given by SportsUtils.getWeekStartTime, converted to
     * seconds.
     */
    public ArrayList<BarEntry> buildWeekEntry(long timeStamp) {
        long weekStartTime = SportsUtils.getWeekStartTime(timeStamp) / 1000;
        int days = 7;

        return buildCustomDayEntry(days, weekStartTime);
    }

    /**
     * One slot per day of the month containing timeStamp, starting at that month's first day in
     * seconds.
     */
    public ArrayList<BarEntry> buildMonthEntry(long timeStamp) {
        long monthStartTime = SportsUtils.getMonthStartTime(timeStamp) / 1000;
        int days = SportsUtils.getDaysOfMonth(timeStamp);

        return buildCustomDayEntry(days, monthStartTime);
    }

    /**
     * One slot per element of SportsUtils.buildEveryMonthTime; getSportsYearData reads twelve of
     * them by index.
     */
    public ArrayList<BarEntry> buildYearEntry(long timeStamp) {
        ArrayList<BarEntry> entryList = new ArrayList<>();
        long[] timeList = SportsUtils.buildEveryMonthTime(timeStamp);
        for (int i = 0; i < timeList.length; i++) {
            entryList.add(new BarEntry(i, 0, timeList[i]));
        }
        return entryList;
    }
    
    /**
     * timeStamp here is already in seconds; slot i starts i * ONE_DAY later, so slot 2 is 172800
     * seconds after it.
     */
    public ArrayList<BarEntry> buildCustomDayEntry(int days, long timeStamp) {
        ArrayList<BarEntry> entryList = new ArrayList<>();
        for (int i = 0;i < days; i++) {
            long startTime = timeStamp;
            Long index = startTime + i * ONE_DAY;
            entryList.add(new BarEntry(i, 0, index));
        }
        return entryList;
    }

    public void syncSportsSteps() {
        SportsRepository.getInstance()
                .syncStepsData(new SportsCallback<SportsDayData>() {
                    @Override
                    public void onSuccess(List<SportsDayData> list) {
                        // Both outcomes post the same string, so the value only tells observers
                        // that the call has returned.
                        syncLiveData.postValue("success");
                    }

                    @Override
                    public void onFailed() {
                        syncLiveData.postValue("success");
                    }
                });
    }

    public void getCompareDaySteps(long currentTime) {
        SportsRepository.getInstance()
                .loadDayCompare(currentTime, new SportsCallback<SportsDayData>() {
                    @Override
                    public void onSuccess(List<SportsDayData> list) {
                        SportsCompareModel model = new SportsCompareModel();
                        model.status = 0;
                        model.currentTime = currentTime;
                        model.sevenDaySteps = 0;
                        // Records are sorted by exact match of their timestamp. Today's start goes
                        // only to currentSteps, and the start that getLastDaysTime gives one day
                        // back goes to lastSteps and sevenDaySteps. Any other record adds to
                        // sevenDaySteps, and each non-today record raises lastdataDays. Example:
                        // today 3000, yesterday 5000, and two earlier days 4000 and 6000 give
                        // currentSteps 3000, lastSteps 5000, sevenDaySteps 15000, and lastdataDays
                        // up by 3.
                        if (list != null) {
                            long todayStartTime = SportsUtils.getTodayStartTime(model.currentTime) / 1000;
                            long lastDayStartTime = SportsUtils.getLastDaysTime(currentTime, 1) / 1000;
                            for (SportsDayData data : list) {
                                if (data.timeStamp == todayStartTime) {
                                    model.currentSteps = data.steps;
                                } else if (data.timeStamp == lastDayStartTime) {
                                    model.lastSteps = data.steps;
                                    model.sevenDaySteps += model.lastSteps;
                                    model.lastdataDays++;
                                } else {
                                    model.sevenDaySteps += data.steps;
                                    model.lastdataDays++;
                                }
                            }
                        }

                        compareLiveData.postValue(model);
                    }

                    // On failure nothing is posted, so observers keep the previous comparison
                    // model.
                    @Override
                    public void onFailed() {
                    }
                });
    }

    public void getCompareWeekSteps(long currentTime) {
        SportsRepository.getInstance()
                .loadWeekSteps(currentTime, new SportsCallback<SportsDayData>() {
                    @Override
                    public void onSuccess(List<SportsDayData> list) {
                        LogUtil.logDebug(TAG, "onSuccess getCompareWeekSteps: " + list);
                        LogUtil.logDebug(TAG, "onSuccess getCompareWeekSteps currentTime: " + currentTime);
                        SportsCompareModel model = new SportsCompareModel();
                        model.status = 1;
                        model.currentTime = currentTime;
                        model.sevenDaySteps = 0;
                        // today and weekStartTime are day starts in seconds, the same unit as the
                        // slot data and the record timestamps.
                        long today = SportsUtils.getTodayStartTime(model.currentTime) / 1000;
                        long weekStartTime = SportsUtils.getWeekStartTime(currentTime) / 1000;
                        ArrayList<BarEntry> entryList = buildWeekEntry(currentTime);
                        // currentIndex is set to today's slot before the records are read, so it
                        // is right even when today has no record; the cast unboxes the Long stored
                        // by buildCustomDayEntry.
                        for(int i = 0; i < entryList.size(); i++) {
                            long entryTime = (long)entryList.get(i).getData();
                            if (today == entryTime) {
                                model.currentIndex = i;
                                break;
                            }
                        }
                        if (list != null && list.size() > 0) {
                            for (SportsDayData data : list) {
                                long dayTime = data.timeStamp;
                                // Records from the week start on count as this week: they are
                                // summed into currentSteps, counted in dataDays and, when complete
                                // is 1, in doneDays; earlier records go to lastSteps and
                                // lastdataDays.
                                if (dayTime >= weekStartTime) {
                                    model.currentSteps += data.steps;
                                    if (data.complete == 1) {
                                        model.doneDays++;
                                    }
                                    model.dataDays++;

                                    // The slot is whole days since the week start, so a record
                                    // 172800 seconds in lands in slot 2; seven or more days in
                                    // would make set throw IndexOutOfBoundsException.
                                    int index = (int)((dayTime - weekStartTime) / ONE_DAY);
                                    if (today == dayTime) {
                                        model.currentIndex = index;
                                    }
                                    entryList.set(index, new BarEntry(index, data.steps, dayTime));
                                } else {
                                    model.lastSteps += data.steps;
                                    model.lastdataDays++;
                                }
                            }
                        }

                        model.entryList = entryList;
                        compareLiveData.postValue(model);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    public void getCompareMonthSteps(long currentTime) {
        SportsRepository.getInstance()
                .loadMonthSteps(currentTime, new SportsCallback<SportsDayData>() {
                    @Override
                    public void onSuccess(List<SportsDayData> list) {
                        LogUtil.logDebug(TAG, "onSuccess getCompareMonthSteps: " + list);
                        SportsCompareModel model = new SportsCompareModel();
                        model.status = 2;
                        model.currentTime = currentTime;
                        model.sevenDaySteps = 0;
                        long today = SportsUtils.getTodayStartTime(model.currentTime) / 1000;
                        long monthStartTime = SportsUtils.getMonthStartTime(currentTime) / 1000;
                        // Same flow as the week comparison, with one slot per day of the current
                        // month and status 2.
                        ArrayList<BarEntry> entryList = buildMonthEntry(currentTime);
                        for(int i = 0; i < entryList.size(); i++) {
                            long entryTime = (long)entryList.get(i).getData();
                            if (today == entryTime) {
                                model.currentIndex = i;
                                break;
                            }
                        }
                        if (list != null && list.size() > 0) {
                            for (SportsDayData data : list) {
                                long dayTime = data.timeStamp;
                                if (dayTime >= monthStartTime) {
                                    model.currentSteps += data.steps;
                                    if (data.complete == 1) {
                                        model.doneDays++;
                                    }
                                    model.dataDays++;

                                    // Day 31 is 2592000 seconds after the month start and maps to
                                    // slot 30, the last slot of a 31-day month.
                                    int index = (int)((dayTime - monthStartTime) / ONE_DAY);
                                    if (today == dayTime) {
                                        model.currentIndex = index;
                                    }
                                    entryList.set(index, new BarEntry(index, data.steps, dayTime));
                                } else {
                                    model.lastSteps += data.steps;
                                    model.lastdataDays++;
                                }
                            }
                        }

                        model.entryList = entryList;
                        compareLiveData.postValue(model);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    public void getSportsYearData(long currentTime) {
        SportsRepository.getInstance()
                .loadYearSteps(currentTime, new SportsCallback<SportsDayData>() {

                    @Override
                    public void onSuccess(List<SportsDayData> list) {
                        SportsCompareModel model = new SportsCompareModel();
                        model.status = 3;
                        model.currentTime = currentTime;
                        // getMonth is taken as one-based here, so a value of 3 selects slot 2.
                        model.currentIndex = DateUtils.getMonth(model.currentTime) - 1;
                        ArrayList<BarEntry> entryList = buildYearEntry(currentTime);
                        long[] timeList = SportsUtils.buildEveryMonthTime(currentTime);
                        int[] stepList = new int[12];
                        int[] dayList = new int[12];
                        if (list != null && list.size() > 0) {
                            // dataDays counts every record, including any before timeList[0] that
                            // land in no month.
                            model.dataDays = list.size();
                            for (int i = 0; i < list.size(); i++) {
                                SportsDayData data = list.get(i);
                                long dayTime = data.timeStamp;
                                // Month k holds records from timeList[k] up to but not including
                                // timeList[k+1]; the last month has no upper bound.
                                if (dayTime >= timeList[0] && dayTime < timeList[1]) {
                                    stepList[0] += data.steps;
                                    dayList[0]++;
                                } else if (dayTime >= timeList[1] && dayTime < timeList[2]) {
                                    stepList[1] += data.steps;
                                    dayList[1]++;
                                } else if (dayTime >= timeList[2] && dayTime < timeList[3]) {
                                    stepList[2] += data.steps;
                                    dayList[2]++;
                                } else if (dayTime >= timeList[3] && dayTime < timeList[4]) {
                                    stepList[3] += data.steps;
                                    dayList[3]++;
                                } else if (dayTime >= timeList[4] && dayTime < timeList[5]) {
                                    stepList[4] += data.steps;
                                    dayList[4]++;
                                } else if (dayTime >= timeList[5] && dayTime < timeList[6]) {
                                    stepList[5] += data.steps;
                                    dayList[5]++;
                                } else if (dayTime >= timeList[6] && dayTime < timeList[7]) {
                                    stepList[6] += data.steps;
                                    dayList[6]++;
                                } else if (dayTime >= timeList[7] && dayTime < timeList[8]) {
                                    stepList[7] += data.steps;
                                    dayList[7]++;
                                } else if (dayTime >= timeList[8] && dayTime < timeList[9]) {
                                    stepList[8] += data.steps;
                                    dayList[8]++;
                                } else if (dayTime >= timeList[9] && dayTime < timeList[10]) {
                                    stepList[9] += data.steps;
                                    dayList[9]++;
                                } else if (dayTime >= timeList[10] && dayTime < timeList[11]) {
                                    stepList[10] += data.steps;
                                    dayList[10]++;
                                } else if (dayTime >= timeList[11]) {
                                    stepList[11] += data.steps;
                                    dayList[11]++;
                                }
                                // doneDays and currentSteps are taken over every record, whichever
                                // month it falls in.
                                if (data.complete == 1) {
                                    model.doneDays = model.doneDays+1;
                                }
                                model.currentSteps += data.steps;
                            }
                        }

                        // Each bar shows the average steps per recorded day of its month, so 9000
                        // steps over 3 days gives 3000; a month with no records divides by 1 and
                        // shows 0.
                        for (int i = 0; i < entryList.size(); i++) {
                            BarEntry entry = entryList.get(i);
                            Float value = (float) (dayList[i] == 0 ? 1 : dayList[i]);
                            entry.setY((stepList[i] * 1.0f / value));
                            entry.setData(timeList[i]);
                        }
                        model.entryList = entryList;
                        compareLiveData.postValue(model);
                    }

                    @Override
                    public void onFailed() {
                        // On failure a twelve-month chart of zeros is still posted, unlike the
                        // day, week and month comparisons, which post nothing.
                        SportsCompareModel model = new SportsCompareModel();
                        model.status = 3;
                        model.currentTime = currentTime;
                        model.currentIndex = DateUtils.getMonth(model.currentTime) - 1;
                        ArrayList<BarEntry> entryList = buildYearEntry(currentTime);
                        long[] timeList = SportsUtils.buildEveryMonthTime(currentTime);
                        int[] stepList = new int[12];
                        for (int i = 0; i < entryList.size(); i++) {
                            BarEntry entry = entryList.get(i);
                            entry.setY((stepList[i]));
                            entry.setData(timeList[i]);
                        }
                        model.entryList = entryList;
                        compareLiveData.postValue(model);
                    }
                });
    }
}
