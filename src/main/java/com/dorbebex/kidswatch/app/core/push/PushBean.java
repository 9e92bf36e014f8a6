/*
 * Serializable push message model: a header with a name and a namespace string, and a payload with
 * notification text, ids, link, device identifiers, extension text and send time.
 */
package com.dorbebex.kidswatch.app.core.push;

import java.io.Serializable;

public class PushBean implements Serializable {

    public Header header;
    public Payload payload;

    public static class Header implements Serializable {

        public String name;
        public String ns;
    }

    public static class Payload implements Serializable {

        public String title;
        public String body;
        public String icon;
        public String notificationId;
        public String notifyId;
        public String linkUrl;
        /**
         * Boxed, so udid can be null when absent, while the primitive sendTime defaults to 0.
         */
        public Long udid;
        public String deviceId;
        public String prodId;
        public String extensions;
        public long sendTime;

    }
}
