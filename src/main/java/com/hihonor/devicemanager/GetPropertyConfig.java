/*
 * Carries the options for reading a device property: a maximum waiting time and a strategy byte
 * meant to hold one of the three constants below. Instances come from the Builder or from a
 * parcel, because the value constructor is private. The instance setters can still change both
 * fields after construction.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 获取属性的配置
 *
 */
public class GetPropertyConfig implements Parcelable {
    /**
     * MQTT未连接时异步获取
     */
    public static final byte ASYNC_GET_IF_MQTT_NOT_CONNECTED = 0x00;

    /**
     * MQTT未连接时同步获取
     */
    public static final byte SYNC_GET_IF_MQTT_NOT_CONNECTED = 0x01;
    /**
     * 直接返回本地的备份
     */
    public static final byte GET_FROM_STORAGE_ONLY = 0x02;

    /**
     * 获取属性的最大等待时间
     */
    private long propertyGetMaxWaitingTime = 0;

    /**
     * 获取属性的策略
     */
    private byte propertyGetStrategy = 0;

    /**
     * This constructor is reached only through Builder.build.
     */
    private GetPropertyConfig(long maxWaitingTime, byte getStrategy) {
        propertyGetMaxWaitingTime = maxWaitingTime;
        propertyGetStrategy = getStrategy;
    }

    public GetPropertyConfig(Parcel in) {
        propertyGetMaxWaitingTime = in.readLong();
        propertyGetStrategy = in.readByte();
    }

    /**
     * Builder
     *
     */
    public static final class Builder {
        /**
         * If the setters are not called, these defaults of 0 give a zero waiting time and strategy
         * 0x00, which is ASYNC_GET_IF_MQTT_NOT_CONNECTED.
         */
        private long propertyGetMaxWaitingTime = 0;
        private byte propertyGetStrategy = 0;

        public GetPropertyConfig build() {
            return new GetPropertyConfig(propertyGetMaxWaitingTime, propertyGetStrategy);
        }

        public Builder setPropertyGetMaxWaitingTime(long value) {
            propertyGetMaxWaitingTime = value;
            return this;
        }

        /**
         * Any byte is accepted here and by build, and nothing checks it against the three strategy
         * constants.
         */
        public Builder setPropertyGetStrategy(byte value) {
            propertyGetStrategy = value;
            return this;
        }
    }

    public long getPropertyGetMaxWaitingTime() {
        return propertyGetMaxWaitingTime;
    }

    public byte getPropertyGetStrategy() {
        return propertyGetStrategy;
    }

    public void setPropertyGetMaxWaitingTime(long propertyGetMaxWaitingTime) {
        this.propertyGetMaxWaitingTime = propertyGetMaxWaitingTime;
    }

    public void setPropertyGetStrategy(byte propertyGetStrategy) {
        this.propertyGetStrategy = propertyGetStrategy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long before the byte, the order in which the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(propertyGetMaxWaitingTime);
        dest.writeByte(propertyGetStrategy);
    }

    public static final Creator<GetPropertyConfig> CREATOR = new Creator<GetPropertyConfig>() {
        @Override
        public GetPropertyConfig createFromParcel(Parcel in) {
            return new GetPropertyConfig(in);
        }

        @Override
        public GetPropertyConfig[] newArray(int size) {
            return new GetPropertyConfig[size];
        }
    };
}
