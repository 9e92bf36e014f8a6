package com.hihonor.magichome.mvvm.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * 页面参数：由宿主页面的 Intent 与 Fragment 参数解析而来
 */
public abstract class BaseParams {
    public Intent intent;
    public Bundle arguments;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * 从 intent 与 arguments 读取页面参数
     */
    public abstract void parseIntent();
}
