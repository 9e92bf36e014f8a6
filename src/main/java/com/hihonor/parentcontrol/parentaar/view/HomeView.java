/*
 * Home screen contract for the progress, refresh, empty and hidden-content states, plus the shared
 * callbacks.
 */
package com.hihonor.parentcontrol.parentaar.view;

public interface HomeView extends AccountAutoCheckView{
    /** 显示进度条   */
    void showProgressBar();

    /**
     * 刷新界面
     */
    void refreshPage();

    /**
     * 显示空白界面
     */
    void showEmpty();

    /**
     * 隐藏内容
     */
    void hideContent();
}
