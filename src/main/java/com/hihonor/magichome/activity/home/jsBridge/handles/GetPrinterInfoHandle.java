/*
 * Looks up the printer bound to this handler's node id and returns its details. The lookup is
 * asynchronous: the reply is sent from the lookup callback, so handle returns before the page gets
 * an answer. A found printer is flattened into a PrinterInfo bean, including its supported paper
 * sizes and color mode. The bean is serialized to JSON and tagged with success status and message.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.print.PrintAttributes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.MediaSize;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrinterInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.print.HnPrintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取打印机信息的handle
 */
public class GetPrinterInfoHandle extends BridgeHandler {
    public static final String TAG = GetPrinterInfoHandle.class.getSimpleName();

    public final HnPrintManager printManager;
    /**
     * Node id passed to the printer lookup; fixed per instance.
     */
    public final String printerId;

    public GetPrinterInfoHandle(String printerId, HnPrintManager printManager) {
        this.printerId = printerId;
        this.printManager = printManager;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        printManager.getPrinterInfoByNodeId(printerId, hnPrinterInfo -> {
            // A null result means no printer was found for this node and is reported as a device
            // failure.
            if (hnPrinterInfo == null) {
                LogUtil.info(TAG, "hnPrinterInfo is null");
                sendError(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
                return;
            }

            LogUtil.info(TAG, "hnPrinterInfo " + hnPrinterInfo);
            // 拼成json串，附上成功的status和msg
            List<MediaSize> supportedMediaSizes = new ArrayList<>();
            // Each supported media size becomes an id plus a label localized through the package
            // manager of the context passed to handle.
            for (PrintAttributes.MediaSize mediaSize : hnPrinterInfo.getCapabilities().getMediaSizes()) {
                MediaSize ms = new MediaSize(mediaSize.getId(), mediaSize.getLabel(context.getPackageManager()));
                supportedMediaSizes.add(ms);
            }
            // The color mode is sent to the page as its integer value, not as an object.
            int colorModeValue = hnPrinterInfo.getCapabilities().getColorMode().getValue();
            PrinterInfo printerInfo = new PrinterInfo(hnPrinterInfo.getId().getLocalId(), hnPrinterInfo.getName(),
                    hnPrinterInfo.getModel(), hnPrinterInfo.getStatus(), hnPrinterInfo.getNodeId(),
                    hnPrinterInfo.getDescription(), colorModeValue, hnPrinterInfo.getCapabilities().getDuplexMode(),
                    supportedMediaSizes);
            LogUtil.info(TAG, "GetPrinterInfoHandle getPrinterInfoByNodeId printerInfo " + printerInfo);
            String jsonString = JSON.toJSONString(printerInfo);
            LogUtil.info(TAG, "GetPrinterInfoHandle getPrinterInfoByNodeId jsonString " + jsonString);
            // Parsing the serialized bean yields a mutable object, so status and msg can be merged
            // in beside the printer fields.
            JSONObject printJobInfoObject = JSON.parseObject(jsonString);
            printJobInfoObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            printJobInfoObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (callBackFunction != null) {
                callBackFunction.call(printJobInfoObject);
            }
        });

    }

    public final void sendError(JsErrorCode error, CallBackFunction callBackFunction) {
        JSONObject errorObj = new JSONObject();
        errorObj.put("status", error.getErrorCode());
        errorObj.put("msg", error.getErrorMsg());

        if (callBackFunction != null) {
            callBackFunction.call(errorObj);
        }
    }
}
