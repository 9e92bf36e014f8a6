/*
 * Request object for a next-scene action, registered with Jackson under the type "next_scene" and
 * carrying the target id and name, both required to be non-blank. getActionBo turns it into a
 * NextSceneActionBO by copying both fields onto a BO that the base class prepares.
 */
package com.hihonor.magichome.scene.action.nextScene;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;

import javax.validation.constraints.NotBlank;

@JsonTypeName(NextSceneActionReq.NEXT_SCHENE)
public class NextSceneActionReq extends AbstractActionReq {
    // APP和服务端的请求参数
    private static final long serialVersionUID = -1234293220943502120L;

    static final String NEXT_SCHENE = "next_scene";

    @NotBlank
    public String nextSceneId;

    @NotBlank
    public String nextSceneName;

    // 重要控件，子类构造时必须dset自己的type
    public NextSceneActionReq() {
        setType(NEXT_SCHENE);
    }

    @Override
    public AbstractActionBO getActionBo() {
        final NextSceneActionBO bo = getAbstractActionBO(new NextSceneActionBO());
        bo.setNextSceneId(nextSceneId);
        bo.setNextSceneName(nextSceneName);
        // The type is set again after the base helper fills the BO, so the result stays
        // "next_scene".
        bo.setType(NEXT_SCHENE);
        return bo;
    }
}
