/*
 * Saves a watch user's profile as one chain of steps. If a picture path is given, the picture is
 * compressed and uploaded. The avatar id and url, gender and birthday then go to the watch device
 * manager. After that, the user's display name is sent in a gateway post, and the result is
 * reported through WatchInfoSetCallback. Each step goes on to the next whether it succeeds or
 * fails, so a failure only drops that piece of data, and every branch shown ends in
 * onSuccess(true). Two smaller helpers query an agreement state and resync a device from the
 * cloud.
 */
package com.hihonor.magichome.rn.kidswatch;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.upload.FileUploadManager;
import com.dorbebex.kidswatch.app.core.upload.FileUploadRsp;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.OnCompressListener;

/**
 * 穿戴设备工具类
 */
public class WatchDeviceUtils {

    private static final String TAG = "WatchDeviceUtils";

    /**
     * 上传头像，修改昵称
     *
     * @param filePath    头像文件地址
     * @param productId   prodId
     * @param deviceId    deviceId
     * @param genderInt   gender
     * @param birthday    birthday
     * @param displayName displayName
     * @param callback    callback
     */
    public static void uploadAvatarAndModifyInfo(Context context, String filePath, final String productId,
                                                 final String deviceId, final int genderInt, final long birthday,
                                                 final String displayName, final WatchInfoSetCallback callback) {
        // With a null or empty picture path, compression and upload are skipped, and the device is
        // modified with an empty avatar id and url.
        if (TextUtils.isEmpty(filePath)) {
            modifyDeviceInfo2("", "", productId, deviceId, genderInt, birthday, displayName, callback);
            return;
        }
        // The picture is compressed first under "device_avatars", and the compressed file is
        // uploaded from onSuccess. Every failure path below falls back to empty avatar values
        // instead of ending the chain.
        FileUploadManager.getInstance().compressAndUploadCommonPic("device_avatars", context, filePath,
                new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.info(TAG, "start compressing oobe avatar");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.info(TAG, "oobe avatar zip file success");
                        // The upload runs only after compression succeeds, and it sends the
                        // compressed file rather than the original path.
                        FileUploadManager.getInstance().uploadFile(file, true, "avatar",
                            new FileUploadManager.IUploadFileCallback() {
                                @Override
                                public void onUploadSuccess(@NonNull FileUploadRsp rsp) {
                                    LogUtil.info(TAG, "oobe avatar upload file success");
                                    // A successful upload that returns no objId is treated like a
                                    // failure. Both id and url are sent empty, so a url is never
                                    // passed on without its id.
                                    if (TextUtils.isEmpty(rsp.objId)) {
                                        modifyWatchInfoWithAvatar("", "", productId, deviceId, genderInt,
                                            birthday, displayName, callback);
                                        return;
                                    }
                                    modifyWatchInfoWithAvatar(rsp.objId, rsp.url, productId, deviceId, genderInt, birthday,
                                        displayName, callback);
                                }

                                @Override
                                public void onUploadFail() {
                                    LogUtil.error(TAG, "oobe avatar upload file fail");
                                    // A failed upload still goes on to the device modify and
                                    // rename steps, just without an avatar.
                                    modifyWatchInfoWithAvatar("", "", productId, deviceId, genderInt, birthday,
                                        displayName, callback);
                                }
                            });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error also continues without an avatar. If e.getMessage()
                        // is null, string concatenation logs it as "null".
                        LogUtil.error(TAG, "oobe avatar zip file fail: " + e.getMessage());
                        modifyWatchInfoWithAvatar("", "", productId, deviceId, genderInt, birthday,
                            displayName, callback);
                    }
                });
    }

    /**
     * Passes its arguments straight to modifyDeviceInfo2. The upload callbacks above use it once
     * the avatar values are settled.
     */
    public static void modifyWatchInfoWithAvatar(String objId, String url, final String productId,
                                                 final String deviceId, final int genderInt, final long birthday,
                                                 final String displayName, final WatchInfoSetCallback callback) {
        modifyDeviceInfo2(objId, url, productId, deviceId, genderInt, birthday, displayName, callback);
    }

    public static void modifyDeviceInfo2(final String objId, String url, final String productId,
                                         final String deviceId, final int genderInt, final long birthday,
                                         final String displayName, final WatchInfoSetCallback callback) {
        // Maps the caller's gender code to the value sent to the device manager. 2 becomes 0, and
        // any other value, for example 1 or 0, becomes 1.
        final int gender = genderInt == 2 ? 0 : 1;
        String birthdayStr = "";
        // A birthday of 0 or less counts as not given and is sent as an empty string. A positive
        // value is formatted by DateUtils.getYYYYmmDD.
        if (birthday > 0L) {
            birthdayStr = DateUtils.getYYYYmmDD(birthday);
        }
        // This request carries the avatar id and url, the gender and the birthday. The display
        // name is not part of it and is sent in a separate request afterwards.
        WatchDeviceManager.getInstance()
            .modifyDeviceInfo(productId, deviceId, objId, url, null, gender, birthdayStr,
                new WatchDeviceManager.IModifyInfoListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.info(TAG, "modifyDeviceInfo success");
                        // Success and failure both lead to the rename.
                        editUserDisplayName(displayName, callback);
                    }

                    @Override
                    public void onFail(int code) {
                        LogUtil.info(TAG, "modifyDeviceInfo onFail, code = " + code);
                        // A rejected modify is only logged with its code, and the display name
                        // update still goes ahead.
                        editUserDisplayName(displayName, callback);
                    }
                });
    }

    /**
     * edit user display name
     *
     * @param newDisplayName newDisplayName
     */
    public static void editUserDisplayName(String newDisplayName, final WatchInfoSetCallback callback) {
        editUserDisplayNameInternal(newDisplayName, callback);
    }

    /**
     * Ends the chain. The callback is answered at once for an empty name, and otherwise after the
     * gateway post answers.
     */
    public static void editUserDisplayNameInternal(String newDisplayName, final WatchInfoSetCallback callback) {
        // A null or empty name means no rename, but the callback still receives onSuccess(true) so
        // the caller's flow completes.
        if (TextUtils.isEmpty(newDisplayName)) {
            callback.onSuccess(true);
            return;
        }

        Map<String, Object> gatewayBody = new HashMap<>();
        // Names longer than 10 UTF-16 chars are cut to their first 10. For example, a 12-char name
        // keeps chars 0 to 9, and a name of 10 or fewer passes unchanged.
        gatewayBody.put("displayName",
            newDisplayName.length() > 10 ? newDisplayName.substring(0, 10)
                : newDisplayName);
        // Wraps the body in a gateway parameter addressed to the account service editUserInfo
        // route. fastjson then serialises it into the request string.
        GateWayParam param = new GateWayParam("serv://account-service/v1/account/editUserInfo", gatewayBody);
        String requestStr = JSON.toJSONString(param);
        // The anonymous TypeReference subclass keeps the generic String type, so the helper is
        // asked to return the response data as a plain String.
        Type mType = new TypeReference<String>() {
        }.getType();
        // A new helper is created on each call, so rename requests share no helper state.
        GatewayHttpHelper mGatewayHttpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = mGatewayHttpHelper.buildRequest(requestStr, mType, new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                LogUtil.info(TAG, "editUserDisplayNameInternal finish");
                callback.onSuccess(true);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.error(TAG, "editName err, code is " + code + ", msg is " + msg);
                // A failure is only logged with its code and message. The callback receives the
                // same onSuccess(true) as on success.
                callback.onSuccess(true);
            }
        });
        // The request is only built above. This post sends it, and the gateway callback answers
        // once a response arrives.
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 请求手表同意信息
     *
     * @param accountId accountId
     * @param modelId   modelId
     */
    public static void getChildWatchAgreeStatus(Context context, String accountId, String modelId,
                                                ResultListener listener) {
        LogUtil.info(TAG, "getChildWatchAgreeStatus");
        // Delegates directly, passing the fixed "1280" argument unchanged along with the account
        // and model ids. The listener receives the result from WatchManager.
        WatchManager.getInstance().querySignAgreeState(context, accountId, modelId, "1280", listener);
    }

    /**
     * 刷新数据
     *
     * @param modelId model
     */
    public static void refreshDevice(Context context, String modelId) {
        // A null or empty modelId makes this method do nothing, and nothing is logged.
        if (!TextUtils.isEmpty(modelId)) {
            // The sync is called with 0 and null for its first and third arguments. Its outcome is
            // only logged, so the caller gets no signal when it finishes.
            DeviceProfileManager.getInstance(context).syncDeviceFromCloud(0, modelId, null,
                new DeviceCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        LogUtil.info(TAG, "child watch refreshDevice, onSuccess, data: " + obj);
                    }

                    @Override
                    public void onFail(String errorEnum, String errorReason) {
                        LogUtil.info(TAG, "child watch refreshDevice, onFail, errorCode: " + errorEnum + ", errorInfo: "
                            + errorReason);
                    }
                });
        }
    }

    /**
     * 上传头像，修改昵称
     *
     * @param productId   prodId
     * @param deviceId    deviceId
     * @param filePath    头像文件地址
     * @param genderInt   gender
     * @param birthday    birthday
     * @param displayName displayName
     * @param callback    callback
     */
    public static void uploadWatchUserInfoForBind(Context context, @NonNull String productId, @NonNull String deviceId,
                                                  String filePath, String productId1, final String deviceId1,
                                                  final int genderInt, final long birthday, final String displayName,
                                                  final WatchInfoSetCallback callback) {
        // Two id pairs are used here. productId and deviceId set the current device, while
        // productId1 and deviceId1 go into the avatar and info update.
        LogUtil.info(TAG, "uploadWatchUserInfoForBind, prodId=" + productId);
        DeviceInfo device = new DeviceInfo();
        device.productId = productId;
        device.deviceId = deviceId;
        // The current device is set before the upload chain starts.
        WatchDeviceManager.getInstance().setCurrentDevice(device);
        uploadAvatarAndModifyInfo(context, filePath, productId1, deviceId1, genderInt, birthday, displayName, callback);
    }

    /**
     * A single-method result hook for the chain, and every call in this class passes true.
     */
    public interface WatchInfoSetCallback {
        void onSuccess(Object value);
    }
}
