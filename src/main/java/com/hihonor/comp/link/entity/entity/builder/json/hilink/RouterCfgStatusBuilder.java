/*
 * Reads the router's backup configuration status and flattens it into a RouterCfgStatusModel. The
 * request body is always empty. makeResponseEntity takes errorCode from the top level, then passes
 * each of the user, secure, wan and wifi objects that is present and is a map to its own config
 * method. Each config method copies known keys onto different setters, so no section depends on
 * another and a missing section leaves its fields at their defaults. Every value is type-checked
 * before it is copied, so a key with an unexpected type is silently skipped.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.RouterCfgStatusModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * This class gets the backup configuration status of the router.
 */
public class RouterCfgStatusBuilder extends BaseBuilder {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -7325299683255927709L;

    /**
     * String constant for JSON_MAP_SECURE.
     */
    private static final String JSON_MAP_SECURE = "secure";

    /**
     * String constant for JSON_MAP_USER.
     */
    private static final String JSON_MAP_USER = "user";

    /**
     * String constant for JSON_MAP_WAN.
     */
    private static final String JSON_MAP_WAN = "wan";

    /**
     * String constant for JSON_MAP_WIFI.
     */
    private static final String JSON_MAP_WIFI = "wifi";

    /**
     * String constant for WAN_MAP_IP.
     */
    private static final String WAN_MAP_IP = "ip";

    /**
     * String constant for WAN_MAP_DNS.
     */
    private static final String WAN_MAP_DNS = "dns";

    /**
     * String constant for WAN_MAP_TYPE.
     */
    private static final String WAN_MAP_TYPE = "type";

    /**
     * String constant for WAN_MAP_SEARCH_STATUS.
     */
    private static final String WAN_MAP_SEARCH_STATUS = "SearchingStatus";

    /**
     * String constant for WAN_MAP_DETAIL_ERROR.
     */
    private static final String WAN_MAP_DETAIL_ERROR = "DetailErr";

    /**
     * String constant for WAN_MAP_ERROR_REASON.
     */
    private static final String WAN_MAP_ERROR_REASON = "ErrReason";

    /**
     * String constant for WAN_MAP_KEY_ACCESS_PORT.
     */
    private static final String WAN_MAP_KEY_ACCESS_PORT = "AccessPortCount";

    /**
     * String constant for WAN_MAP_ACCESS_STATUS.
     */
    private static final String WAN_MAP_ACCESS_STATUS = "AccessStatus";

    /**
     * String constant for WAN_MAP_WAN_RESULT.
     */
    private static final String WAN_MAP_WAN_RESULT = "WanResult";

    /**
     * String constant for USER_MAP_STATE.
     */
    private static final String USER_MAP_STATE = "state";

    /**
     * String constant for USER_MAP_SAME.
     */
    private static final String USER_MAP_SAME = "issamewithwifi";

    /**
     * String constant for WIFI_MAP_ERROR_SSID.
     */
    private static final String WIFI_MAP_ERROR_SSID = "ssid";

    /**
     * String constant for WIFI_MAP_ERROR_PASS.
     */
    private static final String WIFI_MAP_ERROR_PASS = "pass";

    /**
     * String constant for WIFI_MAP_ERROR_DBHO.
     */
    private static final String WIFI_MAP_ERROR_DBHO = "dbho";

    /**
     * String constant for WIFI_MAP_ERROR_BEACOM.
     */
    private static final String WIFI_MAP_ERROR_BEACOM = "beacon";

    /**
     * mode of RouterCfgStatusModel.
     */
    private RouterCfgStatusModel mode;

    /**
     * Constructor.
     *
     * @param mode mode of baseEntity.
     */
    public RouterCfgStatusBuilder(BaseEntityModel mode) {
        // The model goes to super regardless of type, and is kept in mode only when it is a
        // RouterCfgStatusModel.
        super(mode);
        this.uri = "/api/system/backupstate";
        if (mode instanceof RouterCfgStatusModel) {
            this.mode = (RouterCfgStatusModel) mode;
        }
    }

    /**
     * The secure section is read only for its "state" key, the same key name used in the other
     * three sections.
     */
    private void configSecure(Map<?, ?> mapWifi, RouterCfgStatusModel baseEntity) {
        Object obj2 = mapWifi.get(USER_MAP_STATE);
        if (obj2 instanceof String) {
            baseEntity.setSecureState((String) obj2);
        }
    }

    /**
     * The user state is copied only as a string. issamewithwifi accepts any non-null type and is
     * stored as text, so true becomes "true" and 1 becomes "1".
     */
    private void configUser(Map<?, ?> mapWifi, RouterCfgStatusModel baseEntity) {
        Object obj2 = mapWifi.get(USER_MAP_STATE);
        if (obj2 instanceof String) {
            baseEntity.setUserState((String) obj2);
        }

        if (mapWifi.get(USER_MAP_SAME) != null) {
            baseEntity.setUserSameWifi(String.valueOf(mapWifi.get(USER_MAP_SAME)));
        }
    }

    /**
     * Copies the wan section's string fields: state, type, ip, dns, WanResult, SearchingStatus,
     * DetailErr, ErrReason and AccessStatus. Keys are case-sensitive, so "searchingstatus" would
     * be ignored. A present key with a non-string value is skipped without error.
     */
    private void configWan(Map<?, ?> mapWifi, RouterCfgStatusModel baseEntity) {
        Object obj2 = mapWifi.get(USER_MAP_STATE);
        if (obj2 instanceof String) {
            baseEntity.setWanState((String) obj2);
        }

        Object obj4 = mapWifi.get(WAN_MAP_TYPE);
        if (obj4 instanceof String) {
            baseEntity.setWanType((String) obj4);
        }

        Object obj3 = mapWifi.get(WAN_MAP_IP);
        if (obj3 instanceof String) {
            baseEntity.setWanIp((String) obj3);
        }

        Object obj5 = mapWifi.get(WAN_MAP_DNS);
        if (obj5 instanceof String) {
            baseEntity.setWanDns((String) obj5);
        }

        Object obj6 = mapWifi.get(WAN_MAP_WAN_RESULT);
        if (obj6 instanceof String) {
            baseEntity.setWanResult((String) obj6);
        }

        Object obj7 = mapWifi.get(WAN_MAP_SEARCH_STATUS);
        if (obj7 instanceof String) {
            baseEntity.setSearchStatus((String) obj7);
        }

        Object obj8 = mapWifi.get(WAN_MAP_DETAIL_ERROR);
        if (obj8 instanceof String) {
            baseEntity.setDetailError((String) obj8);
        }

        Object obj9 = mapWifi.get(WAN_MAP_ERROR_REASON);
        if (obj9 instanceof String) {
            baseEntity.setErrReason((String) obj9);
        }

        Object obj10 = mapWifi.get(WAN_MAP_ACCESS_STATUS);
        if (obj10 instanceof String) {
            baseEntity.setAccessStatus((String) obj10);
        }

        // The access port count is copied only as an Integer, so a quoted "2" is ignored while 2
        // is stored.
        Object obj11 = mapWifi.get(WAN_MAP_KEY_ACCESS_PORT);
        if (obj11 instanceof Integer) {
            baseEntity.setAccessPortCount((Integer) obj11);
        }
    }

    /**
     * Copies the wifi section's beacon, ssid, state and pass as strings and dbho as an Integer.
     * Each key is checked independently, so a partial wifi object still fills whatever it
     * contains.
     */
    private void configWifi(Map<?, ?> mapWifi, RouterCfgStatusModel baseEntity) {
        Object obj3 = mapWifi.get(WIFI_MAP_ERROR_BEACOM);
        if (obj3 instanceof String) {
            baseEntity.setWifiBeacon((String) obj3);
        }

        Object obj4 = mapWifi.get(WIFI_MAP_ERROR_SSID);
        if (obj4 instanceof String) {
            baseEntity.setWifiSsid((String) obj4);
        }

        // dbho must be a JSON integer; a numeric string or a fractional value leaves it unset.
        Object obj5 = mapWifi.get(WIFI_MAP_ERROR_DBHO);
        if (obj5 instanceof Integer) {
            baseEntity.setWifiDbho((Integer) obj5);
        }

        Object obj6 = mapWifi.get(USER_MAP_STATE);
        if (obj6 instanceof String) {
            baseEntity.setWifiState((String) obj6);
        }

        Object obj7 = mapWifi.get(WIFI_MAP_ERROR_PASS);
        if (obj7 instanceof String) {
            baseEntity.setWifiPass((String) obj7);
        }
    }

    @Override
    public String makeRequestStream() {
        // The status query needs no parameters, so the body is empty.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        // An empty or null body returns the model with all defaults. For example,
        // {"errorCode":0,"wan":{"state":"up","AccessPortCount":2}} sets errorCode 0, wanState "up"
        // and accessPortCount 2, and leaves the user, secure and wifi fields untouched.
        RouterCfgStatusModel baseEntity = new RouterCfgStatusModel();
        if (!TextUtils.isEmpty(jsonString)) {
            Map<String, Object> allResult = JsonParser.loadJsonToMap(jsonString);
            // Only an Integer errorCode is taken; any other type keeps the entity's default.
            if (allResult.get("errorCode") instanceof Integer) {
                baseEntity.errorCode = (int) allResult.get("errorCode");
            }
            // Each section is parsed only when its value is a JSON object, so a null section or
            // one of the wrong type is skipped rather than failing the whole reply.
            if (allResult.get(JSON_MAP_USER) instanceof Map) {
                Map<?, ?> mapUser = (Map<?, ?>) allResult.get(JSON_MAP_USER);
                configUser(mapUser, baseEntity);
            }

            if (allResult.get(JSON_MAP_SECURE) instanceof Map) {
                Map<?, ?> mapUser = (Map<?, ?>) allResult.get(JSON_MAP_SECURE);

                configSecure(mapUser, baseEntity);
            }

            if (allResult.get(JSON_MAP_WAN) instanceof Map) {
                Map<?, ?> mapWifi = (Map<?, ?>) allResult.get(JSON_MAP_WAN);
                configWan(mapWifi, baseEntity);
            }

            if (allResult.get(JSON_MAP_WIFI) instanceof Map) {

                Map<?, ?> mapWifi = (Map<?, ?>) allResult.get(JSON_MAP_WIFI);
                configWifi(mapWifi, baseEntity);
            }
        }
        return baseEntity;
    }
}
