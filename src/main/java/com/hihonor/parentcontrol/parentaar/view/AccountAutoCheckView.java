/*
 * Base screen callbacks: return home, finish, set up views and post work to the UI thread.
 */
package com.hihonor.parentcontrol.parentaar.view;

public interface AccountAutoCheckView {
    /** 跳转至主页Activity  */
    void reloadHomeActivity();
    /** 结束当前Activity  */
    void finishActivity();
    // 初始化视图
    void initView();
    /** 在Ui线程中执行 */
    void runOnUi(Runnable runnable);


}
