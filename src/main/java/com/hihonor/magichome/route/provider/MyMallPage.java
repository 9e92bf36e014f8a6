/*
 * Handles "/my/mall" by starting MyMallMainActivity with the current account's access token in the
 * extra "extra_at". It runs synchronously and returns true once the start has been attempted. It
 * returns false, with nothing started, when LoginManager has no account info.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.hshop.mymall.MyMallMainActivity;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.IntentHelper;

import io.reactivex.rxjava3.core.Flowable;

@Route(path = "/my/mall", name = "我的商城", extras = 1)
public class MyMallPage extends CommonPageService {
    public String tag = "MyMallPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo6();
        if (honorAccountInfo != null) {
            // The token is passed on as it is, even if null or empty; only missing account info
            // prevents the launch.
            String at = honorAccountInfo.getAccessToken();
            Intent intent = new Intent();
            intent.setClass(context, MyMallMainActivity.class);
            intent.putExtra("extra_at", at);
            // True is returned whatever startActivitySafe does with the intent; tag serves as its
            // log tag.
            IntentHelper.startActivitySafe(context, intent, tag);
            return Flowable.just(true);
        }

        return Flowable.just(false);
    }
}
