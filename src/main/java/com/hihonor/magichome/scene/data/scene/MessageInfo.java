/*
 * Holds a message text together with a maximum and a minimum length, stored as given and
 * changeable through setters.
 */
package com.hihonor.magichome.scene.data.scene;

import androidx.annotation.Keep;

@Keep
public class MessageInfo {
    private int maxLength;
    private int minLength;
    private String messageContent;

    /**
     * The arguments come as content, then max, then min; nothing checks that minLength is not
     * above maxLength or that the content fits between them.
     */
    public MessageInfo(String messageContent, int maxLength, int minLength) {
        this.messageContent = messageContent;
        this.maxLength = maxLength;
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }
}
