package com.hihonor.magichome.rn.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * 获取宿主参数
 */
public interface IReactHost {
    /**
     * 获取plugKey
     *
     * @return String
     */
    String getPluginKey();

    /**
     * 提供Activity
     *
     * @return Activity
     */
    Activity getActivity4();

    /**
     * 获取bundle
     *
     * @return Bundle
     */
    Bundle getBundle();

    /**
     * 获取bundleName
     *
     * @return ReactModuleName
     */
    String getBundleName();

    /**
     * 获取mudulename
     *
     * @return String
     */
    String getModuleName();

    /**
     * 获取appId
     *
     * @return String
     */
    String getAppId();

    /**
     * 获取版本名称
     *
     * @return String
     */
    String getVersionName();
}
