/*
 * Pairs an optional input description with an output description and a priority, together
 * describing one dialog step. getInputType and getOutType read the type straight from the held
 * info objects. equals and hashCode use all three fields, so instances compare by value in lists
 * and as map keys.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.domain.SceneConstant;

import java.util.Objects;

/**
 * <pre>
 *     desc :用户动作、约束，输入参数/确认参数描述信息
 * </pre>
 */
@Keep
public final class DialogBuilder {
    @Nullable
    public DialogInputInfo inputInfo;

    public DialogOutputInfo outputInfo;

    /**
     * 优先级
     */
    public int priority;

    public DialogInputInfo getInputInfo() {
        return inputInfo;
    }

    /**
     * Returns null when no input info is set, so callers must check for null before comparing the
     * type.
     */
    public @SceneConstant.DialogInputType String getInputType() {
        return inputInfo == null ? null : inputInfo.getInputType();
    }

    public @SceneConstant.DialogOutputType String getOutType() {
        return outputInfo.getOutputType();
    }

    public DialogOutputInfo getOutputInfo() {
        return outputInfo;
    }

    public int getPriority() {
        return priority;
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

    public DialogBuilder() {

    }

    /**
     * Sets only the input side; outputInfo stays null and priority 0.
     */
    public DialogBuilder(@Nullable DialogInputInfo inputInfo) {
        this.inputInfo = inputInfo;
    }

    /**
     * Sets only the output side; inputInfo stays null and priority 0.
     */
    public DialogBuilder(DialogOutputInfo outputInfo) {
        this.outputInfo = outputInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DialogBuilder)) {
            return false;
        }
        DialogBuilder other = (DialogBuilder) object;
        if (!Objects.equals(inputInfo, other.inputInfo)) {
            return false;
        }
        if (!Objects.equals(outputInfo, other.outputInfo)) {
            return false;
        }
        // Objects.equals boxes both priorities, which still compares the int values.
        return Objects.equals(priority, other.priority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(inputInfo, outputInfo, priority);
    }
}
