/*
 * Groups several scene-creation requests; @Valid cascades validation into each one, and @NotEmpty
 * rejects an empty batch.
 */
package com.hihonor.magichome.scene.infrastructure.entity.create;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

public class CreateSceneReqInBatch {
    /**
     * 创建场景列表
     */
    @Valid
    @NotEmpty
    List<CreateSceneReq> sceneCreateDtoList;
}
