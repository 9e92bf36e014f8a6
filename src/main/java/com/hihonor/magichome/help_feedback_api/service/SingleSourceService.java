/*
 * Contract for working with one device through the mbbconnect library. It creates or gets a
 * per-device source, connects, negotiates log file parameters, checks log file info, fetches log
 * data by file info and offset, sends a result code to the device, and destroys the source.
 * Replies arrive through typed RspListener instances, and connection events and raw bytes arrive
 * through IConnectCallBack.
 */
package com.hihonor.magichome.help_feedback_api.service;

import com.hihonor.magichome.help_feedback_api.bean.VersionBean;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.IConnectCallBack;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogCheckResult;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogInfo;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogParams;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogRequestResult;
import com.melmerix.aroute_extension.service.IService;

import java.util.ArrayList;

public interface SingleSourceService extends IService {

    String TAG = "single_source_service";

    void getSingleSource(String deviceId, ISingleSourceCallBack callBack);

    void negotiationFileParam(RspListener<LogParams> logParamsRspListener);

    void checkLogFileInfo(String jsonFileInfoArray, RspListener<LogInfo> rspListener);

    /**
     * Takes two listeners: rspListener for the reply, a list of strings, and connectCallBack for
     * connection, data and error events.
     */
    void tryConnect(RspListener<ArrayList<String>> rspListener, IConnectCallBack connectCallBack);

    /**
     * The file info is a JSON string, and offsetInLogFile is an int, so an offset beyond
     * Integer.MAX_VALUE cannot be expressed.
     */
    void getLogByFileInfo(String jsonFileInfo, int offsetInLogFile, RspListener<LogRequestResult> rspListener);

    void sendResultToDevice(int resultCode, RspListener<LogCheckResult> rspListener);

    void createSingleSource(String deviceId);

    void destroy();

    /**
     * Unlike getSingleSource, this returns its result as a VersionBean through CommonCallback,
     * with an error code and message on failure.
     */
    void getDeviceInfo(String deviceId, CommonCallback<VersionBean> callback);
}
