/*
 * Fetches crowd-test project and issue data from the server through the shared HttpClient
 * singleton, parses it with org.json and Gson, and mirrors projects and issues into two local
 * content-provider tables. Remote reads use getDataWithRetry or postDataWithRetry, and most
 * parsing paths first pass the result through isHttpResultCorrect from the base class. Failures
 * are logged and become null, zero or empty lists instead of exceptions. The static map
 * projectTotalIssueFromWebCountMap is filled by the paged issue fetch and read back through
 * getIssueListSizeFromWeb. Workflow submissions call makeWorkFlowVO first, which chains two GETs
 * to resolve the task and the chosen transition. The result is embedded in the posted question
 * JSON.
 */
package com.hihonor.crowdtestsdk.http.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.ActivityEntity;
import com.hihonor.crowdtestsdk.bases.BetaQuestionItem;
import com.hihonor.crowdtestsdk.bases.IQuestionItem;
import com.hihonor.crowdtestsdk.bases.IssueItem;
import com.hihonor.crowdtestsdk.bases.IssueStatusFlow;
import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.bases.WorkFlowItem;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.db.FeedbackIssueConstants;
import com.hihonor.crowdtestsdk.db.FeedbackProjectConstants;
import com.hihonor.crowdtestsdk.feeling.utils.DateUtil;
import com.hihonor.crowdtestsdk.feeling.utils.UrlUtil;
import com.hihonor.crowdtestsdk.feeling.vo.BetaQuestionSatisfactionVO;
import com.hihonor.crowdtestsdk.feeling.vo.HotSubmitVO;
import com.hihonor.crowdtestsdk.history.flow.ProcessingRecordsDateBean;
import com.hihonor.crowdtestsdk.history.vo.IssueRefreshVO;
import com.hihonor.crowdtestsdk.http.constants.HttpProjectApi;
import com.hihonor.crowdtestsdk.httpaccess.HttpBaseAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.personal.vo.CommentHistoryRefreshVO;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.IOUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost every member is static and takes its Context from HttpClient.getInstance(), so the client
 * must already hold a context before the local-database helpers run. Where the context is null,
 * some helpers return an empty list and others would fail on the first resolver call.
 */
public class HttpProjectAccess extends HttpBaseAccess {
    /**
     * Maps a project id to the "totalRows" string from the last paged issue fetch for that
     * project. Each new page overwrites the entry, and getIssueListSizeFromWeb returns this same
     * map object, so callers see later updates.
     */
    public static Map<String, String> projectTotalIssueFromWebCountMap = new HashMap<>();

    /**
     * Passing null as both the where clause and its arguments deletes every row, so both the
     * project table and the issue table are emptied.
     */
    public static void clearLocalProjectAndIssue() {
        Context context = HttpClient.getInstance().getContext();
        // 1.清除所有project
        Uri projectUri = FeedbackProjectConstants.getContentUriProject();
        context.getContentResolver().delete(projectUri, null, null);
        // 清除所有Issue
        Uri issueUri = FeedbackIssueConstants.getContentUriIssue();
        context.getContentResolver().delete(issueUri, null, null);
    }

    /**
     * Null or empty ids return before any resolver call. Only the project table is touched, so
     * issue rows for the same id remain. Any resolver exception is logged and swallowed.
     */
    public static void clearLocalProjectByProjectId(String projectId) {
        if (projectId == null || projectId.isEmpty()) {
            return;
        }
        try {
            Context context = HttpClient.getInstance().getContext();
            // 从project数据库中删除
            Uri uri = FeedbackProjectConstants.getContentUriProject();
            String where = "project_id=?";
            String[] selectionArgs = new String[]{projectId};
            context.getContentResolver().delete(uri, where, selectionArgs);
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.clearLocalProjectAndIssueByProjectId]Error!" + e);
        }
    }

    public static Map<String, String> getIssueListSizeFromWeb() {
        return HttpProjectAccess.projectTotalIssueFromWebCountMap;
    }

    /**
     * The id is formatted into the detail URL and the whole response body is mapped by Gson onto
     * BetaQuestionItem. The request carries no user header. Returns null both when the result
     * fails isHttpResultCorrect and when Gson throws.
     */
    public static BetaQuestionItem getBetaQuestionDetail(String betaQuesId) {
        String url = String.format(HttpProjectApi.issueSearchDetailUrlOld, betaQuesId);
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url);
        if (!isHttpResultCorrect(httpResult)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            BetaQuestionItem betaQuestionItem =
                    gson.fromJson(httpResult.content, BetaQuestionItem.class);
            return betaQuestionItem;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getBetaQuestionDetail]Error!" + e);
        }
        return null;
    }

    public static HttpResult getBetaQuestionSatisfactionVO(HashMap<String, String> params) {
        // UrlUtil.getCompleteGETUrl appends the params map to the base URL. The raw HttpResult is
        // returned unchecked, so the caller must test the status itself.
        String url = UrlUtil.getCompleteGETUrl(HttpProjectApi.getBetaQuestionSatisfactionVOUrl, params);
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        return httpResult;
    }

    public static HttpResult getCommentHistoryList() {
        // The URL carries the current user account and a date string from
        // DateUtil.getLastFewMonthsStr(3), so the server is asked for comments within a
        // three-month window.
        String url = String.format(HttpProjectApi.getCommentHistoryListUrl, PreferenceUtils.getCurrentUserAccount(),
                DateUtil.getLastFewMonthsStr(3));
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        return httpResult;
    }

    public static HttpResult getCommentHistoryUpdateDate(CommentHistoryRefreshVO commentHistoryRefreshVO) {
        // The VO is serialised to JSON and posted with the user header. Null is returned only if
        // serialisation or the post throws; an HTTP failure still comes back as an HttpResult.
        try {
            String serverUrl = HttpProjectApi.getCommentHistoryUpdateDateUrl;
            Gson gson = new Gson();
            String inputJson = gson.toJson(commentHistoryRefreshVO);
            HttpResult httpResult = HttpClient.getInstance().postDataWithRetry(serverUrl, inputJson, HttpUtils.getUserHead());
            return httpResult;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getNeedRefreshIssueList]Exception:  " + e);
        }
        return null;
    }

    public static HttpResult getCommentInfoVO(HashMap<String, String> params) {
        String url = UrlUtil.getCompleteGETUrl(HttpProjectApi.getCommentInfoUrl, params);
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        return httpResult;
    }

    public static HttpResult getIssueStatusMoreDetailVO(HashMap<String, String> params) {
        String url = UrlUtil.getCompleteGETUrl(HttpProjectApi.getIssueStatusMoreDetailVOUrl, params);
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
        return httpResult;
    }

    public ProjectItem getProjectByProductVersion(String productVersion) {
        String tmpServerUrl = String.format(HttpProjectApi.findDefaultActivityUrl,
                PhoneInfo.getDeviceFullVersion());
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(tmpServerUrl);
        if (httpResult == null) {
            return null;
        }
        if (httpResult.statusCode == 204) {
            return null;
        }
        if (!httpResult.isResponseOK()) {
            return null;
        }
        return null;
    }

    public static List<IssueItem> getIssueListByProjectIdFromWeb(String projectId) {
        // Page numbering starts at 1, so this overload always fetches the first page.
        return getIssueListByProjectIDFromWeb(projectId, 1);
    }

    public static List<IssueItem> getIssueListByProjectIDFromWeb(String projectId, int page) {
        List<IssueItem> issueList = new ArrayList<>();
        // The URL is formatted with page size 15, the requested page, a fixed 0 and the project
        // id, in that order.
        int pageSize = 15;
        String serverUrl = String.format(HttpProjectApi.issueListByProjIdUrlPreFormat, pageSize, page, 0, projectId);
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(serverUrl, HttpUtils.getUserHead());
        // On a bad result the empty list is returned and the count map keeps its earlier entry for
        // this project.
        if (!isHttpResultCorrect(httpResult)) {
            return issueList;
        }
        try {
            JSONObject jsonObject = new JSONObject(httpResult.content);
            JSONArray issueJsonArray = new JSONArray(jsonObject.getString("result"));
            // add to Map
            JSONObject pageVOObject = jsonObject.getJSONObject("pageVO");
            String totalSize = pageVOObject.getString("totalRows");
            projectTotalIssueFromWebCountMap.put(projectId, totalSize);
            // Only JSONException is caught. A Gson JsonSyntaxException from fromJson is a
            // RuntimeException and would propagate to the caller. A JSONException partway through
            // the array returns the issues already added.
            for (int i = 0; i < issueJsonArray.length(); i++) {
                JSONObject issueJsonObject = issueJsonArray.getJSONObject(i);
                Gson gson = new Gson();
                String outputJSon = issueJsonObject.toString();
                IssueItem issueItem = gson.fromJson(outputJSon, IssueItem.class);
                String statusCode = issueItem.getQuesStatus();
                // The raw status code is replaced by the display string from
                // HttpLookupAccess.getIssueStatus, and the created date is reformatted by
                // SdfConstants. Issues leave this method already converted, and
                // writeIssueListToLocal stores these converted values as they are.
                String statusString = HttpLookupAccess.getIssueStatus(statusCode);
                issueItem.setQuesStatus(statusString);
                String createdDate = issueItem.getCreatedDate();
                createdDate = SdfConstants.getDateTimeToString(createdDate);
                issueItem.setCreatedDate(createdDate);
                issueList.add(issueItem);
            }
        } catch (JSONException e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getIssueListByProjectIDFromWeb]Error" + e);
        }
        return issueList;
    }

    public static IssueStatusFlow getIssueCurrentWorkFlowStatus(String issueId) {
        IssueStatusFlow issueStatusFlow = null;
        // The flow record is read from the first element of the "result" array. An empty array
        // makes getJSONObject(0) throw before the object exists, so null is returned.
        String url = String.format(HttpProjectApi.issueSearchDetailUrl, issueId);
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url);
        if (!isHttpResultCorrect(httpResult)) {
            return null;
        }
        try {
            JSONObject repJson = new JSONObject(httpResult.content);
            String resultStr = repJson.getString("result");
            JSONArray flowList = new JSONArray(resultStr);
            JSONObject flow = flowList.getJSONObject(0);
            // Once the object is created, a JSONException on any later missing key is caught and
            // the partly filled object is still returned, not null.
            issueStatusFlow = new IssueStatusFlow();
            issueStatusFlow.status = flow.getString("flowStatus");
            if ("5".equalsIgnoreCase(issueStatusFlow.status)) {
                issueStatusFlow.assignee = flow.getString("userAccount");
            } else {
                issueStatusFlow.assignee = flow.getString("nextProccess");
            }
            issueStatusFlow.assignee = flow.getString("curProccess");
            // A quesStatus of "10" forces the status to "10" whatever flowStatus held.
            if (flow.getString("quesStatus").equals("10")) {
                issueStatusFlow.status = "10";
            }
            // isCurrentFlow is set to true on every object this method returns.
            issueStatusFlow.isCurrentFlow = true;
            issueStatusFlow.dtsQuesId = flow.getString("dtsQuesId");
            issueStatusFlow.dtsQuesStatus = flow.getString("dtsQuesStatus");
            issueStatusFlow.updateTime = flow.getString("lastUpdatedDate");

            issueStatusFlow.vip = flow.getString("vip");
            issueStatusFlow.dtsCurrentHandler = flow.getString("dtsCurrentHandler");
        } catch (JSONException e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getIssueCurrentWorkFlowStatus]Error!" + e);
        }
        return issueStatusFlow;
    }

    public static List<ProcessingRecordsDateBean.ProcessingRecordsBean> getIssueHistoryWorkFlowStatus(String issueId) {
        List<ProcessingRecordsDateBean.ProcessingRecordsBean> issueStatusFlowList =
                new ArrayList<>();
        String url = String.format(HttpProjectApi.issueWorkFlowUrlPreFormat, issueId);
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url);
        if (!isHttpResultCorrect(httpResult)) {
            return issueStatusFlowList;
        }
        try {
            Gson gson = new Gson();
            // Gson maps the whole body onto ProcessingRecordsDateBean. If the body is the JSON
            // literal null, the bean is null, the getData call throws, and the empty list is
            // returned through the catch.
            ProcessingRecordsDateBean processingRecordsDateBean =
                    gson.fromJson(httpResult.content, ProcessingRecordsDateBean.class);
            // The empty list created above is replaced only when data is present, so callers never
            // receive null.
            if (processingRecordsDateBean.getData() != null) {
                issueStatusFlowList = processingRecordsDateBean.getData();
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getIssueHistoryWorkFlowStatus]Error!" + e);
        }
        return issueStatusFlowList;
    }

    public static List<IssueItem> getIssueListByProjectIdFromLocal(String projectId) {
        List<IssueItem> issueList = new ArrayList<>();
        Context context = HttpClient.getInstance().getContext();
        if (context == null) {
            return issueList;
        }
        // 从Issue数据库中查询
        Uri uri = FeedbackIssueConstants.getContentUriIssue();
        String where = "project_id=?";
        String[] selectionArgs = new String[]{projectId};
        // Only rows for the given project id are selected, with no sort order.
        Cursor cursor = context.getContentResolver().query(uri, null, where,
                selectionArgs, null);
        // IOUtils.a is called with the cursor on this early exit as well, even when the cursor is
        // null.
        if ((cursor == null) || (cursor.getCount() <= 0)) {
            IOUtils.a(cursor);
            return issueList;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            IssueItem issueItem = new IssueItem();
            // Columns are read by position, so indices 2 to 8 depend on the issue table's column
            // order. A schema change that reorders columns would silently put values into the
            // wrong fields.
            issueItem.setTbdtsQuesNo(cursor.getString(2));
            issueItem.setQuesId(cursor.getString(3));
            issueItem.setQuesStatus(cursor.getString(4));
            issueItem.setBrief(cursor.getString(5));
            issueItem.setCreatedDate(cursor.getString(6));
            issueItem.setNextProccess(cursor.getString(7));
            issueItem.setUserAccount(cursor.getString(8));
            issueList.add(issueItem);
            cursor.moveToNext();
        }
        IOUtils.a(cursor);
        return issueList;
    }

    public static int getUnhandleIssueNumByProjectId(String projectId) {
        // The two counts are separate network calls, each returning 0 on any failure. If 3 issues
        // need confirming and the resubmit call fails, the total is 3.
        int needConfirmIssueNum = getNeedConfirmIssueNumByProjectId(projectId);
        int needResubmitIssueNum = getNeedResubmitIssueNumByProjectId(projectId);
        return (needConfirmIssueNum + needResubmitIssueNum);
    }

    public static int getNeedConfirmIssueNumByProjectId(String projectId) {
        if (projectId == null) {
            return 0;
        }
        try {
            // 需确认
            String needConfirmStatus = "5";
            String url = String.format(HttpProjectApi.findMyTaskQuesUrl, needConfirmStatus, projectId);
            HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
            if (!isHttpResultCorrect(httpResult)) {
                return 0;
            }
            // The body must be nothing but ASCII digits. "12" gives 12, while "12\n", "" or "-1"
            // give 0. "99999999999" matches the pattern but overflows int, so parseInt throws and
            // the catch returns 0.
            String numberPattern = "^[0-9]+$";
            Pattern p = Pattern.compile(numberPattern);
            Matcher m = p.matcher(httpResult.content);
            return m.matches() ? Integer.parseInt(httpResult.content) : 0;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getNeedConfirmIssueNumByProjectId]Error!" + e);
        }
        return 0;
    }

    public static int getNeedResubmitIssueNumByProjectId(String projectId) {
        if (projectId == null) {
            return 0;
        }
        try {
            // 需重新提交
            String needConfirmStatus = "1";
            String url = String.format(HttpProjectApi.findMyTaskQuesUrl, needConfirmStatus, projectId);
            HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
            if (!isHttpResultCorrect(httpResult)) {
                return 0;
            }
            String numberPattern = "^[0-9]+$";
            Pattern p = Pattern.compile(numberPattern);
            Matcher m = p.matcher(httpResult.content);
            return m.matches() ? Integer.parseInt(httpResult.content) : 0;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getNeedResubmitIssueNumByProjectId]Error!" + e);
        }
        return 0;
    }

    public static List<ProjectItem> getProjectListFromLocal() {
        List<ProjectItem> projectList = new ArrayList<>();
        Context context = HttpClient.getInstance().getContext();
        if (context == null) {
            return projectList;
        }
        Uri uri = FeedbackProjectConstants.getContentUriProject();
        // Sorting by _id ascending returns the projects in the order the rows were inserted.
        String sort = "_id ASC";
        Cursor cursor =
                context.getContentResolver().query(uri, null, null, null, sort);
        if ((cursor == null) || (cursor.getCount() <= 0)) {
            IOUtils.a(cursor);
            return projectList;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ProjectItem projectItem = new ProjectItem();
            // Projects are read by fixed column position: indices 1 to 4, then 11 to 13. Both
            // count columns are read with getInt and turned back into strings for ProjectItem.
            projectItem.setProjectId(cursor.getString(1));
            projectItem.setProjectName(cursor.getString(2));
            projectItem.setIssueCount(String.valueOf(cursor.getInt(3)));
            projectItem.setUnhandleIssueCount(String.valueOf(cursor.getInt(4)));
            projectItem.setProdType(cursor.getString(11));
            projectItem.setGroupId(cursor.getString(12));
            projectItem.setGroupMemberCount(cursor.getString(13));
            projectList.add(projectItem);
            cursor.moveToNext();
        }
        IOUtils.a(cursor);
        return projectList;
    }

    /**
     * Same query and column mapping as the no-argument overload, with project ids "3701" and
     * "6561" filtered out unless the matching flag is true.
     */
    public static List<ProjectItem> getProjectListFromLocal(boolean include3701Project,
                                                            boolean include6561Project) {
        List<ProjectItem> projectList = new ArrayList<>();
        Context context = HttpClient.getInstance().getContext();
        if (context == null) {
            return projectList;
        }
        Uri uri = FeedbackProjectConstants.getContentUriProject();
        String sort = "_id ASC";
        Cursor cursor =
                context.getContentResolver().query(uri, null, null, null, sort);
        if ((cursor == null) || (cursor.getCount() <= 0)) {
            IOUtils.a(cursor);
            return projectList;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ProjectItem projectItem = new ProjectItem();
            String projectId = cursor.getString(1);
            // The ids are compared case-insensitively. The cursor must be advanced before
            // continue, otherwise isAfterLast never becomes true and the loop never ends.
            if ("3701".equalsIgnoreCase(projectId) && !include3701Project) {
                cursor.moveToNext();
                continue;
            }
            if ("6561".equalsIgnoreCase(projectId) && !include6561Project) {
                cursor.moveToNext();
                continue;
            }
            projectItem.setProjectId(cursor.getString(1));
            projectItem.setProjectName(cursor.getString(2));
            projectItem.setIssueCount(String.valueOf(cursor.getInt(3)));
            projectItem.setUnhandleIssueCount(String.valueOf(cursor.getInt(4)));
            projectItem.setProdType(cursor.getString(11));
            projectItem.setGroupId(cursor.getString(12));
            projectItem.setGroupMemberCount(cursor.getString(13));
            projectList.add(projectItem);
            cursor.moveToNext();
        }
        IOUtils.a(cursor);
        return projectList;
    }

    public static HttpResult getIssueList() {
        // The raw HttpResult is returned without status checks. parseIssueListContent can turn an
        // OK body into IssueItem objects.
        String serverUrl = HttpProjectApi.getAllIssueUrl;
        HttpResult httpResult = HttpClient.getInstance().getDataWithRetry(serverUrl, HttpUtils.getUserHead());
        return httpResult;
    }

    public static List<ProjectItem> getProjectListFromWeb() {
        List<ProjectItem> projectList = new ArrayList<>();

        // The device serial from OtherUtils.getDeviceSn is the only query value, so the project
        // list depends on the device as well as on the user header.
        String sn = OtherUtils.getDeviceSn();
        String serverUrl = String.format(HttpProjectApi.queryUserProject, sn);
        HttpResult httpResult =
                HttpClient.getInstance().getDataWithRetry(serverUrl, HttpUtils.getUserHead());
        // httpResult is not checked before use. A null result, or a body without "data", triggers
        // a NullPointerException, because Gson returns null for the empty string optString yields.
        // The broad catch turns both into an empty list.
        try {
            JSONObject projectListObject = new JSONObject(httpResult.content);
            String arrayData = projectListObject.optString("data");
            Gson gson = new Gson();
            List<ActivityEntity> activityEntityList = gson.fromJson(arrayData, new TypeToken<List<ActivityEntity>>() {
            }.getType());
            // Only the name, id and three counts are copied. Product type and group id stay unset
            // on projects built here.
            for (ActivityEntity item : activityEntityList) {
                ProjectItem projectItem = new ProjectItem();
                projectItem.setProjectName(item.getProjectName());
                projectItem.setProjectId(item.getProjectId());
                projectItem.setUnhandleIssueCount(String.valueOf(item.getUntreatedCount()));
                projectItem.setIssueCount(String.valueOf(item.getIssueCount()));
                projectItem.setGroupMemberCount(String.valueOf(item.getTotalMemberCount()));
                projectList.add(projectItem);
            }
            return projectList;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getProjectListFromWeb]Error" + e);
        }
        return projectList;
    }

    public static void writeProjectListToLocal(List<ProjectItem> projectList) {
        // 1.清除所有project
        Context context = HttpClient.getInstance().getContext();
        if (context == null) {
            return;
        }
        Uri projectUri = FeedbackProjectConstants.getContentUriProject();
        // Every project row is removed before the inserts, so the table ends up holding exactly
        // the given list. An empty list leaves it empty.
        context.getContentResolver().delete(projectUri, null, null);
        for (ProjectItem projectItem : projectList) {
            // Entries whose id is "other", in any letter case, are never persisted.
            if ("other".equalsIgnoreCase(projectItem.getProjectId())) {
                continue;
            }
            ContentValues projectValues = new ContentValues();
            projectValues.put("date",
                    System.currentTimeMillis());
            projectValues.put("project_id",
                    projectItem.getProjectId());
            projectValues.put("project_name",
                    projectItem.getProjectName());
            projectValues.put("total_issue_count",
                    projectItem.getIssueCount());
            projectValues.put("total_unhandle_issue_count",
                    projectItem.getUnhandleIssueCount());
            projectValues.put("reserve1",
                    projectItem.getProdType());
            projectValues.put("reserve2",
                    projectItem.getGroupId());
            projectValues.put("reserve3",
                    projectItem.getGroupMemberCount());
            // Only this writer fills the device column. writeProjectToLocal and the insert branch
            // of updateProjectUnhandedNumberToLocal leave it unset.
            projectValues.put("device",
                    OtherUtils.getDataFromDeviceHelper(projectItem.getDeviceHelper()));
            context.getContentResolver().insert(FeedbackProjectConstants.getContentUriProject(), projectValues);
        }
    }

    public static void writeProjectToLocal(ProjectItem projectItem) {
        // The literal string "null" is rejected along with a real null and the empty string, so
        // ids that were stringified from null are never written.
        if (projectItem == null || projectItem.getProjectId() == null
                || "null".equalsIgnoreCase(projectItem.getProjectId())
                || projectItem.getProjectId().isEmpty()) {
            return;
        }
        Context context = HttpClient.getInstance().getContext();

        ContentValues projectValues = new ContentValues();
        projectValues.put("date",
                System.currentTimeMillis());
        projectValues.put("project_id",
                projectItem.getProjectId());
        projectValues.put("project_name",
                projectItem.getProjectName());
        projectValues.put("total_issue_count",
                projectItem.getIssueCount());
        projectValues.put("total_unhandle_issue_count",
                projectItem.getUnhandleIssueCount());
        projectValues.put("reserve1",
                projectItem.getProdType());
        projectValues.put("reserve2",
                projectItem.getGroupId());
        projectValues.put("reserve3",
                projectItem.getGroupMemberCount());
        // insert is called without a prior delete or lookup, so calling this twice for the same id
        // issues two inserts.
        context.getContentResolver().insert(FeedbackProjectConstants.getContentUriProject(), projectValues);
    }

    public static void updateProjectListToLocal(String projectId, String unhandleIssueNum) {
        // The literal text "null" counts as no value. Any other non-numeric text fails in parseInt
        // and is only logged.
        if ((unhandleIssueNum == null) || ("null".equalsIgnoreCase(unhandleIssueNum))) {
            return;
        }
        Context context;
        Cursor cursor = null;
        try {
            context = HttpClient.getInstance().getContext();
            // A NumberFormatException here happens before the query, so nothing is read or
            // written. Only the catch and the finally run.
            int unhandleIssueCount = Integer.parseInt(unhandleIssueNum);

            Uri uri = FeedbackProjectConstants.getContentUriProject();
            String where = "project_id=?";
            String[] selectionArgs = new String[]{projectId};

            cursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);
            // The update runs only if at least one row already exists for projectId; no row is
            // ever inserted here.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            ContentValues values = new ContentValues();
            // The parsed number is written to total_issue_count of every row matching projectId.
            // For example, "7" stores 7.
            values.put("total_issue_count", unhandleIssueCount);
            context.getContentResolver().update(uri, values, where, selectionArgs);
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.updateProjectListToLocal]Error!" + e);
        } finally {
            // The finally block passes the cursor to IOUtils.a on every path, including the early
            // return when no row matches.
            IOUtils.a(cursor);
        }
    }

    public static void updateProjectUnhandedNumberToLocal(ProjectItem projectItem, String projectId) {
        // Only the literal "null" is rejected for projectId. A real null id is not checked here.
        if (projectItem == null || "null".equalsIgnoreCase(projectId)) {
            return;
        }
        Cursor cursor = null;
        try {
            Context context = HttpClient.getInstance().getContext();
            // A null or non-numeric unhandle count makes parseInt throw, so neither the update nor
            // the insert happens.
            int unhandleIssueCount = Integer.parseInt(projectItem.getUnhandleIssueCount());

            Uri uri = FeedbackProjectConstants.getContentUriProject();
            String where = "project_id=?";
            String[] selectionArgs = new String[]{projectId};

            // The lookup uses the projectId argument, while the insert branch stores
            // projectItem.getProjectId(). The two can differ if the caller passes mismatched
            // values.
            cursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);
            // This works as an upsert. An existing row gets only its unhandled count updated, and
            // a missing row is inserted with every field from projectItem.
            if (cursor != null && cursor.getCount() > 0) {
                if (!cursor.moveToFirst()) {
                    return;
                }
                ContentValues values = new ContentValues();
                values.put("total_unhandle_issue_count",
                        unhandleIssueCount);
                context.getContentResolver().update(uri, values, where, selectionArgs);
            } else {
                ContentValues projectValues = new ContentValues();
                projectValues.put("date",
                        System.currentTimeMillis());
                projectValues.put("project_id",
                        projectItem.getProjectId());
                projectValues.put("project_name",
                        projectItem.getProjectName());
                projectValues.put("total_issue_count",
                        projectItem.getIssueCount());
                projectValues.put("total_unhandle_issue_count",
                        projectItem.getUnhandleIssueCount());
                projectValues.put("reserve1",
                        projectItem.getProdType());
                projectValues.put("reserve2",
                        projectItem.getGroupId());
                projectValues.put("reserve3",
                        projectItem.getGroupMemberCount());
                context.getContentResolver().insert(FeedbackProjectConstants.getContentUriProject(), projectValues);
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.updateProjectListToLocal]Error!" + e);
        } finally {
            IOUtils.a(cursor);
        }
    }

    public static void writeIssueListToLocal(Map<String, List<IssueItem>> allIssueMap) {
        Context context = HttpClient.getInstance().getContext();
        Uri uri = FeedbackIssueConstants.getContentUriIssue();
        // The whole issue table is cleared first, so the map must hold every project's issues.
        // Projects left out of the map lose their local issues.
        context.getContentResolver().delete(uri, null, null);

        Set<String> keySet = allIssueMap.keySet();
        for (String projectId : keySet) {
            List<IssueItem> issueItemList = allIssueMap.get(projectId);
            for (IssueItem issueItem : issueItemList) {
                ContentValues issueValues = new ContentValues();
                // The map key, not any field of the item, becomes the row's project_id.
                issueValues.put("project_id", projectId);
                issueValues.put("issue_id", issueItem.getTbdtsQuesNo());
                issueValues.put("ques_id", issueItem.getQuesId());
                issueValues.put("issue_description", issueItem.getBrief());
                issueValues.put("issue_state", issueItem.getQuesStatus());
                issueValues.put("create_time", issueItem.getCreatedDate());
                issueValues.put("current_handler",
                        issueItem.getNextProccess());
                issueValues.put("issue_creater",
                        issueItem.getUserAccount());
                context.getContentResolver().insert(FeedbackIssueConstants.getContentUriIssue(), issueValues);
            }
        }
    }

    public static void writeIssueListByProjectIdToLocal(final String projectId, List<IssueItem> issueList) {
        try {
            Context context = HttpClient.getInstance().getContext();
            Uri uri = FeedbackIssueConstants.getContentUriIssue();
            String where1 = "project_id=?";
            String[] selectionArgs = new String[]{projectId};
            // Only this project's issues are deleted, so other projects' rows survive. An
            // exception after the delete leaves just the rows inserted so far, and it is only
            // logged.
            context.getContentResolver().delete(uri, where1, selectionArgs);
            for (IssueItem issueItem : issueList) {
                ContentValues issueValues = new ContentValues();
                issueValues.put("project_id", projectId);
                issueValues.put("issue_id", issueItem.getTbdtsQuesNo());
                issueValues.put("ques_id", issueItem.getQuesId());
                issueValues.put("issue_description", issueItem.getBrief());
                issueValues.put("issue_state", issueItem.getQuesStatus());
                issueValues.put("create_time", issueItem.getCreatedDate());
                issueValues.put("current_handler",
                        issueItem.getNextProccess());
                issueValues.put("issue_creater",
                        issueItem.getUserAccount());
                context.getContentResolver().insert(FeedbackIssueConstants.getContentUriIssue(), issueValues);
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.writeIssueListByProjectIdToLocal]Error!" + e);
        }
    }

    /**
     * Parses a body shaped like the paged issue response into issues, with the same status and
     * date conversion. Unlike the paged fetch, it does not touch projectTotalIssueFromWebCountMap.
     */
    public static List<IssueItem> parseIssueListContent(String content) {
        List<IssueItem> issueList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray issueJsonArray = new JSONArray(jsonObject.getString("result"));
            for (int i = 0; i < issueJsonArray.length(); i++) {
                JSONObject issueJsonObject = issueJsonArray.getJSONObject(i);
                Gson gson = new Gson();
                String outputJSon = issueJsonObject.toString();
                IssueItem issueItem = gson.fromJson(outputJSon, IssueItem.class);
                String statusCode = issueItem.getQuesStatus();
                String statusString = HttpLookupAccess.getIssueStatus(statusCode);
                issueItem.setQuesStatus(statusString);
                String createdDate = issueItem.getCreatedDate();
                createdDate = SdfConstants.getDateTimeToString(createdDate);
                issueItem.setCreatedDate(createdDate);
                issueList.add(issueItem);
            }
        } catch (JSONException e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.parseIssueListContent]Error!" + e);
        }

        return issueList;
    }

    public static String resubmitBetaQuestion(IQuestionItem betaQuestionItem, int sequenceFlowId) {
        try {
            JsonParser jsonParser = new JsonParser();
            Gson gson = new Gson();
            // The question is serialised by Gson and re-parsed into a JsonObject so that extra
            // members can be added to it.
            String dataJsonStr = gson.toJson(betaQuestionItem);
            JsonElement dataElement = jsonParser.parse(dataJsonStr);
            JsonObject appVO = dataElement.getAsJsonObject();
            // If makeWorkFlowVO returns null, gson.toJson gives "null", which parses to JsonNull.
            // The request is then posted with a null workflowVO instead of being aborted.
            WorkFlowItem workFlowItem = makeWorkFlowVO(betaQuestionItem, sequenceFlowId);
            String workFlowStr = gson.toJson(workFlowItem);
            JsonElement wfElement = jsonParser.parse(workFlowStr);
            appVO.add("workflowVO", wfElement);
            appVO.addProperty("userFormPostUrl", "services/tbdtsbeta/betaquestion/updateRegisterQuestsion");
            Map<String, String> headMap = new HashMap<>();
            // The same workflow JSON is sent twice: as the workflowVO member of the body and as
            // the systemHeaderConstants header.
            headMap.put("systemHeaderConstants", workFlowStr);
            String serverUrl = HttpProjectApi.updateRegisterQuestsionUrl;
            HttpResult dataFormat = HttpClient.getInstance().postDataWithRetry(serverUrl, appVO.toString(), headMap);
            // Only an OK response yields its body. A non-OK response and any exception both return
            // null, so callers cannot tell them apart.
            if ((dataFormat != null) && (dataFormat.isResponseOK())) {
                return dataFormat.content;
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.resubmitBetaQuestion]Error!" + e);
        }
        return null;
    }

    /**
     * Posts the VO as JSON with the user header and returns the raw result. Null is returned only
     * when an exception is thrown.
     */
    public static HttpResult submitHotVO(HotSubmitVO hotSubmitVO) {
        try {
            String serverUrl = HttpProjectApi.submitHotVOUrl;
            Gson gson = new Gson();
            String inputJson = gson.toJson(hotSubmitVO);
            HttpResult httpResult = HttpClient.getInstance().postDataWithRetry(serverUrl, inputJson, HttpUtils.getUserHead());
            return httpResult;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.submitHotVO]Exception:" + e);
        }
        return null;
    }

    /**
     * Builds the same body as resubmitBetaQuestion, including the same userFormPostUrl, but posts
     * it to the SMS endpoint with an empty header map. No systemHeaderConstants header or user
     * header is sent.
     */
    public static String sendTbdtsStatusSms(final IQuestionItem betaQuestionItem, final int sequenceFlowId) {
        try {
            JsonParser jsonParser = new JsonParser();
            Gson gson = new Gson();
            String dataJsonStr = gson.toJson(betaQuestionItem);
            JsonElement dataElement = jsonParser.parse(dataJsonStr);
            JsonObject appVO = dataElement.getAsJsonObject();
            WorkFlowItem workFlowItem = makeWorkFlowVO(betaQuestionItem, sequenceFlowId);
            String workFlowStr = gson.toJson(workFlowItem);
            JsonElement wfElement = jsonParser.parse(workFlowStr);
            appVO.add("workflowVO", wfElement);
            appVO.addProperty("userFormPostUrl", "services/tbdtsbeta/betaquestion/updateRegisterQuestsion");
            Map<String, String> headMap = new HashMap<>();
            String serverUrl = HttpProjectApi.sendTbdtsStatusSmsUrl;
            HttpResult dataFormat = HttpClient.getInstance().postDataWithRetry(serverUrl, appVO.toString(), headMap);
            if ((dataFormat != null) && (dataFormat.isResponseOK())) {
                return dataFormat.content;
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.sendTbdtsStatusSms]Error!" + e);
        }
        return null;
    }

    /**
     * Serialises the satisfaction VO and posts it with the user header. The caller receives the
     * raw result and must check its status.
     */
    public static HttpResult updateOrSaveBetaQuestionSatisfactionVO(BetaQuestionSatisfactionVO betaQuestionSatisfactionVO) {
        try {
            String serverUrl = HttpProjectApi.updateOrSaveBetaQuestionSatisfactionVOUrl;
            Gson gson = new Gson();
            String inputJson = gson.toJson(betaQuestionSatisfactionVO);
            HttpResult httpResult = HttpClient.getInstance().postDataWithRetry(serverUrl, inputJson, HttpUtils.getUserHead());
            return httpResult;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.updateBetaDealQuestsionByQuesID]Exception:" + e);
        }
        return null;
    }

    public static String updateBetaDealQuestion(BetaQuestionItem betaQuestionItem,
                                                boolean isNeedToConfirm) {
        try {
            JsonParser jsonParser = new JsonParser();
            Gson gson = new Gson();
            String dataJsonStr = gson.toJson(betaQuestionItem);
            JsonElement dataElement = jsonParser.parse(dataJsonStr);
            JsonObject appVO = dataElement.getAsJsonObject();
            WorkFlowItem workFlowItem = null;
            // The flag picks the transition index passed to makeWorkFlowVO. true selects
            // transitions[0] and false selects transitions[1].
            if (isNeedToConfirm) {
                workFlowItem = makeWorkFlowVO(betaQuestionItem, 0);
            } else {
                workFlowItem = makeWorkFlowVO(betaQuestionItem, 1);
            }
            String workFlowStr = gson.toJson(workFlowItem);
            JsonElement wfElement = jsonParser.parse(workFlowStr);
            appVO.add("workflowVO", wfElement);
            // The userFormPostUrl member here names the deal-question path, unlike the resubmit
            // and SMS bodies.
            appVO.addProperty("userFormPostUrl",
                    "services/tbdtsbeta/betaquestion/updateBetaDealQuestsionByQuesID");
            Map<String, String> headMap = new HashMap<>();
            headMap.put("systemHeaderConstants", workFlowStr);
            String serverUrl = HttpProjectApi.updateBetaDealQuestsionByQuesIDUrl;
            HttpResult dataFormat =
                    HttpClient.getInstance().postDataWithRetry(serverUrl, appVO.toString(), headMap);

            if ((dataFormat != null) && (dataFormat.isResponseOK())) {
                return dataFormat.content;
            }
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.updateBetaDealQuestsion]Exception:" + e);
        }
        return null;
    }

    public static WorkFlowItem makeWorkFlowVO(IQuestionItem betaQuestionItem, int sequenceFlowId) {
        try {
            // First request: the question's TbdtsQuesNo locates the active task, and the task's
            // "id" field is used in the second request's URL.
            String findActRuTaskUrl =
                    String.format(HttpProjectApi.findActRuTaskInfoUrl, betaQuestionItem.getTbdtsQuesNo());
            HttpResult dataFormat = HttpClient.getInstance().getDataWithRetry(findActRuTaskUrl);
            if ((dataFormat == null) || (!dataFormat.isResponseOK())) {
                return null;
            }
            JsonParser jsonParser = new JsonParser();
            String dataJsonStr = dataFormat.content;
            JsonElement dataElement = jsonParser.parse(dataJsonStr);
            JsonObject dataObject = dataElement.getAsJsonObject();
            // A missing "id" makes get return null and getAsString throw. The catch then returns
            // null, as it does for any other missing field below.
            String taskId = dataObject.get("id").getAsString();
            String apkGetQuesTaskUrl = String.format(HttpProjectApi.apkGetQuesWorkFlowInfoUrl, taskId);
            // Second request: the task id fetches the workflow info, which supplies
            // processInstanceId, workflowToken, the transitions array and processDefinitionVO.
            dataFormat = HttpClient.getInstance().getDataWithRetry(apkGetQuesTaskUrl);
            if ((dataFormat == null) || (!dataFormat.isResponseOK())) {
                return null;
            }
            WorkFlowItem workFlowItem = new WorkFlowItem();

            JsonParser apkParser = new JsonParser();
            JsonElement apkElement = apkParser.parse(dataFormat.content);
            JsonObject apkObject = apkElement.getAsJsonObject();
            String processInstanceId = apkObject.get("processInstanceId").getAsString();
            String workflowToken = apkObject.get("workflowToken").getAsString();
            workFlowItem.setProcessInstanceId(processInstanceId);
            workFlowItem.setWorkflowToken(workflowToken);
            workFlowItem.setTaskId(taskId);

            JsonArray transitionsArray = apkObject.getAsJsonArray("transitions");
            JsonObject processDefinitionVO = apkObject.getAsJsonObject("processDefinitionVO");
            String processDefinitionId = processDefinitionVO.get("id").getAsString();
            String processDefinitionKey = processDefinitionVO.get("key").getAsString();
            workFlowItem.setProcessDefinitionId(processDefinitionId);
            workFlowItem.setProcessDefinitionKey(processDefinitionKey);

            // sequenceFlowId is a zero-based index into transitions. With transitions
            // [{"id":"a"},{"id":"b"}] and index 1, the sequence flow becomes "b". An index past
            // the end throws, and the catch returns null.
            JsonObject sequenceFlowObject = transitionsArray.get(sequenceFlowId).getAsJsonObject();
            String sequenceFlowStr = sequenceFlowObject.get("id").getAsString();
            workFlowItem.setSequenceFlow(sequenceFlowStr);
            //提交内部备注
            workFlowItem.setInternalRemark(betaQuestionItem.getUserDealUltimateness());
            return workFlowItem;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.makeWorkFlowVO]Error!" + e);
        }
        return null;
    }

    /**
     * Posts the refresh VO with the user header and hands back the raw result. A null return means
     * an exception was thrown, not an HTTP error.
     */
    public static HttpResult getRefreshIssueList(IssueRefreshVO issueRefreshVO) {
        try {
            String serverUrl = HttpProjectApi.getRefreshIssueListUrl;
            Gson gson = new Gson();
            String inputJson = gson.toJson(issueRefreshVO);
            HttpResult httpResult = HttpClient.getInstance().postDataWithRetry(serverUrl, inputJson, HttpUtils.getUserHead());
            return httpResult;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[HttpProjectAccess.getNeedRefreshIssueList]Exception: " + e);
        }
        return null;
    }
}
