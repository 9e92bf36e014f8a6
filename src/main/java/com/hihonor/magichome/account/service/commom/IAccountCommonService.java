package com.hihonor.magichome.account.service.commom;

import android.app.Activity;
import android.util.Pair;

import com.hihonor.magichome.login.HonorAuthListener;

import java.util.function.Consumer;

/**
 * Account operations shared behind one interface. In LiteAccountCommonService, qrCodeLoginAuth's
 * consumer is not called when there is no access token or the encryption result is empty. The
 * silentThirdSignInV2 consumer runs on the io scheduler and is called only once a matching
 * broadcast arrives.
 */
public interface IAccountCommonService {
    /**
     * Opens the account center.
     *
     * @param activity activity
     * @return whether the account center was opened
     */
    boolean openAccountCenter(Activity activity);

    /**
     * Authorizes a QR code login with the current account.
     *
     * @param qrCode qrCode
     * @param resultConsumer receives the result status
     */
    void qrCodeLoginAuth(String qrCode, Consumer<Integer> resultConsumer);

    /**
     * Starts a silent sign-in for a plugin.
     *
     * @param devPluginId devPluginId
     * @param singleOn singleOn
     * @param appId appId
     * @param scopes scopes
     * @param requestCode redirect uri
     * @param authListener authListener
     */
    void silentThirdSignIn(String devPluginId, boolean singleOn, final String appId, final String[] scopes,
        String requestCode, HonorAuthListener authListener);

    /**
     * Starts a silent sign-in and reports the authorization result.
     *
     * @param devPluginId devPluginId
     * @param appId appId
     * @param authConsumer authConsumer
     */
    void silentThirdSignInV2(String devPluginId, String appId, Consumer<Pair<Boolean, String>> authConsumer);
}
