/*
 * Keeps per-child app groups in the group_info table in line with the app_time rows that point at
 * them. It works through the parent content provider, using ContentResolver queries, inserts,
 * updates and deletes, plus raw SQL sent through the provider call methods exec_sql and
 * exec_transaction. Every read and write is scoped to one child: when imId is non-empty, rows
 * match on imId alone; otherwise they match on studentId with imId null. Inserting or updating a
 * group that has apps binds those apps in app_time, then refreshes the group list, which deletes
 * groups no app uses and dissolves single-app groups into per-app limits. Always-allow groups, and
 * forbid groups when the account lacks forbidden-group support, become plain per-app settings
 * instead of stored groups.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.database.ParentContentProvider;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Reads and writes app group info through the parent content provider.
 */
public class GroupInfoProviderHelper {
    private static final String TAG = "GroupInfoProviderHelper";

    /**
     * Public read/write lock for group data. In this class only parseAllGroupInfo takes it, and
     * only its read side, held for the whole read. Because the lock is public, callers can take
     * the write side around group writes so that those writes do not overlap that read.
     */
    public static final ReentrantReadWriteLock groupLock = new ReentrantReadWriteLock();

    // Quotes a value as an SQL string literal, escaping embedded quotes
    private static String toSqlString(Object value) {
        // DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any embedded
        // quote, so it's becomes 'it''s'. Every builder below uses this for values pasted into
        // SQL. String.valueOf turns a null argument into the four-letter text null, which is then
        // quoted like any other string.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the entries of list that do not appear in removeList, in their original order, with
     * duplicates kept. A null entry in list is always kept, because the null check stops it from
     * ever matching. Example: list [a, b, a, c] with removeList [a] gives [b, c]. The nested scan
     * costs list size times removeList size comparisons.
     */
    private static List<String> subtractList(List<String> list, List<String> removeList) {
        List<String> tempList = new ArrayList<>(0);
        for (String target : list) {
            boolean remove = false;
            for (String element : removeList) {
                if (target != null && target.equals(element)) {
                    remove = true;
                    break;
                }
            }
            if (!remove) {
                tempList.add(target);
            }
        }
        return tempList;
    }

    /**
     * Returns the items found in exactly one of the two lists. A null list counts as empty. Both
     * inputs become sets, so duplicates collapse and the result order follows HashSet iteration,
     * not input order. Example: [a, b] and [b, c] give union {a, b, c} and intersection {b}, so
     * the result holds a and c.
     */
    private static List<String> symmetricDifference(List<String> list1, List<String> list2) {
        if (list1 == null) {
            list1 = Collections.emptyList();
        }
        if (list2 == null) {
            list2 = Collections.emptyList();
        }

        Set<String> set1 = new HashSet<>(list1);
        Set<String> set2 = new HashSet<>(list2);

        Set<String> union = new HashSet<>(set1);
        union.addAll(set2);

        Set<String> intersection = new HashSet<>(set1);
        intersection.retainAll(set2);
        union.removeAll(intersection);

        return new ArrayList<>(union);
    }

    private static ContentValues buildGroupInfoValues(Context context, GroupInfo groupInfo) {
        // A group id of zero or less means "not yet assigned". The next id is the largest group_id
        // in the whole group_info table plus one; getMaxGroupId applies no child scope, so ids
        // stay unique across all children. Example: stored ids 3, 9 and 5 give 10. This changes
        // the caller's GroupInfo in place, so the caller sees the new id afterwards.
        if (groupInfo.getGroupId() <= 0) {
            int maxGroupId = getMaxGroupId(context);
            Logger2.debug(TAG, "max group Id:" + maxGroupId);
            if (maxGroupId < 0) {
                maxGroupId = 0;
            }
            maxGroupId++;
            groupInfo.setGroupId(maxGroupId);
        }
        // Column names must match the group_info schema used by the raw SQL elsewhere in this
        // class. Every field is written, so an update through these values also rewrites group_id,
        // with the same value in that case.
        ContentValues values = new ContentValues();
        values.put("group_id", groupInfo.getGroupId());
        values.put("imId", groupInfo.getImId());
        values.put("studentId", groupInfo.getStudentId());
        values.put("deviceId", groupInfo.getDeviceId());
        values.put("group_name", groupInfo.getGroupName());
        values.put("type", groupInfo.getType());
        values.put("time", groupInfo.getTime());
        return values;
    }



    /**
     * The two steps run in order. First, groups that no app_time row references are deleted. Then
     * the remaining groups are re-read, and empty or single-app groups are dissolved. Running
     * deletion first keeps orphaned group rows out of the second query's map.
     */
    private static void refreshGroupInfoList(Context context, String studentId, String imId) {
        if (context == null) {
            Logger2.warn(TAG, "refreshGroupInfoList -> get null context");
            return;
        }

        deleteUnusedGroups(context, studentId, imId);
        Logger2.debug(TAG, "refreshGroupInfoList -> begin resolve single app's group");
        resolveSingleAppGroups(context, studentId, imId);
    }

    /**
     * Reads every group of the child together with its installed apps, turns empty and single-app
     * groups into one SQL batch, and runs the batch as a single provider transaction. When no
     * statement is produced, nothing is sent and no change notification fires.
     */
    private static void resolveSingleAppGroups(Context context, String studentId, String imId) {
        Map<Integer, GroupInfo> groupInfoMap = queryAllGroupInfos(context, studentId, imId);
        Logger2.debug(TAG, "resolveSingleAppGroupToSingleApp size:" + groupInfoMap.size());
        ArrayList<String> singleAppSqlList = buildGroupResolutionSqls(groupInfoMap, studentId, imId);
        if (singleAppSqlList.isEmpty()) {
            Logger2.debug(TAG, "resolveSingleAppGroupToSingleApp -> there is no changes");
            return;
        }
        Logger2.debug(TAG, "resolveSingleAppGroupToSingleApp -> begin transaction");
        // The batch writes to both group_info and app_time, so observers of both content paths are
        // notified once the transaction completes.
        Bundle extras = new Bundle();
        extras.putStringArrayList("sql_list",
                singleAppSqlList);
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(GroupInfo.contentPath);
        notifyUri.add(AppTime.contentUriPath);
        extras.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_transaction",
                        null, extras);
    }

    /**
     * Builds one DELETE with two nested subqueries. The innermost subquery lists the group ids
     * that app_time rows of this child still use, with 0 excluded because 0 means "no group". The
     * middle subquery lists this child's group_info ids that are not in that set. The outer
     * statement deletes those rows. Example: group_info holds 1, 2 and 3, and app_time uses only
     * 2, so groups 1 and 3 are removed. Each level repeats the child scope, so another child's
     * rows cannot enter any of the sets.
     */
    private static void deleteUnusedGroups(Context context, String studentId, String imId) {
        String sql_select_in_use_group;
        if (!TextUtils.isEmpty(imId)) {
            sql_select_in_use_group = "SELECT group_id FROM app_time WHERE imId=" + toSqlString(imId)
                    + " AND group_id!=0";
        } else {
            sql_select_in_use_group = "SELECT group_id FROM app_time WHERE studentId=" + toSqlString(studentId)
                    + " AND group_id!=0 and imId is null";
        }

        String sql_select_unuse_group;
        if (!TextUtils.isEmpty(imId)) {
            sql_select_unuse_group = "SELECT group_id FROM group_info WHERE imId=" + toSqlString(imId)
                    + " AND group_id NOT IN (" + sql_select_in_use_group + ")";
        } else {
            sql_select_unuse_group = "SELECT group_id FROM group_info WHERE studentId=" + toSqlString(studentId)
                    + " AND group_id NOT IN (" + sql_select_in_use_group + ") and imId is null";
        }

        String sql;
        if (!TextUtils.isEmpty(imId)) {
            sql = "DELETE FROM group_info WHERE imId=" + toSqlString(imId)
                    + " AND group_id IN (" + sql_select_unuse_group + ");";
        } else {
            sql = "DELETE FROM group_info WHERE studentId=" + toSqlString(studentId)
                    + " AND group_id IN (" + sql_select_unuse_group + ") and imId is null;";
        }

        Logger2.debug(TAG, "refreshGroupInfoList -> begin delete unuse groups");
        // Only group_info changes here, so only its content path is listed for notification.
        Bundle extras = new Bundle();
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(GroupInfo.contentPath);
        extras.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_sql",
                        sql, extras);
    }

    /**
     * Sorts the child's groups into four work lists. Groups with no apps are queued for deletion.
     * Groups with exactly one non-empty package are also deleted, and their app gets a per-app
     * setting from the group type. Type 1 copies the group time as the app's limit. Type 2 resets
     * the app's type. Type 3 becomes a limit of 0. Groups of two or more apps are left unchanged.
     * Example: group 4 of type 1 with time 30 holding only app a queues a DELETE of group 4, a
     * limit of 30 for a, and a group_id reset for a.
     */
    private static ArrayList<String> buildGroupResolutionSqls(Map<Integer, GroupInfo> groupInfoMap,
            String studentId, String imId) {
        List<Integer> needDeleteGroups = new ArrayList<>(0);
        Map<String, Integer> needLimitApps = new HashMap<>(0);
        List<String> needAllowApps = new ArrayList<>(0);
        List<String> needResolveApps = new ArrayList<>(0);

        for (Map.Entry<Integer, GroupInfo> entry : groupInfoMap.entrySet()) {
            int groupId = entry.getKey();
            GroupInfo groupInf = entry.getValue();
            // Null map values are skipped, so such a group is neither deleted nor resolved.
            if (groupInf == null) {
                continue;
            }
            List<String> groupApps = groupInf.getPackageNames();
            if (groupApps == null || groupApps.isEmpty()) {
                Logger2.debug(TAG, "needDeleteGroup add:" + groupId);
                needDeleteGroups.add(groupId);
                continue;
            }
            if (groupApps.size() != 1) {
                continue;
            }
            String singleApp = groupApps.get(0);
            if (TextUtils.isEmpty(singleApp)) {
                continue;
            }
            // A single-app group is queued for deletion before its type is checked. For an unknown
            // type the app is not added to any list, so its app_time row is left as it is.
            needDeleteGroups.add(groupId);
            // 1: limit time, 2: always allow, 3: forbid use
            if (groupInf.getType() == 1) {
                Logger2.debug(TAG, "needLimitApps add:" + singleApp + ", time=" + groupInf.getTime());
                needLimitApps.put(singleApp, groupInf.getTime());
                needResolveApps.add(singleApp);
            } else if (groupInf.getType() == 2) {
                Logger2.debug(TAG, "needAllowApps add:" + singleApp);
                needAllowApps.add(singleApp);
                needResolveApps.add(singleApp);
            } else if (groupInf.getType() == 3) {
                Logger2.debug(TAG, "needForbidApps add:" + singleApp + ", time=0");
                //限制时间为0视为禁用
                needLimitApps.put(singleApp, 0);
                needResolveApps.add(singleApp);
            } else {
                Logger2.debug(TAG, "getSqlListForResolveGroupToSingleApp -> get unkown type");
            }
        }

        // needResolveApps receives every app handled in the type branches, so each of them gets
        // its group_id reset to 0.
        return buildResolveSqlBatch(needDeleteGroups, needLimitApps, needAllowApps, needResolveApps,
                studentId, imId);
    }

    /**
     * Builds an UPDATE that sets group_id to 0 for the listed packages of one child. It returns an
     * empty string for a null or empty list, and also whenever studentId is empty, even if imId is
     * set; the other builders here accept either id. Callers treat the empty string as "nothing to
     * run".
     */
    private static String buildResetGroupIdSql(List<String> packageNames, String studentId,
            String imId) {
        if (packageNames == null || packageNames.isEmpty() || TextUtils.isEmpty(studentId)) {
            Logger2.debug(TAG, "setAppsBelongToGroup -> get empty list or empty student id");
            return "";
        }
        StringBuilder appsInGroupBuilder = new StringBuilder(0);
        appsInGroupBuilder.append(
                "UPDATE ")
                .append("app_time")
                .append(" SET ")
                .append("group_id")
                .append("=")
                .append(0)
                .append(" WHERE ");
        // Applies the child scope: imId alone when present, otherwise studentId with imId null.
        // Every statement in this class follows this rule, so rows tied to an imId never match a
        // studentId-only lookup.
        if (!TextUtils.isEmpty(imId)) {
            appsInGroupBuilder.append("imId").append(" = ").append(toSqlString(imId));
        } else {
            appsInGroupBuilder.append("studentId")
                    .append(" = ").append(toSqlString(studentId));

            appsInGroupBuilder.append(" and ").append("imId").append(" is null");
        }
        appsInGroupBuilder
                .append(" AND ")
                .append("package_name")
                .append(" IN (");
        // Joins the escaped package names with commas inside IN ( ... ). Example: [a, b] becomes
        // IN ('a','b'). The empty-list guard above prevents an invalid IN () clause.
        int size = packageNames.size();
        for (int index = 0; index < size; index++) {
            if (index != 0) {
                appsInGroupBuilder.append(",");
            }
            appsInGroupBuilder
                    .append(toSqlString(packageNames.get(index)));
        }
        appsInGroupBuilder.append(");");

        return appsInGroupBuilder.toString();
    }

    /**
     * Builds an UPDATE that sets the app_time type to 0 for the listed packages.
     * buildResolveSqlBatch uses it for apps leaving an always-allow single-app group. It returns
     * an empty string when there are no packages or neither id is set.
     */
    private static String buildResetAppTypeSql(List<String> packageNames, String studentId,
            String imId) {
        if (packageNames == null || packageNames.size() == 0 || (TextUtils.isEmpty(studentId)
                && TextUtils.isEmpty(imId))) {
            return "";
        }

        StringBuilder selectAppsSqlBuilder = new StringBuilder(0);
        selectAppsSqlBuilder.append("UPDATE ")
                .append("app_time")
                .append(" SET ").append("type")
                .append("=").append(0).append(" WHERE ");

        if (!TextUtils.isEmpty(imId)) {
            selectAppsSqlBuilder.append("imId").append(" = ")
                    .append(toSqlString(imId));
        } else {
            selectAppsSqlBuilder.append("studentId").append(" = ")
                    .append(toSqlString(studentId));

            selectAppsSqlBuilder.append(" and ").append("imId").append(" is null");
        }

        selectAppsSqlBuilder.append(" AND ")
                .append("package_name")
                .append(" IN (");
        int size = packageNames.size();
        for (int index = 0; index < size; index++) {
            if (index != 0) {
                selectAppsSqlBuilder.append(",");
            }
            selectAppsSqlBuilder.append(toSqlString(packageNames.get(index)));
        }
        selectAppsSqlBuilder.append(");");

        return selectAppsSqlBuilder.toString();
    }

    /**
     * Builds one DELETE on group_info for the given ids within the child scope. Ids are integers,
     * so they are appended without quoting. Example: [2, 5] becomes group_id IN (2,5). It returns
     * an empty string when there are no ids or neither id is set.
     */
    private static String buildDeleteGroupsSql(List<Integer> groupIdList, String studentId,
            String imId) {
        if (groupIdList == null || groupIdList.size() == 0
                || (TextUtils.isEmpty(studentId)
                && TextUtils.isEmpty(imId))) {
            return "";
        }
        StringBuilder selectAppsSqlBuilder = new StringBuilder(0);
        selectAppsSqlBuilder.append("DELETE FROM ")
                .append("group_info")
                .append(" WHERE ");
        if (!TextUtils.isEmpty(imId)) {
            selectAppsSqlBuilder.append("imId").append(" = ")
                    .append(toSqlString(imId));
        } else {
            selectAppsSqlBuilder.append("studentId").append(" = ")
                    .append(toSqlString(studentId));

            selectAppsSqlBuilder.append(" and ").append("imId").append(" is null");
        }
        selectAppsSqlBuilder
                .append(" AND ")
                .append("group_id")
                .append(" IN (");
        int size = groupIdList.size();
        for (int index = 0; index < size; index++) {
            int groupId = groupIdList.get(index);
            if (index != 0) {
                selectAppsSqlBuilder.append(",");
            }
            selectAppsSqlBuilder.append(groupId);
        }
        selectAppsSqlBuilder.append(");");
        return selectAppsSqlBuilder.toString();
    }

    /**
     * Builds one UPDATE per app. Each sets status to 1, sets time_total to the mapped value, and
     * clears group_id to 0, all within the child scope. Example: entry a to 0 yields status 1,
     * time_total 0 and group_id 0 for package a, which is how a forbid group becomes a per-app
     * limit. The result list is empty, never null, when the input is empty or neither id is set.
     */
    private static List<String> buildAppLimitSqls(Map<String, Integer> needLimitApps,
            String studentId, String imId) {
        List<String> singleAppSqlList = new ArrayList<>(0);
        if (needLimitApps == null || needLimitApps.size() == 0
                || (TextUtils.isEmpty(studentId)
                && TextUtils.isEmpty(imId))) {
            return singleAppSqlList;
        }
        for (Map.Entry<String, Integer> entry : needLimitApps.entrySet()) {
            if (entry == null) {
                continue;
            }
            StringBuilder appUsageSqlBuilder = new StringBuilder(0);
            appUsageSqlBuilder.append("UPDATE ")
                    .append("app_time")
                    .append(" SET ")
                    .append("status")
                    .append("=")
                    .append(1)
                    .append(",")
                    .append("time_total")
                    .append("=")
                    .append(entry.getValue())
                    .append(",")
                    .append("group_id")
                    .append("=0")
                    .append(" WHERE ");
            if (!TextUtils.isEmpty(imId)) {
                appUsageSqlBuilder.append("imId").append(" = ")
                        .append(toSqlString(imId));
            } else {
                appUsageSqlBuilder.append("studentId").append(" = ")
                        .append(toSqlString(studentId));

                appUsageSqlBuilder.append(" and ").append("imId").append(" is null");
            }
            appUsageSqlBuilder.append(" AND ")
                    .append("package_name")
                    .append("=")
                    .append(toSqlString(entry.getKey()))
                    .append(";");
            singleAppSqlList.add(appUsageSqlBuilder.toString());
        }
        return singleAppSqlList;
    }

    @NonNull
    private static ArrayList<String> buildResolveSqlBatch(List<Integer> deletedGroups,
            Map<String, Integer> needLimitApps, List<String> needAllowApps,
            List<String> needResolveApps, String studentId, String imId) {
        // The order in which statements enter the list is the order the transaction runs them:
        // group deletions, then per-app limits, then type resets, then group_id resets. Empty
        // builder results are left out, so the list holds only statements that can run.
        ArrayList<String> singleAppSqlList = new ArrayList<>(0);
        //删除需要删除的分组
        String deletedGroupSql = buildDeleteGroupsSql(deletedGroups, studentId, imId);
        if (!TextUtils.isEmpty(deletedGroupSql)) {
            singleAppSqlList.add(deletedGroupSql);
        }

        //此应用限制为特定时间数据
        List<String> singleAppSqls = buildAppLimitSqls(needLimitApps, studentId, imId);
        if (singleAppSqls.size() != 0) {
            singleAppSqlList.addAll(singleAppSqls);
        }

        //此应用为常用APPSTATUS
        String appAllowSql = buildResetAppTypeSql(needAllowApps, studentId, imId);
        if (!TextUtils.isEmpty(appAllowSql)) {
            singleAppSqlList.add(appAllowSql);
        }

        //重置GroupId
        String resetGroupId = buildResetGroupIdSql(needResolveApps, studentId, imId);
        if (!TextUtils.isEmpty(resetGroupId)) {
            singleAppSqlList.add(resetGroupId);
        }
        return singleAppSqlList;
    }

    private static Uri getAppTimeUri() {
        return AppTime.contentUri;
    }

    private static void resolveAlwaysAllowGroupToSingleApps(Context context, GroupInfo groupInfo,
            String studentId, String imId) {
        // 2: always allow
        if (groupInfo.getType() != 2
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            return;
        }
        Logger2.warn(TAG, "resolveAlwaysAllowGroupToSingleApps -> group set to always allow, "
                + "resolve to single apps.");
        // App names are read before group_id is reset. Once the reset runs, no app_time row
        // carries this group id, so the query would find nothing. The group row is deleted last.
        List<String> groupApps = getAppsInGroup(context, groupInfo.getGroupId(), studentId, imId);
        setAppsTypeToDefault(context, groupApps, studentId, imId);
        resetAppsGroupId(context, groupApps, studentId, imId);
        deleteGroupInfo(context, groupInfo.getGroupId(), studentId, imId);
    }

    private static void setAppsTypeToDefault(final Context context, final List<String> appList,
            String studentId, String imId) {
        updateAppsType(context, appList, false, studentId, imId);
    }

    private static void setAppsTypeToAllowed(final Context context, final List<String> appList,
            String studentId, String imId) {
        updateAppsType(context, appList, true, studentId, imId);
    }

    /**
     * Sets the app_time type column to 1 when allowed is true and to 0 otherwise, for the listed
     * packages in the child scope. It runs one exec_sql call that notifies the app_time path. A
     * null or empty list, or having neither id, returns without touching the database.
     */
    private static void updateAppsType(final Context context, final List<String> appList,
            boolean allowed, String studentId, String imId) {
        if (appList == null || appList.isEmpty() || (TextUtils.isEmpty(studentId)
                && TextUtils.isEmpty(imId))) {
            Logger2.debug(TAG, "deleteOrAddAppsFromWhiteList -> empty list"
                    + " or get empty student id");
            return;
        }
        StringBuilder appsInGroupBuilder = new StringBuilder(0);
        appsInGroupBuilder.append("UPDATE ")
                .append("app_time")
                .append(" SET ")
                .append("type")
                .append("=");
        if (allowed) {
            appsInGroupBuilder.append(1);
        } else {
            appsInGroupBuilder.append(0);
        }
        appsInGroupBuilder.append(" WHERE ");
        if (!TextUtils.isEmpty(imId)) {
            appsInGroupBuilder.append("imId").append(" = ")
                    .append(toSqlString(imId));
        } else {
            appsInGroupBuilder.append("studentId").append(" = ")
                    .append(toSqlString(studentId));

            appsInGroupBuilder.append(" and ").append("imId").append(" is null");
        }
        appsInGroupBuilder.append(" AND ").append("package_name")
                .append(" IN (");
        int size = appList.size();
        for (int index = 0; index < size; index++) {
            if (index != 0) {
                appsInGroupBuilder.append(",");
            }
            appsInGroupBuilder.append(toSqlString(appList.get(index)));
        }
        appsInGroupBuilder.append(");");
        String sql = appsInGroupBuilder.toString();
        Bundle bundle = new Bundle();
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(AppTime.contentUriPath);
        bundle.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_sql",
                        sql, bundle);
    }

    /**
     * 如果这是一个禁用该组的应用，需要变更为单个APP管理
     *
     * @param context   上下文
     * @param groupInfo 分组信息
     */
    private static void resolveForbidGroupToSingleApps(Context context, GroupInfo groupInfo,
            String studentId, String imId) {
        // 3: forbid use
        if (groupInfo.getType() != 3
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            return;
        }
        Logger2.warn(TAG, "resolveForbidUseGroupToSingleApps -> group set to forbid use,"
                + " resolve to single apps.");
        // As with always-allow, the member list must be read before resetAppsGroupId clears the
        // ids. Each app is then given a zero time limit and an allowed type, unbound, and finally
        // the group row is removed.
        List<String> groupApps = getAppsInGroup(context, groupInfo.getGroupId(), studentId, imId);
        detachAppsFromGroup(context, groupApps, studentId, imId);
        resetAppsGroupId(context, groupApps, studentId, imId);
        deleteGroupInfo(context, groupInfo.getGroupId(), studentId, imId);
    }

    /**
     * Gives each listed app its own zero limit through buildResetAppUsageSql, then marks it with
     * type 1 through setAppsTypeToAllowed. Two separate exec_sql calls are made, each notifying
     * the app_time path.
     */
    private static void detachAppsFromGroup(Context context, List<String> packageNames,
            String studentId, String imId) {
        String sql = buildResetAppUsageSql(packageNames, studentId, imId);
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(AppTime.contentUriPath);
        Bundle extras = new Bundle();
        extras.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_sql",
                        sql, extras);
        setAppsTypeToAllowed(context, packageNames, studentId, imId);
    }

    /**
     * Points the listed apps at groupId, sets their status to 0, and then sets their type to 1. A
     * groupId of 0 passes the check, while negative ids and empty lists are rejected. As
     * elsewhere, rows that match no package are unaffected.
     */
    private static void bindAppsToGroup(Context context, String studentId, String imId, int groupId, List<String> appList) {
        if (context == null || appList == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn(TAG, "setAppsBelongToGroup -> get null params");
            return;
        }
        if (groupId < 0 || appList.isEmpty()) {
            Logger2.warn(TAG, "setAppsBelongToGroup -> get invalid params");
            return;
        }
        StringBuilder appsInGroupBuilder = new StringBuilder(0);
        appsInGroupBuilder.append("UPDATE ")
                .append("app_time")
                .append(" SET ")
                .append("group_id")
                .append("=")
                .append(groupId)
                .append(",")
                .append("status")
                .append("=")
                .append(0)
                .append(" WHERE ");
        if (!TextUtils.isEmpty(imId)) {
            appsInGroupBuilder.append("imId")
                    .append(" = ").append(toSqlString(imId));
        } else {
            appsInGroupBuilder.append("studentId")
                    .append(" = ").append(toSqlString(studentId));

            appsInGroupBuilder.append(" and ").append("imId").append(" is null");
        }
        appsInGroupBuilder.append(" AND ")
                .append("package_name")
                .append(" IN (");
        int size = appList.size();
        for (int index = 0; index < size; index++) {
            if (index != 0) {
                appsInGroupBuilder.append(",");
            }
            appsInGroupBuilder
                    .append(toSqlString(appList.get(index)));
        }
        appsInGroupBuilder.append(");");
        String sql = appsInGroupBuilder.toString();
        Bundle bundle = new Bundle();
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(AppTime.contentUriPath);
        bundle.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_sql",
                        sql, bundle);
        setAppsTypeToAllowed(context, appList, studentId, imId);
    }

    /**
     * Builds an UPDATE that sets status to 1 and time_total to 0 for the listed packages, leaving
     * group_id untouched. It returns an empty string when there are no packages or neither id is
     * set.
     */
    private static String buildResetAppUsageSql(List<String> packageNames, String studentId, String imId) {
        if (packageNames == null || packageNames.size() == 0 || (TextUtils.isEmpty(studentId)
                && TextUtils.isEmpty(imId))) {
            return "";
        }
        StringBuilder appsInGroupBuilder = new StringBuilder(0);
        appsInGroupBuilder.append("UPDATE ")
                .append("app_time")
                .append(" SET ")
                .append("status")
                .append("=")
                .append(1)
                .append(",")
                .append("time_total")
                .append("=")
                .append(0)
                .append(" WHERE ");
        if (!TextUtils.isEmpty(imId)) {
            appsInGroupBuilder.append("imId").append(" = ").append(toSqlString(imId));
        } else {
            appsInGroupBuilder.append("studentId")
                    .append(" = ").append(toSqlString(studentId));

            appsInGroupBuilder.append(" and ").append("imId").append(" is null");
        }
        appsInGroupBuilder.append(" AND ")
                .append("package_name")
                .append(" IN (");
        int size = packageNames.size();
        for (int index = 0; index < size; index++) {
            if (index != 0) {
                appsInGroupBuilder.append(",");
            }
            appsInGroupBuilder
                    .append(toSqlString(packageNames.get(index)));
        }
        appsInGroupBuilder.append(");");

        return appsInGroupBuilder.toString();
    }

    /**
     * Lists the package names of app_time rows that carry groupId within the child scope. Unlike
     * the raw SQL builders, it uses selection arguments. The result is an empty list, never null,
     * on a missing context, missing ids, a non-positive id, no rows, or a failed cursor. On a
     * mid-scan exception, the names read so far are returned.
     */
    public static List<String> getAppsInGroup(Context context, int groupId, String studentId, String imId) {
        List<String> groupApps = new ArrayList<>(0);
        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAllAppInGroup -> get null context or null student id");
            return groupApps;
        }
        if (groupId <= 0) {
            Logger2.warn(TAG, "queryAllAppInGroup -> get invalid groupId");
            return groupApps;
        }
        Cursor cursor = null;
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{String.valueOf(groupId), imId};
            selection = "group_id=? and imId=?";
        } else {
            selectionArgs = new String[]{String.valueOf(groupId), studentId};
            selection = "group_id=? and studentId=? and imId is null";
        }


        try {
            cursor = context.getContentResolver()
                    .query(getAppTimeUri(), null, selection, selectionArgs, null);
            // moveToFirst is checked before the do/while loop, so the loop body only runs once a
            // first row exists.
            if (cursor == null || !cursor.moveToFirst()) {
                Logger2.warn(TAG, "queryAllAppInGroup -> query not found:" + groupId);
                return groupApps;
            }
            do {
                groupApps.add(cursor.getString(cursor.getColumnIndex("package_name")));
            } while (cursor.moveToNext());
        } catch (SQLiteException e) {
            Logger2.error(TAG, "queryAllAppInGroup -> SQLiteException");
        } catch (IllegalStateException exp) {
            Logger2.error(TAG, "queryAllAppInGroup -> IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exp) {
            Logger2.error(TAG, "queryAllAppInGroup -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.close(cursor);
        }

        return groupApps;
    }

    /**
     * Clears group_id to 0 for the listed packages through one exec_sql call. It returns quietly
     * when the builder yields no statement, which includes the case of an empty studentId.
     */
    private static void resetAppsGroupId(Context context, List<String> packageNames,
            String studentId, String imId) {
        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn(TAG, "setAppsBelongToGroup -> get null params");
            return;
        }
        String sql = buildResetGroupIdSql(packageNames, studentId, imId);
        if (TextUtils.isEmpty(sql)) {
            Logger2.debug(TAG, "removeAppsBelongToGroup -> empty list");
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(AppTime.contentUriPath);
        bundle.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_sql",
                        sql, bundle);
    }

    /**
     * Writes one INSERT per group and runs them all as one provider transaction. Group ids come
     * straight from each AppLimitInfo.Group; no new id is assigned. studentId is written on every
     * row even when imId is set. app_time is not changed here, so binding apps to these groups is
     * left to the caller.
     */
    public static void batchAddGroupInfo(Context context,
            Collection<AppLimitInfo.Group> groupInfos, String studentId, String imId) {
        Logger2.debug(TAG, "batchAddGroupInfo -> studentId:"+ StringUtils2.maskExceptLast4(studentId)+", imId:"+StringUtils2.maskExceptLast4(imId));
        if (context == null || groupInfos == null || groupInfos.isEmpty()) {
            Logger2.error(TAG, "batchaddGroupInfo -> get null context or groupInfos");
            return;
        }
        Logger2.debug(TAG, "batchAddGroupInfo -> groupInfos:" + groupInfos.size());
        ArrayList<String> sqls = new ArrayList<>();

        for (AppLimitInfo.Group groupInfo : groupInfos) {
            StringBuilder selectAppsSqlBuilder = new StringBuilder();
            selectAppsSqlBuilder.append("INSERT INTO ")
                    .append("group_info")
                    .append(" (")
                    .append("group_name")
                    .append(", ")
                    .append("time")
                    .append(", ")
                    .append("type")
                    .append(", ")
                    .append("group_id")
                    .append(", ")
                    .append("studentId")
                    .append(", ")
                    .append("imId")
                    .append(", ")
                    .append("deviceId")
                    .append(") ")
                    .append("VALUES (")
                    .append(toSqlString(groupInfo.getGroupName()))
                    .append(", ")
                    .append(groupInfo.getLimitTime())
                    .append(", ")
                    .append(groupInfo.getGroupType())
                    .append(", ")
                    .append(groupInfo.getGroupId())
                    .append(", ")
                    .append(toSqlString(studentId))
                    .append(", ");
            // With no imId, the column is written as SQL NULL, so the row matches the "studentId
            // and imId is null" scope used by every lookup.
            if (!TextUtils.isEmpty(imId)) {
                selectAppsSqlBuilder
                        .append(toSqlString(imId))
                        .append(", ");
            } else {
                selectAppsSqlBuilder.append("NULL, ");
            }

            // The deviceId column always receives an empty SQL string literal, not a value from
            // the group.
            selectAppsSqlBuilder
                    .append("'")
                    .append("'")
                    .append(");");

            sqls.add(selectAppsSqlBuilder.toString());
        }

        Bundle extras = new Bundle();
        extras.putStringArrayList("sql_list", sqls);
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(GroupInfo.contentPath);
        extras.putStringArrayList("need_notify_uri_path",
                notifyUri);


        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_transaction",
                        null, extras);
    }

    /**
     * Builds one UPDATE per group that changes only name, time and type, matched by child scope
     * and group_id. A group id with no stored row changes nothing and raises no error. All
     * statements run in one transaction that notifies the group_info path.
     */
    public static void batchUpdateGroupInfo(Context context,
            Collection<AppLimitInfo.Group> groupInfos, String studentId, String imId) {
        Logger2.debug(TAG, "batchUpdateGroupInfo -> studentId:"+StringUtils2.maskExceptLast4(studentId)+", imId:"+StringUtils2.maskExceptLast4(imId));
        if (context == null || groupInfos == null || groupInfos.isEmpty()) {
            Logger2.error(TAG, "batchaddGroupInfo -> get null context or groupInfos");
            return;
        }

        Logger2.debug(TAG, "batchUpdateGroupInfo -> groupInfos:" + groupInfos.size());
        ArrayList<String> sqls = new ArrayList<>();

        for (AppLimitInfo.Group groupInfo : groupInfos) {
            StringBuilder selectAppsSqlBuilder = new StringBuilder();
            selectAppsSqlBuilder.append("UPDATE ")
                    .append("group_info")
                    .append(" SET ")
                    .append("group_name")
                    .append("=")
                    .append(toSqlString(groupInfo.getGroupName()))
                    .append(", ")
                    .append("time")
                    .append("=")
                    .append(groupInfo.getLimitTime())
                    .append(", ")
                    .append("type")
                    .append("=")
                    .append(groupInfo.getGroupType())
                    .append(" ")
                    .append("WHERE ");


            if (!TextUtils.isEmpty(imId)) {
                selectAppsSqlBuilder.append("imId")
                        .append("=")
                        .append(toSqlString(imId))
                        .append(" ");
            } else {
                selectAppsSqlBuilder.append("studentId")
                        .append("=")
                        .append(toSqlString(studentId))
                        .append(" ");

                selectAppsSqlBuilder.append("AND ").append("imId").append(" IS NULL ");
            }

            selectAppsSqlBuilder.append("AND ")
                    .append("group_id")
                    .append("=")
                    .append(groupInfo.getGroupId())
                    .append(";");
            sqls.add(selectAppsSqlBuilder.toString());
        }

        Bundle extras = new Bundle();
        extras.putStringArrayList("sql_list", sqls);
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(GroupInfo.contentPath);
        extras.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_transaction",
                        null, extras);
    }

    /**
     * Deletes the given group ids within the child scope in one exec_sql call. Only group_info
     * rows are removed; group_id values in app_time are left as they are.
     */
    public static void batchDeleteGroupInfo(Context context, Set<Integer> groupIds, String studentId, String imId) {
        Logger2.debug(TAG, "batchDeleteGroupInfo -> studentId:"+StringUtils2.maskExceptLast4(studentId)+", imId:"+StringUtils2.maskExceptLast4(imId));
        if (context == null || groupIds == null || groupIds.isEmpty()) {
            Logger2.error(TAG, "batchDeleteGroupInfo -> get null context or groupIds");
            return;
        }
        Logger2.debug(TAG, "batchDeleteGroupInfo -> groupIds:" + groupIds.size());
        Integer[] tempList = new Integer[groupIds.size()];
        // The set is copied into an Integer array so it can become the List the builder expects.
        // Statement order follows the set's iteration order.
        String sql = buildDeleteGroupsSql(Arrays.asList(groupIds.toArray(tempList)), studentId, imId);
        if (sql == null || sql.length() == 0) {
            Logger2.error(TAG, "batchDeleteGroupInfo -> get empty sql");
            return;
        }

        Bundle extras = new Bundle();
        ArrayList<String> notifyUri = new ArrayList<>(0);
        notifyUri.add(GroupInfo.contentPath);
        extras.putStringArrayList("need_notify_uri_path",
                notifyUri);
        context.getContentResolver()
                .call(ParentContentProvider.AUTH_URI, "exec_sql",
                        sql, extras);
    }

    /**
     * Maps each group id to the installed packages in this child's app_time rows that carry it.
     * Rows with group_id 0 or less belong to no group and are skipped. Example: rows (a,2), (b,2),
     * (c,0) and (d,3), with d not installed, give {2=[a,b]}. Groups whose apps are all uninstalled
     * have no entry.
     */
    private static Map<Integer, List<String>> queryGroupAppsMap(Context context,
            String studentId, String imId) {
        Map<Integer, List<String>> groupApps = new HashMap<>(0);

        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAllGroupApps -> get null context");
            return groupApps;
        }
        Cursor cursor = null;
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{imId};
            selection = "imId=?";
        } else {
            selectionArgs = new String[]{studentId};
            selection = "studentId=? and imId is null";
        }

        try {
            cursor = context.getContentResolver()
                    .query(getAppTimeUri(), null, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                Logger2.warn(TAG, "queryAllGroupApps -> empty result");
                return groupApps;
            }
            do {
                int groupId = cursor
                        .getInt(cursor.getColumnIndex("group_id"));
                if (groupId > 0) {
                    String packageName = cursor
                            .getString(cursor.getColumnIndex("package_name"));
                    // The installed check uses AppListDbHelper with the same ids. A package it
                    // reports as not installed never counts toward any group.
                    if (!AppListDbHelper.getInstance().isAppInstalled(studentId, imId, packageName)) {
                        Logger2.warn(TAG, "queryAllGroupApps -> app is not installed");
                    } else {
                        List<String> apps;
                        // An existing list is changed in place. Putting it back under the same key
                        // replaces the value with the same object.
                        if (groupApps.containsKey(groupId)) {
                            apps = groupApps.get(groupId);
                            apps.add(packageName);
                        } else {
                            apps = new ArrayList<>(0);
                            apps.add(packageName);
                        }
                        groupApps.put(groupId, apps);
                    }
                }
            } while (cursor.moveToNext());
        } catch (SQLiteException e) {
            Logger2.error(TAG, "queryAllGroupApps -> SQLiteException");
        } catch (IllegalStateException exp) {
            Logger2.error(TAG, "queryAllGroupApps -> IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exp) {
            Logger2.error(TAG, "queryAllGroupApps -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.close(cursor);
        }
        return groupApps;
    }

    /**
     * Builds GroupInfo objects keyed by group id from this child's group_info rows, attaching the
     * installed apps found by queryGroupAppsMap. Groups with no installed apps are left out. This
     * is why the single-app resolution in buildGroupResolutionSqls never sees an empty group from
     * this source. studentId, imId and deviceId are not set on the returned objects.
     */
    public static Map<Integer, GroupInfo> queryAllGroupInfos(Context context,
            String studentId, String imId) {
        Map<Integer, GroupInfo> groupInfos = new HashMap<>(0);

        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAllGroupInfos -> get null context");
            return groupInfos;
        }
        Cursor cursor = null;
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{imId};
            selection = "imId=?";
        } else {
            selectionArgs = new String[]{studentId};
            selection = "studentId=? and imId is null";
        }

        try {
            cursor = context.getContentResolver()
                    .query(getGroupInfoUri(), null, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                Logger2.warn(TAG, "queryAllGroupInfos -> there is no data");
                return groupInfos;
            }
            // The app map is loaded once, and only after at least one group row has been found, so
            // a child with no groups causes only one query.
            Map<Integer, List<String>> groupAppsMap = queryGroupAppsMap(context, studentId, imId);
            do {
                GroupInfo groupInfo = new GroupInfo();
                int groupId = cursor
                        .getInt(cursor.getColumnIndex("group_id"));
                groupInfo.setGroupId(groupId);
                List<String> groupApps = groupAppsMap.get(groupInfo.getGroupId());
                if (groupApps == null || groupApps.isEmpty()) {
                    Logger2.warn(TAG, "queryAllGroupInfos -> there is no apps in group, continue");
                    // Inside a do/while loop, continue jumps to the moveToNext() condition, so the
                    // scan goes on with the next row and does not stop.
                    continue;
                }
                groupInfo.setGroupName(
                        cursor.getString(cursor.getColumnIndex("group_name")));
                groupInfo
                        .setType(cursor.getInt(cursor.getColumnIndex("type")));
                groupInfo.setTime(cursor.getInt(cursor.getColumnIndex("time")));
                groupInfo.setPackageNames(groupApps);
                groupInfos.put(groupInfo.getGroupId(), groupInfo);
            } while (cursor.moveToNext());
        } catch (SQLiteException e) {
            Logger2.error(TAG, "queryAllGroupInfos -> SQLiteException");
        } catch (IllegalStateException exp) {
            Logger2.error(TAG, "queryAllGroupInfos -> IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exp) {
            Logger2.error(TAG, "queryAllGroupInfos -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.close(cursor);
        }
        return groupInfos;
    }

    /**
     * 查询分组数据
     *
     * @param context 上下文
     * @return 分组信息
     */
    public static List<GroupInfo> queryAllGroupInfosAsList(Context context, String studentId, String imId) {
        // Order follows HashMap iteration of the map, not database row order.
        List<GroupInfo> groupInfos = new ArrayList<>(0);
        Map<Integer, GroupInfo> groupInfoMap = queryAllGroupInfos(context, studentId, imId);
        if (groupInfoMap.size() == 0) {
            Logger2.warn(TAG, "queryAllGroupInfosAsList -> empty map");
            return groupInfos;
        }

        for (Map.Entry<Integer, GroupInfo> entry : groupInfoMap.entrySet()) {
            groupInfos.add(entry.getValue());
        }
        return groupInfos;
    }

    public static List<AppLimitInfo.Group> parseAllGroupInfo(Context context, String studentId, String imId) {
        Logger2.debug(TAG, "parseAllGroupInfo -> studentId:" + StringUtils2.maskExceptLast4(studentId)
                + ", imId:" + StringUtils2.maskExceptLast4(imId));
        // The lock is taken before the try block, so the finally block only unlocks a lock that is
        // held. Every exit, including the early returns, passes through the unlock.
        groupLock.readLock().lock();
        Logger2.debug(TAG, "parseAllGroupInfo -> get lock");
        try {
            List<AppLimitInfo.Group> groups = new ArrayList<>();
            if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
                Logger2.error(TAG, "parseAllGroupInfo -> get illegal params");
                return groups;
            }
            Map<Integer, GroupInfo> groupInfoMap = queryAllGroupInfos(context, studentId, imId);
            if (groupInfoMap == null || groupInfoMap.isEmpty()) {
                return groups;
            }
            for (Map.Entry<Integer, GroupInfo> entry : groupInfoMap.entrySet()) {
                Integer groupId = entry.getKey();
                GroupInfo groupInfo = entry.getValue();
                // App membership here comes from AppTimeProviderHelper per group id, not from the
                // package list built by queryAllGroupInfos. A group for which that helper finds no
                // app times is left out of the result.
                Map<String, AppTime> groupAppTimes =
                        AppTimeProviderHelper.queryAppTimesByGroupId(context, studentId, imId, groupId);
                if (groupAppTimes == null || groupAppTimes.isEmpty()) {
                    continue;
                }
                AppLimitInfo.Group group = new AppLimitInfo.Group();
                List<String> appList = new ArrayList<>();
                group.setGroupName(groupInfo.getGroupName());
                group.setGroupId(groupInfo.getGroupId());
                appList.addAll(groupAppTimes.keySet());
                group.setAppList(appList);
                group.setLimitTime(groupInfo.getTime());
                group.setGroupType(groupInfo.getType());
                groups.add(group);
            }
            return groups;
        } finally {
            Logger2.debug(TAG, "parseAllGroupInfo -> release lock");
            groupLock.readLock().unlock();
        }
    }

    /**
     * Maps each package name to the first group that lists it. Because the groups arrive in
     * HashMap order, the winner is arbitrary for a package that appears in more than one group.
     */
    public static Map<String, GroupInfo> getAllAppGroupMap(Context context,
            String studentId, String imId) {
        List<GroupInfo> groupInfos = queryAllGroupInfosAsList(context, studentId, imId);
        Map<String, GroupInfo> appGroupMap = new HashMap<>(0);
        for (GroupInfo group : groupInfos) {
            if (group == null || group.getPackageNames() == null) {
                continue;
            }
            List<String> packageNames = group.getPackageNames();
            for (String packageName : packageNames) {
                if (appGroupMap.containsKey(packageName)) {
                    continue;
                }
                Logger2.debug(TAG, "getAllAppGroupMap put pkg=" + packageName + ",info=" + group);
                appGroupMap.put(packageName, group);
            }
        }
        return appGroupMap;
    }

    private static Uri getGroupInfoUri() {
        return GroupInfo.contentUri;
    }

    /**
     * 更新分组信息
     *
     * @param context   上下文
     * @param groupInfo 更新信息
     */
    public static void updateGroupInfo(Context context, GroupInfo groupInfo,
            String studentId, String imId) {
        if (context == null || groupInfo == null) {
            Logger2.error(TAG, "updateGroupInfo -> get null context or null data");
            return;
        }
        // Updates need an existing positive id. This guard also stops buildGroupInfoValues from
        // assigning a new id during an update.
        if (groupInfo.getGroupId() <= 0) {
            Logger2.warn(TAG, "updateGroupInfo -> get invalid groupId");
            return;
        }
        // A negative time is rejected before anything is written.
        if (groupInfo.getTime() < 0) {
            Logger2.warn(TAG, "updateGroupInfo -> get invalid time value");
            return;
        }

        try {
            String whereString;
            String[] selectionArgs;
            if (!TextUtils.isEmpty(imId)) {
                whereString = "group_id=? and imId =?";
                selectionArgs = new String[]{String.valueOf(groupInfo.getGroupId()), imId};
            } else {
                whereString = "group_id=? and studentId=? and imId is null";
                selectionArgs = new String[]{String.valueOf(groupInfo.getGroupId()), studentId};
            }
            // The scope ids are stored on the object because buildGroupInfoValues writes them into
            // the updated row.
            groupInfo.setStudentId(studentId);
            groupInfo.setImId(imId);
            ContentResolver resolver = context.getContentResolver();
            resolver.update(getGroupInfoUri(), buildGroupInfoValues(context, groupInfo),
                    whereString, selectionArgs);

            List<String> packageNames = groupInfo.getPackageNames();
            if (packageNames != null && !packageNames.isEmpty()) {
                // The old member list must be read before bindAppsToGroup rewrites group_id;
                // otherwise the list would already include the new members. Example: old [a, b]
                // and new [b, c] bind b and c, unbind a, and give the changed set {a, c}.
                List<String> orignalAppList = getAppsInGroup(context, groupInfo.getGroupId(),
                        studentId, imId);
                bindAppsToGroup(context, studentId, imId, groupInfo.getGroupId(),
                        groupInfo.getPackageNames());

                List<String> appRemoveList = subtractList(orignalAppList,
                        groupInfo.getPackageNames());
                // Apps that were in the group but are not in the new list get group_id 0. Apps
                // still in the list keep the id that bindAppsToGroup just set.
                resetAppsGroupId(context, appRemoveList, studentId, imId);

                List<String> appChangedList = symmetricDifference(orignalAppList,
                        groupInfo.getPackageNames());
                // Only apps whose membership changed have their temporary time and ignore state
                // cleared. Apps that stay in the group keep theirs.
                AppTempTimeProviderHelper.deleteApp(context, appChangedList, studentId, imId);
                IgnorePkgDbHelper.resetIgnoreStat(context, studentId, imId, appChangedList);
                // The refresh runs after binding, so its deletion and single-app steps see the new
                // membership.
                refreshGroupInfoList(context, studentId, imId);
            }
            //这个分组永久允许，转换为单个APP
            resolveAlwaysAllowGroupToSingleApps(context, groupInfo, studentId, imId);
            // When the account supports forbidden groups, a type 3 group stays a stored group.
            // Otherwise it is dissolved into per-app zero limits. For any type other than 2 or 3,
            // both resolve calls return without writing.
            if (!BindAccountDbHelper.getInstance()
                    .getSupportAppLimitForbiddenGroup(studentId, imId)) {
                //这个分组禁止使用，转换为单个APP
                resolveForbidGroupToSingleApps(context, groupInfo, studentId, imId);
            }
        } catch (SQLiteException e) {
            Logger2.error(TAG, "updateGroupInfo -> SQLiteException");
        } catch (CursorIndexOutOfBoundsException exp) {
            Logger2.error(TAG, "updateGroupInfo -> CursorIndexOutOfBoundsException");
        }
    }

    /**
     * Returns true, meaning "reject", for a missing context, group or child id, or a negative
     * time.
     */
    private static boolean isInvalidGroupInfo(Context context, GroupInfo groupInfo,
            String studentId, String imId) {
        if (context == null || groupInfo == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG,
                    "insertGroupInfo -> get null context or null data or null student id");
            return true;
        }
        if (groupInfo.getTime() < 0) {
            Logger2.warn(TAG, "insertGroupInfo -> get invalid time value");
            return true;
        }
        return false;
    }

    /**
     * 插入分组信息
     *
     * @param context   上下文
     * @param groupInfo 分组信息
     */
    public static void insertGroupInfo(Context context, GroupInfo groupInfo,
            String studentId, String imId) {
        if (isInvalidGroupInfo(context, groupInfo, studentId, imId)) {
            return;
        }
        // Read once before the branch, because it decides whether a type 3 group is stored or
        // dissolved.
        boolean isForbidGroupSupported = BindAccountDbHelper.getInstance()
                .getSupportAppLimitForbiddenGroup(studentId, imId);
        Cursor cursor = null;

        // Always-allow groups, and forbid groups without forbidden-group support, are never
        // inserted into group_info. Their apps get per-app settings and a cleared group_id, and
        // the group list is then refreshed. Every other case stores the group and binds its apps.
        try {
            // 2: always allow, 3: forbid use
            if (groupInfo.getType() == 2
                    || (groupInfo.getType() == 3
                    && !isForbidGroupSupported)) {
                //如果是"永久允许"或者（"禁止使用"且原生不支持禁止使用类型），则转变为普通APP
                if (groupInfo.getType() == 2) {
                    Logger2.warn(TAG, "insertGroupInfo -> group is set to always allow,"
                            + " transform to single apps");
                    // Always-allow apps get type 0, not the type 1 that bindAppsToGroup would set.
                    setAppsTypeToDefault(context, groupInfo.getPackageNames(), studentId, imId);
                }

                if (groupInfo.getType() == 3) {
                    Logger2.warn(TAG, "insertGroupInfo -> group is set to forbid use,"
                            + " transform to single apps");
                    detachAppsFromGroup(context, groupInfo.getPackageNames(), studentId, imId);
                }

                Logger2.debug(TAG, "insertGroupInfo -> remove apps belong to group,"
                        + " and refresh groupList");
                resetAppsGroupId(context, groupInfo.getPackageNames(), studentId, imId);
                refreshGroupInfoList(context, studentId, imId);
            } else {
                if (groupInfo.getType() == 3
                        && isForbidGroupSupported) {
                    Logger2.info(TAG, "insertGroupInfo -> support forbidden group, group is set to forbid use");
                    // With forbidden-group support, the apps still receive a zero per-app limit
                    // and type 1 before the group row is inserted and the apps are bound to it.
                    detachAppsFromGroup(context, groupInfo.getPackageNames(), studentId, imId);
                }
                groupInfo.setStudentId(studentId);
                groupInfo.setImId(imId);
                ContentResolver resolver = context.getContentResolver();
                // Values are built here, so a group id of 0 or less is replaced with the
                // table-wide maximum plus one, and the caller's object is changed in place.
                Uri insertResult = resolver.insert(getGroupInfoUri(), buildGroupInfoValues(context, groupInfo));
                if (insertResult != null && groupInfo.getPackageNames() != null
                        && !groupInfo.getPackageNames().isEmpty()) {
                    Logger2.debug(TAG, "insertGroupInfo -> insert seccuss:");
                    // The provider's insert URI ends in the new row id. The row is read back by
                    // rowId to get the group_id actually stored, which is then used for binding.
                    String[] selectionArgs = {insertResult.getLastPathSegment()};
                    String whereString = "rowId=?";
                    cursor = resolver
                            .query(getGroupInfoUri(), null, whereString, selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int groupId = cursor
                                .getInt(cursor.getColumnIndex("group_id"));
                        // Apps are bound and the group list refreshed only for a positive stored
                        // id. Binding to 0 would just leave the apps ungrouped.
                        if (groupId > 0) {
                            Logger2.debug(TAG, "insertGroupInfo -> begin set apps belong to group");
                            bindAppsToGroup(context, studentId, imId, groupId,
                                    groupInfo.getPackageNames());
                            refreshGroupInfoList(context, studentId, imId);
                        }
                        // The stored id is copied back into the caller's object even when it is 0
                        // or less.
                        groupInfo.setGroupId(groupId);
                    }
                }
            }
        } catch (SQLiteException e) {
            Logger2.error(TAG, "insertGroupInfo -> find SQLiteException");
        } catch (IllegalStateException exp) {
            Logger2.error(TAG, "insertGroupInfo -> find IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exp) {
            Logger2.error(TAG, "insertGroupInfo -> find CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Scans the group_id column of every group_info row, with no child filter, and returns the
     * largest value. Example: ids 3, 9 and 5 give 9. It returns 0 for a missing context, an empty
     * table, a null cursor or a failed read, so the first assigned id is 1.
     */
    private static int getMaxGroupId(Context context) {
        if (context == null) {
            return 0;
        }
        Cursor cursor = null;
        int maxGroupId = 0;
        try {
            String[] projection = {"group_id"};
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(getGroupInfoUri(), projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int groupId = cursor
                            .getInt(cursor.getColumnIndex("group_id"));
                    if (groupId > maxGroupId) {
                        maxGroupId = groupId;
                    }
                }
            }
        } catch (SQLiteException e) {
            Logger2.error(TAG, "insertGroupInfo -> SQLiteException");
        } catch (IllegalStateException exp) {
            Logger2.error(TAG, "insertGroupInfo -> IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exp) {
            Logger2.error(TAG, "insertGroupInfo -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.close(cursor);
        }
        return maxGroupId;
    }

    /**
     * 删除分组
     *
     * @param context 上下文
     * @param groupId 分组id
     */
    public static void deleteGroupInfo(Context context, int groupId, String studentId, String imId) {
        if (context == null) {
            Logger2.error(TAG, "deleteGroupInfo -> get null context");
            return;
        }

        if (groupId <= 0) {
            Logger2.warn(TAG, "deleteGroupInfo -> get invalid groupId");
            return;
        }

        try {
            String whereString;
            String[] selectionArgs;
            if (!TextUtils.isEmpty(imId)) {
                whereString = "group_id=? and imId =?";
                selectionArgs = new String[]{String.valueOf(groupId), imId};
            } else {
                whereString = "group_id=? and studentId=? and imId is null";
                selectionArgs = new String[]{String.valueOf(groupId), studentId};
            }

            // The group row is deleted first. Member apps are found afterwards through app_time,
            // which still carries the group id, and are then reset to 0.
            context.getContentResolver()
                    .delete(getGroupInfoUri(), whereString, selectionArgs);
            List<String> packageNames = getAppsInGroup(context, groupId, studentId, imId);
            resetAppsGroupId(context, packageNames, studentId, imId);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "deleteGroupInfo -> SQLiteException");
        }
    }

    /**
     * Deletes all group_info rows in the child scope and leaves app_time as it is. It runs the
     * same delete as deleteAllByStudent.
     */
    public static void deleteAppUsage(Context context, String studentId, String imId) {
        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "clearAllData -> get null context");
            return;
        }

        try {
            String whereString;
            String[] selectionArgs;
            if (!TextUtils.isEmpty(imId)) {
                whereString = "imId=?";
                selectionArgs = new String[]{imId};
            } else {
                selectionArgs = new String[]{studentId};
                whereString = "studentId=? and imId is null";
            }

            ContentResolver resolver = context.getContentResolver();
            resolver.delete(getGroupInfoUri(), whereString, selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "deleteAppUsage -> SQLiteException");
        }
    }

    /**
     * Removes every group row of the child in one provider delete. group_id values in app_time are
     * not reset here.
     */
    public static void deleteAllByStudent(Context context, String studentId, String imId) {
        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "deleteAllStudentId -> get null context");
            return;
        }

        try {
            String whereString;
            String[] selectionArgs;
            if (!TextUtils.isEmpty(imId)) {
                whereString = "imId=?";
                selectionArgs = new String[]{imId};
            } else {
                selectionArgs = new String[]{studentId};
                whereString = "studentId=? and imId is null";
            }

            ContentResolver resolver = context.getContentResolver();
            resolver.delete(getGroupInfoUri(), whereString, selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "deleteAllStudentId -> SQLiteException");
        }
    }

    /**
     * 更新分组名称
     *
     * @param context   上下文
     * @param groupId   分组id
     * @param groupName 分组名称
     */
    public static void updateGroupName(Context context, int groupId, String groupName, String studentId, String imId) {
        // Only the group_name column is changed. Rows outside the child scope, and ids with no
        // row, are unaffected. An empty name is rejected before any query runs.
        if (context == null || groupId <= 0 || TextUtils.isEmpty(groupName) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn(TAG, "updateGroupName -> get invalid params");
            return;
        }

        try {
            String whereString;
            String selectionArgs[];
            if (!TextUtils.isEmpty(imId)) {
                whereString = "group_id=? and imId=?";
                selectionArgs = new String[]{String.valueOf(groupId), imId};
            } else {
                selectionArgs = new String[]{String.valueOf(groupId), studentId};
                whereString = "group_id=? and studentId=? and imId is null";
            }
            ContentValues values = new ContentValues();
            values.put("group_name", groupName);
            ContentResolver resovler = context.getContentResolver();
            resovler.update(getGroupInfoUri(), values, whereString, selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "updateGroupName -> SQLiteException");
        } catch (CursorIndexOutOfBoundsException exp) {
            Logger2.error(TAG, "updateGroupName -> CursorIndexOutOfBoundsException");
        }
    }
}
