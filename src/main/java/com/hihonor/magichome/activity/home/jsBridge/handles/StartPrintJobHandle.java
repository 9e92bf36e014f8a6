/*
 * Starts a print job for the files in uris on the printer identified by nodeId, using print
 * settings sent from the web page. handle copies the request's settings into instance fields and
 * then asks the print manager for the printer's info. When that callback returns a printer,
 * buildPrintJobInfo combines those fields with the printer's defaults to build the job; the job is
 * started and its id is sent back. Because the fields are shared, buildPrintJobInfo must run only
 * after handle has filled them and printerInfo has been set. Failures at each stage answer through
 * sendResult with a status and a message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.net.Uri;
import android.print.PageRange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.profile.JsonUtil;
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
 * start print job processor
 *
 */
public class StartPrintJobHandle extends BridgeHandler {
    public static final String TAG = StartPrintJobHandle.class.getSimpleName();
    /**
     * Set only inside the lookup callback; buildPrintJobInfo dereferences it to get the default
     * resolution and margins.
     */
    public HnPrinterInfo printerInfo;

    public final List<Uri> uris;
    public final String nodeId;
    public final HnPrintManager printManager;
    /**
     * Per-request settings written by handle and read later by buildPrintJobInfo; each call to
     * handle overwrites them.
     */
    public String printJobTitle;
    public int printJobNum;
    public String printJobIsoId;
    public boolean portrait;
    public int duplexMode;
    public int colorMode;
    public int contentType;
    public int printFileType;
    public int borderless;

    public StartPrintJobHandle(List<Uri> uris, String nodeId,
        HnPrintManager printManager) {
        this.uris = uris;
        this.nodeId = nodeId;
        this.printManager = printManager;
    }

    @Override
    public void handle(Context context, String requestJson,
        CallBackFunction callback) {
        JSONObject requestJsonObject = JsonUtil.parseObject(requestJson);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "handler requestJsonObject is null");
            this.sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }

        //request parameters
        printJobTitle = requestJsonObject.getString("printJobTitle");
        // fastjson's getIntValue and getBooleanValue give 0 and false for missing keys. An absent
        // orientation therefore means landscape, and absent numeric settings are passed on as 0.
        printJobNum = requestJsonObject.getIntValue("printJobNum");
        printJobIsoId = requestJsonObject.getString("printJobIsoId");
        portrait = requestJsonObject.getBooleanValue("orientation");
        duplexMode = requestJsonObject.getIntValue("duplexMode");
        colorMode = requestJsonObject.getIntValue("colorMode");
        contentType = requestJsonObject.getIntValue("contentType");
        printFileType = requestJsonObject.getIntValue("printFileType");
        borderless = requestJsonObject.getIntValue("borderless");

        LogUtil.info(TAG, "printJobTitle value is " + printJobTitle);
        LogUtil.info(TAG, "printJobNum value is " + printJobNum);
        LogUtil.info(TAG, "printJobIsoId value is " + printJobIsoId);
        LogUtil.info(TAG, "orientation value is " + portrait);
        LogUtil.info(TAG, "duplexMode value is " + duplexMode);
        LogUtil.info(TAG, "colorMode value is " + colorMode);
        LogUtil.info(TAG, "contentType value is " + contentType);
        LogUtil.info(TAG, "printFileType value is " + printFileType);
        LogUtil.info(TAG, "uri value is " + uris);

        //look up the printer, then start the print job
        LogUtil.info(TAG, "handler getPrinterInfoByNodeId start. mNodeId" + SecurityUtil.mask(nodeId));
        printManager.getPrinterInfoByNodeId(nodeId, new Consumer<HnPrinterInfo>() {
            @Override
            public void accept(HnPrinterInfo hnPrinterInfo) {
                // A printer is accepted only if it is non-null and serializes to a non-empty JSON
                // string; otherwise the page gets UNKNOWN_ERROR.
                if (hnPrinterInfo != null && !StringUtil.isEmpty(JSON.toJSONString(hnPrinterInfo))) {
                    printerInfo = hnPrinterInfo;

                    HnPrintJobInfo printJobInfo = null;
                    try {
                        printJobInfo = buildPrintJobInfo();
                    } catch (IllegalArgumentException exception) {
                        LogUtil.info(TAG, "createPrintJobInfo IllegalArgumentException." + exception.getMessage());
                        sendResult(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
                    }

                    if (printJobInfo != null) {
                        LogUtil.info(TAG, "startPrintJob id start." + printJobInfo.getId().getValue());
                        // The success answer is sent right after startPrintJob returns. It carries
                        // the generated job id so the page can refer to the job.
                        printManager.startPrintJob(printJobInfo);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("printJobId", printJobInfo.getId().getValue());
                        jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                        jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                        if (null != callback) {
                            callback.call(jsonObject);
                        }
                    }
                } else {
                    LogUtil.info(TAG, "handler getPrinterInfoByNodeId hnPrinterInfo is null");
                    sendResult(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
                }
            }
        });
    }

    /**
     * Sends a status-and-message object; with a null callback the result is dropped.
     */
    public final void sendResult(JsErrorCode hihonorErrorCode, CallBackFunction callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", hihonorErrorCode.getErrorCode());
        jsonObject.put("msg", hihonorErrorCode.getErrorMsg());
        if (null != callback) {
            callback.call(jsonObject);
        }
    }

    /**
     * Requires printerInfo to be set, since the resolution and minimum margins come from its
     * capability defaults rather than from the request.
     */
    public final HnPrintJobInfo buildPrintJobInfo() {
        // HnPrintJobInfo object
        HnPrintJobInfo printJobInfo = new HnPrintJobInfo();
        printJobInfo.setLabel(printJobTitle);  // job name
        printJobInfo.setId(new HnPrintJobId());
        printJobInfo.setPrinterId(new PrinterId(nodeId));
        printJobInfo.setCreationTime(System.currentTimeMillis());
        printJobInfo.setPrintJobNum(printJobNum);

        // print attributes from the request and the printer defaults
        HnPrintAttributes globalAttributes = printerInfo.getCapabilities().getDefaults();
        HnPrintAttributes.Builder builder = new HnPrintAttributes.Builder();
        // The media size is looked up by the requested ISO id and then turned to portrait or
        // landscape according to the orientation flag.
        builder.setMediaSize(
                portrait
                        ? HnPrintAttributes.HnMediaSize.getByIsoId(printJobIsoId).asPortrait()
                        : HnPrintAttributes.HnMediaSize.getByIsoId(printJobIsoId).asLandscape());
        builder.setDuplexMode(duplexMode);
        builder.setColorMode(colorMode);
        builder.setResolution(globalAttributes.getResolution());
        builder.setMinMargins(globalAttributes.getMinMargins());
        builder.setBorderless(borderless);
        printJobInfo.setAttributes(builder.build());

        // fitToPage
        printJobInfo.setFitToPage(1);
        // contentType
        printJobInfo.setContentType(contentType);
        printJobInfo.setPages(new PageRange[]{PageRange.ALL_PAGES});
        printJobInfo.setFileUris(uris);
        printJobInfo.setPrintFileType(printFileType);
        return printJobInfo;
    }
}
