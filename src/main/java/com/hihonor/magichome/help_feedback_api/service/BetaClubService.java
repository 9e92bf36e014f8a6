/*
 * Routed service contract for help and feedback. It opens the beta club, feedback, suggestion, FAQ
 * log upload and upload screens, collects and sends logs, and looks up a mobile info id for a uid.
 * An implementation is fetched from the routing registry by its TAG, the way DeviceUtil fetches
 * DeviceUtilService. Upload progress reaches callers through InnerDeviceUploadCallback instances
 * that they register and unregister.
 */
package com.hihonor.magichome.help_feedback_api.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.help_feedback_api.callback.CommonResultCallback;
import com.hihonor.magichome.help_feedback_api.callback.InnerDeviceUploadCallback;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;

public interface BetaClubService extends IService {

    /**
     * Key under which the implementation is registered and looked up.
     */
    String TAG = "beta_club_service";

    /**
     * Activity overload that takes explicit string fields, a device and a list; the Context
     * overload below takes a JSON scheme object instead.
     */
    void goBetaClubOrFeedBack(Activity activity, String str, String str2, String str3, FeedBackDeviceInfo feedBackDeviceInfo, String str4, List<String> list);

    void delete(String str);

    void getMobileInfoIdByAt(String uid, CommonResultCallback callback);

    void init(Context context);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null, unlike the
     * primitive results of the two goto methods below.
     */
    Boolean gotoBetaClub(Context context, String homeId);

    boolean gotoFeedBackActivity(Context context);

    boolean gotoSuggestionActivity(Context context);

    void toCollectLogAndStartProgressActivity(Context context, DeviceInfo deviceInfo, String issues);

    void startUploadActivity(Context context, String deviceId);

    void openSdk(Activity activity);

    void sendLogWithParams(Context context, String isFault);

    void goBetaClubOrFeedBack(Context context, JSONObject schemeUrl);

    void gotoFaqLogUploadActivity(Context context);

    void deviceLogUploadRegister(InnerDeviceUploadCallback callback);

    /**
     * Takes the callback instance to remove, the counterpart of deviceLogUploadRegister.
     */
    void deviceLogUploadUnRegister(InnerDeviceUploadCallback callback);
}
