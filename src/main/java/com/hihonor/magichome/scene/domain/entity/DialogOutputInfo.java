/*
 * Describes what a dialog step shows or returns: an output type, text content in a TextWrapper, a
 * Gson JSON output object and an int flag. The nested Builder defaults outputType to "text" and
 * accepts content as a resource id, a plain string or an existing wrapper, turning the first two
 * into new TextWrapper objects. Equality and hashing use all four fields.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.SceneConstant;

import java.util.Objects;

/**
 * <pre>
 *     desc : 用户动作、约束，输入参数/确认参数描述信息
 * </pre>
 */
@Keep
public class DialogOutputInfo {

    public @SceneConstant.DialogOutputType String outputType;

    public TextWrapper content;

    public JsonObject output;

    /**
     * 标记位
     */
    public @SceneConstant.DialogOutputFlag int flag = 0;

    public TextWrapper getContent() {
        return content;
    }

    public @SceneConstant.DialogOutputFlag int getFlag() {
        return flag;
    }

    public JsonObject getOutput() {
        return output;
    }

    public @SceneConstant.DialogOutputType String getOutputType() {
        return outputType;
    }

    public void setContent(TextWrapper content) {
        this.content = content;
    }

    public void setFlag(@SceneConstant.DialogOutputFlag int flag) {
        this.flag = flag;
    }

    public void setOutput(JsonObject output) {
        this.output = output;
    }

    public void setOutputType(@SceneConstant.DialogOutputType String outputType) {
        this.outputType = outputType;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DialogOutputInfo)) {
            return false;
        }
        DialogOutputInfo other = (DialogOutputInfo) object;
        if (!Objects.equals(outputType, other.outputType)) {
            return false;
        }
        if (!Objects.equals(content, other.content)) {
            return false;
        }
        if (!Objects.equals(output, other.output)) {
            return false;
        }
        return flag == other.flag;
    }

    @Override
    public int hashCode() {
        return Objects.hash(outputType, content, output, flag);
    }

    public static final class Builder {
        /**
         * Defaults to "text", so build without outputType gives "text", while the outer field
         * starts as null.
         */
        public @SceneConstant.DialogOutputType String outputType = "text";
        public TextWrapper content;
        public JsonObject output;
        public @SceneConstant.DialogOutputFlag int flag;

        public static Builder create() {
            return new Builder();
        }

        /**
         * Copies the four builder fields into a new info; the content wrapper and output object
         * are shared by reference with the builder.
         */
        public DialogOutputInfo build() {
            DialogOutputInfo info = new DialogOutputInfo();
            info.setOutputType(outputType);
            info.setContent(content);
            info.setOutput(output);
            info.setFlag(flag);
            return info;
        }

        /**
         * Starts a new builder carrying outputType, content and output from this one; content and
         * output are the same objects, not copies.
         */
        public Builder but() {
            return create().outputType(outputType).content(content).output(output);
        }

        /**
         * Wraps the resource id in a new TextWrapper, replacing any content set before.
         */
        public Builder content(int resId) {
            this.content = new TextWrapper(resId);
            return this;
        }

        public Builder flag(@SceneConstant.DialogOutputFlag int flag) {
            this.flag = flag;
            return this;
        }

        public Builder output(JsonObject output) {
            this.output = output;
            return this;
        }

        public Builder outputType(@SceneConstant.DialogOutputType String outputType) {
            this.outputType = outputType;
            return this;
        }

        /**
         * Wraps a literal string the same way; whichever content call comes last wins.
         */
        public Builder content(String content) {
            this.content = new TextWrapper(content);
            return this;
        }

        public Builder content(TextWrapper content) {
            this.content = content;
            return this;
        }
    }
}
