/*
 * One device config entry from the batch query: a unique code, the value exposed to apps, and a
 * version number.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import androidx.annotation.Keep;

@Keep
public class DeviceConfigEntryDTO {
    /**
     * 配置编码，唯一
     */
    private String code;
    /**
     * 配置信息，开放给应用获取
     */
    private String value;
    /**
     * 配置版本号
     */
    private Integer version;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Integer rather than int, so a missing version stays null.
     */
    public Integer getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints code, then version, then value, which differs from the field order.
        return "DeviceConfigEntryDTO{" +
                "code='" + code + '\'' +
                ", version=" + version +
                ", value='" + value + '\'' +
                '}';
    }
}
