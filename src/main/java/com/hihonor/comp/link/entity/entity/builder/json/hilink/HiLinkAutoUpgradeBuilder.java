/*
 * Builds the request for the router's automatic-upgrade settings and parses the reply, working in
 * one of two modes. Built with no model, or with a model that is not a
 * HiLinkAutoUpgradeIoEntityModel, it reads the settings: the request body is empty and the reply
 * fills a new settings model. Built with a HiLinkAutoUpgradeIoEntityModel, it writes the settings:
 * the model's three values are sent as JSON, and only the reply's errorCode is kept. The
 * autoUpgradeModel field decides the mode, and both makeRequestStream and makeResponseEntity
 * branch on it.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.HiLinkAutoUpgradeIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads or sets the automatic upgrade settings.
 */
public class HiLinkAutoUpgradeBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1263183662281075982L;

    /**
     * Initial capacity of the request map. With HashMap's 0.75 load factor, a capacity of 4 holds
     * the three settings entries without resizing.
     */
    private static final int MAP_SIZE = 4;

    /**
     * timeOut 30s.
     */
    private static final int REQUEST_TIMEOUT = 30 * 1000;

    /**
     * autoUpgradeModel.
     */
    private HiLinkAutoUpgradeIoEntityModel autoUpgradeModel;

    /**
     * constructor.
     */
    public HiLinkAutoUpgradeBuilder() {
        this.uri = "/api/system/autoupgrade";

        // 30 seconds.
        this.setTimeout(REQUEST_TIMEOUT);
        // With no model, autoUpgradeModel stays null, so both request and response take the read
        // path.
        this.autoUpgradeModel = null;
    }

    /**
     * constructor.
     *
     * @param mode BaseEntityModel.
     */
    public HiLinkAutoUpgradeBuilder(@NonNull BaseEntityModel mode) {
        super(mode);
        this.uri = "/api/system/autoupgrade";

        // 30 seconds.
        this.setTimeout(REQUEST_TIMEOUT);
        this.autoUpgradeModel = null;
        // A model of any other type is still handed to super, but autoUpgradeModel stays null, so
        // the builder falls back to read mode.
        if (mode instanceof HiLinkAutoUpgradeIoEntityModel) {
            this.autoUpgradeModel = (HiLinkAutoUpgradeIoEntityModel) mode;
        }
    }

    @Override
    public String makeRequestStream() {
        if (autoUpgradeModel != null) {
            Map<String, Object> mapResult = new HashMap<>(MAP_SIZE);
            mapResult.put("Enable", autoUpgradeModel.isEnable());
            mapResult.put("StartTime", autoUpgradeModel.getStartTime());
            mapResult.put("EndTime", autoUpgradeModel.getEndTime());
            return JsonParser.toJson(mapResult).toString();
        } else {
            // Read mode sends an empty body.
            return "";
        }
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        // After a write, the reply is reduced to its errorCode on a BasePostEntityModel. After a
        // read, the JSON keys are copied onto a fresh settings model by Parser.setEntityValue. An
        // XML error reply short-circuits either path through handleXmlErrorCode.
        if (autoUpgradeModel != null) {
            BaseEntityModel baseEntity = new BasePostEntityModel();
            if (isXmlErrorCodeFormat(jsonString)) {
                return handleXmlErrorCode(baseEntity, jsonString);
            }
            Map<String, Object> allResult = JsonParser.loadJsonToMap(jsonString);
            baseEntity.errorCode = NumberParser.parseObjectNum(allResult.get("errorCode"));
            return baseEntity;
        } else {
            HiLinkAutoUpgradeIoEntityModel baseEntity = new HiLinkAutoUpgradeIoEntityModel();
            if (isXmlErrorCodeFormat(jsonString)) {
                return handleXmlErrorCode(baseEntity, jsonString);
            }
            // An empty read reply returns the settings model with its default values instead of
            // parsing.
            if (!TextUtils.isEmpty(jsonString)) {
                Map<String, Object> allResult = JsonParser.loadJsonToMap(jsonString);
                Parser.setEntityValue(allResult, baseEntity);
            }
            return baseEntity;
        }
    }

}
