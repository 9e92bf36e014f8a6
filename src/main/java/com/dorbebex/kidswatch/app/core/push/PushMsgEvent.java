/*
 * EventBus event wrapping one supported MsgModel, posted by PushMsgDispatch after routing.
 */
package com.dorbebex.kidswatch.app.core.push;

import com.hihonor.magichome.msgcenter_api.MsgModel;

public class PushMsgEvent {
    public MsgModel msgModel;

    public PushMsgEvent(MsgModel msgModel) {
        this.msgModel = msgModel;
    }
}
