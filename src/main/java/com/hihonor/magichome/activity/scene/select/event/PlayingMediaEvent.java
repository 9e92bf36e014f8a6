/*
 * Event carrying a LocalMediaInfo, tagged with type "event_type_edit_complete" and flagged for
 * handling on the main thread.
 */
package com.hihonor.magichome.activity.scene.select.event;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;

public class PlayingMediaEvent extends BaseEvent {
    public final LocalMediaInfo mediaInfo;

    public PlayingMediaEvent(LocalMediaInfo info) {
        this.type = "event_type_edit_complete";
        this.handledOnMain = true;
        this.mediaInfo = info;
    }
}
