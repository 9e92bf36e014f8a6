/*
 * Holds one operations statistics entry: calling package, call duration, device id and type,
 * interface name, a key and an online time, created only through its Builder.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 运维统计信息实体类封装类
 *
 */
public class StatisticInfo {
    /**
     * Fields are volatile, so each single write is visible to other threads that read them, but
     * several fields are not updated together atomically.
     */
    volatile String callingPackageName;
    
    volatile int callingTime;
    
    volatile String deviceId;
    
    volatile int deviceType;
    
    volatile String interfaceName;
    
    volatile String key;
    
    volatile long onlineTime;

    private StatisticInfo() {
    }

    /**
     * Builder
     *
     */
    public static class Builder {
        /**
         * build() returns this same instance, not a copy, so a builder reused after build() keeps
         * changing the entry it already returned.
         */
        StatisticInfo statisticInfo = new StatisticInfo();
        
        public StatisticInfo build() {
            return statisticInfo;
        }
        
        public Builder setCallingPackageName(String callingPackageName) {
            statisticInfo.callingPackageName = callingPackageName;
            return this;
        }
        
        public Builder setCallingTime(int callingTime) {
            statisticInfo.callingTime = callingTime;
            return this;
        }
        
        public Builder setDeviceId(String deviceId) {
            statisticInfo.deviceId = deviceId;
            return this;
        }
        
        public Builder setDeviceType(int deviceType) {
            statisticInfo.deviceType = deviceType;
            return this;
        }
        
        public Builder setInterfaceName(String interfaceName) {
            statisticInfo.interfaceName = interfaceName;
            return this;
        }
        
        public Builder setKey(String key) {
            statisticInfo.key = key;
            return this;
        }
        
        public Builder setOnlineTime(long time) {
            statisticInfo.onlineTime = time;
            return this;
        }
    }
}
