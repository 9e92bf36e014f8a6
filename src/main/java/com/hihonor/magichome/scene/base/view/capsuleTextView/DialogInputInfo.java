/*
 * Describes the input side of a dialog: an input type string, a title as TextWrapper, a Gson
 * JsonObject param, a default param value and a sub type. The nested Builder collects title, type,
 * param and default value, and build copies them onto a fresh instance. subType can only be set on
 * the built object through setSubType. Equality and hashing use only title, inputType and param,
 * so two infos that differ only in defaultParamValue or subType are equal and hash alike.
 */
package com.hihonor.magichome.scene.base.view.capsuleTextView;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.constant.SceneConstant;

import java.util.Objects;

/**
 * DialogInputInfo
 *
 */
@Keep
public final class DialogInputInfo {
    private String defaultParamValue;

    @SceneConstant.DialogInputType
    private String inputType;

    private JsonObject param;

    private String subType;

    private TextWrapper title;

    public DialogInputInfo() {
    }

    public DialogInputInfo(String inputType) {
        this.inputType = inputType;
    }

    /**
     * Builder
     *
     */
    public static final class Builder {
        private String defaultParam;

        @SceneConstant.DialogInputType
        private String inputType;

        private JsonObject param;

        private TextWrapper title;

        /**
         * The private constructor makes create the only way to obtain a Builder.
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * DialogInputInfo
         *
         * @return DialogInputInfo
         */
        public DialogInputInfo build() {
            // Each call creates a new DialogInputInfo, so one Builder can produce several
            // instances; the title and param references are assigned as they are and shared
            // between them.
            DialogInputInfo dialogInputInfo = new DialogInputInfo();
            dialogInputInfo.setTitle(this.title);
            dialogInputInfo.setInputType(this.inputType);
            dialogInputInfo.setParam(this.param);
            dialogInputInfo.setDefaultParamValue(this.defaultParam);
            return dialogInputInfo;
        }

        /**
         * Returns a new Builder holding the same four values, so the copy can be changed without
         * touching this one. The TextWrapper and JsonObject references stay shared between both.
         */
        public Builder but() {
            return create().title(this.title).inputType(this.inputType).param(this.param).defaultParam(
                    this.defaultParam);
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

    /**
     * equals
     *
     * @param o other object
     * @return 是否相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DialogInputInfo)) {
            return false;
        }
        DialogInputInfo that = (DialogInputInfo) o;
        // defaultParamValue and subType are left out here and in hashCode alike, which keeps the
        // two methods consistent with each other.
        return Objects.equals(title, that.title)
                && Objects.equals(inputType, that.inputType)
                && Objects.equals(param, that.param);
    }

    public String getDefaultParamValue() {
        return this.defaultParamValue;
    }

    /**
     * getInputType
     *
     * @return getInputType
     */
    @SceneConstant.DialogInputType
    public String getInputType() {
        return this.inputType;
    }

    public JsonObject getParam() {
        return this.param;
    }

    public String getSubType() {
        return this.subType;
    }

    public TextWrapper getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.title, this.inputType, this.param);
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

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTitle(TextWrapper title) {
        this.title = title;
    }
}
