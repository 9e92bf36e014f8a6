/*
 * Sends an empty request body to the uri set in the constructor, and turns any non-empty JSON
 * response into an EncPubKeyEntityModel by handing the parsed map and a fresh model to
 * Parser.setEntityValue.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.EncPubKeyEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 *  包装构造器类
 *
 */
public class EncPubKeyBuilder extends BaseBuilder
{
    private static final long serialVersionUID = -1201809257943190175L;
    
    public EncPubKeyBuilder()
    {
        uri = "/api/system/encpubkey";
    }
    
    @Override
    public String makeRequestStream()
    {
        return "";
    }
    
    @Override
    public BaseEntityModel makeResponseEntity(String responseString)
    {
        EncPubKeyEntityModel encPubKeyEntityModel = new EncPubKeyEntityModel();
        // An empty or null response returns a model with nothing set, never null.
        if (!TextUtils.isEmpty(responseString)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(responseString);
            Parser.setEntityValue(map, encPubKeyEntityModel);
        }
        return encPubKeyEntityModel;
    }
    
}
