/*
 * Sends a module and nonce pair as a JSON body to the uri set in the constructor and reads back
 * the pwd, hash and iter fields. A null model gives an empty body, and the response fields are
 * filled only when the reported error code is 0.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 *  获取参数设置
 *
 */
public class SensitiveInfoSettingsBuilder extends BaseBuilder
{
    private static final long serialVersionUID = 5142357111743946498L;

    private static final String RESULT_EMPTY = "";
    
    private static final String RESULT_KEY_CIPHER = "pwd";
    
    private static final String RESULT_KEY_HASH = "hash";
    
    private static final String RESULT_KEY_ITER = "iter";

    /**
     * Initial capacity matching the two keys put into the request map.
     */
    private static final int MAP_SIZE = 2;
    
    private SensitiveInfoRequestEntityModel entityModel;
    
    public SensitiveInfoSettingsBuilder(SensitiveInfoRequestEntityModel entityModel)
    {
        super(entityModel);
        this.uri = "/api/system/pwd";
        this.entityModel = entityModel;
    }
    
    @Override
    public String makeRequestStream()
    {
        String requestStr = RESULT_EMPTY;
        // A null model yields an empty body.
        if (entityModel == null) {
            return requestStr;
        }
        Map<String, Object> requestMapList = new HashMap<>(MAP_SIZE);
        requestMapList.put("module", entityModel.getModule());
        requestMapList.put("nonce", entityModel.getNonce());
        requestStr = JsonParser.toJson(requestMapList).toString();
        return requestStr;
    }
    
    @Override
    public BaseEntityModel makeResponseEntity(String responseString)
    {
        SensitiveInfoResponseEntityModel entityResponse = new SensitiveInfoResponseEntityModel();
        // An empty or null response returns a model with no fields set, never null.
        if (!TextUtils.isEmpty(responseString)) {
            Map<String, Object> responseMapList = JsonParser.loadJsonToMap(responseString);
            entityResponse.errorCode = NumberParser.parseObjectNum(responseMapList.get("errorCode"));
            // On any nonzero error code pwd, hash and iter stay at the model's defaults.
            if (entityResponse.errorCode == 0) {
                // A missing pwd or hash becomes the empty string rather than null.
                entityResponse.setPwd((responseMapList.get(RESULT_KEY_CIPHER) == null) ? RESULT_EMPTY
                        : responseMapList.get(RESULT_KEY_CIPHER).toString());
                entityResponse.setHash((responseMapList.get(RESULT_KEY_HASH) == null) ? RESULT_EMPTY
                        : responseMapList.get(RESULT_KEY_HASH).toString());
                // iter goes through the same numeric parser used for errorCode.
                entityResponse.setIter(NumberParser.parseObjectNum(responseMapList.get(RESULT_KEY_ITER)));
            }
        }
        return entityResponse;
    }
    
}
