package com.hihonor.phoneservice.faq.base.util;

/**
 * sdk升级监听类
 *
 */
public interface SdkUpdateListener {
    /**
     * sdk应用升级监听
     * @param manual manual
     * @param current current
     * @param isWifi isWfi
     */
    void onSdkUpdate(String manual, String current, String isWifi);

}
