/*
 * Builds request URLs for the task system's HTTP endpoints and sends them through the shared
 * HttpClient singleton, attaching HttpUtils.getUserHead() headers to every GET and POST. Query
 * parameters go through UrlUtil.getParamsUrl, while path parameters are filled into
 * HttpTaskSystemApi templates with String.format. Several calls identify the user by the device
 * serial from OtherUtils.getDeviceSn(). File transfers go to HttpUtils and UploadUtil instead of
 * HttpClient.
 */
package com.hihonor.crowdtestsdk.task.api;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.crowdtestsdk.feeling.utils.UrlUtil;
import com.hihonor.crowdtestsdk.httpaccess.HttpBaseAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.entity.TaskStatusPostItemEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.task.util.UploadUtil;
import com.hihonor.crowdtestsdk.utils.OtherUtils;

import java.util.HashMap;
import java.util.List;

public class HttpTaskSystemAccess extends HttpBaseAccess {
    /**
     * Sends taskType and the device serial as query parameters; a new map is built on each call,
     * so requests share no state.
     */
    public static HttpResult getExistTaskIdList(final String taskType) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("taskType", taskType);
        params.put("userSnNo", OtherUtils.getDeviceSn());
        final String url = UrlUtil.getParamsUrl(HttpTaskSystemApi.getExistTaskIdListUrl, params);
        return HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
    }

    /**
     * Same query as getExistTaskIdList plus lastUpdateDate, passed through unchanged, so its
     * string format must already match what the endpoint expects.
     */
    public static HttpResult getRefreshTask(final String taskType, final String lastUpdateDate) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("taskType", taskType);
        params.put("userSnNo", OtherUtils.getDeviceSn());
        params.put("lastUpdateDate", lastUpdateDate);
        L.e("BetaClub_Http", params.toString());
        final String url = UrlUtil.getParamsUrl(HttpTaskSystemApi.getRefreshTaskUrl, params);
        return HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
    }

    /**
     * The template has two %s slots: the constant 15 fills the first and pageNum the second, so
     * pageNum 2 gives ".../history/30/15/2".
     */
    public static HttpResult getTaskHistoricalIntegral(final int pageNum) {
        final String url = String.format(HttpTaskSystemApi.getTaskHistoricalIntegralUrl, 15, pageNum);
        return HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
    }

    /**
     * Fills the two slots in order with the device serial, then taskId, giving
     * ".../instance/<serial>/42/integral" for taskId 42.
     */
    public static HttpResult getTaskClaimIntegral(final long taskId) {
        final String url = String.format(HttpTaskSystemApi.getTaskClaimIntegralUrl, OtherUtils.getDeviceSn(), taskId);
        L.d("BetaClub", "taskId:" + taskId);
        return HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
    }

    public static HttpResult getTotalPersonalIntegralComponent() {
        final String getTotalPersonalIntegralComponentUrl = HttpTaskSystemApi.getTotalPersonalIntegralComponentUrl;
        return HttpClient.getInstance().getDataWithRetry(getTotalPersonalIntegralComponentUrl, HttpUtils.getUserHead());
    }

    public static HttpResult getAllIntegral() {
        final String getAllIntegralUrl = HttpTaskSystemApi.getAllIntegralUrl;
        return HttpClient.getInstance().getDataWithRetry(getAllIntegralUrl, HttpUtils.getUserHead());
    }

    /**
     * The device serial goes in the query string, while the whole list is serialized by GsonUtil
     * into one JSON body.
     */
    public static HttpResult postTaskStatus(final List<TaskStatusPostItemEntity> taskStatusPostList) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userSnNo", OtherUtils.getDeviceSn());
        final String url = UrlUtil.getParamsUrl(HttpTaskSystemApi.postTaskStatusUrl, params);
        final String jsonBody = GsonUtil.toJson(taskStatusPostList);
        return HttpClient.getInstance().postDataWithRetry(url, jsonBody, HttpUtils.getUserHead());
    }

    /**
     * For callers that already hold a complete URL, such as a formatted HttpTaskSystemApi
     * template; only the user headers are added.
     */
    public static HttpResult postCommon(final String url, final String jsonBody) {
        return HttpClient.getInstance().postDataWithRetry(url, jsonBody, HttpUtils.getUserHead());
    }

    public static HttpResult getCommon(final String url) {
        return HttpClient.getInstance().getDataWithRetry(url, HttpUtils.getUserHead());
    }

    /**
     * Nothing is returned here, so the caller's only hook into the transfer is progressListener.
     */
    public static void downloadFile(final String urlId, final String filePathName, final String fileName, final HttpUtils.ProgressListener progressListener) {
        final String downloadUrl = String.format(HttpTaskSystemApi.getDownloadUrl, urlId);
        HttpUtils.getInstance().downLoadFile(downloadUrl, fileName, filePathName, progressListener);
    }

    /**
     * Posts to the fixed multipart upload endpoint; the overload below takes an explicit URL
     * instead.
     */
    public static HttpResult uploadFile(final String filePathName, final HttpUtils.ProgressListener progressListener) {
        return UploadUtil.uploadFile(HttpTaskSystemApi.multipartUploadFileUrl, filePathName, progressListener);
    }

    public static HttpResult uploadFile(final String url, final String filePathName, final HttpUtils.ProgressListener progressListener) {
        return UploadUtil.uploadFile(url, filePathName, progressListener);
    }

    /**
     * On EMUI Q or later the files are first copied with OtherUtils.copyToSelfPath, but UploadUtil
     * still receives fullPathList itself.
     */
    public static HttpResult uploadFiles(final List<String> fullPathList, final HttpUtils.ProgressListener progressListener) {
        if (EmuiUtil.isEmuiQOrAbove()) {
            OtherUtils.copyToSelfPath(AppContext.getContext(), fullPathList);
        }
        return UploadUtil.uploadFiles(HttpTaskSystemApi.multipartUploadFileUrl, fullPathList, progressListener);
    }
}
