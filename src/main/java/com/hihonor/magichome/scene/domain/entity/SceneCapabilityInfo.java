/*
 * Describes one scene capability entry: its type string, category, label, icon and description
 * resources, an executor flag, a handler whose createIntent builds the Intent for its screen, and
 * disable and clickable switches. getText resolves the description text, preferring the resource
 * id and falling back to the plain descriptionRes string.
 */
package com.hihonor.magichome.scene.domain.entity;

import android.content.res.Resources;

import com.hihonor.magichome.scene.domain.SceneConstant;

/**
 * <pre>
 *     desc : 具体能力的东西
 * </pre>
 */
public class SceneCapabilityInfo {

    @SceneConstant.ExecutorFlag
    public int executorFlag;

    /**
     * 用来标识具体某个能力
     */
    public String type;

    public int labelResId;

    public int iconResId;

    public int descriptionResId;

    public ActivityResultHandler handler;

    public @SceneCapabilityCategory String category;

    /**
     * Plain public flag with no link to isEnableClicked; each is set on its own.
     */
    public boolean isDisable;

    /**
     * 是否需要交互
     */
    public boolean isEnableClicked = false;


    @SceneCapabilityCategory
    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public int getExecutorFlag() {
        return executorFlag;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ActivityResultHandler getHandler() {
        return handler;
    }

    /**
     * A positive descriptionResId together with non-null resources wins; for example id 0 or a
     * null Resources falls back to descriptionRes, and a null descriptionRes then gives an empty
     * string.
     */
    public String getText(Resources resources) {
        if (resources != null && descriptionResId > 0) {
            return resources.getString(descriptionResId);
        }
        return descriptionRes == null ? "" : descriptionRes;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setCategory(@SceneCapabilityCategory String category) {
        this.category = category;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setEnableClicked(boolean enableClicked) {
        isEnableClicked = enableClicked;
    }

    public boolean isEnableClicked() {
        return isEnableClicked;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescriptionRes(String descriptionRes) {
        this.descriptionRes = descriptionRes;
    }

    public void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public void setExecutorFlag(int executorFlag) {
        this.executorFlag = executorFlag;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * 描述文案，在 {@link #descriptionResId} 无效或没有 Resources 时使用
     */
    public String descriptionRes;

    public void setHandler(ActivityResultHandler handler) {
        this.handler = handler;
    }
}
