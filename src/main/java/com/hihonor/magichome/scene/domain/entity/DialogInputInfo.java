/*
 * Describes the input a user gives in a constraint or action dialog: a title, an input type, a
 * Gson JSON parameter object and a default value. Instances come from the setters or from the
 * nested Builder, whose fields mirror the outer ones and are copied over by build. Equality and
 * hashing cover title, inputType and param only.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.SceneConstant;

import java.util.Objects;

/**
 * <pre>
 *     desc : 用户约束/动作选择的对话框输入参数
 * </pre>
 */
@Keep
public final class DialogInputInfo {

    public TextWrapper title;
    public @SceneConstant.DialogInputType String inputType;
    public JsonObject param;
    /**
     * Not part of equals or hashCode, so two infos that differ only in this default compare equal.
     */
    public String defaultParamValue;

    public String getDefaultParamValue() {
        return defaultParamValue;
    }

    public @SceneConstant.DialogInputType String getInputType() {
        return inputType;
    }

    public JsonObject getParam() {
        return param;
    }

    public TextWrapper getTitle() {
        return title;
    }

    public void setDefaultParamValue(String defaultParamValue) {
        this.defaultParamValue = defaultParamValue;
    }

    public void setInputType(@SceneConstant.DialogInputType String inputType) {
        this.inputType = inputType;
    }

    public void setParam(JsonObject param) {
        this.param = param;
    }

    public void setTitle(TextWrapper title) {
        this.title = title;
    }

    public DialogInputInfo() {

    }

    /**
     * Only the type is set; title, param and default stay null.
     */
    public DialogInputInfo(String inputType) {
        this.inputType = inputType;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DialogInputInfo)) {
            return false;
        }
        DialogInputInfo other = (DialogInputInfo) object;
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (!Objects.equals(inputType, other.inputType)) {
            return false;
        }
        // param is compared with JsonObject.equals, which compares JSON members rather than
        // identity.
        return Objects.equals(param, other.param);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, inputType, param);
    }

    public static final class Builder {
        public TextWrapper title;
        public @SceneConstant.DialogInputType String inputType;
        public JsonObject param;
        /**
         * Named defaultParam here but copied into defaultParamValue by build.
         */
        public String defaultParam;

        public static Builder create() {
            return new Builder();
        }

        /**
         * Each call yields a new info, but title and param are passed by reference, so all infos
         * built from one builder share those objects.
         */
        public DialogInputInfo build() {
            DialogInputInfo info = new DialogInputInfo();
            info.setTitle(title);
            info.setInputType(inputType);
            info.setParam(param);
            info.setDefaultParamValue(defaultParam);
            return info;
        }

        /**
         * Starts a new builder preset with this one's four values, so a variant can be changed
         * without touching this builder; referenced objects are still shared.
         */
        public Builder but() {
            return create().title(title).inputType(inputType).param(param).defaultParam(defaultParam);
        }

        public Builder defaultParam(String defaultParam) {
            this.defaultParam = defaultParam;
            return this;
        }

        public Builder inputType(@SceneConstant.DialogInputType String inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder param(JsonObject param) {
            this.param = param;
            return this;
        }

        public Builder title(TextWrapper title) {
            this.title = title;
            return this;
        }
    }
}
