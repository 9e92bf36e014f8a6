package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

/**
 * Reply part of an AI audio control result. The app reads none of its fields; it only carries the
 * reply through AiAudioCtrlAppModel.
 */
@Keep
public class ReplyDTO {
    public ReplyDTO() {
    }
}
