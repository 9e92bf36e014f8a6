/*
 * Carries a router password together with an on/off flag, with fastjson mapping them to the JSON
 * keys "Password" and "Enable". toString reports only whether the password is present, never its
 * value.
 */
package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class RouterCipherModel extends BaseEntityModel {
    private static final int DEFAULT_BUILDER_SIZE = 3;
    private static final long serialVersionUID = -4503498022825478799L;

    /**
     * Serialized and parsed under the key "Password" rather than the field name.
     */
    @JSONField(name = "Password")
    private String cipher;

    @JSONField(name = "Enable")
    private int switchEnable;

    public RouterCipherModel() {
    }

    public String getCipher() {
        return this.cipher;
    }

    public int getSwitchEnable() {
        return this.switchEnable;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public void setSwitchEnable(int switchEnable) {
        this.switchEnable = switchEnable;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(3).append("RouterCipherModel {");
        buffer.append(" switchEnable = ");
        buffer.append(this.switchEnable);
        buffer.append("cipher = ");
        // TextUtils.isEmpty treats both null and "" as empty, so an empty password also prints as
        // "null".
        buffer.append(TextUtils.isEmpty(this.cipher) ? "null" : "is not null");
        return buffer.toString();
    }
}
