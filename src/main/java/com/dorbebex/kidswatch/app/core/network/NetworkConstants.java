/*
 * Central constants for the network layer: the base host, the gateway endpoint, header names,
 * gateway service routes and payload keys, plus checks on the environment state. BASE_HOST is
 * resolved once when the class is first loaded, and URL_GATEWAY is derived from it at the same
 * moment, so later changes in the config source are not picked up. The three environment checks
 * each compare BaseManager's state with a different number. At most one of them can be true, and
 * any other state makes all three false.
 */
package com.dorbebex.kidswatch.app.core.network;

import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;

public class NetworkConstants {
    /**
     * Evaluated during class initialization; CommonRequest prefixes relative urls with it.
     */
    public static final String BASE_HOST = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDiscoverCloudBaseUrl);

    /**
     * Not final, so it can be reassigned at runtime; it is built as BASE_HOST followed by the
     * gateway path.
     */
    public static String URL_GATEWAY = NetworkConstants.BASE_HOST + "/honorhome/kwatchgateway/v1/service/gateway";

    public static boolean isTest() {
        return BaseManager.getInstance().getState() == 3;
    }

    public static boolean isBeta() {
        return BaseManager.getInstance().getState() == 2;
    }

    public static boolean isPrd() {
        return BaseManager.getInstance().getState() == 1;
    }

    /**
     * Header names that HttpHeaderUtil uses when building the common headers.
     */
    public static class Params {
        public static final String HTTP_HEADER_VERSION_NAME = "x-app-version-name";
        public static final String HTTP_HEADER_VERSION_CODE = "x-app-version-code";

        public static final String HTTP_HEADER_KEY_ID = "keyId";

        public static final String HTTP_HEADER_DEVICE_ID = "device-id";
    }

    public static final String GATEWAY_PATH_CLONE_WATCH_LIST = "serv://device-service/v1/device/query-clone-list";
    public static final String GATEWAY_PATH_DEVICE_INFO = "serv://device-service/v1/device/info";
    public static final String GATEWAY_PATH_APP_LOGIN = "serv://account-service/v1/account/app/login";
    public static final String GATEWAY_PATH_CONTACTS_LIST = "serv://contact-service/v1/contactList";
    public static final String GATEWAY_PATH_RECENT_CALLS = "serv://contact-service/v1/recentcall/list";
    public static final String GATEWAY_PATH_MODIFY_CONTACTS = "serv://contact-service/v1/contact/modify/multi";
    public static final String GATEWAY_PATH_CONTACT_DEVICES = "serv://contact-service/v1/deviceList";
    public static final String GATEWAY_PATH_USER_MEMBERS = "serv://device-service/v1/device/user/members";

    /**
     * 监护设备取证清单
     */
    public static final String GATEWAY_PATH_PHOTO_LIST = "serv://photo-service/v1/photo/list";

    /**
     * 通知开关
     */
    public static final String GATEWAY_PATH_SETTING_NOTIFY = "serv://setting-service/v1/setting/notify";
    /**
     * 手表应用列表接口
     */
    public static final String GATEWAY_PATH_GET_ALL_APPS = "serv://setting-service/v1/skill/getinfos";

    /**
     * 手表实时位置
     */
    public static final String GATEWAY_PATH_LOCATION_LATEST = "serv://map-service/v1/app/location/latest";

    /**
     * id 参数
     */
    public static final String GATEWAY_PARAM_ID = "id";
    /**
     * 当前页页码 参数
     */
    public static final String GATEWAY_PARAM_PAGE = "page";
    /**
     * 每页显示记录数 参数
     */
    public static final String GATEWAY_PARAM_PAGE_SIZE = "pageSize";

    /**
     * size 参数
     */
    public static final String GATEWAY_PARAM_SIZE = "size";
    /**
     * skillIdList 参数
     */
    public static final String GATEWAY_PARAM_SKILL_IDS = "skillIdList";
    /**
     * isEnableAutoAnswer 参数
     */
    public static final String GATEWAY_PARAM_IS_ENABLE_AUTO_ANSWER = "isEnableAutoAnswer";

    /**
     * status 参数
     */
    public static final String GATEWAY_PARAM_STATUS = "status";

    /**
     * list
     */
    public static final String GATEWAY_PARAM_LIST = "list";

}
