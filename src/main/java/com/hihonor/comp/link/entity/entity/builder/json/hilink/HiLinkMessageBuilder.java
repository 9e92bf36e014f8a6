/*
 * Requests the router's message list in a language chosen from the device locale, and collects the
 * message texts into a HiLinkMessageEntityModel. makeRequestStream rewrites the inherited uri with
 * a lang query before returning an empty body. makeResponseEntity validates the reply shape and
 * hands the data object to parseJsonMapData, which appends one HiLinkMessage per entry.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.HiLinkMessageEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gets the HiLink messages in the current language.
 */
public class HiLinkMessageBuilder extends BaseBuilder {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 2892767207881573965L;

    /**
     * constructor.
     */
    public HiLinkMessageBuilder() {
        // This base uri has no lang query; the language is only added when makeRequestStream runs.
        this.uri = "/api/system/hilinkmessage";
    }

    /**
     * Walks data.MessageInfo and appends one entry per map element. Elements that are not maps are
     * skipped. A map whose Message is missing or not a string still adds an entry with an empty
     * message. Example: [{"Message":"a"}, 5, {"Message":3}] yields two entries, "a" and "". If
     * MessageInfo is not a list, nothing is added.
     */
    private void parseJsonMapData(HiLinkMessageEntityModel baseEntity, Map<String, Object> allResult) {
        Map<String, Object> mapData = ObjectConvertUtils.convertToMapObject(allResult.get("data"));
        Object objMessage = mapData.get("MessageInfo");
        if (!(objMessage instanceof List<?>)) {
            return;
        }
        List<?> listMessage = (List<?>) objMessage;
        for (int i = 0; i < listMessage.size(); i++) {
            if (listMessage.get(i) instanceof Map) {
                Map<?, ?> mapMessage = (Map<?, ?>) listMessage.get(i);
                String messageStr = "";
                if (mapMessage.get("Message") instanceof String) {
                    messageStr = (String) mapMessage.get("Message");
                }
                HiLinkMessageEntityModel.HiLinkMessage hiLinkMessage = new HiLinkMessageEntityModel.HiLinkMessage();
                hiLinkMessage.setMessage(messageStr);
                baseEntity.getHiLinkMessage().add(hiLinkMessage);
            }
        }
    }

    @Override
    public String makeRequestStream() {
        // The country code picks the language. For example, a zh_CN locale gives "CN", which
        // matches Locale.CHINA, so zh is used; zh_TW gives "TW", so en is used. A null country
        // also falls to en.
        Locale currentLoc = Locale.getDefault();
        String countryName = null;
        if (currentLoc != null) {
            countryName = currentLoc.getCountry();
        }
        if (TextUtils.equals(Locale.CHINA.getCountry(), countryName)) {
            this.uri = "/api/system/hilinkmessage?lang=<zh>";
        } else {
            this.uri = "/api/system/hilinkmessage?lang=<en>";
        }
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        HiLinkMessageEntityModel baseEntity = new HiLinkMessageEntityModel();
        // An XML-formatted error reply is handled by handleXmlErrorCode instead of being parsed as
        // JSON.
        if (isXmlErrorCodeFormat(jsonString)) {
            return handleXmlErrorCode(baseEntity, jsonString);
        }
        if (!TextUtils.isEmpty(jsonString)) {
            Map<String, Object> allResult = JsonParser.loadJsonToMap(jsonString);
            // If data is missing or not an object, the entity is returned before errorCode is
            // read, so errorCode keeps its default.
            if (!(allResult.get("data") instanceof Map)) {
                return baseEntity;
            }
            baseEntity.errorCode = NumberParser.parseObjectNum(allResult.get("errorCode"));

            // 解析MessageInfo
            parseJsonMapData(baseEntity, allResult);
        }
        return baseEntity;
    }
}
