/*
 * Describes one interface call (interface name, calling uid, target node id and device type),
 * filled in through a Builder and read through its public fields; the int fields stay 0 unless
 * set.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 获取接口输入信息实体类
 */
public class InterfaceCallingInfo {
    public int deviceType;
    public String interfaceName;
    public String nodeId;
    public int uid;

    private InterfaceCallingInfo() {
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * As in the other builders here, build() hands back this single shared instance rather
         * than a copy.
         */
        InterfaceCallingInfo interfaceCallingInfo = new InterfaceCallingInfo();

        public InterfaceCallingInfo build() {
            return interfaceCallingInfo;
        }

        public Builder setDeviceType(int deviceType) {
            interfaceCallingInfo.deviceType = deviceType;
            return this;
        }

        public Builder setInterfaceName(String interfacePkgName) {
            interfaceCallingInfo.interfaceName = interfacePkgName;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            interfaceCallingInfo.nodeId = nodeId;
            return this;
        }

        public Builder setUid(int uid) {
            interfaceCallingInfo.uid = uid;
            return this;
        }
    }
}
