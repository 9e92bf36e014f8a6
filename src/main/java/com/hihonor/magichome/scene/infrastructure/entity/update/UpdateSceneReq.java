/*
 * Top-level payload for updating one scene. sceneId, name, executorId, timeZone, homeId and
 * businessType must be non-blank, and status, execStatusSwitch, fromTemplate and isFullMode must
 * be non-null. Validation cascades into both sub-scene lists, and each list must be non-empty.
 * businessType starts as "AISpace", so a payload that omits it still passes @NotBlank.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import androidx.room.Ignore;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class UpdateSceneReq implements Serializable {


    private static final long serialVersionUID = -2636374234916759412L;

    private String userId;
    /**
     * sceneId
     */
    @NotBlank
    public String sceneId;
    /**
     * name
     */
    @NotBlank
    public String name;

    public String subName;

    public Boolean useRecommendName;

    public String executor;

    @NotBlank
    public String executorId;
    /**
     * shortcut
     */
    @FiledValues(in = {"0", "1"}, message = "shortcut只能为0、1")
    public String shortcut;
    /**
     * timeZone
     */
    @NotBlank
    public String timeZone;
    /**
     * status
     */
    @NotNull
    @FiledValues(in = {"on", "off"})
    public String status;
    /**
     * execStatusSwitch
     */
    @NotNull
    @FiledValues(in = {"0", "1"}, message = "execStatusSwitch只能为0、1")
    public String execStatusSwitch;
    /**
     * homeId
     */
    @NotBlank
    public String homeId;

    public String imageUrl;

    public String closeAutoExeInfo;
    /**
     * Primitive, so an absent value reads as 0.
     */
    public int closeAutoExeType;

    /**
     * updateSubSceneReqList
     */
    @Valid
    @NotEmpty
    public List<UpdateSubSceneReq> updateSubSceneReqList;

    public Integer order;

    //推荐场景标识
    public String templateId;
    //是否是推荐场景的模板场景
    @NotNull
    public Boolean fromTemplate;

    //businessType
    @NotBlank
    public String businessType = "AISpace";

    /**
     * subSceneList
     */
    @Valid
    @NotEmpty
    public List<NewUpdateSubSceneReq> subSceneList;

    @Ignore
    public boolean isFullMode() {
        return isFullMode;
    }

    @JsonProperty("isFullMode")
    @NotNull
    public Boolean isFullMode = Boolean.FALSE;

}
