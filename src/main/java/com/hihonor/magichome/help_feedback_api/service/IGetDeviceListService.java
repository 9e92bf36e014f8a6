/*
 * Device list contract. It loads devices through IDeviceCallBack or returns the held list
 * directly, builds feedback device lists, checks whether a render device is near and online, and
 * looks up serial numbers, node ids and single devices.
 */
package com.hihonor.magichome.help_feedback_api.service;

import android.content.Context;

import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.help_feedback_api.bean.DeviceInfo;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.IDeviceCallBack;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;
import java.util.function.Consumer;

public interface IGetDeviceListService extends IService {

    String TAG = "get_device_list_service";

    /**
     * IDeviceCallBack is used raw here, so the element type of the loaded list goes unchecked.
     */
    void getDeviceList(Context context, IDeviceCallBack iDeviceCallBack);

    /**
     * Returns the help_feedback_api bean DeviceInfo, not the devicemanager viewmodel DeviceInfo
     * that DeviceUtilService uses.
     */
    List<DeviceInfo> getDevList();

    boolean isNearOnline(String renderDevId);

    List<FeedBackDeviceInfo> getSimpleDeviceList(Context context);

    List<FeedBackDeviceInfo> getSimpleFeedBackDeviceList(Context context);

    void getSn(String deviceId, CommonCallback<String> callback);

    String getNodeIdByDevId(String id);

    /**
     * The result comes through a java.util.function.Consumer instead of one of the package's
     * callback interfaces.
     */
    void getDeviceInfo(Context context, String node, Consumer<FeedBackDeviceInfo> callback);
}
