/*
 * Registers "/third_app/weixin" without the extras attribute and treats every navigation as
 * successful. navigate only logs at debug level and returns a Flowable of true, using neither the
 * bundle nor the context.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 功能描述
 * 关于微信小程序的路由路径
 */
@Route(path = "/third_app/weixin", name = "微信小程序")
public class WeixinPage extends CommonPageService {
    private static final String TAG = "WeixinPage";

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle bundle, Context context) {
        LogUtil.logDebug(TAG, "navigate: ");
        return Flowable.just(true);
    }
}
