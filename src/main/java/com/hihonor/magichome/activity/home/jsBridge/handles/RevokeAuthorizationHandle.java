/*
 * Revokes signed agreements for an account. After a network check on the calling thread, handle
 * moves to a thread pool, parses params as a JSON array of AgreementListInfo, collects their
 * agreement numbers, and asks AccountDataRepository to delete the device signatures using the app
 * signature and region "cn". The repository answers through a success lambda and a failure lambda;
 * only a non-null entity whose error code is "0" counts as success. On success the static
 * authorizationRevoked flag is set, which isRevoked reads and setRevoked overwrites. Every path
 * after the network check ends in sendResult.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.adddevice.models.AgreementListInfo;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 解除授权处理
 */
public class RevokeAuthorizationHandle extends BridgeHandler {
    public static final String TAG = RevokeAuthorizationHandle.class.getSimpleName();

    /**
     * Static, so one value is shared by all instances in the process. handle only ever sets it to
     * true; only setRevoked can clear it.
     */
    public static boolean authorizationRevoked = false;

    /**
     * Passed as the account to delIotDeviceSign for every revoke made by this instance.
     */
    public final String accountId;

    /**
     * 构造方法
     *
     * @param accountId accountId
     */
    public RevokeAuthorizationHandle(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 功能：解除授权
     *
     * @param context context
     * @param params  parmas
     * @param function  function
     */
    @Override
    public void handle(Context context, String params, CallBackFunction function) {
        // 网络检查
        if (!SysUtil.isNetworkAvailable(context)) {
            // The no-network reply is sent at once, before params are parsed, so nothing is queued
            // on the pool.
            LogUtil.error(TAG, "revokeAuthorization nrtwork error,return");
            JSONObject result = new JSONObject();
            result.put("status", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorCode());
            result.put("msg", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorMsg());
            if (function != null) {
                function.call(result);
            }
            return;
        }

        // The work runs on a pool thread, so handle returns before any reply on this path, and the
        // JS side must wait for the callback.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // params must be a JSON array of agreement objects. A null or empty list replies
                // with -1, which becomes unknown error.
                List<AgreementListInfo> infoList = JSON.parseArray(params, AgreementListInfo.class);

                if (ArrayUtils.isEmpty(infoList)) {
                    LogUtil.error(TAG, "revokeAuthorization infoList is empty");
                    sendResult(function, -1);
                    return;
                }

                List<String> agrNoList = new ArrayList<>();
                // Null entries are skipped and the rest keep their order. For example, a
                // three-element array with one null gives a two-element agrNoList.
                for (AgreementListInfo info : infoList) {
                    if (info == null) {
                        continue;
                    }
                    agrNoList.add(info.getAgrNo());
                }

                String sign = ApkUtil.getSign(context);
                AccountDataRepository.getInstance()
                        .delIotDeviceSign(accountId, "cn", sign, agrNoList,
                                entity -> { // success
                                    if (entity == null) {
                                        LogUtil.error(TAG, "revokeAuthorization delIotDeviceSign entity is null");
                                        sendResult(function, -1);
                                        return;
                                    }

                                    LogUtil.info(TAG, "revokeAuthorization delIotDeviceSign errorCode = "
                                            + entity.getErrorCode());
                                    // Only the exact string "0" is success; "1", an empty string
                                    // or a null code all send -1.
                                    if (!"0".equals(entity.getErrorCode())) {
                                        sendResult(function, -1);
                                        return;
                                    }

                                    // 记录解除授权成功
                                    authorizationRevoked = true;
                                    // The flag is set before the reply, so anything the JS side
                                    // triggers after success already sees isRevoked true.
                                    sendResult(function, 0);
                                },
                                throwable -> { // fail
                                    // A failure with a null throwable is still logged and
                                    // answered, with -1.
                                    LogUtil.info(TAG, "revokeAuthorization delIotDeviceSign throwable " + (throwable == null ? "null" : throwable.getMessage()));
                                    sendResult(function, -1);
                                });
            }
        });
    }

    /**
     * 上报Js，执行结果
     *
     * @param function  function
     * @param resultCode 结果码
     */
    public final void sendResult(final CallBackFunction function, int resultCode) {
        // Folds every outcome into two codes: 0 maps to SUCCESS and any other value, here always
        // -1, maps to unknown error, so JS gets no detail on why a revoke failed.
        JSONObject result = new JSONObject();

        if (resultCode == 0) {
            result.put("status", JsErrorCode.SUCCESS.getErrorCode());
            result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        } else {
            result.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            result.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        }

        if (function != null) {
            function.call(result);
        }
    }

    /**
     * 获取解除授权成功标记
     *
     * @return 解除授权成功标记
     */
    public static boolean isRevoked() {
        return authorizationRevoked;
    }

    /**
     * 设置授权成功标志
     *
     * @param authorizationRevoked 解除授权成功标志
     */
    public static void setRevoked(boolean authorizationRevoked) {
        // Writes the shared static flag, so the change affects every instance and every later
        // isRevoked call.
        RevokeAuthorizationHandle.authorizationRevoked = authorizationRevoked;
    }
}
