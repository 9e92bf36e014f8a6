/*
 * Single-method callback that hands a list of card template beans back to its caller.
 */
package com.hihonor.magichome.scene.card;

import com.hihonor.operation.template.model.CardTemplateInfoBean;

import java.util.List;

public interface SceneOperationRepoCallBack {
    /**
     * 缓存结果
     *
     * @param templateInfoBeans templateBeans
     */
    void onResult(List<CardTemplateInfoBean> templateInfoBeans);
}
