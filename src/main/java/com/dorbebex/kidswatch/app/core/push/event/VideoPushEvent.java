/*
 * Event holder for a video push, carrying a type string and the sender uid exactly as given.
 */
package com.dorbebex.kidswatch.app.core.push.event;

public class VideoPushEvent {

    public static class VideoTypEvent {

        public String type;

        public String fromUid;

        public VideoTypEvent(String type, String fromUid) {
            this.type = type;
            this.fromUid = fromUid;
        }
    }
}
