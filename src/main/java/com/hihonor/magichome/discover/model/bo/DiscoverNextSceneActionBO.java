/*
 * Represents an action that runs another scene, under the "next_scene" subtype name, holding the
 * target scene's id and name and a deleted flag. convertCapability passes the whole BO to a new
 * DiscoverExecuteSceneActionMapper, which builds the action.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverExecuteSceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;

/**
 * 执行下一个情景动作
 */
@JsonTypeName(value = "next_scene")
public class DiscoverNextSceneActionBO extends AbstractDiscoverActionBO {

    private static final long serialVersionUID = -8519540571328972659L;

    /**
     * 下一个情景ID
     */
    private String nextSceneId;

    /**
     * 是否已删除
     */
    private Boolean deleted;

    /**
     * 下一个情景名称
     */
    private String nextSceneName;

    public DiscoverNextSceneActionBO() {
        this.setType("next_scene");
    }

    @Override
    public ActionCapability convertCapability() {
        return new DiscoverExecuteSceneActionMapper().toExecuteSceneAction(this);
    }

    /**
     * deleted is a Boolean object, so it stays null when never set. This class passes that null on
     * to the mapper unchanged.
     */
    public Boolean getDeleted() {
        return deleted;
    }

    public String getNextSceneId() {
        return nextSceneId;
    }

    public String getNextSceneName() {
        return nextSceneName;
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
}
