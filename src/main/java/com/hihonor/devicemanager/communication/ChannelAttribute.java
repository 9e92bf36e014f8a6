/*
 * Holds per-channel settings: a type priority, a connection strategy and a Bluetooth capability
 * flag. Instances come only from the nested Builder because the constructor is private. All fields
 * start at 0 or false, and the Bluetooth flag can be changed afterwards only through its public
 * setter.
 */
package com.hihonor.devicemanager.communication;

public class ChannelAttribute {

    private int typePriority;

    private boolean isSupportBr;

    private int connectionStrategy;

    private ChannelAttribute() {
    }

    public boolean getBluetoothCapability() {
        return isSupportBr;
    }

    public int getConnectionStrategy() {
        return connectionStrategy;
    }

    public int getTypePriority() {
        return typePriority;
    }

    public void setBluetoothCapability(boolean isSupportBr) {
        this.isSupportBr = isSupportBr;
    }

    public void setConnectionStrategy(int connectionStrategy) {
        this.connectionStrategy = connectionStrategy;
    }

    public void setTypePriority(int typePriority) {
        this.typePriority = typePriority;
    }

    public static final class Builder {
        private final ChannelAttribute attribute;

        public Builder() {
            this.attribute = new ChannelAttribute();
        }

        public ChannelAttribute build() {
            // Returns the same instance on every call, so setters used after build also change any
            // object already returned.
            return attribute;
        }

        public Builder setChannelTypePriority(int typePriority) {
            this.attribute.typePriority = typePriority;
            return this;
        }

        public Builder setConnectionStrategy(int connectionStrategy) {
            this.attribute.connectionStrategy = connectionStrategy;
            return this;
        }
    }
}
