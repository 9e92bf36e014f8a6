/*
 * Declares the account contract that Server resolves under ACCOUNT_BUSINESS. It covers sign-in,
 * login state and listener registration, account data and token sync returned as an RxJava
 * Completable, and callback-based third-party sign-in and auth-code requests.
 */
package com.hihonor.magichome.app_api.account;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.HonorAuthListener;
import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Completable;

import java.util.Set;

public interface IAccountService extends IService {

    /**
     * 3300 * 1000 is computed in int arithmetic as 3,300,000, which fits before widening to long;
     * a much larger factor would need a long literal to avoid int overflow.
     */
    long REFRESH_TOKEN_DELAY = 3300 * 1000;

    void login(Activity activity, HonorAccountListener accountListener);

    boolean isLogin();

    void registerListener(HonorAccountChangeListener accountChangeListener);

    void unregisterListener(HonorAccountChangeListener accountChangeListener);

    /**
     * May return null, so callers must check it before reading account fields.
     */
    @Nullable
    HonorAccountInfo getAccountInfo();

    Completable syncAccount(boolean refreshToken, boolean syncMagicHomeAccount);

    void silentThirdSignIn(String clientId, boolean forceSignIn, String ssid, String[] scopes, String deviceType,
                           HonorAuthListener listener);

    void silentThirdSignInV2(String ssid, String name, java.util.function.Consumer<Pair<Boolean, String>> callback);

    void addSupportBaseUrls(Set<String> baseUrls);

    void requestAuthCode(Consumer<Pair<Boolean, String>> callback);

    boolean isUseLiteAccountSdk();
}
