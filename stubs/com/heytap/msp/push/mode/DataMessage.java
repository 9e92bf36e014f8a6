// Stand-in for the OPPO (Heytap) push SDK (not served by any registry): no push service is
// reached. A pass-through message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
