/*
 * Stores a child's key-action records and turns them back into report entries. Rows belong to an
 * education id (imId), or, when that is empty, to a honor id whose education_id is null.
 * saveChildRecord replaces every row for a child: it deletes them and then bulk-inserts rows
 * parsed from a map of action code to comma-separated record strings. queryCurrentReport reads
 * rows newest first and builds display text for each one through makeDetail, using package-name
 * data from AppListDbHelper. The static appContext is reassigned on every getInstance call, and
 * makeDetail reads it for action codes 54, 60 and 61.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.KeyActionTable;
import com.hihonor.parentcontrol.parentaar.data.database.DatabaseException;
import com.hihonor.parentcontrol.parentaar.datastructure.KeyActionInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.UsageStatInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeyActionDbHelper extends BaseDbHelper<KeyActionTable> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile KeyActionDbHelper instance;

    private Map<String, AppListEvent> eventHandlers = new HashMap<>();

    // application context, used to read string resources
    private static Context appContext;

    /**
     * Derives risk from the action code: below 50 gives 2, 50 to 99 gives 1, and 100 or more gives
     * 0. For example, 10 gives 2, 53 gives 1 and 101 gives 0. queryMaxTime selects only risk 2,
     * which means action codes below 50.
     */
    private int riskLevel(int action) {
        if (action < 50) {
            return 2;
        } else if (action < 100) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 是否需要保存详情
     *
     * @param action 行为类型
     * @return 需要保存详情时返回true
     */
    private boolean isDetailAction(int action) {
        // For the listed codes, makeChildRecord stores a null detail. For every other code it
        // keeps the text after the record's first comma.
        switch (action) {
            case 1:
            case 51:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
                return false;
            default:
                return true;
        }
    }

    /**
     * The instance is created once under the class lock. appContext is assigned outside the lock,
     * on every call, including calls that return an existing instance.
     */
    public static KeyActionDbHelper getInstance() {
        if (instance == null) {
            synchronized (KeyActionDbHelper.class) {
                if (instance == null) {
                    instance = new KeyActionDbHelper();
                }
            }
        }
        appContext = AppContextHolder.getContext();
        return instance;
    }

    @Override
    @NonNull
    public KeyActionTable fromCursor(@NonNull Cursor cursor) {
        KeyActionTable keyActionTable = new KeyActionTable();
        // Returns an empty table object rather than failing, even though the parameter is
        // annotated non-null.
        if (cursor == null) {
            return keyActionTable;
        }
        keyActionTable.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
        keyActionTable.setEducationId(cursor.getString(cursor.getColumnIndex("education_id")));
        keyActionTable.setHonorId(cursor.getString(cursor.getColumnIndex("honor_id")));
        keyActionTable.setAction(cursor.getInt(cursor.getColumnIndex("action")));
        keyActionTable.setRisk(cursor.getInt(cursor.getColumnIndex("risk")));
        keyActionTable.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
        keyActionTable.setDate(cursor.getString(cursor.getColumnIndex("date")));
        keyActionTable.setTime(cursor.getLong(cursor.getColumnIndex("time")));

        return keyActionTable;
    }

    @NonNull
    @Override
    public ContentValues getInsertValues(@NonNull KeyActionTable keyActionTable) {
        // Writes all eight columns. getUpdateValues builds exactly the same set, so an update
        // overwrites every column.
        ContentValues cv = new ContentValues();
        cv.put("device_id", keyActionTable.getDeviceId());
        cv.put("education_id", keyActionTable.getEducationId());
        cv.put("honor_id", keyActionTable.getHonorId());
        cv.put("action", keyActionTable.getAction());
        cv.put("risk", keyActionTable.getRisk());
        cv.put("detail", keyActionTable.getDetail());
        cv.put("date", keyActionTable.getDate());
        cv.put("time", keyActionTable.getTime());

        return cv;
    }

    @NonNull
    @Override
    public ContentValues getUpdateValues(@NonNull KeyActionTable keyActionTable) {
        ContentValues cv = new ContentValues();
        cv.put("device_id", keyActionTable.getDeviceId());
        cv.put("education_id", keyActionTable.getEducationId());
        cv.put("honor_id", keyActionTable.getHonorId());
        cv.put("action", keyActionTable.getAction());
        cv.put("risk", keyActionTable.getRisk());
        cv.put("detail", keyActionTable.getDetail());
        cv.put("date", keyActionTable.getDate());
        cv.put("time", keyActionTable.getTime());

        return cv;
    }

    /**
     * Returns every risk-2 row for the child sorted by time descending, not a single row, so the
     * latest one is the first element. An imId takes priority; the honor_id branch also requires a
     * null education_id so that rows stored under an imId are not mixed in.
     */
    public List<KeyActionTable> queryMaxTime(String studentId, String imId) {
        List<KeyActionTable> maxList = new ArrayList<>();
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error("KeyActionDbHelper", "queryMaxTime: studentId and imId is null");
            return maxList;
        }
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{imId};
            selection = "education_id=? and risk = 2";
        } else {
            selectionArgs = new String[]{studentId};
            selection = "honor_id=? and education_id is null and risk = 2";
        }

        List<KeyActionTable> queryList = queryWithOrder(new KeyActionTable(), selection, selectionArgs,
                "time DESC");
        // A null query result is replaced by the empty list, so callers never receive null.
        if (queryList != null) {
            maxList = queryList;
        }
        return maxList;
    }

    /**
     * 保存关键行为列表
     *
     * @param statisticsInfo statisticsInfo
     */
    public void saveChildRecord(StatisticsInfo statisticsInfo) {
        // check statisticsInfo
        if (statisticsInfo == null || statisticsInfo.getContent() == null
                || (TextUtils.isEmpty(statisticsInfo.getImId()) && TextUtils.isEmpty(statisticsInfo.getStudentId()))) {
            Logger2.error("KeyActionDbHelper", "saveChildRecord -> get illegal statisticsInfo");
            return;
        }

        UsageStatInfo useInfo = statisticsInfo.getContent();
        String deviceId = statisticsInfo.getDeviceId();
        Map<Integer, List<String>> keyActions = useInfo.getChildRecordInfo().getChildRecord();
        if (keyActions == null || keyActions.isEmpty()) {
            Logger2.error("KeyActionDbHelper", "saveUsageStatInfo -> get null phoneUsage");
            return;
        }
        long startTime = System.currentTimeMillis();
        // Old rows are deleted before the new list is built and inserted. The table then holds
        // only the rows from this report, and the deletion stands even when the insert below
        // fails.
        deleteByStudentId(statisticsInfo.getImId(), statisticsInfo.getStudentId());
        long endTime = System.currentTimeMillis() - startTime;
        Logger2.debug("KeyActionDbHelper", "del data end, cost:" + endTime);

        startTime = System.currentTimeMillis();
        // 获取关键行为列表
        List<KeyActionTable> keyActionList = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> entry : keyActions.entrySet()) {
            Integer action = entry.getKey();
            List<String> childRecordList = entry.getValue();
            // action is an Integer; comparing it with the literal unboxes it, so this is a value
            // comparison.
            if (action == 101) {
                Logger2.info("KeyActionDbHelper", "makeOpenAppChildRecord size " + childRecordList.size());
            }
            for (int index = 0; index < childRecordList.size(); index++) {
                // 打开app一个item保存多条，其他一个item保存一条
                if (action != 101) {
                    try {
                        KeyActionTable table = makeChildRecord(statisticsInfo, action, childRecordList.get(index), deviceId);
                        keyActionList.add(table);
                    } catch (DatabaseException e) {
                        Logger2.error("KeyActionDbHelper", "saveChildRecord makeChildRecord error, msg:" + e.getMessage());
                    }
                } else {
                    // 打开app数据格式为计数（时间1，时间2）
                    String[] temp = childRecordList.get(index).split(",");
                    for (int i = 0; i < temp.length - 1; i++) {
                        KeyActionTable table = makeOpenAppRecord(statisticsInfo, action, temp[0], temp[i + 1], deviceId);
                        keyActionList.add(table);
                    }
                }
            }
        }
        // A failed bulk insert is only logged; the method has no return value to report it.
        if (!bulkInsert2(keyActionList)) {
            Logger2.error("KeyActionDbHelper", "save saveChildRecord: insert failed");
        }
        endTime = System.currentTimeMillis() - startTime;
        Logger2.debug("KeyActionDbHelper", "insert data end, cost:" + endTime);
    }

    /**
     * 生成keyAction数据
     *
     * @param statisticsInfo statisticsInfo
     */
    private KeyActionTable makeOpenAppRecord(StatisticsInfo statisticsInfo, int action, String openCount,
                                             String timeStr, String deviceId) {
        // Builds one row per timestamp for action 101. time holds the raw epoch milliseconds, and
        // date holds the same instant formatted as yyyyMMdd in the default time zone.
        KeyActionTable table = new KeyActionTable();
        table.setAction(action);
        table.setDeviceId(deviceId);
        table.setEducationId(statisticsInfo.getImId());
        table.setHonorId(statisticsInfo.getStudentId());
        table.setRisk(riskLevel(action));
        // A timeStr that is not a number throws NumberFormatException, which saveChildRecord does
        // not catch.
        table.setTime(Long.parseLong(timeStr));
        Date date = new Date(Long.parseLong(timeStr));
        table.setDate(new SimpleDateFormat("yyyyMMdd").format(date));
        table.setDetail(openCount);
        return table;
    }

    /**
     * Turns one "time,rest" record into a row. For example, "1000,abc,def" gives time 1000 and
     * detail "abc,def" when isDetailAction allows a detail.
     */
    private KeyActionTable makeChildRecord(StatisticsInfo statisticsInfo, int action, String record
            , String deviceId) throws DatabaseException {
        KeyActionTable table = new KeyActionTable();
        table.setAction(action);
        table.setDeviceId(deviceId);
        table.setEducationId(statisticsInfo.getImId());
        table.setHonorId(statisticsInfo.getStudentId());
        table.setRisk(riskLevel(action));
        // With a minimum of 1 this only rejects a null record, because split always returns at
        // least one element.
        checkDetailLength(action, record, 1);

        String[] temp = record.split(",");
        table.setTime(Long.parseLong(temp[0]));
        Date date = new Date(Long.parseLong(temp[0]));
        table.setDate(new SimpleDateFormat("yyyyMMdd").format(date));
        // If the record has no comma, indexOf returns -1 and the substring is the whole record.
        // For "1000", the detail would be "1000".
        String content = record.substring(record.indexOf(',') + 1);
        if (isDetailAction(action)) {
            table.setDetail(content);
        } else {
            table.setDetail(null);
        }
        return table;
    }

    // 根据行为类型生成展示用的详情，不支持的类型返回null
    @Nullable
    private String makeDetail(int action, String oldDetail, Map<String, String> pkgNameMap, Set<String> uninstalledPkg)
            throws DatabaseException, NumberFormatException {
        // The action code selects the format. Some codes keep the detail unchanged, 52, 58 and 101
        // map a package name to an app name, and the others trim or expand comma-separated fields.
        // Codes not listed here return null.
        String detail;
        switch (action) {
            case 2:
            case 10:
            case 56:
            case 12:
            case 13:
            case 15:
            case 16:
            case 18:
            case 19:
            case 102:
            case 62:
            case 63:
                detail = oldDetail;
                break;
            case 52:
            case 58:
            case 101:
                detail = formatDetailName(oldDetail, pkgNameMap, uninstalledPkg);
                break;
            case 6:
            case 53:
                // Uses code 53 in the error message for both 6 and 53. Keeps at most the first two
                // fields: "a,b,c" becomes "a,b", and "a" stays "a".
                checkDetailLength(53, oldDetail, 1);
                String[] pairTemp = oldDetail.split(",");
                StringBuilder pairSb = new StringBuilder(pairTemp[0]);
                if (pairTemp.length > 1) {
                    pairSb.append(',');
                    pairSb.append(pairTemp[1]);
                }
                detail = pairSb.toString();
                break;
            case 54:
                // A non-numeric detail throws NumberFormatException, which queryCurrentReport
                // catches and then drops the row. Setting types 1 to 5 map to resource strings;
                // any other value gives null.
                int settingType = Integer.parseInt(oldDetail);
                if (settingType == 1) {
                    detail = appContext.getResources().getString(R.string.available_time);
                } else if (settingType == 2) {
                    detail = appContext.getResources().getString(R.string.rest_reminder_title);
                } else if (settingType == 3) {
                    detail = appContext.getResources().getString(R.string.downtime);
                } else if (settingType == 4) {
                    detail = appContext.getResources().getString(R.string.apply_limit);
                } else if (settingType == 5) {
                    detail = appContext.getResources().getString(R.string.children_age_group);
                } else {
                    detail = null;
                }
                break;
            case 59:
                // Requires at least three fields and keeps exactly the first three, so "a,b,c,d"
                // becomes "a,b,c".
                checkDetailLength(action, oldDetail, 3);
                String[] tripleTemp = oldDetail.split(",");
                StringBuilder tripleSb = new StringBuilder(tripleTemp[0]);
                tripleSb.append(',');
                tripleSb.append(tripleTemp[1]);
                tripleSb.append(',');
                tripleSb.append(tripleTemp[2]);
                detail = tripleSb.toString();
                break;
            case 60:
                checkDetailLength(action, oldDetail, 3);
                String[] durationTemp = oldDetail.split(",");
                StringBuilder durationSb = new StringBuilder(durationTemp[0]);
                durationSb.append(',');
                durationSb.append(durationTemp[1]);
                durationSb.append(',');
                durationSb.append(durationTemp[2]);
                // When the first field is 1, a fourth field holding minutes is required and is
                // appended as formatted text. For example, "1,x,y,135" gives 2 hours and 15
                // minutes, passed to TimeUtils2.formatDuration.
                if (Integer.parseInt(durationTemp[0]) == 1) {
                    checkDetailLength(action, oldDetail, 4);
                    durationSb.append(',');
                    int durationHours = Integer.parseInt(durationTemp[3]) / 60;
                    int durationMinutes = Integer.parseInt(durationTemp[3]) % 60;
                    durationSb.append(TimeUtils2.formatDuration(appContext, durationHours, durationMinutes));
                }
                detail = durationSb.toString();
                break;
            case 61:
                checkDetailLength(action, oldDetail, 1);
                String[] optionalTemp = oldDetail.split(",");
                StringBuilder optionalSb = new StringBuilder(optionalTemp[0]);
                // When the first field is 1, three fields are required and the third holds
                // minutes. For example, "1,x,90" becomes "1,x," followed by the format for 1 hour
                // 30 minutes. Otherwise at most the first two fields are kept.
                if (Integer.parseInt(optionalTemp[0]) == 1) {
                    checkDetailLength(action, oldDetail, 3);
                    optionalSb.append(',');
                    optionalSb.append(optionalTemp[1]);
                    optionalSb.append(',');
                    int optionalHours = Integer.parseInt(optionalTemp[2]) / 60;
                    int optionalMinutes = Integer.parseInt(optionalTemp[2]) % 60;
                    optionalSb.append(TimeUtils2.formatDuration(appContext, optionalHours, optionalMinutes));
                } else if (optionalTemp.length > 1) {
                    optionalSb.append(',');
                    optionalSb.append(optionalTemp[1]);
                }
                detail = optionalSb.toString();
                break;
            default:
                detail = null;
                break;
        }
        return detail;
    }

    /**
     * Throws for a null detail whatever minLen is. A minLen below 1 skips the field count check.
     * String.split drops trailing empty strings, so "a,," counts as one field.
     */
    private void checkDetailLength(int action, String detail, int minLen) throws DatabaseException {
        if (detail == null) {
            throw new DatabaseException("actionId:" + action + ",detail is null");
        }
        if (minLen < 1) {
            return;
        }

        String[] tempArray = detail.split(",");
        if (tempArray.length < minLen) {
            throw new DatabaseException("actionId:" + action + ",detail is " + detail + ", length is invalid");
        }
    }

    /**
     * 根据pkgName格式化弹出name名称
     *
     * @param pkgName       pkgName
     * @param pkgNameMap    pkgNameMap
     * @param uninstalledPkgList uninstalledPkgList
     * @return 格式化名称
     */
    private String formatDetailName(String pkgName, @NonNull Map<String, String> pkgNameMap, Set<String> uninstalledPkgList) {
        // appName is null for a package that is not in the map. It is returned as null, or, if the
        // package is in the uninstalled set, replaceAll throws a NullPointerException that
        // queryCurrentReport's generic catch drops.
        String appName = pkgNameMap.get(pkgName);
        if (uninstalledPkgList != null && !uninstalledPkgList.isEmpty()) {
            if (uninstalledPkgList.contains(pkgName)) {
                // Removes bracketed segments in either ASCII or fullwidth parentheses and then
                // trims. For example, "Game (x)" becomes "Game".
                return appName.replaceAll("\\([^)]*\\)|\uFF08[^)]*\uFF09", "").trim();
            } else {
                return appName;
            }
        } else {
            return appName;
        }
    }

    /**
     * 删除该学生的keyAction数据
     *
     * @return 删除结果
     */
    public boolean deleteByStudentId(String imId, String studentId) {
        // Uses the same id rule as the queries. Matching on education_id deletes every row for
        // that imId whatever its honor_id.
        if (TextUtils.isEmpty(imId) && TextUtils.isEmpty(studentId)) {
            Logger2.error("KeyActionDbHelper", "deleteByStudentId -> get invalid params");
            return false;
        }
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{imId};
            selection = "education_id=?";
        } else {
            selectionArgs = new String[]{studentId};
            selection = "honor_id=? and education_id is null";
        }
        return super.delete2(new KeyActionTable(), selection, selectionArgs);
    }

    public List<KeyActionInfo> queryCurrentReport(String studentId, String imId) {
        List<KeyActionInfo> currentReportList = new ArrayList<>();
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error("KeyActionDbHelper", "queryCurrentReportByStudentId: studentId is null or imId is null");
            return currentReportList;
        }
        // Both package lookups run once, before the loop, and are shared by every makeDetail call.
        Map<String, String> appMap = AppListDbHelper.getInstance().queryPkgNameMapByStudentId(studentId, imId, true);
        Set<String> uninstalledPkgList = AppListDbHelper.getInstance().queryUninstalledPackages(studentId, imId);
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{imId};
            selection = "education_id=?";
        } else {
            selectionArgs = new String[]{studentId};
            selection = "honor_id=? and education_id is null";
        }
        // Rows come back newest first, and the report keeps that order.
        List<KeyActionTable> queryList = queryWithOrder(new KeyActionTable(), selection, selectionArgs,
                "time DESC");
        if (queryList == null || queryList.isEmpty()) {
            Logger2.error("KeyActionDbHelper", "queryCurrentReportByStudentId -> keyActionList is empty");
            return currentReportList;
        }
        for (int i = 0; i < queryList.size(); i++) {
            KeyActionInfo tempInfo = new KeyActionInfo();
            KeyActionTable table = queryList.get(i);
            tempInfo.setDeviceId(table.getDeviceId());
            tempInfo.setImId(table.getEducationId());
            tempInfo.setHonorId(table.getHonorId());
            tempInfo.setAction(table.getAction());
            tempInfo.setRisk(table.getRisk());
            tempInfo.setDate(table.getDate());
            tempInfo.setTime(table.getTime());
            // A row is added only when makeDetail returns without throwing. A null detail for an
            // unsupported code is still added, while a row whose detail is malformed is skipped
            // after logging.
            try {
                tempInfo.setDetail(makeDetail(table.getAction(), table.getDetail(), appMap, uninstalledPkgList));
                currentReportList.add(tempInfo);
            } catch (DatabaseException e) {
                Logger2.error("KeyActionDbHelper", "queryCurrentReportByStudentId makeDetail error, msg:" + e.getMessage());
            } catch (NumberFormatException e) {
                Logger2.error("KeyActionDbHelper",
                        "queryCurrentReportByStudentId makeDetail error, actionId:" + table.getAction() + ",detail:"
                                + table.getDetail());
            } catch (Exception e) {
                Logger2.error("KeyActionDbHelper", "queryCurrentReportByStudentId makeDetail error, msg:" + e.getMessage());
            }
        }

        return currentReportList;
    }
}
