/*
 * Asks the router for its backup SSID details by serial number. The serial number comes from the
 * RouterCfgBssidModel supplied at construction. The reply is parsed twice. JsonParser fills
 * errorCode, sn and uuid. configBssid then re-reads the raw text with org.json to keep the ssid
 * object as JSON text in bssid.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.RouterCfgBssidModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class gets the detail of BSSID.
 */
public class RouterCfgBssidBuilder extends BaseBuilder {

    /**
     * INITIALISING CAPACITY.
     */
    private static final int INIT_CAP = 10;

    /**
     * TAG.
     */
    private static final String TAG = RouterCfgBssidBuilder.class.getSimpleName();

    /**
     * SSID AS STRING.
     */
    private static final String STR_SSID = "ssid";

    /**
     * SERIAL NUMBER AS STRING.
     */
    private static final String STR_SN = "sn";

    /**
     * UUID AS STRING.
     */
    private static final String STR_UUID = "uuid";

    /**
     * ID serialVersionUID.
     */
    private static final long serialVersionUID = 6786804567749195388L;

    /**
     * eneity mode of routerCfgBssidModel.
     */
    private RouterCfgBssidModel routerCfgBssidModel;

    /**
     * interface of constructor.
     *
     * @param model Entity model.
     */
    public RouterCfgBssidBuilder(BaseEntityModel model) {
        // The model is passed to super whatever its type; only a RouterCfgBssidModel is kept for
        // building the request.
        super(model);
        this.uri = "/api/system/backupssid";
        if (model instanceof RouterCfgBssidModel) {
            routerCfgBssidModel = (RouterCfgBssidModel) model;
        }
    }

    /**
     * Stores the ssid member as its JSON text when it is an object. For example, {"ssid":{"a":1}}
     * sets bssid to {"a":1}. An ssid that is a string or number sets nothing. A missing ssid key
     * makes JSONObject.get throw JSONException; that exception and malformed JSON are caught and
     * logged, and bssid stays unset.
     */
    private void configBssid(String jsonString, RouterCfgBssidModel baseEntity) {
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonString);
                if (jsonObj.get(STR_SSID) != null) {
                    if (jsonObj.get(STR_SSID) instanceof JSONObject) {
                        JSONObject obj = (JSONObject) jsonObj.get(STR_SSID);
                        baseEntity.setBssid(obj.toString());
                    }
                }
            } catch (JSONException exception) {
                LogUtil.warn(TAG, "configBssid exception");
            }
        }
    }

    @Override
    public String makeRequestStream() {
        String streamStr = "";
        // Without a RouterCfgBssidModel the body is an empty string rather than a JSON object.
        if (routerCfgBssidModel != null) {
            Map<String, Object> mapResult = new HashMap<String, Object>(INIT_CAP);
            mapResult.put(STR_SN, routerCfgBssidModel.getSn());
            streamStr = JsonParser.toJson(mapResult, "update").toString();
        }
        return streamStr;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        RouterCfgBssidModel baseEntity = new RouterCfgBssidModel();
        if (!TextUtils.isEmpty(jsonString)) {
            Map<String, Object> allResult = JsonParser.loadJsonToMap(jsonString);
            // errorCode is taken only when parsed as an Integer; a string or long value leaves the
            // default untouched.
            if (allResult.get("errorCode") instanceof Integer) {
                baseEntity.errorCode = (int) allResult.get("errorCode");
            }
            Object obj = allResult.get(STR_SN);
            // sn and uuid are copied only when they are strings; other types are ignored.
            if (obj instanceof String) {
                baseEntity.setSn((String) obj);
            }

            Object obj1 = allResult.get(STR_UUID);
            if (obj1 instanceof String) {
                baseEntity.setUuid((String) obj1);
            }

            // Runs after the map-based fields so the bssid parse is independent of them; its
            // failures never undo the values already set.
            configBssid(jsonString, baseEntity);
        }
        return baseEntity;
    }
}
