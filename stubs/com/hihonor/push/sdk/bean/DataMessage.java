// Stand-in for the Honor push SDK core (the tree holds its beans and constants; the rest is not
// served by any registry): tokens come only from the Honor push service; where it is missing,
// nothing is delivered. A pass-through message; a() is its data payload.
package com.hihonor.push.sdk.bean;

public class DataMessage {
    private String data;

    public String a() {
        return data;
    }
}
