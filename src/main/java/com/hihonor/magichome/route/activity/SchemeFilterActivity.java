/*
 * Handles an incoming deep link: onCreate reads the intent's data uri, closes at once when it is
 * absent or RouteCenter.checkValidity rejects it, and otherwise asks RouteCenter to navigate with
 * finish as the completion callback. The Disposable returned by navigateWithCallback is kept so
 * onDestroy can cancel navigation that has not finished.
 */
package com.hihonor.magichome.route.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 深链入口：校验 hihonor://com.hihonor.magichome/... 链接后交给路由中心跳转，完成后关闭自己
 */
public class SchemeFilterActivity extends Activity {
    private static final String TAG = "SchemeFilterActivity";

    /**
     * Stays null when the link is rejected, since no navigation is started then.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntent is checked for null before its data is read, so a missing intent takes the
        // same path as a missing link.
        Uri data = getIntent() == null ? null : getIntent().getData();
        if (data == null || !RouteCenter.checkValidity(data.toString())) {
            LogUtil.info(TAG, "onCreate: invalid deep link");
            finish();
            return;
        }
        // finish is handed over as the callback rather than called here, so the activity stays
        // open until RouteCenter invokes it.
        disposable = RouteCenter.getInstance().navigateWithCallback(data.toString(), this, this::finish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the call when no navigation started or it was already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
