/*
 * Bundles a common dialog description from three parts: an optional DialogInputInfo for what the
 * dialog asks the user to enter, a DialogOutputInfo for what it emits, and an int priority. Either
 * info can come through its own constructor or be set later. Priority can only be set through its
 * setter and stays 0 otherwise. equals and hashCode both cover all three fields, so two builders
 * match only when both infos are equal by their own equals and the priorities are the same.
 */
package com.hihonor.magichome.scene.base.view.capsuleTextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.base.constant.SceneConstant;

import java.util.Objects;

/**
 * 公共弹窗构造者，用于内容触发输入内容Text\TTS
 */
@Keep
public final class DialogBuilder {
    /**
     * 弹窗输入信息体
     */
    @Nullable
    private DialogInputInfo inputInfo;

    /**
     * 弹窗输出信息体
     */
    private DialogOutputInfo outputInfo;

    /**
     * 弹窗优先级
     */
    private int priority;

    /**
     * DialogBuilder
     */

    public DialogBuilder() {
    }

    /**
     * DialogBuilder
     *
     * @param inputInfo DialogInputInfo
     */
    public DialogBuilder(@Nullable DialogInputInfo inputInfo) {
        this.inputInfo = inputInfo;
    }

    /**
     * DialogBuilder
     *
     * @param outputInfo DialogOutputInfo
     */
    public DialogBuilder(DialogOutputInfo outputInfo) {
        this.outputInfo = outputInfo;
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
        if (!(o instanceof DialogBuilder)) {
            return false;
        }
        DialogBuilder that = (DialogBuilder) o;
        // Boxing both priorities and calling equals gives the same result as comparing the ints
        // directly, and null infos on both sides count as equal.
        return Objects.equals(inputInfo, that.inputInfo) && Objects.equals(outputInfo, that.outputInfo)
                && Integer.valueOf(priority).equals(Integer.valueOf(that.priority));
    }

    public DialogInputInfo getInputInfo() {
        return inputInfo;
    }

    /**
     * getInputType
     *
     * @return type
     */
    @SceneConstant.DialogInputType
    public String getInputType() {
        // A null result means no input info is set, as well as an input info whose type is null.
        return inputInfo == null ? null : inputInfo.getInputType();
    }

    /**
     * getOutType
     *
     * @return outputType
     */
    @SceneConstant.DialogOutputType
    public String getOutType() {
        // Unlike getInputType, this reads outputInfo without a null check. So outputInfo must be
        // set, through the constructor or setOutputInfo, before this is called.
        return outputInfo.getOutputType();
    }

    public DialogOutputInfo getOutputInfo() {
        return outputInfo;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(inputInfo, outputInfo, priority);
    }

    public void setInputInfo(@Nullable DialogInputInfo inputInfo) {
        this.inputInfo = inputInfo;
    }

    public void setOutputInfo(DialogOutputInfo outputInfo) {
        this.outputInfo = outputInfo;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
