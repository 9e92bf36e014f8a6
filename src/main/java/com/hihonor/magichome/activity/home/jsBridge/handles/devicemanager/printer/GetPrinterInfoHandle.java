/*
 * Fetches details for the printer this handler was built for and returns them to the bridge
 * caller. handle ignores the request data and passes printerNodeId to
 * HnPrintManager.requestPrinterById with a callback. handlePrinterInfo runs when that callback
 * delivers an HnPrinterInfo. It turns the printer's media sizes into MediaSize beans and builds a
 * PrinterInfo from the name, status, description, manufacturer, model, colour modes and duplex
 * modes. That PrinterInfo goes back with the success status; a null info ends in a device-failure
 * error.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer;

import android.content.Context;
import android.print.PrintAttributes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.MediaSize;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrinterInfo;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.print.HnPrintManager;
import com.hihonor.print.HnPrinterInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPrinterInfoHandle extends BridgeHandler {
    private static final String TAG = GetPrinterInfoHandle.class.getSimpleName();

    /**
     * Set at construction from the printerId argument; every call queries this same printer.
     */
    public final String printerNodeId;
    public final HnPrintManager printManager;
    /**
     * Only labels analytics reports; the printer lookup uses printerNodeId instead.
     */
    public String nodeId;

    public GetPrinterInfoHandle(String printerId, HnPrintManager printManager, String nodeId) {
        this.printerNodeId = printerId;
        this.printManager = printManager;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Returns without replying; the reply and all analytics reports come only when the manager
        // invokes the callback. The context is captured so that media labels can be resolved at
        // that point.
        printManager.requestPrinterById(printerNodeId,
                hnPrinterInfo -> handlePrinterInfo(context, callBackFunction, hnPrinterInfo));
    }

    /**
     * Public, so it can also be called directly with an HnPrinterInfo; a null argument takes the
     * device-failure path.
     */
    public final void handlePrinterInfo(Context context, CallBackFunction callBackFunction, HnPrinterInfo hnPrinterInfo) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getPrinterInfoByNodeId", nodeId));
        if (hnPrinterInfo != null) {
            LogUtil.logInfo(TAG, "hnPrinterInfo ");
            LogUtil.logDebug(TAG, "hnPrinterInfo " + hnPrinterInfo);
            List<MediaSize> jsMediaSizeList = new ArrayList<>();
            for (PrintAttributes.MediaSize mediaSize : hnPrinterInfo.getCapabilities().getUnmodifiableMediaSizes()) {
                // Each bean pairs the size's fixed id with a label resolved through the Context's
                // PackageManager. For example, a printer with two media sizes gives a list of two
                // beans in capability order.
                MediaSize jsMediaSize = new MediaSize(mediaSize.getId(), mediaSize.getLabel(context.getPackageManager()));
                jsMediaSizeList.add(jsMediaSize);
            }
            // The colour modes are read as a field of the capabilities, while duplex modes come
            // from a getter; both are passed to the bean unchanged.
            int colorModes = hnPrinterInfo.getCapabilities().colorModes;
            PrinterInfo printerInfo = new PrinterInfo(hnPrinterInfo.getPrinterId().getLocalId(), hnPrinterInfo.getName(),
                    hnPrinterInfo.getStatus(), hnPrinterInfo.getDescription(), hnPrinterInfo.getManufacturer(),
                    hnPrinterInfo.getModel(), colorModes, hnPrinterInfo.getCapabilities().getDuplexModes(),
                    jsMediaSizeList);
            LogUtil.logDebug(TAG, "GetPrinterInfoHandle getPrinterInfoByNodeId printerInfo " + printerInfo);
            // The serialize-and-parse round trip turns the bean into a JSONObject, so status and
            // msg can be added next to the printer fields.
            JSONObject responseJsonObject = JSON.parseObject(JSON.toJSONString(printerInfo));
            responseJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            responseJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            ApiHAManager.reportJsApi(new ApiHAParam("3", "getPrinterInfoByNodeId", nodeId));
            if (callBackFunction != null) {
                callBackFunction.call(responseJsonObject);
            }
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getPrinterInfoByNodeId", nodeId,
                    "hnPrinterInfo is null"));
            LogUtil.logInfo(TAG, "hnPrinterInfo is null");
            // This uses the device-failure code, not the unknown-error code that the job handlers
            // send when the manager returns null.
            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
        }
    }
}
