/*
 * Gson target for a dialog builder's output JSON. NotificationCapability reads the message list,
 * send order and send target from it.
 */
package com.hihonor.magichome.scene.action.push;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CustomMessageNetBean {
    public List<String> messageList;
    public String sendType;
    public String sendTarget;

    public List<String> getMessageList() {
        return messageList;
    }
}
