/*
 * Converts a ConfigValueDTO into a flat code/type/value config and back again. The constructor
 * folds the two value fields of the DTO into one value chosen by type, and toDtoProperty splits it
 * out again. The type string therefore decides which DTO field is read or written.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.entity.ConfigValueDTO;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 公共模型: 属性模型
 */
@Keep
public class PropertyValueConfig {
    public String code;
    /**
     * Never set by the DTO constructor, so it stays null unless setDesc is called.
     */
    public String desc;

    public String name;
    public String rawCfgValue;
    public String type;
    public String value;

    public PropertyValueConfig() {
    }

    public PropertyValueConfig(ConfigValueDTO configValueDTO) {
        // A null DTO is logged and leaves every field null.
        if (configValueDTO == null) {
            LogUtil.logWarn("PropertyValueConfig", "configValueDTO is null");
            return;
        }

        this.code = configValueDTO.getKey();

        // TextUtils.equals treats null as unequal to "custom". A DTO with type "custom" and
        // valueText "hi" gives type "custom" and value "hi", while a null or any other type gives
        // "preset" with the value taken from valueId.
        if (TextUtils.equals(configValueDTO.getType(), "custom")) {
            this.type = "custom";
            this.value = configValueDTO.getValueText();
        } else {
            this.type = "preset";
            this.value = configValueDTO.getValueId();
        }

        this.rawCfgValue = configValueDTO.getRawCfgValue();
        // name repeats the key, so code and name hold the same string after this constructor.
        this.name = configValueDTO.getKey();
    }

    public static PropertyValueConfig parseData(ConfigValueDTO configValueDTO) {
        return new PropertyValueConfig(configValueDTO);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getRawCfgValue() {
        return rawCfgValue;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRawCfgValue(String rawCfgValue) {
        this.rawCfgValue = rawCfgValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 当前对象  转换成  上送的  配置模型
     */
    public ConfigValueDTO toDtoProperty() {
        ConfigValueDTO configValueDTO = new ConfigValueDTO();
        configValueDTO.setKey(this.code);
        configValueDTO.setType(this.type);
        // Only the exact string "preset" goes to valueId; "custom" or null goes to valueText, so
        // "custom"/"hi" round-trips to valueText "hi".
        if (TextUtils.equals(this.type, "preset")) {
            configValueDTO.setValueId(this.value);
        } else {
            configValueDTO.setValueText(this.value);
        }

        configValueDTO.setRawCfgValue(this.rawCfgValue);
        configValueDTO.setOpType(1);
        return configValueDTO;
    }

    /**
     * type字段值
     */
    public interface ValueType {
    }

    public interface ValueCode {
    }
}
