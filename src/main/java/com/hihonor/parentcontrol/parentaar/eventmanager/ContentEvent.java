/*
 * Event carrying one string set at construction and never changed afterwards; toString prints it
 * inside braces.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * 事件
 *
 */
public class ContentEvent extends BaseEvent2 {
    private String content;

    public ContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TestEvent{"
                + "mContent='" + content + '\''
                + '}';
    }
}
