/*
 * Holds the route strings under which services are registered, and Server passes every one of them
 * to ServiceImplManager to resolve one service each.
 */
package com.hihonor.magichome.app_api;

/**
 * Values must stay distinct, since a shared path would make two services resolve to the same
 * registration.
 */
public interface ServicePath {

    String APP_INFO = "/service/app/info";

    String GRS_CONFIG = "/service/grs/grs_config";

    String FILE_DOWNLOAD = "/service/net/file_download";

    String NET_CONNECT = "/service/net/net_connect";

    String INTENT_FACTORY = "/service/act/intent";
    String ROUTE_CENTER = "/service/route/center";

    String SOUTH_LINE_SETTING = "/service/developer/south_line";

    String DEVICE_ICON_LOADER = "/service/devices/iconloader";

    String VOIP = "/service/voip/msg";

    String ON_ERROR_HANDLER = "/service/error/handle";

    String SHARE = "/service/wx/share";

    String ACCOUNT_BUSINESS = "/service/account/business";

    String ACCOUNT_BUSINESS_INNER = "/service/account/inner/business";

    String CIPHER = "/service/cipher";

    String SCENE_SHARE = "/service/scene_share";

    /**
     * The three paths under /service/i/ are all resolved in Server with getService, not with the
     * first-of-list form.
     */
    String DEVICE_OPERATION = "/service/i/device";

    String PARENT_HELPER_SDK_COMPATIBLE = "/service/i/parent_helper_sdk_compatible";
    String WIDGET_OPERATION = "/service/i/widget";

    String COIN_TASK = "/service/coin_task";

    String OPERATION = "/service/operation";
}
