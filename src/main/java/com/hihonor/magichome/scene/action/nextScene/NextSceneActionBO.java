/*
 * Business object for a next-scene action. Jackson recognises it by the type name "next_scene",
 * and it carries a deleted flag plus the target scene's id and name as @Content fields. It
 * converts to an editor capability through the mapper registered for the same type. It counts as
 * unedited until both the id and the name are non-empty.
 */
package com.hihonor.magichome.scene.action.nextScene;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.melmerix.lrvadapter.extend.Content;

import java.util.Objects;

/**
 * The subtype name must match the type set in the constructor, so that polymorphic JSON maps back
 * to this class.
 */
@JsonTypeName(NextSceneActionBO.NEXT_SCENE)
@Keep
public class NextSceneActionBO extends AbstractActionBO {

    static final String NEXT_SCENE = "next_scene";

    @Content
    private Boolean deleted;

    @Content
    private String nextSceneId;

    @Content
    private String nextSceneName;

    public NextSceneActionBO() {
        setType(NEXT_SCENE);
    }

    @Override
    public ActionCapability convertCapability() {
        final IActionCapabilityMapper mapper = SceneService.findActionCapabilityMapper(NEXT_SCENE);
        // Throws NullPointerException when no capability mapper is registered for "next_scene".
        Objects.requireNonNull(mapper);
        return mapper.dtoToVo(this);
    }

    public Boolean getDeleted() {
        // A deleted flag that was never set reads as false, so callers never unbox null.
        return deleted == null ? false : deleted;
    }

    public String getNextSceneId() {
        return nextSceneId;
    }

    public String getNextSceneName() {
        return nextSceneName;
    }

    @Override
    public boolean hasUnEdited() {
        // Either field being null or empty marks the action as incomplete.
        return TextUtils.isEmpty(nextSceneId) || TextUtils.isEmpty(nextSceneName);
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setNextSceneId(String nextSceneId) {
        this.nextSceneId = nextSceneId;
    }

    public void setNextSceneName(String nextSceneName) {
        this.nextSceneName = nextSceneName;
    }

    @Override
    public void updateActionFormat(Context ctx, String sceneName) {
        super.updateActionFormat(ctx, sceneName);
        // The supertype runs first, and then the action format is replaced with the passed
        // sentence itself.
        setActionFormat(sceneName);
    }
}
