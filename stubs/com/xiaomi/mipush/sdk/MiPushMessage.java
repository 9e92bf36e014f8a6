// Stand-in for the Xiaomi push SDK (not served by any registry): no push cloud is reached;
// a pushed message with its content.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }

    /** Same as getContent, in the form the older receiver calls. */
    public String g() {
        return content;
    }
}
