/*
 * Builds the JSON body for the SNTP endpoint from an SntpEntityModel and turns the endpoint's JSON
 * reply into a new SntpEntityModel. The model given to the constructor is kept in entityModel and
 * read only when makeRequestStream runs, so changes made to it before then appear in the body. The
 * no-argument constructor leaves that field null, which makes the body an empty string.
 * makeResponseEntity never reads the stored model and always builds a fresh one.
 */
package com.hihonor.comp.link.entity.entity.builder.json.sntp;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.SntpEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 *  sntp信息请求builder
 *
 */
public class SntpInfoBuilder extends BaseBuilder {
    private static final long serialVersionUID = 8466177702800620573L;

    /**
     * This is the initial capacity only; the map still grows as needed, so the seven keys put
     * below are not limited by it.
     */
    private static final int MAP_SIZE = 8;

    private SntpEntityModel entityModel;

    /**
     * 构造方法
     */
    public SntpInfoBuilder() {
        uri = "/api/ntwk/sntp";
    }

    /**
     * 构造方法
     */
    public SntpInfoBuilder(SntpEntityModel model) {
        super(model);
        uri = "/api/ntwk/sntp";
        this.entityModel = model;
    }

    /**
     * 解析请求模型
     *
     * @return 请求字符串
     */
    @Override
    public String makeRequestStream() {
        // The no-argument constructor leaves the model null, so that path sends "" instead of a
        // JSON object.
        if (entityModel == null) {
            return "";
        }
        Map<String, Object> map = new HashMap<String, Object>(MAP_SIZE);
        map.put("TimeZoneIdx", entityModel.getTimeZoneIdx());
        map.put("NTPServer1", entityModel.getNtpServer1());
        map.put("NTPServer2", entityModel.getNtpServer2());
        map.put("CurrentLocalTime", entityModel.getCurrentLocalTime());
        // Enable goes in as a boolean, while the other values go in exactly as their getters
        // return them.
        map.put("Enable", entityModel.isEnable());
        map.put("LocalTimeZoneName", entityModel.getLocalTimeZoneName());
        map.put("Status", entityModel.getStatus());
        return JsonParser.toJson(map).toString();
    }

    /**
     * json转换对象
     *
     * @param json json字符串
     * @return base entity model对象
     */
    @Override
    public BaseEntityModel makeResponseEntity(String json) {
        // A fresh model is returned even for an empty reply, so callers never get null, only
        // default field values.
        BaseEntityModel baseEntityModel = new SntpEntityModel();
        if (!TextUtils.isEmpty(json)) {
            Map<String, Object> resultMap = JsonParser.loadJsonToMap(json);
            Parser.setEntityValue(resultMap, baseEntityModel);
            // This assignment runs after setEntityValue, so this parsed value replaces any
            // errorCode that the copy may have set.
            baseEntityModel.errorCode = NumberParser.parseStringNum(resultMap.get("errorCode").toString());
        }
        return baseEntityModel;
    }
}
