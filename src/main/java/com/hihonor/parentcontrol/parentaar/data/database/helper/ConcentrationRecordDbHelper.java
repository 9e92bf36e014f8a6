/*
 * Stores focus-session records through the ContentProvider table of ConcentrationRecordTable,
 * converting between table rows and ConcentrationRecordInfo objects. saveRecords replaces all rows
 * of an education id with an incoming list, skipping duplicate start times. It also posts a report
 * notification when the incoming data looks newer than what is stored. queryDay and queryWeek read
 * rows for the currently bound account's im id, and queryLatest reads the newest row by date.
 * fromCursor and buildContentValues map columns by name, replacing the reflective mapping of
 * BaseDbHelper.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecordInfo;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecordTable;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.ConcentrationRecordActivity;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * ConcentrationRecordDbHelper
 *
 */
public class ConcentrationRecordDbHelper extends BaseDbHelper<ConcentrationRecordTable> {
    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully built object.
     */
    private static volatile ConcentrationRecordDbHelper instance;

    /**
     * Refreshed from AppContextHolder on each getInstance call and read only by sendNotification.
     */
    private static Context context;

    /**
     * getInstance
     *
     * @return ConcentrationRecordDbHelper
     */
    public static ConcentrationRecordDbHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads from both creating it.
        if (instance == null) {
            synchronized (ConcentrationRecordDbHelper.class) {
                if (instance == null) {
                    instance = new ConcentrationRecordDbHelper();
                }
            }
        }
        // Runs on every call, not only the first, so notifications use whatever context
        // AppContextHolder held at the latest call.
        context = AppContextHolder.getContext();
        return instance;
    }

    @NonNull
    @Override
    public ConcentrationRecordTable fromCursor(@NonNull Cursor cursor) {
        ConcentrationRecordTable concentrationRecord = new ConcentrationRecordTable();
        // Returns an empty record rather than null for a null cursor, keeping the NonNull
        // contract.
        if (cursor == null) {
            return concentrationRecord;
        }
        // getColumnIndex returns -1 for a missing column, so each of these names must be in the
        // provider's result columns.
        String date = cursor.getString(cursor.getColumnIndex("date"));
        String deviceId =
                cursor.getString(cursor.getColumnIndex("device_id"));
        String honorId =
                cursor.getString(cursor.getColumnIndex("honor_id"));
        long educationId = cursor.getLong(cursor.getColumnIndex("education_id"));
        long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
        String appName = cursor.getString(cursor.getColumnIndex("app_name"));
        String packageName =
                cursor.getString(cursor.getColumnIndex("package_name"));
        // Written as a Long by buildContentValues but read back here as an int.
        int focusTime =
                cursor.getInt(cursor.getColumnIndex("focus_time"));
        int notFocusTime =
                cursor.getInt(cursor.getColumnIndex("not_focus_time"));
        int notFocusNum =
                cursor.getInt(cursor.getColumnIndex("not_focus_num"));
        float score =
                cursor.getFloat(cursor.getColumnIndex("score"));

        concentrationRecord.setDate(date);
        concentrationRecord.setDeviceId(deviceId);
        concentrationRecord.setHonorId(honorId);
        concentrationRecord.setEducationId(educationId);
        concentrationRecord.setStartTime(startTime);
        concentrationRecord.setEndTime(endTime);
        concentrationRecord.setAppName(appName);
        concentrationRecord.setPackageName(packageName);
        concentrationRecord.setFocusTime(focusTime);
        concentrationRecord.setNotFocusTime(notFocusTime);
        concentrationRecord.setNotFocusNum(notFocusNum);
        concentrationRecord.setScore(score);
        return concentrationRecord;
    }

    /**
     * Maps every column by name for both inserts and updates. Numeric getters are boxed:
     * focus_time and not_focus_time as Long, not_focus_num as Integer and score as Float.
     */
    private ContentValues buildContentValues(ConcentrationRecordTable concentrationRecordInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", concentrationRecordInfo.getDate());
        contentValues.put("device_id", concentrationRecordInfo.getDeviceId());
        contentValues.put("honor_id", concentrationRecordInfo.getHonorId());
        contentValues.put("education_id", Long.valueOf(concentrationRecordInfo.getEducationId()));
        contentValues.put("start_time", Long.valueOf(concentrationRecordInfo.getStartTime()));
        contentValues.put("end_time", Long.valueOf(concentrationRecordInfo.getEndTime()));
        contentValues.put("app_name", concentrationRecordInfo.getAppName());
        contentValues.put("package_name", concentrationRecordInfo.getPackageName());
        contentValues.put("focus_time", Long.valueOf(concentrationRecordInfo.getFocusTime()));
        contentValues.put("not_focus_time", Long.valueOf(concentrationRecordInfo.getNotFocusTime()));
        contentValues.put("not_focus_num", Integer.valueOf(concentrationRecordInfo.getNotFocusNum()));
        contentValues.put("score", Float.valueOf(concentrationRecordInfo.getScore()));
        return contentValues;
    }

    /**
     * queryLatest
     *
     * @return ConcentrationRecordInfo
     */
    @Nullable
    public ConcentrationRecordInfo queryLatest() {
        // Takes the first row sorted by date descending across all education ids, since no
        // selection is passed. LIMIT 1 rides in the order clause so the provider returns at most
        // one row. Null means no rows or a failed query.
        String orderBy = "date DESC LIMIT 1";
        ConcentrationRecordTable concentrationRecord = new ConcentrationRecordTable();
        List<ConcentrationRecordTable> concentrationRecordInfoList =
                queryWithOrder(concentrationRecord, null, null, orderBy);
        if (concentrationRecordInfoList == null || concentrationRecordInfoList.isEmpty()) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "queryLatestConcentrationRecord -> No records found");
            return null;
        }
        return new ConcentrationRecordInfo(concentrationRecordInfoList.get(0));
    }

    /**
     * Overridden so updates use the explicit column map instead of reflection.
     */
    @NonNull
    @Override
    public ContentValues getUpdateValues(@NonNull ConcentrationRecordTable info) {
        return buildContentValues(info);
    }

    /**
     * saveConcentrationRecord
     *
     * @param concentrationRecordInfoList concentrationRecordInfoList
     */
    public void saveRecords(List<ConcentrationRecordInfo> concentrationRecordInfoList, String imId) {
        // With an empty or null list nothing is inserted; if imId is given, all stored rows of
        // that education id are deleted.
        if (concentrationRecordInfoList == null || concentrationRecordInfoList.size() == 0) {
            Logger2.info("ConcentrationRecordDbHelper",
                    "saveConcentrationRecord -> get null info");
            if (imId != null) {
                Logger2.info("ConcentrationRecordDbHelper",
                        "saveConcentrationRecord -> imId");
                deleteByEducationId(imId);
            }
            return;
        }

        ConcentrationRecordInfo mostRecentLocalRecord = null;
        // The first incoming record decides whether the batch is new. If a row with its im id and
        // start time already exists, the whole list counts as already stored and nothing else
        // happens.
        ConcentrationRecordInfo latestLocalRecord = queryByStartTime(concentrationRecordInfoList
                .get(0).getImId(),
                concentrationRecordInfoList.get(0).getStartTime());
        // The notification check runs before the delete below so that queryLatest still sees the
        // old rows. Example: a newest local start of 1000 and an incoming first start of 1500
        // notifies, while 900 does not.
        if (latestLocalRecord == null) {
            Logger2.info("ConcentrationRecordDbHelper",
                    "new record");
            // 取传入列表中第一条记录的开始时间
            long newestStartTime = concentrationRecordInfoList.get(0).getStartTime();
            // 查询本地数据库中最新的专注力记录
            mostRecentLocalRecord = queryLatest();
            // 没有本地记录时，若传入数据包含今天的记录则发送通知
            if (mostRecentLocalRecord == null) {
                for (ConcentrationRecordInfo concentrationRecordInfo : concentrationRecordInfoList) {
                    // Compares each record's date with the string from
                    // TimeUtils2.getCurrentDateString(false), so both must share one format. The
                    // loop stops at the first match, so at most one notification is sent.
                    if (concentrationRecordInfo.getDate().equals(TimeUtils2.getCurrentDateString(false))) {
                        Logger2.info("ConcentrationRecordDbHelper",
                                "today is have data");
                        sendNotification();
                        break;
                    }
                }
            } else {
                // 如果有本地记录，将新记录与最新的本地记录进行比较
                if (newestStartTime > mostRecentLocalRecord.getStartTime()) {
                    Logger2.info("ConcentrationRecordDbHelper",
                            "New record is more recent, executing notification logic");
                    sendNotification();
                } else {
                    Logger2.info("ConcentrationRecordDbHelper",
                            "Incoming record is not newer than the local record");
                }
            }

            // 按照 education_id 删除旧的专注力记录
            deleteByEducationId(String.valueOf(concentrationRecordInfoList
                    .get(0).getImId()));

            // 向数据库中插入新的专注力状态数据
            for (int i = 0; i < concentrationRecordInfoList.size(); i++) {
                ConcentrationRecordInfo concentrationRecordInfo = concentrationRecordInfoList.get(i);
                ConcentrationRecordTable concentrationRecord
                        = new ConcentrationRecordTable(concentrationRecordInfo);

                // Checked per record after the delete, so a later record in the same list with an
                // equal start time and education id is skipped. Example: start times 100, 200, 200
                // insert two rows.
                latestLocalRecord = queryByStartTime(concentrationRecord.getEducationId(),
                        concentrationRecord.getStartTime());
                if (latestLocalRecord == null) {
                    insert2(concentrationRecord);
                }
            }
        }
    }

    /**
     * Overridden so that insert2 in the base class uses the same explicit mapping as updates.
     */
    @NonNull
    @Override
    public ContentValues getInsertValues(@NonNull ConcentrationRecordTable info) {
        return buildContentValues(info);
    }

    /**
     * queryWeekConcentrationRecord
     *
     * @param context       context
     * @param startWeekDate startWeekDate
     * @param date          date
     * @return List<ConcentrationRecordInfo>
     */
    @Nullable
    public List<ConcentrationRecordInfo> queryWeek(Context context,
            String startWeekDate, String date) {
        // Returns null when context is null or no account is bound, otherwise a possibly empty
        // list; the context argument is only null-checked.
        if (context == null) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "context is null");
            return null;
        }

        AccountLoginClient accountLoginClient = AccountLoginClient.getInstance();
        BindingAccount bindAccountInfo = accountLoginClient.getCurBindAccountInfo();
        if (bindAccountInfo == null) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "queryWeekConcentrationRecord bindAccountInfo is null");
            return null;
        }
        Logger2.error("ConcentrationRecordDbHelper",
                "startWeekDate -: " + startWeekDate + " endWeekDate: " + date);
        List<ConcentrationRecordInfo> resultWeekList = new ArrayList<>();
        String imId = bindAccountInfo.getImId();
        // Inclusive range on the date column, compared by the provider as stored values, so both
        // bounds must use the stored date format.
        String selectWhere = "education_id=? AND date>=? AND date<=?";
        // String.valueOf turns a null im id into the text null rather than a null argument.
        String[] bindValues = { String.valueOf(imId), startWeekDate, date };

        ConcentrationRecordTable concentrationRecord = new ConcentrationRecordTable();
        // No order is given, so rows arrive in the provider's default order.
        List<ConcentrationRecordTable> sightProtectList =
                queryWithOrder(concentrationRecord, selectWhere, bindValues, null);

        if (sightProtectList == null || sightProtectList.isEmpty()) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "queryWeekConcentrationRecord -> sightProtectList is empty");
            return resultWeekList;
        }
        for (int i = 0; i < sightProtectList.size(); i++) {
            resultWeekList.add(new ConcentrationRecordInfo(sightProtectList.get(i)));
        }
        return resultWeekList;
    }

    /**
     * queryDayConcentrationRecord
     *
     * @param context context
     * @param date    date
     * @return List<ConcentrationRecordInfo>
     */
    @Nullable
    public List<ConcentrationRecordInfo> queryDay(Context context, String date) {
        // Same contract as queryWeek for a single date: null on a missing context or account,
        // otherwise the matching rows as ConcentrationRecordInfo.
        if (context == null) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "queryDayConcentrationRecord context is null");
            return null;
        }

        AccountLoginClient accountLoginClient = AccountLoginClient.getInstance();
        BindingAccount bindAccountInfo = accountLoginClient.getCurBindAccountInfo();
        if (bindAccountInfo == null) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "queryDayConcentrationRecord bindAccountInfo is null");
            return null;
        }
        String imId = bindAccountInfo.getImId();

        List<ConcentrationRecordInfo> resultDayList = new ArrayList<>();
        ConcentrationRecordTable concentrationRecord = new ConcentrationRecordTable();
        List<ConcentrationRecordTable> concentrationRecordInfoList =
                queryWithOrder(concentrationRecord,
                        "date = ? AND education_id =?",
                        new String[] { date, String.valueOf(imId) }, null);
        if (concentrationRecordInfoList == null
                || concentrationRecordInfoList.isEmpty()) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "queryDayConcentrationRecord -> sightProtectList is empty");
            return resultDayList;
        }
        for (int i = 0; i < concentrationRecordInfoList.size(); i++) {
            resultDayList.add(new ConcentrationRecordInfo(concentrationRecordInfoList.get(i)));
        }
        return resultDayList;
    }

    /**
     * queryConcentrationRecordByStartTime
     *
     * @param educationIdLong educationIdLong
     * @param startTimeLong startTimeLong
     * @return ConcentrationRecordInfo
     */
    @Nullable
    public ConcentrationRecordInfo queryByStartTime(long educationIdLong, long startTimeLong) {
        // Finds a row by exact start time and education id and returns the first match, or null.
        // saveRecords uses it as its duplicate check.
        String selectWhere = "start_time=? AND education_id=?";
        String[] bindValues = { String.valueOf(startTimeLong),String.valueOf(educationIdLong) };
        String orderBy = "start_time DESC";
        ConcentrationRecordTable concentrationRecord = new ConcentrationRecordTable();
        List<ConcentrationRecordTable> concentrationRecordInfoList =
                queryWithOrder(concentrationRecord, selectWhere, bindValues, orderBy);
        if (concentrationRecordInfoList == null || concentrationRecordInfoList.isEmpty()) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "queryConcentrationRecordByStartTime -> concentrationRecordList is empty");
            return null;
        }
        return new ConcentrationRecordInfo(concentrationRecordInfoList.get(0));
    }

    /**
     * deleteByEducationId
     *
     * @param educationId educationId
     * @return boolean
     */
    public boolean deleteByEducationId(String educationId) {
        // Removes every row whose education_id equals the given string; delete2 returns true even
        // when no row matched.
        String whereClause = "education_id=?";
        String[] whereArgs = new String[] { educationId };
        return delete2(new ConcentrationRecordTable(), whereClause, whereArgs);
    }

    /**
     * Posts a high-importance report notification that opens ConcentrationRecordActivity when
     * tapped. It needs the static context set by getInstance.
     */
    private void sendNotification() {
        Logger2.info("ConcentrationRecordDbHelper", "sendNotification begin");
        String nickName = "";
        AccountLoginClient accountLoginClient = AccountLoginClient.getInstance();
        BindingAccount curBindAccountInfo = accountLoginClient.getCurBindAccountInfo();
        if (curBindAccountInfo == null) {
            Logger2.error("ConcentrationRecordDbHelper",
                    "initData -> null data");
            return;
        }
        // Name choice: the nick name, else the masked user name. When the account has a non-empty
        // im id, the im nick name replaces both; for example, an empty nick name with an im id set
        // gives the im nick name.
        nickName = curBindAccountInfo.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = StringUtils2.maskAccount(curBindAccountInfo.getUserName());
        }
        if (!TextUtils.isEmpty(curBindAccountInfo.getImId())) {
            nickName = curBindAccountInfo.getImNickName();
        }
        String CONCENTRATION_REPORT_NOTIFY_TITLE =
                context.getResources().getString(R.string.concentration_report_notify_title);
        String CONCENTRATION_REPORT_NOTIFY_CONCENT =
                context.getResources().getString(R.string.concentration_report_notify_concent,
                        nickName);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The channel id must match setChannelId below; NotificationManager accepts creating an
        // existing channel again on each call.
        NotificationChannel channel = new NotificationChannel(
                "concentration_report_channel_id",
                context.getResources().getString(R.string.concentration_report_channel),
                importance);
        notificationManager.createNotificationChannel(channel);
        Intent intent = new Intent(context, ConcentrationRecordActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, and
        // FLAG_IMMUTABLE states its mutability as the platform requires.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher_magichome)
                .setContentTitle(CONCENTRATION_REPORT_NOTIFY_TITLE)
                .setContentText(CONCENTRATION_REPORT_NOTIFY_CONCENT)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(CONCENTRATION_REPORT_NOTIFY_CONCENT))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId("concentration_report_channel_id")
                .setAutoCancel(true);
        // Fixed id 1008, so a new report replaces one still shown instead of stacking.
        notificationManager.notify(1008, builder.build());
    }
}
