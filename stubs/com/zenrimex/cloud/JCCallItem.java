// Stand-in for the video-call SDK's call item (com.zenrimex.cloud, not in the tree): one call of a
// JCCall. No engine is loaded, so no item is ever created by JCCall; the members answer empty state.
package com.zenrimex.cloud;

public class JCCallItem {
    /** What changed in an onCallItemUpdate event. */
    public static class ChangeParam {
    }

    private final int direction;
    private int state;

    JCCallItem(int direction, int state) {
        this.direction = direction;
        this.state = state;
    }

    public int getDirection() {
        return direction;
    }

    public int getState() {
        return state;
    }

    /** Whether the call carries video: with no engine no call is set up, so none does. */
    public boolean getVideo() {
        return false;
    }

    /** The call's ticket from the call server: none without an engine. */
    public String getTicket() {
        return null;
    }

    public boolean getUploadVideoStreamSelf() {
        return false;
    }

    public boolean getUploadVideoStreamOther() {
        return false;
    }

    /** No renderer: no canvas is started. */
    public JCMediaDeviceVideoCanvas startSelfVideo(int renderType) {
        return null;
    }

    public JCMediaDeviceVideoCanvas startOtherVideo(int renderType) {
        return null;
    }

    public void stopSelfVideo() {
    }

    public void stopOtherVideo() {
    }
}
