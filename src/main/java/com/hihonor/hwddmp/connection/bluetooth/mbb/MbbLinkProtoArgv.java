/*
 * Argument object for MbbLinkProtoManager.init that holds only the maximum frame size, which its
 * setter can change.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

public class MbbLinkProtoArgv {
    private int maxFrameSize;

    public MbbLinkProtoArgv(int maxSize) {
        this.maxFrameSize = maxSize;
    }

    public int getMaxFrameSize() {
        return maxFrameSize;
    }

    public void setMaxFrameSize(int maxFrameSize) {
        this.maxFrameSize = maxFrameSize;
    }
}
