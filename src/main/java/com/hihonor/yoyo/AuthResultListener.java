/*
 * Handles the outcome of an async token request: success writes a Bearer Authorization header into
 * the shared request map and initializes the SDK with it, and failure raises an error event.
 */
package com.hihonor.yoyo;

import com.hihonor.voicekit.lite.VoiceKitSdkManagerJni;
import com.hihonor.yoyo.account.YoyoAccountManager;

import java.util.Map;

public final class AuthResultListener implements YoyoAccountManager.IVATResultListener {
    public final Map headers;

    public final EventCallback controller;

    public AuthResultListener(RequestHeaders headers, EventCallback controller) {
        this.headers = headers;
        this.controller = controller;
    }

    @Override
    public final void onSuccess(String token) {
        headers.put("Authorization", "Bearer " + token);
        VoiceKitSdkManagerJni.getInstance().Initialize(headers);
    }

    @Override
    public final void onFail() {
        // The message "access_token_fail" is matched in EarphoneController.onError to decide
        // whether to ask the host for account info.
        controller.onEvent(CallbackEvent.ON_ERROR, "access_token_fail", 401, "ERR_AUTH_FAIL_AND_RETRY", null);
    }
}
