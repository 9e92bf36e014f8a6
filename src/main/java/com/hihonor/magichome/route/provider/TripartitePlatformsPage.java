/*
 * Handles "/my/tripartite_platforms" synchronously and ignores the bundle. It starts
 * SecondaryActivity with TripartitePlatformsFragment's class name under "fragment_name" and a
 * localized title under "activity_title_name". It returns a Flowable of true once the start has
 * been attempted through startActivitySafe.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.thirdplatforms.fragment.TripartitePlatformsFragment;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 功能描述
 * 关于第三方平台的路由路径
 */
@Route(path = "/my/tripartite_platforms", name = "连接三方平台界面", extras = 1)
public class TripartitePlatformsPage extends CommonPageService {
    private static final String TAG = "TripartitePlatformsPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        LogUtil.logInfo(TAG, "navigate");
        Intent intent = new Intent();
        intent.setClass(context, SecondaryActivity.class);
        intent.putExtra("fragment_name", TripartitePlatformsFragment.class.getName());
        // The title is resolved from the passed context's resources at navigation time, so it
        // follows that context's configuration and locale.
        intent.putExtra("activity_title_name", context.getResources().getString(R.string.mine_connect_third_platforms));
        IntentHelper.startActivitySafe(context, intent, TAG);
        return Flowable.just(true);
    }
}
