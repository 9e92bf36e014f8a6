/*
 * Builds the JSON update body for /api/ntwk/wlanradio from a WlanRadioIoEntityModel and turns the
 * reply back into that model type. makeRequestStream reads the entity kept by the second
 * constructor. makeResponseEntity uses no builder state and always returns a new or freshly parsed
 * model.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WlanRadioIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * WLAN射频设置接口
 *
 */
public class WlanRadioBuilder extends BaseBuilder {
    private static final long serialVersionUID = 8708808293023525746L;

    private static final String INIT_ENABLED_GAME = "InitEnable5G_2";

    /**
     * Keys for the extra 5G_2 flags, which are written only when the entity reports game support.
     */
    private static final String ENABLED_GAME = "Enable5G_2";

    private WlanRadioIoEntityModel mEntity = null;

    public WlanRadioBuilder() {
        uri = "/api/ntwk/wlanradio";
    }

    public WlanRadioBuilder(WlanRadioIoEntityModel entity) {
        super(entity);
        uri = "/api/ntwk/wlanradio";
        mEntity = entity;
    }

    @Override
    public String makeRequestStream() {
        Map<String, Object> map = new HashMap<>();
        map.put("Enable2G", mEntity.isEnable2g());
        map.put("Enable5G", mEntity.isEnable5g());
        map.put("PowerMode", mEntity.getPowerMode());
        // Without game support the payload holds just Enable2G, Enable5G and PowerMode.
        if (mEntity.isSupportGame()) {
            map.put(ENABLED_GAME, mEntity.isEnable5g2());
            map.put(INIT_ENABLED_GAME, mEntity.isInitEnable5g2());
        }
        return JsonParser.toJson(map, "update").toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        WlanRadioIoEntityModel entity = new WlanRadioIoEntityModel();
        // An empty or null reply gives a blank model rather than an exception.
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(response);
            // The reply is parsed twice: once into a raw map, which is used only for errorCode,
            // and once straight into the model class.
            WlanRadioIoEntityModel parsed = FastJsonUtils.parseObject(response, WlanRadioIoEntityModel.class);
            // If the typed parse yields null, the blank model is returned and the map's errorCode
            // is dropped.
            if (parsed == null) {
                return entity;
            }
            // The errorCode from the raw map, read through NumberParser, replaces whatever value
            // the typed parse left in that field.
            parsed.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
            return parsed;
        }
        return entity;
    }
}
