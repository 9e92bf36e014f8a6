package com.hihonor.clouddevicemanager.utils;

import android.content.Context;

import com.hihonor.clouddevicemanager.dfx.EventType;
import com.hihonor.clouddevicemanager.dfx.FaultReporter;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results of the cloud operations: {"errorCode": code, "errorDesc": description}, "0" for success.
 * A fault is reported to the fault reporter as it is built.
 */
public final class CloudOperationUtils {
    private static final String TAG = "CloudOperationUtils";

    private CloudOperationUtils() {
    }

    /**
     * Result of a successful operation
     *
     * @return {"errorCode":"0","errorDesc":"Success"}
     */
    public static String buildSuccessResult() {
        return buildResult("0", "Success");
    }

    /**
     * Reports a fault and builds its result
     *
     * @param context       上下文
     * @param faultType     错误类型
     * @param moduleName    模块
     * @param interfaceName 接口
     * @return the fault's code and log as a result
     */
    public static String buildFaultResult(Context context, FaultType faultType, String moduleName,
        String interfaceName) {
        FaultReporter.reportFaultType(context, EventType.DEVICE_MANAGER, faultType, moduleName, interfaceName);
        return buildResult(faultType.getFaultCode(), faultType.getErrorLog());
    }

    /**
     * Reports a fault that the cloud answered with its own code and builds its result
     *
     * @param context       上下文
     * @param errorCode     错误码
     * @param errorDesc     错误描述
     * @param moduleName    模块
     * @param interfaceName 接口
     * @return the cloud's code and description as a result
     */
    public static String buildFaultResultWithCode(Context context, String errorCode, String errorDesc,
        String moduleName, String interfaceName) {
        FaultReporter.reportFaultCode(context, EventType.DEVICE_MANAGER, errorCode, errorDesc, moduleName,
            interfaceName);
        return buildResult(errorCode, errorDesc);
    }

    private static String buildResult(String errorCode, String errorDesc) {
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", errorCode == null ? "" : errorCode);
            result.put("errorDesc", errorDesc == null ? "" : errorDesc);
        } catch (JSONException e) {
            LogUtil.e(TAG, "buildResult JSONException");
        }
        return result.toString();
    }
}
