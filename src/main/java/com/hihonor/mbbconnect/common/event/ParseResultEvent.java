package com.hihonor.mbbconnect.common.event;

/**
 * parse Result Event
 */
public class ParseResultEvent extends BaseMbbEvent {
    public byte[] payload;
    public boolean valid;

    /**
     * ParseResultEvent
     *
     * @param category category
     * @param payload payload
     */
    public ParseResultEvent(byte category, byte[] payload) {
        setCategory(category);
        setPayload(payload);
        // A payload shorter than two bytes marks the event invalid and leaves subCategory and
        // command at zero. A null payload throws NullPointerException here.
        valid = payload.length >= 2;
        if (valid) {
            // payload[0] is the subCategory and payload[1] is the command. The stored payload
            // still includes these two header bytes.
            setSubCategory(payload[0]);
            setCommand(payload[1]);
        }
    }

    /**
     * get Payload
     *
     * @return payload payload
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * is Valid
     *
     * @return isValid
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * set Payload
     *
     * @param payload payload
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
