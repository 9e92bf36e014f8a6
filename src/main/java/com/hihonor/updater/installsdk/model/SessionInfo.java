/*
 * Holds an integer id and type together with an arbitrary payload and the InstallCallback to
 * notify, all set once through the constructor and read through getters.
 */
package com.hihonor.updater.installsdk.model;

public class SessionInfo {
    private com.hihonor.updater.installsdk.callback.InstallCallback callback;
    private Object payload;
    private int type;
    private int id;

    /**
     * Leaves callback and payload null and id and type zero; with no setters, such an instance
     * keeps those values.
     */
    public SessionInfo() {
    }

    public SessionInfo(int id, Object payload, com.hihonor.updater.installsdk.callback.InstallCallback callback, int type) {
        this.id = id;
        this.payload = payload;
        this.callback = callback;
        this.type = type;
    }

    public com.hihonor.updater.installsdk.callback.InstallCallback getCallback() {
        return callback;
    }

    public int getId() {
        return id;
    }

    public Object getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }
}
