/*
 * When GET_USER_INFO_SUCCESS fires, turns the account data gathered earlier in the flow into a
 * HonorAccountInfo. The action fills one builder, first from context.cloudAccount if present and
 * then from context.thirdPartAccountInfo, so where both set a field the later value wins. It then
 * records the current time as the last token refresh, hands the built info to the info service and
 * notifies the change service. Every string copied into the builder passes through a null-to-empty
 * mapping.
 */
package com.hihonor.magichome.account.worker.userinfo;

import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.net.bean.ThirdPartAccountInfo;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class GetUserInfoSuccessStateWorker implements IToStateWorker {

    private static final String TAG = "GetUserInfoSuccessState";

    // 将个人中心的com.hihonor.cloudservice.common.internal.CloudAccount或者三清单返回的ThirdPartAccountInfo类的信息取出，并组装成app需要的HonorAccountInfo类
    private void buildAndStoreAccountInfo(State from, State to, Event event, AContext context) {
        HonorAccountInfo.Builder honorAccountBuilder = HonorAccountInfo.newBuilder();

        // 先从Account Sdk中取字段，没有则跳过
        if (context.cloudAccount != null) {
            // account sdk account info transfer
            LogUtil.logInfo(TAG, "toAction: start account sdk data");
            // This step must come first: the three-list step below reads the account name back
            // from the builder.
            transferFromCloudAccount(context.cloudAccount, honorAccountBuilder);
        } else {
            LogUtil.logInfo(TAG, "toAction: no account sdk data");
        }

        // 再从三清单中取数据，三清单返回空时不做处理

        // device cloud account info transfer
        LogUtil.logInfo(TAG, "toAction: start account device cloud data");
        // Runs even after the SDK step. It overwrites userId, accessToken, loginUserName and
        // openId, writing "" when the server value is null. It overwrites the country code only
        // when context.nickName is non-empty and the account name only when the SDK left it empty.
        // A null thirdPartAccountInfo returns early and keeps the SDK values.
        transferFromDeviceCloudAccount(context.thirdPartAccountInfo, honorAccountBuilder, context);

        // 记录本次刷新token的时间
        PrefManager.putLongPref(Server.appInfo.get().getContext(), PrefType.PREF_LAST_REFRESH_TOKEN_TIMESTAMP, System.currentTimeMillis());
        HonorAccountInfo info = honorAccountBuilder.build();
        // The null check only affects logging: updateInfo and onAccountChanged receive the build
        // result either way.
        if (info != null) {
            LogUtil.logInfo(TAG, "toAction: account info countryCode " + info.getCountryCode());
        } else {
            LogUtil.logWarn(TAG, "toAction: account info is null");
        }

        // 更新InfoService中的账号信息
        AccountService.inst().getInfoService().updateInfo(info);

        // 通知账号变化
        AccountService.inst().getChangeService().onAccountChanged(info, true);
    }

    /**
     * Maps null to "" so the builder never gets null from the SDK source.
     */
    public static String nonNullSdkValue(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Same body as nonNullSdkValue; it is used for the ThirdPartAccountInfo source.
     */
    public static String nonNullCloudValue(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Static and side-effect free apart from the builder; the context is read only for nickName.
     */
    public static void transferFromDeviceCloudAccount(ThirdPartAccountInfo info,
                                                      HonorAccountInfo.Builder honorAccountBuilder,
                                                      AContext mContext) {
        if (info == null) {
            LogUtil.logInfo(TAG, "null account info");
            return;
        }

        // Through this mapping a null from the server becomes "" and still replaces whatever the
        // SDK step wrote to that field.
        Function<String, String> dataTransferFunc = GetUserInfoSuccessStateWorker::nonNullCloudValue;

        // 从三清单中取数据，然后填入HonorAccountInfo
        honorAccountBuilder.setUserId(dataTransferFunc.apply(info.getUserId()));
        honorAccountBuilder.setAccessToken(dataTransferFunc.apply(info.getAccessToken()));
        honorAccountBuilder.setLoginUserName(dataTransferFunc.apply(info.getNickname()));
        LogUtil.logInfo(TAG, "transferFromDeviceCloudAccount thirdPart head url isEmpty: " + (TextUtils.isEmpty(info.getImageUrl())));
        honorAccountBuilder.setAvatarUrl(dataTransferFunc.apply(info.getImageUrl()));
        honorAccountBuilder.setSessionToken(dataTransferFunc.apply(info.getSessionToken()));
        LogUtil.logInfo(TAG, "transferFromDeviceCloudAccount: sessionToken isEmpty:" + (TextUtils.isEmpty(info.getSessionToken())));
        honorAccountBuilder.setSTExpireTime(dataTransferFunc.apply(info.getSessionTokenExpire()));
        honorAccountBuilder.setOpenId(dataTransferFunc.apply(info.getOpenId()));
        honorAccountBuilder.setOauthKey(dataTransferFunc.apply(info.getOauthKey()));
        honorAccountBuilder.setOauthSecret(dataTransferFunc.apply(info.getOauthSecret()));
        honorAccountBuilder.setBirthDate(dataTransferFunc.apply(info.getUserBirthDate()));


        // 年龄为空时使用-1
        if (info.getUserAge() == null) {
            // Age is the only non-string field and skips the empty mapping. A null age becomes -1;
            // any non-null value, 0 included, is passed through.
            LogUtil.logInfo(TAG, "transferFromDeviceCloudAccount: getUserAge is null");
            honorAccountBuilder.setUserAge(-1);
        } else {
            LogUtil.logInfo(TAG, "transferFromDeviceCloudAccount: getUserAge value");
            honorAccountBuilder.setUserAge(info.getUserAge());
        }

        // 上下文中有国家码时覆盖
        if (!TextUtils.isEmpty(mContext.nickName)) {
            // The context's nickName is what becomes the country code. When it is empty, the
            // country code stays as the SDK step set it, or unset.
            LogUtil.logInfo(TAG, "transferFromDeviceCloudAccount: set country code " + mContext.nickName);
            honorAccountBuilder.setCountryCode(mContext.nickName);
        } else {
            LogUtil.logInfo(TAG, "transferFromDeviceCloudAccount: set country code null");
        }

        // account sdk未提供账号名时，使用三清单返回的账号
        if (TextUtils.isEmpty(honorAccountBuilder.getAccountName())) {
            // Depends on the SDK step having run first: a non-empty SDK account name always wins.
            honorAccountBuilder.setAccountName(dataTransferFunc.apply(info.getAccount()));
        }
    }

    @Override
    public Event getEvent() {
        return Event.GET_USER_INFO_SUCCESS;
    }

    @Override
    public State getState() {
        return State.GET_USER_INFO_SUCCESS;
    }

    @Override
    public Action<State, Event, AContext> getAction(State oldState) {
        return (from, to, event, context) -> buildAndStoreAccountInfo(from, to, event, context);
    }

    @Override
    public List<State> getTargetStates() {
        // GET_USER_INFO_ONGOING is the state whose action fires GET_USER_INFO_SUCCESS.
        return Collections.singletonList(State.GET_USER_INFO_ONGOING);
    }

    /**
     * Called only when context.cloudAccount is non-null, since it dereferences it without a check.
     * It writes nine builder fields, including account type, auth code and device id, which the
     * three-list step never sets.
     */
    public final void transferFromCloudAccount(CloudAccount cloudAccount,
                                               HonorAccountInfo.Builder honorAccountBuilder) {
        // 将com.hihonor.cloudservice.common.internal.CloudAccount的信息填入HonorAccountInfo
        LogUtil.logInfo(TAG, "transferFromCloudAccount: start countryCode isEmpty: " + TextUtils.isEmpty(cloudAccount.e()));
        Function<String, String> dataTransferFunc = GetUserInfoSuccessStateWorker::nonNullSdkValue;

        honorAccountBuilder.setUserId(dataTransferFunc.apply(cloudAccount.j()));
        honorAccountBuilder.setAccessToken(dataTransferFunc.apply(cloudAccount.a()));
        honorAccountBuilder.setAccountName(dataTransferFunc.apply(cloudAccount.c()));
        honorAccountBuilder.setAccountType(dataTransferFunc.apply(cloudAccount.d()));
        honorAccountBuilder.setLoginUserName(dataTransferFunc.apply(cloudAccount.g()));
        honorAccountBuilder.setOpenId(dataTransferFunc.apply(cloudAccount.h()));
        honorAccountBuilder.setAuthCode(dataTransferFunc.apply(cloudAccount.i()));
        honorAccountBuilder.setCountryCode(dataTransferFunc.apply(cloudAccount.e()));
        honorAccountBuilder.setDeviceId(dataTransferFunc.apply(cloudAccount.f()));
    }
}
