/*
 * Holds string constants that name icon or device types, in a class that cannot be instantiated,
 * so callers only read its static fields. The values mix spaced, capitalized display-style names
 * with lowercase single-word keys. Each constant is a compile-time String that the compiler
 * inlines into every class that reads it, so changing a value requires recompiling those callers.
 */
package com.hihonor.comp.common.ui.utils;

/**
 * 图标名称
 *
 */
public class IcontypeName {
    // 智能开关名称
    public static final String ICON_TYPE_SMART_SWITCH = "Smart Switch";
    // 智能控制器名称
    public static final String ICON_TYPE_SMART_CONTROLLER = "Smart Controller";
    // 智能灯泡名称
    public static final String ICON_TYPE_LAMP = "Lamp";
    // 智能窗帘名称
    public static final String ICON_TYPE_CURTAIN = "Curtain";

    /**
     * 图标字段， 与 厂家类id 相关
     */
    public static final String ICON_TYPE_SMART_SWITCH_VENDOR_CLASS_ID = "smartswitch";
    /**
     * These values are single lowercase words with no spaces, unlike the spaced names such as
     * ICON_TYPE_SMART_CONTROLLER above, so the two forms for the same kind of device are distinct
     * strings.
     */
    public static final String ICON_TYPE_SMART_CONTROLLER_VENDOR_CLASS_ID = "smartcontroller";
    public static final String ICON_TYPE_AIRDETECTOR_VENDOR_CLASS_ID = "airdetector";
    public static final String ICON_TYPE_PAD = "pad";
    public static final String ICON_TYPE_MOBILE = "mobile";
    public static final String ICON_TYPE_STB ="stb";
    public static final String ICON_TYPE_TABLET = "tablet";
    public static final String ICON_TYPE_COMPUTER = "computer";
    /**
     * Capitalized, unlike its neighbours, so a case-sensitive equals against "laptop" would not
     * match this value.
     */
    public static final String ICON_TYPE_LAPTOP = "Laptop";
    public static final String ICON_TYPE_ANDROID = "android";
    public static final String ICON_TYPE_IPAD = "ipad";
    public static final String ICON_TYPE_LINUX = "linux";
    /**
     * ICON_TYPE_MSFT_SMALL holds the same letters in lowercase; String.equals treats the two as
     * different keys, while equalsIgnoreCase treats them as one.
     */
    public static final String ICON_TYPE_MSFT = "MSFT";
    public static final String ICON_TYPE_PLC = "PLC";
    public static final String ICON_TYPE_IPHONE = "iphone";
    public static final String ICON_TYPE_PHONE = "phone";
    /**
     * The four numbered router values share the "router_" prefix with ICON_TYPE_ROUTER_HONOR, so a
     * startsWith test on that prefix would match all five, but not plain ICON_TYPE_ROUTER.
     */
    public static final String ICON_TYPE_ROUTER_1 = "router_1";
    public static final String ICON_TYPE_ROUTER_2 = "router_2";
    public static final String ICON_TYPE_ROUTER_3 = "router_3";
    public static final String ICON_TYPE_ROUTER_4 = "router_4";
    public static final String ICON_TYPE_ROUTER = "router";
    public static final String ICON_TYPE_ROUTER_HONOR = "router_honor";
    public static final String ICON_TYPE_CAMERA = "camera";
    public static final String ICON_TYPE_TELEVISION = "television";
    public static final String ICON_TYPE_INFRA_STRUCTURE = "infrastructure";
    public static final String ICON_TYPE_REPEATER = "repeater";
    public static final String ICON_TYPE_MUSIC_BOX = "musicbox";
    public static final String ICON_TYPE_GAME = "game";
    public static final String ICON_TYPE_DESKTOP = "desktop";
    public static final String ICON_TYPE_HONOR_ICON = "HonorIcon";
    public static final String ICON_TYPE_PLCAP = "PLCAP";
    public static final String ICON_TYPE_MSFT_SMALL = "msft";
    public static final String ICON_TYPE_OTT = "OTT";
    public static final String ICON_TYPE_SIPHONE = "siphone";
    public static final String ICON_TYPE_WIFI_MUSIC_PLAYER = "Wifi Music Player";

    /**
     * This group uses spaces and mixed case, the same style as the names at the top of the class,
     * except ICON_TYPE_WIFI_REPEATER, which is one lowercase word.
     */
    public static final String ICON_TYPE_AIR_DETECTOR = "Air Detector";
    public static final String ICON_TYPE_AIR_CLEANER = "Air Cleaner";
    public static final String ICON_TYPE_AIR_CONDITIONER = "Air Conditioner";
    public static final String ICON_TYPE_WIFI_CAMERA = "Wifi Camera";
    public static final String ICON_TYPE_SOCKET = "Socket";
    public static final String ICON_TYPE_MULTISOCKET = "MultiSocket";
    public static final String ICON_TYPE_WIFI_REPEATER = "wifirepeater";
    public static final String ICON_TYPE_WIFI_LOUDSPEAKER_BOX = "WiFi Loudspeaker Box";


    /**
     * The private constructor keeps the class from being instantiated; only its static constants
     * are meant to be used.
     */
    private IcontypeName() {
    }
}
