/*
 * Queries the repeater's uplink connection state and copies the reply onto a
 * WifiStationInformationEntityModel. updateMbbData then mirrors the SSID into networkName and maps
 * the "Connected" or "Disconnected" text to a numeric connect status.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiStationInformationEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * Query WiFi Bridge Connection Status
 *
 */
public class WifiStationInformationBuilder extends BaseBuilder {
    /**
     * Numeric statuses written to connectStatus for the two recognised state strings.
     */
    private static final int CONNECTED = 2;
    private static final int DISCONNECTED = 0;
    private static final long serialVersionUID = 585797980401654407L;
    private static final String TAG = WifiStationInformationBuilder.class.getSimpleName();

    public WifiStationInformationBuilder() {
        uri = "/api/ntwk/repeaterstate";
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        final WifiStationInformationEntityModel entity = new WifiStationInformationEntityModel();
        if (TextUtils.isEmpty(response)) {
            return entity;
        }
        Map<String, Object> map = JsonParser.loadJsonToMap(response);
        Parser.setEntityValue(map, entity);
        // Derived fields are filled only when a non-empty reply was parsed.
        updateMbbData(entity);
        return entity;
    }

    /**
     * Set the mbb data for UI used.
     * @param model param
     */
    @Override
    public void updateMbbData(BaseEntityModel model) {
        // Other model types are left unchanged.
        if (!(model instanceof WifiStationInformationEntityModel)) {
            return;
        }
        final WifiStationInformationEntityModel entity = (WifiStationInformationEntityModel) model;
        // networkName is copied even when the state is missing, so it is set before the null check
        // below.
        entity.setNetworkName(entity.getSsid());
        if (entity.getConnState() == null) {
            return;
        }
        // The matches are exact and case-sensitive. Any other state text leaves connectStatus
        // unchanged and is only logged.
        if ("Disconnected".equals(entity.getConnState())) {
            entity.setConnectStatus(DISCONNECTED);
        } else if ("Connected".equals(entity.getConnState())) {
            entity.setConnectStatus(CONNECTED);
        } else {
            LogUtil.warn(TAG, "entity.connectStatus has no matched value");
        }
    }

}
