/*
 * Maps a service id to a new handler on each call: 1003 gives the no-response reminder, 1004 the
 * anti-fraud reminder, 1005 the geofence exit and 1006 the switch change. Any other id yields
 * null, so callers must check the result before calling handleCommand.
 */
package com.hihonor.parentcontrol.parentaar.studentmessage;

import androidx.annotation.Nullable;

/**
 * 功能描述：学生端命令生成处理工厂类
 */
public class StudentMessageHandlerFactory {
    @Nullable
    public StudentMessageHandler createHandler(int srvId) {
        StudentMessageHandler messageHandler;
        switch (srvId) {
            case 1003:
                messageHandler = new NoResponseRemindCmdHandler();
                break;
            case 1004:
                messageHandler = new PreventFraudRemindCmdHandler();
                break;
            case 1005:
                messageHandler = new GeoFenceOutCmdHandler();
                break;
            case 1006:
                messageHandler = new SwitchChangeCmdHandler();
                break;
            default:
                messageHandler = null;
        }

        return messageHandler;
    }
}
