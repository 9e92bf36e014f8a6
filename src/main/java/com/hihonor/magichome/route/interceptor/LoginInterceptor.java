/*
 * Puts routes whose postcard extra equals 1 behind an account login and passes all other routes
 * straight through. process asks LoginManager for the login status and hands the answer to
 * handleLoginState. That method either continues the route or starts a login hosted by the top
 * activity. InnerHonorAccountListener then turns each login outcome into an onContinue or
 * onInterrupt call on the same interceptor callback, so the route resumes only after the login
 * flow reports back.
 */
package com.hihonor.magichome.route.interceptor;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.core.route.NoneThrowable;

/**
 * 登录拦截器，进行登录状态检查，并拉起登录界面
 */
@Interceptor(name = "login_interceptor", priority = 1)
public class LoginInterceptor implements IInterceptor {

    private static final String TAG = "LoginInterceptor";

    /**
     * A logged-in status continues the postcard at once. A logged-out status needs a visible
     * activity to host the login UI; if there is none, the route is interrupted instead of
     * starting login.
     */
    public static void handleLoginState(InterceptorCallback callback, Postcard postcard, Boolean isLogged) {
        if (isLogged) {
            callback.onContinue(postcard);
            LogUtil.logInfo(TAG, "process: account has logged");
        } else {
            final Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity == null) {
                callback.onInterrupt(new IllegalStateException("no find top activity"));
                LogUtil.logInfo(TAG, "process: no top activity");
                return;
            }
            final HonorAccountListener listener = new InnerHonorAccountListener(postcard, callback);
            LogUtil.logInfo(TAG, "process: start login");
            LoginManager.getInstance().doLogin(activity, listener);
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // Routes opt in to the login check through extras = 1 in their @Route annotation, as
        // /my/account_center does; any other extra value skips the check.
        if (postcard.getExtra() != 1) {
            interceptorCallback.onContinue(postcard);
            return;
        }
        // The failure consumer forwards the error to onInterrupt, so a failed status lookup stops
        // the route rather than letting it proceed without login.
        LoginManager.getInstance().getSafeLoginStatus(isLogged -> {
            handleLoginState(interceptorCallback, postcard, isLogged);
        }, interceptorCallback::onInterrupt);
    }

    /**
     * Bridges the asynchronous login result back to the interceptor chain. It keeps the postcard
     * so that a successful login can continue the original route.
     */
    public static class InnerHonorAccountListener implements HonorAccountListener {

        public final Postcard postcard;
        public final InterceptorCallback callback;


        public InnerHonorAccountListener(Postcard postcard,
                InterceptorCallback callback) {
            this.postcard = postcard;
            this.callback = callback;
        }

        @Override
        public void onLoginCancelled(String eventID) {
            LogUtil.logInfo(TAG, "onLoginCancelled: ");
            if (this.callback != null) {
                this.callback.onInterrupt(new NoneThrowable("login cancelled", 2));
            }
        }

        @Override
        public void onLoginFailure(String eventID) {
            LogUtil.logInfo(TAG, "onLoginFailure: ");
            if (this.callback != null) {
                this.callback.onInterrupt(new IllegalStateException("login failure"));
            }
        }

        @Override
        public void onLoginSuccess(HonorAccountInfo info) {
            LogUtil.logInfo(TAG, "onLoginSuccess: ");
            if (this.callback != null) {
                this.callback.onContinue(this.postcard);
            }
        }

        @Override
        public void onLogout(HonorAccountInfo info) {
            LogUtil.logInfo(TAG, "onLogout: ");
            if (this.callback != null) {
                this.callback.onInterrupt(new IllegalStateException("logout"));
            }
        }

        @Override
        public void onRegionNotSupport(String eventID) {
            LogUtil.logInfo(TAG, "onRegionNotSupport: ");
            if (this.callback != null) {
                this.callback.onInterrupt(new IllegalStateException("region no support"));
            }
        }
    }
}
