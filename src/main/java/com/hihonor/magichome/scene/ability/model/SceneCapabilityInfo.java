/*
 * Holds one capability's display data and behaviour: label, icon and description references, an
 * executor flag, a result handler, a category, a type and two UI flags. Every member is a plain
 * accessor except getText, which takes the description from the resource id when it can and
 * otherwise falls back to the stored text.
 */
package com.hihonor.magichome.scene.ability.model;

import android.content.res.Resources;

import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;

/**
 * capability information.
 */
public class SceneCapabilityInfo {
    /**
     * resource id of capability label.
     */
    private int labelResId;

    /**
     * capability type icon resource id.
     */
    private int iconResId;

    /**
     * @see SceneConstant.ExecutorFlag
     */
    @SceneConstant.ExecutorFlag
    private int executorFlag;

    /**
     * @see ActivityResultHandler
     */
    private ActivityResultHandler handler;

    /**
     * resource id of capability description.
     */
    private int descriptionResId;

    /**
     * description text used when no description resource id is set.
     */
    private String descriptionRes;

    /**
     * @see SceneCapabilityCategory
     */
    @SceneCapabilityCategory
    private String category;

    /**
     * Free-form type string with no constraint set here; unlike category it carries no annotation.
     */
    private String type;

    /**
     * Both flags start false, the first by the Java field default and the second explicitly. They
     * are set independently, so an entry may be disabled and still be marked enable-clicked.
     */
    private boolean isDisable;
    private boolean isEnableClicked = false;

    public int getLabelResId() {
        return labelResId;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getExecutorFlag() {
        return executorFlag;
    }

    public void setExecutorFlag(int executorFlag) {
        this.executorFlag = executorFlag;
    }

    public ActivityResultHandler getHandler() {
        return handler;
    }

    public void setHandler(ActivityResultHandler handler) {
        this.handler = handler;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public String getDescriptionRes() {
        return descriptionRes;
    }

    public void setDescriptionRes(String descriptionRes) {
        this.descriptionRes = descriptionRes;
    }

    @SceneCapabilityCategory
    public String getCategory() {
        return category;
    }

    public void setCategory(@SceneCapabilityCategory String category) {
        this.category = category;
    }

    /**
     * Reads the resource only when res is non-null and descriptionResId is positive. Otherwise it
     * returns descriptionRes, or an empty string when that is null, so callers get no null from
     * the fallback. Example: with res present, id 0 and stored text "Lights", the result is
     * "Lights"; with res null and id 5, the stored text is returned whatever the id is.
     */
    public String getText(Resources res) {
        if (res != null && descriptionResId > 0) {
            return res.getString(descriptionResId);
        } else {
            // maybe use string content directly.
            return descriptionRes == null ? "" : descriptionRes;
        }
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public boolean isEnableClicked() {
        return isEnableClicked;
    }

    public void setEnableClicked(boolean enable) {
        isEnableClicked = enable;
    }
}
