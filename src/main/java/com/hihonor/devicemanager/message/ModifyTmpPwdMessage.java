/*
 * Immutable message pairing a cloud id with a byte payload, stamped with a per-instance id from a
 * counter shared by every instance.
 */
package com.hihonor.devicemanager.message;

import java.util.concurrent.atomic.AtomicInteger;

public class ModifyTmpPwdMessage implements Message {
    private static final AtomicInteger ID_GENERATOR = new AtomicInteger(0);

    private final int msgId;
    private final String cloudId;
    private final byte[] message;

    public ModifyTmpPwdMessage(String cloudId, byte[] message) {
        this.cloudId = cloudId;
        this.message = message;
        // incrementAndGet makes the first id 1 and gives each instance a distinct id across
        // threads until the int wraps.
        this.msgId = ID_GENERATOR.incrementAndGet();
    }

    public String getCloudId() {
        return cloudId;
    }

    public byte[] getMessage() {
        return message;
    }

    public int getMsgId() {
        return msgId;
    }
}
