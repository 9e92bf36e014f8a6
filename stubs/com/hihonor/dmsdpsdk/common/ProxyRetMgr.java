// Stand-in for the DvKit SDK's ProxyRetMgr: the result codes of the proxy calls (0 is success).
package com.hihonor.dmsdpsdk.common;

public final class ProxyRetMgr {
    private ProxyRetMgr() {
    }

    public static final class DmsdpInitCode {
        public static final int INVALID_PARAMETER = -2;
        public static final int ALREADY_REGISTERED = -3;
    }

    public static final class EnableServiceCode {
        public static final int INVALID_PARAMETER = -2;
        public static final int ADAPTER_NOT_READY = -4;
        public static final int NOT_SUPPORTED = -5;
        public static final int DEVICE_REFUSED = -6;
        public static final int SERVICE_NOT_REQUESTED = -7;
        public static final int SERVICE_REJECTED = -8;
    }

    public static final class DisableServiceCode {
        public static final int INVALID_PARAMETER = -2;
        public static final int ADAPTER_NOT_READY = -4;
        public static final int NOT_SUPPORTED = -5;
        public static final int DEVICE_REFUSED = -6;
    }

    public static final class SendDataCode {
        public static final int INVALID_PARAMETER = -2;
        public static final int ADAPTER_NOT_READY = -4;
    }

    public static final class UpdateServiceCode {
        public static final int INVALID_PARAMETER = -2;
        public static final int ADAPTER_NOT_READY = -4;
    }
}
