/*
 * Provides the compatibility account service through the native account SDK. requestAuthCode
 * starts a CloudAccountManager sign-in and maps each handler callback to a (success, auth code or
 * error text) pair. init clears stored current-account preferences whenever a user id is present.
 * getAccountInfo always returns null, so account info is never rebuilt from preferences on this
 * path.
 */
package com.hihonor.magichome.account.service.compatible;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class NativeAccountCompatibleService implements IAccountCompatibleService {
    @Override
    public void init() {
        String userId =
                PrefManager.getStringPref(Server.appInfo.get().getContext(), PrefType.PREF_CURRENT_USERID);
        // A stored user id alone is enough to trigger the clear, whether or not a session token
        // exists.
        if (!TextUtils.isEmpty(userId)) {
            clearOldVersionData();
        }
    }

    @Override
    public void requestAuthCode(Consumer<Pair<Boolean, String>> resultConsumer) {
        Context context = Server.appInfo.get().getContext();
        List<String> scopeList = Arrays.asList("openid", AccountConstant.profileScope, AccountConstant.countryScope,
                AccountConstant.birthdayScope, AccountConstant.ageRangeScope,
                AccountConstant.mobileNumberScope, "email");
        // This bundle variant takes no package name, unlike the five-argument-plus-package call in
        // the common service.
        Bundle bundle =
                CloudAccountManager.a(AccountConstant.appId, AccountConstant.nativeChannel, scopeList, true, true);
        LogUtil.logInfo("IAccountCompatibleServi", "silentSignIn: execute");
        // No translucent-page retry exists here: every callback outcome goes straight to
        // resultConsumer.
        CloudAccountManager.m(context, context.getPackageName(), bundle, new LoginHandler() {
            @Override
            public void c(CloudAccount[] accounts, int index) {
                LogUtil.logInfo("IAccountCompatibleServi", "handleOnLogin");
                if (accounts != null && accounts.length > 0) {
                    if (index >= 0 && index < accounts.length) {
                        // The value read from the selected account is passed on as the auth code.
                        String authCode = accounts[index].i();
                        resultConsumer.accept(Pair.create(true, authCode));
                    } else {
                        LogUtil.logError("IAccountCompatibleServi", "wrong index");
                        // The two failure texts separate an out-of-range index ("no exist account
                        // 2") from a null or empty account array ("no exist account").
                        resultConsumer.accept(Pair.create(false, "no exist account 2"));
                    }
                } else {
                    LogUtil.logError("IAccountCompatibleServi", "cloudAccounts is null or accounts is invalid");
                    resultConsumer.accept(Pair.create(false, "no exist account"));
                }
            }

            @Override
            public void b(CloudAccount[] cloudAccounts) {
                LogUtil.logInfo("IAccountCompatibleServi", "onFinish: ");
            }

            @Override
            public void a(ErrorStatus errorStatus) {
                LogUtil.logInfo("IAccountCompatibleServi", "onError: errorStatus " + errorStatus);
                // The failure text joins the values returned by the status's c() and d().
                resultConsumer.accept(Pair.create(false,
                    "errorStatus " + errorStatus.c() + " " + errorStatus.d()));
            }
        });
    }

    @Override
    public HonorAccountInfo getAccountInfo() {
        return null;
    }

    @Override
    public void clearOldVersionData() {
        IAccountCompatibleService.clearAccountData();
    }
}
