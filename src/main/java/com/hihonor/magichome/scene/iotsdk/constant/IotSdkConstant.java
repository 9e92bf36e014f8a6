/*
 * Collects string codes for environment, scene-action execution and capability-fetch types,
 * grouped in source-only annotation types. It also holds the package and activity class names that
 * together point at one settings screen in another package.
 */
package com.hihonor.magichome.scene.iotsdk.constant;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class IotSdkConstant {

    /**
     * 设备接入环境类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface EnvironmentType {
        /**
         * SOURCE retention drops these annotations after compiling, so only the string values
         * exist at run time.
         */
        String PRD = "prd";
        String PRE = "pre";
        String TEST = "test";
        String DEV = "dev";
    }

    /**
     * 场景动作执行类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface IotSceneAction {
        /**
         * The codes are digit strings rather than ints, so they must be compared with String
         * equality.
         */
        String EXECUTE_LATER = "0";
        String EXECUTE_IMMEDIATELY = "1";
        String EXECUTE_AUTO = "2";
    }

    /**
     * 设备能力状态获取类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface IotCapabilityAction {
        String CACHE_OR_IMMEDIATELY = "0";
        String CACHE = "1";
        String IMMEDIATELY = "2";
    }

    /**
     * The activity name below begins with this package name.
     */
    public static final String YOYO_PACKAGE_NAME = "com.hihonor.assistant";
    public static final String YOYO_SETTING_ACTIVITY =
            "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity";
}
