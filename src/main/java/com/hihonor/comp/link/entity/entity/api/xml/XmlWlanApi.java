/*
 * Static WLAN entry points for offload, handover and multi-link switch settings. Each getter
 * builds its builder with no argument and passes it, with the callback, to hiLinkGet on the object
 * from Entity.getIentity(). Each setter wraps the caller's model in the same builder class and
 * passes it to hiLinkPost. Results reach the caller only through the callback; every method
 * returns void.
 */
package com.hihonor.comp.link.entity.entity.api.xml;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.DispatcherInterface;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.xml.wlan.WifiHandoverSettingBuilder;
import com.hihonor.comp.link.entity.entity.builder.xml.wlan.WifiMultiSwitchSettingsBuilder;
import com.hihonor.comp.link.entity.entity.builder.xml.wlan.WifiOffloadProfileBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiHandoverSettingIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiOffloadProfileRequestEntityModel;

/**
 * WLAN相关的接口，包括：
 * WiFi Offload配置、WiFi Handover配置、WiFi多链路切换参数
 *
 */
public class XmlWlanApi {

    /**
     * Static, so one dispatcher value is shared by every caller in the process.
     */
    private static DispatcherInterface sDispatcherInterface;

    private XmlWlanApi() {
    }

    /**
     * Overwrites any earlier value; the last call wins.
     */
    public static void setDeviceManagerInterface(DispatcherInterface dispatcherInterface) {
        sDispatcherInterface = dispatcherInterface;
    }

    /**
     * 获取wifi offload profile状态
     *
     * @param callback 回调接口
     */
    public static void getWiFiOffloadProfile(EntityResponseCallback callback) {
        // The no-argument builder marks a read, while setWiFiOffloadProfile uses the
        // model-carrying constructor of this same builder class.
        Entity.getIentity().hiLinkGet(new WifiOffloadProfileBuilder(), callback);
    }

    /**
     * 设置wifi offload
     *
     * @param wifiOffloadProfile 目标设置项
     * @param callback 回调接口
     */
    public static void setWiFiOffloadProfile(WifiOffloadProfileRequestEntityModel wifiOffloadProfile,
        EntityResponseCallback callback) {
        Entity.getIentity().hiLinkPost(new WifiOffloadProfileBuilder(wifiOffloadProfile), callback);
    }

    /**
     * 设置wifi Handover
     *
     * @param wifiHandoverSetting 目标设置项
     * @param callback 回调接口
     */
    public static void setWlanHandoverSetting(WifiHandoverSettingIoEntityModel wifiHandoverSetting,
        EntityResponseCallback callback) {
        // The handover model travels inside the builder, and the outcome of the post arrives
        // through the callback.
        Entity.getIentity().hiLinkPost(new WifiHandoverSettingBuilder(wifiHandoverSetting), callback);
    }

    /**
     * 获取wifi Handover参数
     *
     * @param callback 回调接口
     */
    public static void getWlanHandoverSetting(EntityResponseCallback callback) {
        // Same builder class as the setter, but built without a model, so it only reads.
        Entity.getIentity().hiLinkGet(new WifiHandoverSettingBuilder(), callback);
    }

    /**
     * 获取wifi多链路切换参数
     *
     * @param callback 回调接口
     */
    public static void getWlanMultiSwitchSettings(EntityResponseCallback callback) {
        Entity.getIentity().hiLinkGet(new WifiMultiSwitchSettingsBuilder(), callback);
    }
}
