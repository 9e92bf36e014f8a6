/*
 * Contract for renderers that each add a capsule view for one kind of additional condition into a
 * scene layout; SceneService.findAdditionConditionViewRender picks the one registered under path
 * whose getType equals the requested id.
 */
package com.hihonor.magichome.scene.api;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.lrvadapter.LAdapter;

public interface AdditionConditionViewRender<T extends AbstractAdditionalConditionBO> extends IService {

    String path = "/scene/view/additionCondition/render";

    /**
     * Matched exactly with String.equals, and the first registration that matches wins.
     */
    String getType();

    /**
     * 把要加入条件列表的view，加入sceneLayoutContext
     */
    void appendCapsuleView(SceneLayoutContext sceneLayoutContext, LAdapter adapter, CapsuleTextViewV2 conditionType, T addCon);

}
