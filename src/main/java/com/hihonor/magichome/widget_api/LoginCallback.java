/*
 * Declares a no-argument callback, used by registerLoginListener.
 */
package com.hihonor.magichome.widget_api;

/**
 * 登录回调
 */
public interface LoginCallback {

    void callback();

}
