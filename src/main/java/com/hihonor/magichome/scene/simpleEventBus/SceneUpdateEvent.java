/*
 * Event typed "event_scene_update" that carries lite scene card data between the detail and list
 * pages.
 */
package com.hihonor.magichome.scene.simpleEventBus;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;

import java.util.List;

// 用来做详情页、列表页自动化数据传递
public class SceneUpdateEvent extends BaseEvent {
    public List<SceneCardInfo.LiteSceneInfo> sceneCardList;

    public SceneUpdateEvent(List<SceneCardInfo.LiteSceneInfo> sceneCardList) {
        type = "event_scene_update";
        this.sceneCardList = sceneCardList;
    }

    /**
     * Leaves sceneCardList null, so receivers must handle a missing list.
     */
    public SceneUpdateEvent() {
        type = "event_scene_update";
    }
}
