/*
 * Uses /api/ntwk/WlanTestStatus in two modes, chosen by whether a GuideWifiTestStatusModel was
 * given. With a model, makeRequestStream sends its five fields and makeResponseEntity reads the
 * reply as a post result into a BasePostEntityModel. Without one, the request body is empty and
 * the reply is deserialized as a GuideWifiTestStatusModel. In both modes errorCode starts at 0 and
 * is replaced from the reply only when the text contains "errcode".
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.GuideWifiTestStatusModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * get current wifi status
 *
 */
public class GuideWifiTestStatusBuilder extends BaseBuilder {
    private static final long serialVersionUID = -1973248823036298181L;

    private static final String TAG = GuideWifiTestStatusBuilder.class.getSimpleName();

    private static final String PROTOCOL_MODE_KEY = "phyMode";

    private static final String CURRENT_BAND_KEY = "band";

    private static final String SIGNAL_STRENGTH = "rssi";

    private static final String RATE_KEY = "rate";

    private static final String STATUS_KEY = "status";

    /**
     * Initial capacity of the request map, which holds five keys.
     */
    private static final int DEFAULT_MAP_SIZE = 10;

    /**
     * Selects the mode: null means reading the status, non-null means posting these values.
     */
    private GuideWifiTestStatusModel guideWifiTestStatusModel;

    /**
     * Constructor.
     */
    public GuideWifiTestStatusBuilder() {
        this(null);
    }

    /**
     * Constructor.
     *
     * @param guideWifiTestStatusModel GuideWifiTestStatusModel
     */
    public GuideWifiTestStatusBuilder(GuideWifiTestStatusModel guideWifiTestStatusModel) {
        uri = "/api/ntwk/WlanTestStatus";
        this.guideWifiTestStatusModel = guideWifiTestStatusModel;
    }

    @Override
    public String makeRequestStream() {
        String data = "";
        if (guideWifiTestStatusModel != null) {
            // LinkedHashMap keeps insertion order, so the keys iterate as phyMode, band, rssi,
            // rate, status.
            Map<String, Object> map = new LinkedHashMap<>(DEFAULT_MAP_SIZE);
            map.put(PROTOCOL_MODE_KEY, guideWifiTestStatusModel.getProtocolMode());
            map.put(CURRENT_BAND_KEY, guideWifiTestStatusModel.getCurrentBand());
            map.put(SIGNAL_STRENGTH, guideWifiTestStatusModel.getSignalStrength());
            map.put(RATE_KEY, guideWifiTestStatusModel.getRate());
            map.put(STATUS_KEY, guideWifiTestStatusModel.getStatus());
            data = JsonParser.toJson(map).toString();
        }
        return data;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        BaseEntityModel baseEntityModel = null;
        if (!TextUtils.isEmpty(stream)) {
            if (guideWifiTestStatusModel != null) {
                baseEntityModel = new BasePostEntityModel();
                Parser.setEntityValue(JsonParser.loadJsonToMap(stream), baseEntityModel);
                baseEntityModel.errorCode = 0;
                // A plain substring check: any occurrence of "errcode" anywhere in the text, even
                // inside a value, triggers the error-code update.
                if (stream.contains("errcode")) {
                    baseEntityModel.setErrorCode(FastJsonUtils.parseObject(stream));
                }
            } else {
                // If parseObject returns null, both follow-up steps are skipped and the method
                // returns null.
                baseEntityModel =
                    (GuideWifiTestStatusModel) FastJsonUtils.parseObject(stream, GuideWifiTestStatusModel.class);
                if (baseEntityModel != null) {
                    baseEntityModel.errorCode = 0;
                }
                if (baseEntityModel != null && stream.contains("errcode")) {
                    baseEntityModel.setErrorCode(FastJsonUtils.parseObject(stream));
                }
            }
        } else {
            // An empty reply gives a bare BaseEntityModel, which is neither null nor the subtype
            // that either mode would produce.
            LogUtil.warn(TAG, "the stream is null.");
            baseEntityModel = new BaseEntityModel();
        }
        return baseEntityModel;
    }
}
