/*
 * Event typed "event_scene_delete" that carries only the id of the deleted scene.
 */
package com.hihonor.magichome.scene.simpleEventBus;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

public class SceneDeleteEvent extends BaseEvent {
    public String sceneId;

    public SceneDeleteEvent(String sceneId) {
        type = "event_scene_delete";
        this.sceneId = sceneId;
    }
}
