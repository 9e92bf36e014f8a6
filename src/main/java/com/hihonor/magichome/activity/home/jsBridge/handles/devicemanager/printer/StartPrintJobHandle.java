/*
 * Starts a print job on request from the JS page. handle logs a start event, reads the request
 * JSON into this handler's public fields, and then asks the print manager for the printer with the
 * constructor's nodeId. The job is built only inside that asynchronous printer callback, because
 * createPrintJobInfo reads the printer's capabilities from printerInfo, which is set there. On
 * success the callback fires the onStarted hook, submits the job through updatePrintJob, and
 * returns the new job id to the caller. Each failure answers with an error code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer;

import android.content.Context;
import android.net.Uri;
import android.print.PageRange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintAttributes;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrintManager;
import com.hihonor.print.HnPrinterInfo;
import com.hihonor.print.PrinterId;

import java.util.List;
import java.util.function.Consumer;

/**
 * js跳转Honor Connect启动打印
 */
public class StartPrintJobHandle extends BridgeHandler {
    private static final String TAG = "StartPrintJobHandle";

    public HnPrinterInfo printerInfo;
    public String printJobTitle;
    public int printJobNum;
    public String printJobIsoId;
    public boolean orientation;
    public int duplexMode;
    public int colorMode;
    public int contentType;
    public int printFileType;
    public int borderless;
    public final List<Uri> uris;
    public final String nodeId;
    public final HnPrintManager printManager;
    public Consumer<Boolean> onStarted;
    public String haParam;

    /**
     * 构造
     *
     * @param uris 打印文件
     * @param nodeId 打印机nodeId
     * @param printManager printManager
     * @param haParam haParam
     * @param onStarted onStarted
     */
    public StartPrintJobHandle(List<Uri> uris, String nodeId, HnPrintManager printManager,
        String haParam, Consumer<Boolean> onStarted) {
        this.uris = uris;
        this.nodeId = nodeId;
        this.printManager = printManager;
        this.haParam = haParam;
        this.onStarted = onStarted;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Logs the call with stage code "1". The failure paths below use "2", and only the success
        // path uses "3".
        ApiHAManager.reportJsApi(new ApiHAParam("1",
            "startPrintJob", haParam));
        // A null result means there is nothing to read, so the caller gets an invalid-argument
        // code before any field is touched.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "handler requestJsonObject is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "startPrintJob", haParam, "requestJsonObject is null",
                "-101"));
            return;
        }

        // fastjson's getString gives null for a missing key. getIntValue and getBooleanValue give
        // 0 and false, so a request without printJobNum asks for 0 copies.
        printJobTitle = requestJsonObject.getString("printJobTitle");
        printJobNum = requestJsonObject.getIntValue("printJobNum");
        printJobIsoId = requestJsonObject.getString("printJobIsoId");
        orientation = requestJsonObject.getBooleanValue("orientation");
        duplexMode = requestJsonObject.getIntValue("duplexMode");
        colorMode = requestJsonObject.getIntValue("colorMode");
        contentType = requestJsonObject.getIntValue("contentType");
        printFileType = requestJsonObject.getIntValue("printFileType");

        // Stored as an int. createPrintJobInfo treats any non-zero value as borderless, so both 1
        // and 2 mean true.
        borderless = requestJsonObject.getIntValue("borderless");
        LogUtil.logInfo(TAG, "printJobTitle value is " + printJobTitle);
        LogUtil.logInfo(TAG, "printJobNum value is " + printJobNum);
        LogUtil.logInfo(TAG, "printJobIsoId value is " + printJobIsoId);
        LogUtil.logInfo(TAG, "orientation value is " + orientation);
        LogUtil.logInfo(TAG, "duplexMode value is " + duplexMode);
        LogUtil.logInfo(TAG, "colorMode value is " + colorMode);
        LogUtil.logInfo(TAG, "contentType value is " + contentType);
        LogUtil.logInfo(TAG, "printFileType value is " + printFileType);
        LogUtil.logInfo(TAG, "uri value is " + uris);

        // Only the nodeId is masked with maskEdges before logging. The request values above are
        // logged as received.
        LogUtil.logInfo(TAG, "handler getPrinterInfoByNodeId start. mNodeId" + SecurityUtil.maskEdges(nodeId));

        // 按nodeId获取打印机信息后再启动打印任务
        printManager.requestPrinterById(nodeId, new Consumer<HnPrinterInfo>() {
            @Override
            public void accept(HnPrinterInfo info) {
                // A printer info whose fastjson serialization is null or empty counts as no
                // printer, just like a null info.
                if (info == null || StringUtil.isNullOrEmpty(JSON.toJSONString(info))) {
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "startPrintJob", haParam,
                        "handler getPrinterInfoByNodeId hnPrinterInfo is null",
                        "-101"));
                    LogUtil.logInfo(TAG, "handler getPrinterInfoByNodeId hnPrinterInfo is null");
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                    return;
                }
                // Must be set before createPrintJobInfo runs, because that method reads the
                // printer capabilities from this field.
                printerInfo = info;

                HnPrintJobInfo printJobInfo = null;
                // Only IllegalArgumentException is caught. When it is thrown, the error response
                // is sent and printJobInfo stays null, so the success block below is skipped.
                try {
                    printJobInfo = createPrintJobInfo();
                } catch (IllegalArgumentException e) {
                    LogUtil.logInfo(TAG, "createPrintJobInfo IllegalArgumentException."
                        + e.getMessage());
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
                }

                if (printJobInfo != null) {
                    LogUtil.logInfo(TAG, "startPrintJob id start." + printJobInfo.getJobId().getValue());
                    // The hook gets true before the job is handed to updatePrintJob. On the
                    // failure paths the hook is never called.
                    if (onStarted != null) {
                        onStarted.accept(true);
                    }
                    // The id returned to JS is the one generated in createPrintJobInfo and already
                    // set on printJobInfo before this call.
                    printManager.updatePrintJob(printJobInfo);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("printJobId", printJobInfo.getJobId().getValue());
                    jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                    jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                    ApiHAManager.reportJsApi(new ApiHAParam("3",
                        "startPrintJob", haParam));
                    // The callback is null-checked only here. The error paths hand it straight to
                    // respondWithErrorCode.
                    if (callBackFunction != null) {
                        callBackFunction.call(jsonObject);
                    }
                }
            }
        });
    }

    /**
     * Combines the request fields with the printer's capabilities into a new job description. It
     * needs printerInfo to be non-null with capabilities, so it is only safe to call after the
     * printer lookup succeeded. Each call makes a fresh HnPrintJobId and stamps the creation time
     * in epoch milliseconds.
     */
    public final HnPrintJobInfo createPrintJobInfo() {
        HnPrintJobInfo hnPrintJobInfo = new HnPrintJobInfo();
        hnPrintJobInfo.setLabel(printJobTitle);
        hnPrintJobInfo.setPrinter(new PrinterId(nodeId));
        hnPrintJobInfo.setJobId(new HnPrintJobId());
        hnPrintJobInfo.setCreationTime(System.currentTimeMillis());
        hnPrintJobInfo.setCopies(printJobNum);
        // Minimum margins and resolution come from the printer's own capabilities, not from the
        // request. The request only supplies media size, duplex mode, colour mode and borderless.
        HnPrintAttributes currentJobAttributes = printerInfo.getCapabilities().toPrintAttributes();
        // The same ISO id is turned into portrait when orientation is true and into landscape when
        // it is false.
        HnPrintAttributes attributes = new HnPrintAttributes.Builder()
                .setMediaSize(orientation ?
                        HnPrintAttributes.HnMediaSize.fromIsoId(printJobIsoId).asPortrait() :
                        HnPrintAttributes.HnMediaSize.fromIsoId(printJobIsoId).asLandscape())
                .setDuplexMode(duplexMode)
                .setColorMode(colorMode)
                .setMinMargins(currentJobAttributes.getMinMargins())
                .setResolution(currentJobAttributes.getResolution())
                .setBorderless(borderless != 0)
                .build();
        hnPrintJobInfo.setAttributes(attributes);
        hnPrintJobInfo.setState(1);
        hnPrintJobInfo.setContentType(contentType);
        // Always prints every page. The request has no page-range field.
        hnPrintJobInfo.setPages(new PageRange[] {PageRange.ALL_PAGES});
        // The document list is the one passed to the constructor, not anything from the request
        // data.
        hnPrintJobInfo.setDocumentUris(uris);
        hnPrintJobInfo.setDocumentType(printFileType);
        return hnPrintJobInfo;
    }
}
