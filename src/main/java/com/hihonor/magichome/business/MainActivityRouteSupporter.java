/*
 * Turns a route path into tab switches on the main screen through three callbacks supplied at
 * construction. onCreate and onNewIntent requests follow the same path and differ only in their
 * log line. Known paths switch the bottom tab, and two of them also switch the home tab's top tab.
 * The name is then passed to tabNameCallback whether or not it matched.
 */
package com.hihonor.magichome.business;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.hihonor.magichome.utils.LogUtil;

/**
 * 主页路由辅助类
 *
 */
public class MainActivityRouteSupporter {

    /**
     * 日志TAG
     */
    private static final String TAG = "MainActivityRouteSuppor";

    /**
     * 底部Tab切换控制
     */
    public final Consumer<Integer> tabSwitcher;

    /**
     * 首页Tab顶部Tab切换控制
     */
    public final Consumer<Integer> subTabSwitcher;

    /**
     * Tab名称回调
     */
    public final Consumer<String> tabNameCallback;

    /**
     * 构造函数
     *
     * @param tabSwit     底部Tab切换控制
     * @param subTabSwit  首页Tab顶部Tab切换控制
     * @param tabNameCall Tab名称回调
     */
    public MainActivityRouteSupporter(Consumer<Integer> tabSwit,
                                      Consumer<Integer> subTabSwit, Consumer<String> tabNameCall) {
        // The consumers are not null-checked. tabSwitcher and tabNameCallback are called for most
        // non-empty paths, so both must be set.
        this.tabSwitcher = tabSwit;
        this.subTabSwitcher = subTabSwit;
        this.tabNameCallback = tabNameCall;
    }

    /**
     * onCreate切换tab.
     *
     * @param targetTabRouteUri 目标Tab的RouteUri
     */
    public void onCreateSwitchTab(String targetTabRouteUri) {
        LogUtil.logDebug(TAG, "onCreate switchTab: " + targetTabRouteUri);
        switchTabByName(targetTabRouteUri);
    }

    /**
     * onNewIntent切换tab.
     *
     * @param targetTabRouteUri 目标Tab的RouteUri
     */
    public void onNewIntentSwitchTab(String targetTabRouteUri) {
        LogUtil.logDebug(TAG, "onNewIntent switchTab: " + targetTabRouteUri);
        switchTabByName(targetTabRouteUri);
    }

    /**
     * 直接切换Tab（内部）.
     *
     * @param tabFragmentName tab的name
     */
    public final void switchTabByName(String tabFragmentName) {
        // Null or empty input returns before tabNameCallback, so no name is reported for it.
        if (TextUtils.isEmpty(tabFragmentName)) {
            return;
        }

        LogUtil.logInfo(TAG, "switchTabByName:" + tabFragmentName);
        // Bottom indexes are home 0, scene 1, find 2, mall 3 and my 4. /main/usual and /main/space
        // also pick home sub-tab 0 or 1 after selecting tab 0, while /main/home leaves the sub-tab
        // as it was.
        switch (tabFragmentName) {
            case "/main/usual":
                tabSwitcher.accept(0);
                subTabSwitcher.accept(0);
                break;

            case "/main/space":
                tabSwitcher.accept(0);
                subTabSwitcher.accept(1);
                break;

            case "/main/home":
                tabSwitcher.accept(0);
                break;

            case "/main/scene":
                tabSwitcher.accept(1);
                break;

            case "/main/find":
                tabSwitcher.accept(2);
                break;

            case "/main/mall":
                tabSwitcher.accept(3);
                break;

            case "/main/my":
                tabSwitcher.accept(4);
                break;

            default:
                LogUtil.logInfo(TAG, "switchTabByName no this tab:" + tabFragmentName);
                break;
        }
        // Also reached for unknown paths: for example, /main/other is logged and still passed
        // here, with no tab change.
        tabNameCallback.accept(tabFragmentName);
    }
}
