/*
 * Serializable command and data pair, with nested video-call variants. VideoTypePushBean's payload
 * field hides PushBean.payload rather than replacing it.
 */
package com.dorbebex.kidswatch.app.core.push;

import java.io.Serializable;

public class PushDeliverInfo implements Serializable {

    public String command;
    public String data;

    public static class VideoTypePayload extends PushBean.Payload {
        public String fromUid;
        public String toUid;
        public String type;
    }

    public static class VideoTypePushBean extends PushBean {
        public Header cmdHeader;
        public VideoTypePayload payload;

    }
}
