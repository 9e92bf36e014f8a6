/*
 * Collects per-day statistics for one analytics tag in a local database and uploads earlier days'
 * totals as stream events. A Committer gathers StatInfo rows for one event; commit queues a
 * database merge and then an upload on the shared single-thread ReportExecutor, so today's rows
 * are merged before past days are queried. queryAndSubmit reads rows not dated today, folds them
 * into one JSON payload per date, sends them and deletes them. Subclasses supply the tag.
 */
package com.hihonor.hm.common.report;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hm.common.R;
import com.hihonor.hm.common.log.CommonLogger;
import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.dao.StatDao;
import com.hihonor.hm.common.report.db.entity.StatInfo;
import com.hihonor.hm.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StatReporter {
    private static final String TAG = "StatReporter";
    public StatDao statDao;

    public HiAnalyticsInstance analyticsInstance;


    public StatReporter(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reuses an analytics instance already registered under getTag(); otherwise builds one against
     * the given URL, or the collect_url string resource when url is null. getTag() runs inside the
     * constructor, so subclasses must return it without relying on their own fields.
     */
    public StatReporter(@NonNull Context context, @Nullable String url) {
        statDao = StatDatabase.getInstance(context).statDao();
        analyticsInstance = HiAnalyticsManager.getInstanceByTag(getTag());
        if (analyticsInstance == null) {
            if (url == null) {
                url = context.getString(R.string.collect_url);
            }
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder()
                    .setCollectURL(url)
                    .build();
            analyticsInstance = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(config)
                    .create(getTag());
            // Guards the built instance; if it is null, queryAndSubmit and submitEvents later do
            // nothing.
            if (analyticsInstance != null) {
                analyticsInstance.setAppid("com.hihonor.hm");
            }
        }
    }

    @NonNull
    public final Long mergeStatValue(@NonNull StatInfo old, @NonNull StatInfo nw) {
        // Merge rule chosen by the new row's method, e.g. old 5 and new 3 give 6 for COUNT (the
        // new value is ignored), 8 for SUM, 5 for MAX and 3 for MIN; any other method keeps the
        // new value.
        switch (nw.statMethod) {
            case COUNT: return old.statValue + 1L;
            case SUM: return old.statValue + nw.statValue;
            case MAX: return Math.max(old.statValue, nw.statValue);
            case MIN: return Math.min(old.statValue, nw.statValue);
        }
        return nw.statValue;
    }


    @NonNull
    public final LinkedHashMap<String, String> toStringMap(Map<String, ?> data) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        if (data == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        return result;
    }


    @NonNull
    public abstract String getTag();

    @NonNull
    public final List<StatInfo> mergeStatInfos(@NonNull List<StatInfo> old, @NonNull List<StatInfo> nw) {
        List<StatInfo> mergeInfos = new ArrayList<>();
        for (StatInfo nwInfo : nw) {
            if (nwInfo == null) { continue; }
            boolean isNew = true;
            for (StatInfo beInfo : old) {
                if (beInfo.isSame(nwInfo)) {
                    isNew = false;
                    beInfo.statValue = mergeStatValue(beInfo, nwInfo);
                    mergeInfos.add(beInfo);
                    break;
                }
            }
            if (isNew) {
                mergeInfos.add(nwInfo);
            }
        }
        return mergeInfos;
    }

    public Committer newCommitter(String eventId) {
        return new Committer(getTag(), eventId);
    }

    public class Committer {

        public final String tag;
        public final String eventId;
        public final List<StatInfo> statInfos;

        private Committer(String tag, String eventId) {
            this.statInfos = new ArrayList<>();
            this.tag = tag;
            this.eventId = eventId;
        }

        public Committer addAll(@NonNull List<StatInfo> statInfos) {
            this.statInfos.addAll(statInfos);
            return this;
        }

        /**
         * Adds a COUNT row with value 1, so merging into today's matching row adds one.
         */
        public Committer count(@Nullable String dimension, @NonNull String statObj) {
            StatInfo info = new StatInfo(tag, eventId);
            info.dimension = dimension;
            info.statObj = statObj;
            info.statMethod = StatInfo.StatMethod.COUNT;
            info.statValue = 1L;
            statInfos.add(info);
            return this;
        }

        public Committer sum(@Nullable String dimension, @NonNull String statObj, long statValue) {
            StatInfo info = new StatInfo(tag, eventId);
            info.dimension = dimension;
            info.statObj = statObj;
            info.statMethod = StatInfo.StatMethod.SUM;
            info.statValue = statValue;
            statInfos.add(info);
            return this;
        }

        /**
         * Counts one occurrence of the value under the key's dimension.
         */
        public Committer put(@NonNull String key, @Nullable String value) {
            return count(key, String.valueOf(value));
        }

        public Committer addDimension(@NonNull String key, @Nullable String value) {
            return put(key, value);
        }

        /**
         * Adds the measured value to the statistic under the dimension.
         */
        public Committer addMeasure(@NonNull String dimension, @NonNull String statObj, long value) {
            return sum(dimension, statObj, value);
        }

        public Committer setVersionStats(@Nullable List<StatInfo> versionStats) {
            return versionStats == null ? this : addAll(versionStats);
        }


        /**
         * Both tasks share the single report thread, so the write runs before the past-day query.
         * The statInfos list is passed by reference, so rows added after commit may still be
         * written.
         */
        public void commit() {
            ReportExecutor.getInstance().execute(
                    () -> updateToDatabase(eventId, statInfos));
            queryAndSubmitAsync(eventId);
        }
    }

    /**
     * Stamps today's local date as yyyy-MM-dd; with no rows yet for today and this event the new
     * rows are inserted as given, otherwise they are merged into today's rows first. Failures are
     * logged as a warning and not rethrown.
     */
    public final void updateToDatabase(String eventId, List<StatInfo> infos) {
        try {
            String lastDate = DateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(new Date());
            CommonLogger.debug(TAG, "[updateToDatabase] time start=" + System.currentTimeMillis());
            List<StatInfo> old = statDao.queryByDate(lastDate, eventId);
            if (old.isEmpty()) {
                statDao.insert(infos);
            } else {
                List<StatInfo> mergeInfos = mergeStatInfos(old, infos);
                statDao.insert(mergeInfos);
            }
            CommonLogger.debug(TAG, "[updateToDatabase] time end=" + System.currentTimeMillis());
        } catch (Exception e) {
            CommonLogger.warn(TAG, "[updateToDatabase] update database error: " + e.getMessage());
        }
    }

    /**
     * Synchronized, so calls on one reporter run one at a time. Rows are deleted only after
     * submitEvents returns; an exception before that leaves them for the next call.
     */
    public final synchronized void queryAndSubmit(String eventId) {
        if (analyticsInstance == null) {return;}
        try {
            String lastDate = DateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(new Date());
            List<StatInfo> lastInfos = statDao.queryNotToday(lastDate, eventId);
            if (lastInfos == null || lastInfos.isEmpty()) {return;}
            List<DailyReportEvent> infoEventList = buildDailyEvents(eventId, lastInfos);
            submitEvents(infoEventList);
            statDao.delete(lastInfos);
        } catch (Exception e) {
            CommonLogger.warn(TAG, "[queryAndSubmit] " + e.getMessage());
        }
    }

    /**
     * Sends each daily event as stream event type 0 with its data flattened to strings.
     */
    public final void submitEvents(@NonNull List<DailyReportEvent> infoEventList) {
        if (analyticsInstance != null) {
            for (DailyReportEvent infoEvent : infoEventList) {
                analyticsInstance.onStreamEvent(0, infoEvent.getEventId(),
                        toStringMap(infoEvent.getCustomData()));
                CommonLogger.debug(TAG, "submit event done. eventId= " + infoEvent.getEventId());
            }
        }
    }

    /**
     * Groups rows by getDateStr into one JSON object per date, seeded with a "date" key. A row
     * with a dimension is appended to that dimension's array; one without is stored as statObj to
     * statValue, so a later equal statObj replaces it. E.g. rows (net, wifi, COUNT, 3) and (null,
     * total, SUM, 7) on date D give
     * {"date":D,"net":[{"statObj":"wifi","statMethod":"COUNT","statValue":3}],"total":7}. Each
     * date becomes one DailyReportEvent whose only entry "data" holds that JSON text; any
     * exception yields an empty list.
     */
    @NonNull
    public List<DailyReportEvent> buildDailyEvents(@NonNull String eventId,
                                                   @NonNull List<StatInfo> lastInfos) {
        List<DailyReportEvent> infoEventList = new ArrayList<>();
        try {
            JSONObject dateObjMap = new JSONObject();
            for (StatInfo statInfo : lastInfos) {
                String dateStr = statInfo.getDateStr();
                JSONObject jsonObject = dateObjMap.optJSONObject(dateStr);
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                    dateObjMap.put(dateStr, jsonObject);
                    jsonObject.put("date", dateStr);
                }
                String dimension = statInfo.dimension;

                if (dimension != null) {
                    JSONArray dimArr = jsonObject.optJSONArray(dimension);
                    if (dimArr == null) {
                        dimArr = new JSONArray();
                        jsonObject.put(dimension, dimArr);
                    }
                    JSONObject dimInfo = new JSONObject();
                    dimInfo.put("statObj", statInfo.statObj);
                    dimInfo.put("statMethod", statInfo.statMethod.name());
                    dimInfo.put("statValue", statInfo.statValue);
                    dimArr.put(dimInfo);
                } else {
                    jsonObject.put(statInfo.statObj, statInfo.statValue);
                }
            }
            Iterator<String> keys = dateObjMap.keys();
            while (keys.hasNext()) {
                String date = keys.next();
                JSONObject jsonObject = dateObjMap.optJSONObject(date);
                Map<String, String> map = new LinkedHashMap<>();
                map.put("data", jsonObject.toString());
                infoEventList.add(new DailyReportEvent(date, eventId, map));
            }
            return infoEventList;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Queues queryAndSubmit on the shared report thread and returns at once.
     */
    public final void queryAndSubmitAsync(String eventId) {
        ReportExecutor.getInstance().execute(() -> queryAndSubmit(eventId));
    }
}
