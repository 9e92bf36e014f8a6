/*
 * Builds the request for /api/system/diagnose_internet and turns its JSON reply into a
 * MonitoringStatusEntityModel. makeResponseEntity fills the model from the parsed map and then
 * calls updateMbbData, which derives the connection status code from the parsed status text. The
 * code can only be derived after the status field has been copied in.
 */
package com.hihonor.comp.link.entity.entity.builder.json.monitoring;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.MonitoringStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * 用来获取监控页面移动数据的状态
 *
 */
public class MonitoringStatusBuilder extends BaseBuilder {
    private static final long serialVersionUID = -6583092687482470024L;

    /**
     * Code written to the connection status whenever the status is anything other than Connected.
     */
    private static final String DISCONNECTED = "902";

    /**
     * Constructor
     *
     */
    public MonitoringStatusBuilder() {
        uri = "/api/system/diagnose_internet";
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        MonitoringStatusEntityModel entityModel = new MonitoringStatusEntityModel();
        if (!TextUtils.isEmpty(stream)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(stream);
            Parser.setEntityValue(map, entityModel);
            // Must run after setEntityValue, because it reads the status that call copied in. For
            // an empty stream it is skipped, and the connection status keeps the model's default.
            updateMbbData(entityModel);
        }
        return entityModel;
    }

    @Override
    public void updateMbbData(BaseEntityModel model) {
        if (model instanceof MonitoringStatusEntityModel) {
            MonitoringStatusEntityModel monitoringStatusEntityModel = (MonitoringStatusEntityModel) model;
            // Exact, case-sensitive match: "Connected" gives "901", while "connected", null or any
            // other value gives DISCONNECTED.
            if ("Connected"
                    .equals(monitoringStatusEntityModel.getStatus())) {
                monitoringStatusEntityModel.setConnectionStatus("901");
            } else {
                monitoringStatusEntityModel.setConnectionStatus(DISCONNECTED);
            }
        }
    }
}
