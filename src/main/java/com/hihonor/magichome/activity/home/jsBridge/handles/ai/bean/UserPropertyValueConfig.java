/*
 * Converts a UserConfigValueDTO into a code/type/value config and back. Unlike
 * PropertyValueConfig, it copies type and value as they are, with no preset/custom split.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.entity.UserConfigValueDTO;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 公共模型: 用户属性模型
 */
@Keep
public class UserPropertyValueConfig {
    public String code;
    public String type;
    public String value;

    public UserPropertyValueConfig() {
    }

    public UserPropertyValueConfig(UserConfigValueDTO configValueDTO) {
        // parseData never passes null here, so this branch is reached only by calling the
        // constructor directly; it logs and leaves all fields null.
        if (configValueDTO == null) {
            LogUtil.logWarn("PropertyValueConfig", "configValueDTO is null");
            return;
        }

        this.code = configValueDTO.getKey();
        this.type = configValueDTO.getType();
        this.value = configValueDTO.getValue();
    }

    public static UserPropertyValueConfig parseData(UserConfigValueDTO configValueDTO) {
        // Returns null for null input rather than an empty object, so callers of this method must
        // check the result.
        if (configValueDTO == null) {
            return null;
        }

        return new UserPropertyValueConfig(configValueDTO);
    }

    public String getCode() {
        return code;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 当前对象  转换成  上送的  用户配置模型
     */
    public UserConfigValueDTO toDtoProperty() {
        UserConfigValueDTO configValueDTO = new UserConfigValueDTO();
        configValueDTO.setKey(this.code);
        configValueDTO.setType(this.type);
        configValueDTO.setValue(this.value);
        // Op type is always 1 here, matching PropertyValueConfig.toDtoProperty.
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
