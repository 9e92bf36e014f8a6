/*
 * Login callback used by LoginCardVH: a failure is logged, and unless the message is exactly "no
 * network" a server error toast is shown on the main thread.
 */
package com.hihonor.magichome.home.vh;

import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.login.HonorAccountListenerAdaptee;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

class LoginCardVH$1 extends HonorAccountListenerAdaptee {
    public final LoginCardVH loginCardVH;

    public LoginCardVH$1(LoginCardVH loginCardVH) {
        this.loginCardVH = loginCardVH;
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        super.onLoginFailure(errorMsg);
        LogUtil.logInfo("LoginCardVH", "onLoginFailure: " + errorMsg);
        // No toast when the failure is only a missing network
        if (TextUtils.equals("no network", errorMsg)) {
            return;
        }
        // The toast goes through AccountUtil.runOnMainThread so it is shown on the UI thread
        // whichever thread delivers the failure.
        AccountUtil.runOnMainThread(() -> showServerError());
    }

    private static void showServerError() {
        ToastUtil.showToast(R.string.server_error);
    }
}
