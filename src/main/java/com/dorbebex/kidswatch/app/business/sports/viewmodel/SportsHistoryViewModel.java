/*
 * Turns the full list of daily step records into month groups for a history list, each holding one
 * line per day with a month/day label and a localized step count. getAllSteps asks
 * SportsRepository for all records and posts the result of buildHistory on historyLiveData.
 * buildHistory walks the records once. It uses the tempDate field to remember the year and month
 * of the previous record and closes a group whenever they change.
 */
package com.dorbebex.kidswatch.app.business.sports.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorbebex.kidswatch.app.business.sports.SportsConstants;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.business.sports.callback.SportsCallback;
import com.dorbebex.kidswatch.app.business.sports.data.SportsDayData;
import com.dorbebex.kidswatch.app.business.sports.data.SportsHistoryData;
import com.dorbebex.kidswatch.app.business.sports.repository.SportsRepository;
import com.dorbebex.kidswatch.app.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SportsHistoryViewModel extends ViewModel {
    private static final String TAG = "SportsHistoryViewModel";

    /**
     * Updated only after a successful load; a failed load posts nothing.
     */
    public MutableLiveData<List<SportsHistoryData>> historyLiveData = new MutableLiveData<>();

    /**
     * Year and month of the record buildHistory handled last; index 0 is the year and index 1 the
     * month.
     */
    private int[] tempDate = new int[2];

    public void getAllSteps() {
        SportsRepository.getInstance()
            .loadAllSteps(new SportsCallback<SportsDayData>() {
                @Override
                public void onSuccess(List<SportsDayData> list) {
                    // postValue hands the result to observers on the main thread from whatever
                    // thread runs the callback.
                    historyLiveData.postValue(buildHistory(list));
                }

                @Override
                public void onFailed() {
                }
            });
    }

    private List<SportsHistoryData> buildHistory(List<SportsDayData> list) {
        List<SportsHistoryData> sportsHistoryDataList = new ArrayList<>();
        // start grouping fresh on every build
        tempDate[0] = 0;
        tempDate[1] = 0;
        // The list must not be null here, because size() is called on it directly.
        int size = list.size();
        if (size > 0) {
            List<SportsHistoryData.StepsData> stepsDataList = null;
            SportsHistoryData data = null;
            for (int i = 0; i < size; i++) {
                SportsDayData dayData = list.get(i);
                // Record timestamps are in seconds; multiplying by 1000L gives milliseconds before
                // the value is split into year, month and day.
                int[] ymd = DateUtils.getYearMonthDay(dayData.timeStamp * 1000L);
                SportsHistoryData.StepsData stepsData = new SportsHistoryData.StepsData();
                stepsData.time = ymd[1] + "/" + ymd[2];
                stepsData.next = true;
                stepsData.timestamp = dayData.timeStamp * 1000L;
                if (SportsUtils.isChinese()) {
                    stepsData.steps = dayData.steps + " 步";
                } else {
                    stepsData.steps = dayData.steps + " steps";
                }

                // Groups form from consecutive records only: months A, A, B give two groups, while
                // A, B, A give three, with A appearing twice.
                if (ymd[0] == tempDate[0] && ymd[1] == tempDate[1]) {
                    if (stepsDataList != null) {
                        stepsDataList.add(stepsData);
                    }

                    // No step after the loop flushes the open group, so the last record must
                    // attach its list and add the group here.
                    if (i == size - 1) {
                        if (data != null) {
                            data.stepsDataList = stepsDataList;
                            sportsHistoryDataList.add(data);
                        }
                    }
                } else {
                    // A change of month closes the previous group before a new one opens; on the
                    // first record data is still null, so nothing is added.
                    if (data != null) {
                        data.stepsDataList = stepsDataList;
                    }

                    if (data != null) {
                        sportsHistoryDataList.add(data);
                    }
                    data = new SportsHistoryData();
                    stepsDataList = new ArrayList<>();

                    data.isExpand = false;
                    if (SportsUtils.isChinese()) {
                        data.date = String.format("%d年%d月", ymd[0], ymd[1]);
                    } else {
                        data.date = String.format("%s %d", SportsConstants.M_MONTHS[ymd[1] - 1], ymd[0]);
                    }

                    stepsDataList.add(stepsData);

                    // A final record that starts a new month, or a list of one record, forms a
                    // group that is added at once.
                    if (i == size - 1) {
                        data.stepsDataList = stepsDataList;
                        sportsHistoryDataList.add(data);
                    }
                }
                tempDate[0] = ymd[0];
                tempDate[1] = ymd[1];
            }
        }
        return sportsHistoryDataList;
    }

    /**
     * Builds twelve month groups of thirty entries each, with random step counts from 0 to 19999,
     * without reading the repository.
     */
    private List<SportsHistoryData> mockData() {
        List<SportsHistoryData> dataList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            SportsHistoryData data = new SportsHistoryData();
            data.isExpand = false;
            data.date = "2022年" + i + "月";
            List<SportsHistoryData.StepsData> stepsDataList = new ArrayList<>();
            for (int j = 1; j < 31; j++) {
                SportsHistoryData.StepsData stepsData = new SportsHistoryData.StepsData();
                stepsData.time = i + "/" + j;
                stepsData.steps = new Random().nextInt(20000) + "步";
                stepsDataList.add(stepsData);
            }
            data.stepsDataList = stepsDataList;
            dataList.add(data);
        }
        return dataList;
    }
}
