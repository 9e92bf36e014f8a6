package com.hihonor.mbbconnect.entity.devicemanage;

import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * One property read from the device: its service index, property index and raw value.
 */
public class PropertyInfo {
    public int serviceIndex;
    public int propertyIndex;
    public byte[] value;

    public void setServiceIndex(int serviceIndex) {
        this.serviceIndex = serviceIndex;
    }

    public void setPropertyIndex(int propertyIndex) {
        this.propertyIndex = propertyIndex;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    /** The raw value read as an unsigned big-endian number (an "int" property). */
    public int getIntValue() {
        return ProtocolUtils.toUnsignedInt(value);
    }

    /** The raw value read as UTF-8 text (a "string" property). */
    public String getStringValue() {
        return ProtocolUtils.toUtf8String(value);
    }
}
