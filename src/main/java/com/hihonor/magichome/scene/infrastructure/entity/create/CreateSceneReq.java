/*
 * Carries the request body for creating one scene in a home, annotated for bean validation of the
 * required home, name, executor, time zone, flags and sub-scene lists. Several fields come
 * pre-filled: fromTemplate and useRecommendName start false, status "on", shortcut "1",
 * businessType "AISpace", and timeZone the long display name of the default ICU time zone, read
 * when each instance is built. Both sub-scene lists default to an immutable one-element list
 * holding a blank sub-scene, so callers assign a new list rather than add to it.
 */
package com.hihonor.magichome.scene.infrastructure.entity.create;

import android.icu.util.TimeZone;

import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class CreateSceneReq implements Serializable {
    private static final long serialVersionUID = -461765100074509385L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 家庭ID
     */
    @NotBlank
    public String homeId;

    /**
     * 场景ID
     */
    public String sceneId;

    /**
     * 模版ID
     */
    public String templateId;

    /**
     * 分享场景ID
     */
    @NotNull
    public String shareSceneId;

    /**
     * 场景名称
     */
    @NotBlank
    public String name;

    /**
     * 子名称
     */
    public String subName;

    /**
     * 场景图片链接
     */
    private String imageUrl;

    /**
     * 是否来自模版
     */
    @NotNull
    public Boolean fromTemplate = false;

    /**
     * 是否使用推荐的名称
     */
    @NotNull
    public Boolean useRecommendName = false;

    /**
     * 顺序
     */
    private Integer order;

    /**
     * 时区
     */
    @NotBlank
    public String timeZone = TimeZone.getDefault().getDisplayName();

    /**
     * 状态
     */
    @FiledValues(in = {"on", "off"})
    @NotNull
    public String status = "on";

    /**
     * The FiledValues message limits shortcut to 0 or 1; the default 1 lies within that set.
     */
    @FiledValues(in = {"0", "1"}, message = "shortcut只能为0、1")
    public String shortcut = "1";

    @FiledValues(in = {"0", "1"}, message = "execStatusSwitch只能为0、1")
    @NotNull
    public String execStatusSwitch = null;

    /**
     * 执行者id
     */
    @NotBlank
    public String executorId = "";

    /**
     * 子业务编码
     */
    public String subBusinessCode;

    /**
     * 子业务类型
     */
    public String subBusinessType;

    /**
     * 业务类型
     */
    public String businessType = "AISpace";

    /**
     * 子场景列表
     */
    @Valid
    @NotEmpty
    public List<CreateSubSceneReq> createSubSceneReqList = Collections.singletonList(new CreateSubSceneReq());

    /**
     * 子场景列表
     */
    @Valid
    @NotEmpty
    public List<NewCreateSubSceneReq> subSceneList = Collections.singletonList(new NewCreateSubSceneReq());
}
