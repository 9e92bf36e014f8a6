/*
 * Looks up integer ids by resource name for the plugin, fetching the whole name-to-id map from
 * ProxyCommonUtil.getPublicResIds on first use and keeping it in a static field. getIdByName
 * reaches init through getPublicResIdMap, and init keeps the cached map only when it is non-empty,
 * so a null or empty result is fetched again on the next lookup.
 */
package com.hihonor.comp.common.lib.proxy;

import android.text.TextUtils;

import java.util.Map;

/**
 * PublicResources
 *
 */
public class PublicResources {
    public static final String ANIM_ACT_ANIM_CLOSE_EXIT = "router_act_anim_close_exit";
    public static final String ANIM_ACT_ANIM_OPEN_ENTER = "router_act_anim_open_enter";
    public static final String ANIM_SLIDE_IN_FORM_RIGHT = "router_slide_in_from_right";
    public static final String ANIM_SLIDE_IN_FORM_LEFT = "router_slide_in_from_left";
    public static final String ANIM_SLIDE_OUT_TO_LEFT = "router_slide_out_to_left";
    public static final String ANIM_SLIDE_OUT_TO_RIGHT = "router_slide_out_to_right";
    public static final String ANIM_NO_ANIM = "router_no_anim";
    public static final String ANIM_CLOSE_EXIT = "router_close_exit";
    public static final String DRAWABLE_APP_LOGO = "app_logo";

    public static final String RES_TYPE_ANIM = "anim";
    public static final String RES_TYPE_DRAWABLE = "drawable";

    /**
     * Cache shared by every lookup; it stays null until init runs, and it is replaced whenever it
     * is null or empty.
     */
    private static Map<String, Integer> sPublicResIdMap;

    private PublicResources() {}

    /**
     * 插件获取主app的public_resources中的id
     *
     * @param name name
     * @return int
     */
    public static int getIdByName(String name) {
        // An empty name, a null or empty map, and an unknown name all give 0, which Android never
        // assigns as a valid resource id.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Map<String, Integer> resIdMap = getPublicResIdMap();
        if (resIdMap == null || resIdMap.isEmpty()) {
            return 0;
        }
        Integer resId = resIdMap.get(name);
        return (resId == null) ? 0 : resId;
    }

    private static Map<String, Integer> getPublicResIdMap() {
        init();
        return sPublicResIdMap;
    }

    /**
     * init
     *
     */
    public static void init() {
        if (sPublicResIdMap != null && !sPublicResIdMap.isEmpty()) {
            return;
        }
        sPublicResIdMap = ProxyCommonUtil.getPublicResIds();
    }
}
