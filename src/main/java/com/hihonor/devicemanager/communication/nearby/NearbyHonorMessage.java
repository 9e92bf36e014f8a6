/*
 * A Message for a remote node that always passes 0 as the middle constructor argument.
 */
package com.hihonor.devicemanager.communication.nearby;

import com.hihonor.devicemanager.communication.Message;

public class NearbyHonorMessage extends Message {
    private static final String TAG = "NbHonMsg";

    public NearbyHonorMessage(String remoteId, byte[] content) {
        super(remoteId, 0, content);
    }
}
