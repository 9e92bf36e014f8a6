/*
 * Provides the compatibility account service through the lite Honor ID SDK. requestAuthCode opens
 * sign-in, and handleSignInResult turns the outcome into a (success, auth code or message) pair
 * after a region check. getAccountInfo rebuilds account info from the stored current-account
 * preferences, and clearOldVersionData resets them through the interface helper. init does
 * nothing.
 */
package com.hihonor.magichome.account.service.compatible;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Locale;

public class LiteAccountCompatibleService implements IAccountCompatibleService {
    private static final String TAG = "LiteAccountCompatibleSe";

    @Override
    public void init() {
    }

    @Override
    public void requestAuthCode(Consumer<Pair<Boolean, String>> resultConsumer) {
        LogUtil.logInfo(TAG, "opening login page");
        Context context = Server.appInfo.get().getContext();
        String[] scopes = new String[] {"openid", AccountConstant.profileScope, AccountConstant.countryScope,
                AccountConstant.birthdayScope, AccountConstant.ageRangeScope,
                                AccountConstant.mobileNumberScope, "email"};
        String countryCodeBeforeLogin = CountryUtil.getCurrentCountry();
        LogUtil.logInfo(TAG, "signIn countryCodeBeforeLogin：" + countryCodeBeforeLogin);
        String redirectUrl =
                GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl) + "getAuthCode";
        LogUtil.logDebug(TAG, "signIn redirectUrl：" + redirectUrl);
        HonorIdAuthService.signIn(context, AccountConstant.appId, scopes, redirectUrl,
                true, LocaleManager.getInstance().getLanguageTag(), countryCodeBeforeLogin, null,
                (signInResult) -> handleSignInResult(resultConsumer, countryCodeBeforeLogin, signInResult));
    }

    /**
     * Delivers exactly one result to resultConsumer. A null result fails first; then the region is
     * checked; only then is the auth code examined, and a null or empty code yields (false, status
     * message).
     */
    public static void handleSignInResult(Consumer<Pair<Boolean, String>> resultConsumer, String countryCodeBeforeLogin,
            SignInResult signInResult) {
        if (signInResult == null) {
            LogUtil.logError(TAG, "failed to get login result");
            resultConsumer.accept(Pair.create(false, "signInResult is null"));
            return;
        }
        String regionCode = signInResult.getRegionCode();
        // For overseas packages, a non-empty region code fails when it lies in a different GRS
        // region from the pre-login country, while an empty one passes. For other packages the
        // comparison is lowercased, so CN or cn passes, US is rejected, and a null region code is
        // let through.
        if (Server.appInfo.get().isOverSeaPackage()) {
            // 海外版只允许当前版本的国家登录
            if (StringUtil.isNotEmpty(regionCode)
                    && !CountryUtil.isSameGrsRegion(regionCode, countryCodeBeforeLogin)) {
                resultConsumer.accept(Pair.create(false, "region not support"));
                return;
            }
        } else if (regionCode != null && !StringUtil.isSameString(regionCode.toLowerCase(Locale.ENGLISH), "cn")) {
            // 国内版只允许中国地区的用户登录
            resultConsumer.accept(Pair.create(false, "region not support"));
            return;
        }

        String errMsg = signInResult.getStatusMessage();
        LogUtil.logInfo(TAG, "got signIn result, err msg = " + errMsg);
        String authCode = signInResult.getAuthCode();
        // Reached only after the region checks pass.
        if (!StringUtil.isNullOrEmpty(authCode)) {
            LogUtil.logInfo(TAG, "get auth code success");
            resultConsumer.accept(Pair.create(true, authCode));
        } else {
            LogUtil.logInfo(TAG, "reset status");
            resultConsumer.accept(Pair.create(false, errMsg));
        }
    }

    @Override
    public HonorAccountInfo getAccountInfo() {
        Context context = Server.appInfo.get().getContext();
        String userId = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_USERID);
        String sessionToken = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_SESSIONTOKEN);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionToken)) {
            LogUtil.logInfo(TAG, "requireOldVersionData: data is null");
            return null;
        }

        LogUtil.logInfo(TAG, "requireOldVersionData: execute");
        HonorAccountInfo.Builder builder = HonorAccountInfo.newBuilder();
        builder.setUserId(userId);
        builder.setSessionToken(sessionToken);
        String openId = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_OPENID);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        }
        String loginUserName = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_USERNAME);
        if (!TextUtils.isEmpty(loginUserName)) {
            builder.setLoginUserName(loginUserName);
        }
        String avatarUrl = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_AVATARURL);
        if (!TextUtils.isEmpty(avatarUrl)) {
            builder.setAvatarUrl(avatarUrl);
        }
        String accessToken = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_ACCESSTOKEN);
        if (!TextUtils.isEmpty(accessToken)) {
            builder.setAccessToken(accessToken);
        }
        String countryCode = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_COUNTRYCODE);
        if (!TextUtils.isEmpty(countryCode)) {
            builder.setCountryCode(countryCode);
        }
        return builder.build();
    }

    @Override
    public void clearOldVersionData() {
        LogUtil.logInfo(TAG, "cleanOldVersionData: ");
        IAccountCompatibleService.clearAccountData();
    }
}
