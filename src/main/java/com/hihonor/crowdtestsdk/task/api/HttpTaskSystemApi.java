/*
 * Holds the task system's endpoint URLs as constants built once in the static initializer. Most
 * are rooted at HttpCommonApi.getBetaClubUrlPre(), read when the class loads, while the two issue
 * URLs use getBetaclubUrlReconstructingBillLading(). Templates with %s slots are filled by
 * String.format, so callers must supply one argument per slot, in order.
 */
package com.hihonor.crowdtestsdk.task.api;

import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;

public class HttpTaskSystemApi {
    /**
     * Assigned before the static block because static initializers run in textual order, so every
     * URL below sees this value.
     */
    public static final String webRoot = HttpCommonApi.getBetaClubUrlPre();
    public static final String getTotalPersonalIntegralComponentUrl;
    public static final String getRefreshTaskUrl;
    public static final String getExistTaskIdListUrl;
    public static final String getTaskClaimIntegralUrl;
    public static final String postTaskStatusUrl;
    public static final String getTaskHistoricalIntegralUrl;
    public static final String getAllIntegralUrl;
    public static final String multipartUploadFileUrl;
    public static final String getDownloadUrl;
    public static final String postCommonResultUrl;
    public static final String getPhotoUrl;
    public static final String getChildInfoUrl;
    public static final String postResultUrl;
    public static final String postChildReceiveUrl;
    public static final String postChildApplyUrl;
    public static final String postChildQuitUrl;
    public static final String getTaskCrowdNotificationUrl;
    public static final String POST_SINGLE_RESULT_URL;
    public static final String getChildTaskListUrl;

    public static final String getIssueListUrl;
    public static final String postCloseOrRejectQuesDealUrl;

    static {
        // This and the other URLs without %s are used as they are or given query parameters by
        // UrlUtil.
        getTotalPersonalIntegralComponentUrl = HttpTaskSystemApi.webRoot + "/services/pointModel/point/user/total/component";
        getRefreshTaskUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/task/record/content/query";
        getExistTaskIdListUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/task/record/ids/query";
        // Two slots, which getTaskClaimIntegral fills with the device serial and then the task id.
        getTaskClaimIntegralUrl = HttpTaskSystemApi.webRoot + "/services/taskLibrary/instance/user/task/instance/%s/%s/integral";
        postTaskStatusUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/task/record/status/update";
        // The "30" segment is fixed; getTaskHistoricalIntegral passes 15 for the first slot and
        // the page number for the second.
        getTaskHistoricalIntegralUrl = HttpTaskSystemApi.webRoot + "/services/pointModel/point/user/history/30/%s/%s";
        getAllIntegralUrl = HttpTaskSystemApi.webRoot + "/services/taskLibrary/task/point/user/findAll";
        multipartUploadFileUrl = HttpTaskSystemApi.webRoot + "/task-mini/fileWeb/file/upload";
        getDownloadUrl = HttpTaskSystemApi.webRoot + "/services/taskLibrary/instance/user/file/%s/download";
        postCommonResultUrl = HttpTaskSystemApi.webRoot + "/services/taskLibrary/instance/user/common/task/%s/commit";
        getPhotoUrl = HttpTaskSystemApi.webRoot + "/services/taskLibrary/instance/user/file/%s/show";
        // In these child templates the first slot follows "task" and the second follows "child".
        getChildInfoUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/multi/task/%s/child/%s/query";
        postResultUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/task/%s/child/%s/data/commit";
        postChildReceiveUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/task/%s/child/%s/receive";
        postChildApplyUrl = HttpTaskSystemApi.webRoot + "/services/taskLibrary/instance/user/task/%s/child/%s/apply";
        postChildQuitUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/task/%s/child/%s/quit";
        getTaskCrowdNotificationUrl = HttpTaskSystemApi.webRoot + "/services/taskLibrary/instance/user/allTest/%s/unComplete/query";
        POST_SINGLE_RESULT_URL = HttpTaskSystemApi.webRoot + "/services/taskLibrary/instance/user/task/%s/data/commit";
        // Four slots, so String.format needs four arguments; with fewer it throws
        // MissingFormatArgumentException.
        getChildTaskListUrl = HttpTaskSystemApi.webRoot + "/task-mini/instance/user/task/%s/%s/childTaskList/%s/%s";
        // These issue URLs use a different base from webRoot, so changing webRoot does not move
        // them.
        getIssueListUrl = HttpCommonApi.getBetaclubUrlReconstructingBillLading() + "/apk/ques/list/%s/updated/%s";
        postCloseOrRejectQuesDealUrl = HttpCommonApi.getBetaclubUrlReconstructingBillLading() + "/apk/ques/handle/user";
    }
}
