/*
 * Route provider for the account center that opens account management only when the device is
 * online and the given context resolves to an activity. The outcome is a single Boolean: false
 * when offline or when there is no activity, true once manageAccount has been called.
 */
package com.hihonor.magichome.route.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.core.Flowable;

@Route(path = "/my/account_center", name = "账号中心", extras = 1)
public class AccountCenterPage extends CommonPageService {

    private static final String TAG = "AccountCenterPage";

    @Override
    public void init(Context context) {

    }

    @Override
    public Flowable<Boolean> navigate(Bundle extra, Context context) {
        LogUtil.logInfo(TAG, "navigation: start");

        // The network check comes first, so an offline user gets a toast and no activity lookup or
        // account call is made.
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return Flowable.just(false);
        }

        LoginManager loginManager = LoginManager.getInstance();
        // manageAccount needs an activity, so a context that resolves to none yields false.
        Activity activity = KExt.getActivity(context);
        if (activity == null) {
            LogUtil.logInfo(TAG, "navigation: activity is null");
            return Flowable.just(false);
        }
        loginManager.manageAccount(activity, null);
        return Flowable.just(true);
    }
}
