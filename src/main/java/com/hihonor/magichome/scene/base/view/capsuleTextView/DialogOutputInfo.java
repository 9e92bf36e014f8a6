/*
 * Describes the output side of a dialog: an output type string, content as TextWrapper, a Gson
 * JsonObject output and an int flag. Builder collects these values, and build copies them onto a
 * new instance. Builder's outputType starts as "text", while an instance made with the plain
 * constructor has a null outputType. The flag defaults to 0 on both, and equals and hashCode cover
 * all four fields.
 */
package com.hihonor.magichome.scene.base.view.capsuleTextView;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.constant.SceneConstant;

import java.util.Objects;

/**
 * DialogOutputInfo
 *
 */
@Keep
public final class DialogOutputInfo {
    /**
     * 输出内容的内容。
     */
    private TextWrapper content;

    /**
     * 输出内容的标记。
     */
    @SceneConstant.DialogOutputFlag
    private int flag = 0;

    /**
     * 输出内容的内容。
     */
    private JsonObject output;

    /**
     * 输出内容的类型。
     */
    @SceneConstant.DialogOutputType
    private String outputType;

    /**
     * Builder
     *
     */
    public static final class Builder {
        private TextWrapper content;

        @SceneConstant.DialogOutputFlag
        private int flag;

        private JsonObject output;

        @SceneConstant.DialogOutputType
        private String outputType = "text";

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * build
         *
         * @return DialogOutputInfo
         */
        public DialogOutputInfo build() {
            DialogOutputInfo dialogOutputInfo = new DialogOutputInfo();
            dialogOutputInfo.setOutputType(this.outputType);
            dialogOutputInfo.setContent(this.content);
            dialogOutputInfo.setOutput(this.output);
            dialogOutputInfo.setFlag(this.flag);
            return dialogOutputInfo;
        }

        /**
         * Copies outputType, content and output into a new Builder but not flag, so the copy's
         * flag is back to 0 until flag is called again. The content and output references are
         * shared.
         */
        public Builder but() {
            return create().outputType(this.outputType).content(this.content).output(this.output);
        }

        /**
         * An int is treated as a single string resource id and wrapped, so content(id) and
         * content(new TextWrapper(id)) give equal TextWrappers.
         */
        public Builder content(int content) {
            this.content = new TextWrapper(content);
            return this;
        }

        /**
         * A String is wrapped as plain text with no resource ids.
         */
        public Builder content(String content) {
            this.content = new TextWrapper(content);
            return this;
        }

        public Builder content(TextWrapper content) {
            this.content = content;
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
        if (!(o instanceof DialogOutputInfo)) {
            return false;
        }
        DialogOutputInfo that = (DialogOutputInfo) o;
        // flag is compared as a primitive, while the other three fields use Objects.equals, so
        // null fields on both sides match.
        return Objects.equals(outputType, that.outputType) && Objects.equals(content, that.content)
                && Objects.equals(output, that.output) && this.flag == that.flag;
    }

    public TextWrapper getContent() {
        return this.content;
    }

    @SceneConstant.DialogOutputFlag
    public int getFlag() {
        return this.flag;
    }

    public JsonObject getOutput() {
        return this.output;
    }

    /**
     * getOutputType
     *
     * @return outputType
     */
    @SceneConstant.DialogOutputType
    public String getOutputType() {
        return this.outputType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.outputType, this.content, this.output, this.flag);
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
}
