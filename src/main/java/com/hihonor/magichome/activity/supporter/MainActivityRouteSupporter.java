/*
 * Turns a route string into tab selections. Both entry points log which path they came from and
 * then defer to switchTabByName, which maps each known route to a primary tab index. The two
 * routes that share primary tab 2 also pass a secondary index to the second consumer.
 */
package com.hihonor.magichome.activity.supporter;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.hihonor.magichome.utils.LogUtil;

/**
 * MainActivityRouteSupporter  功能描述:处理主页面路由，主要是一二级tab切换功能
 */

public class MainActivityRouteSupporter {
    public static final String TAG = "MainActivityRouteSuppor";

    public final Consumer<Integer> primaryTabConsumer;
    public final Consumer<Integer> secondaryTabConsumer;

    public MainActivityRouteSupporter(
            Consumer<Integer> primaryTabConsumer,
            Consumer<Integer> secondaryTabConsumer
    ) {
        this.primaryTabConsumer = primaryTabConsumer;
        this.secondaryTabConsumer = secondaryTabConsumer;
    }


    // 处理在没有实例时，跳转到指定tab的情况
    public void onCreateSwitchTab(String tab) {
        LogUtil.info(TAG, "onCreate switchTab: " + tab);
        switchTabByName(tab);
    }

    // 处理在已经有实例时，跳转到指定tab的情况
    public void onNewIntentSwitchTab(String tab) {
        LogUtil.info(TAG, "onNewIntent switchTab: " + tab);
        switchTabByName(tab);
    }

    // 根据名称，切换到指定tab
    public final void switchTabByName(String tabName) {
        // Null or empty names return here without logging; a null would otherwise throw in the
        // string switch below. Any other unknown name reaches the default branch and is logged as
        // an error.
        if (TextUtils.isEmpty(tabName)) {
            return;
        }

        switch (tabName) {
            case "/main/home":
                // Example: "/main/find" selects primary tab 2 and then secondary tab 0, while
                // "/main/mall" selects primary tab 2 and then secondary tab 1. In both cases the
                // primary call comes first.
                primaryTabConsumer.accept(0);
                break;
            case "/main/scene":
                primaryTabConsumer.accept(1);
                break;
            case "/main/find":
                primaryTabConsumer.accept(2);
                secondaryTabConsumer.accept(0);
                break;
            case "/main/my":
                primaryTabConsumer.accept(3);
                break;
            case "/main/mall":
                primaryTabConsumer.accept(2);
                secondaryTabConsumer.accept(1);
                break;
            default:
                LogUtil.error(TAG, "switchTabByName no this tab:" + tabName);
                break;
        }
    }
}
