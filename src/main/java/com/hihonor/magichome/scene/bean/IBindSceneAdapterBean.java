/*
 * Contract for beans that report an integer view type, such as SceneListBean.
 */
package com.hihonor.magichome.scene.bean;

public interface IBindSceneAdapterBean {
    int getViewType();
}
