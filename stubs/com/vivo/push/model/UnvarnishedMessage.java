// Stand-in for the vivo push SDK (not served by any registry): push works only where the
// service app is installed. A pass-through message.
package com.vivo.push.model;

public class UnvarnishedMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
