package com.dorbebex.kidswatch.app.core.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.core.account.bean.RtcConfig;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;
import com.dorbebex.kidswatch.app.core.network.NetworkConstants;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;

import java.util.HashMap;

/**
 * The watch module's view of the signed-in user: the app account's user id.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private volatile RtcConfig mRtcConfig;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public UserInfo getUserInfo() {
        HonorAccountInfo accountInfo = Server.accountService.get().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUserId())) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userId = accountInfo.getUserId();
        return userInfo;
    }

    /**
     * Signs the app's user in to the watch service (the account token travels in the request's
     * headers); the callback says whether the service took it.
     */
    public void appLogin(ILoginCallBack callBack) {
        GateWayParam param = new GateWayParam(NetworkConstants.GATEWAY_PATH_APP_LOGIN, new HashMap<>());
        NetworkHelper.getInstance().post(new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                new TypeReference<String>() { }.getType(), new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        mRtcConfig = readRtcConfig(data);
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                }));
    }

    /**
     * The video-call settings of the last app login ("rtcConfig" of its answer), or null.
     */
    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }

    private static RtcConfig readRtcConfig(String data) {
        try {
            com.alibaba.fastjson.JSONObject answer = JSON.parseObject(data);
            return answer == null ? null : answer.getObject("rtcConfig", RtcConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public interface ILoginCallBack {
        void onSuccess();

        void onFail();
    }
}
