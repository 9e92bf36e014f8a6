/*
 * Snapshot of one bind attempt for a bind-status check: its type, session, device and user ids, a
 * timestamp and a retry count, plus the DeviceInfo given to the base constructor. All values are
 * set once in the constructor and read back through getters.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class CheckDeviceBindStatusOperatorParam extends BaseOperatorParam {
    public int bindType;
    public long bindTimestamp;
    public int bindRetryCount;
    public String bindSessionId;
    public String bindDeviceId;
    public String bindUserId;

    /**
     * The parameter order differs from the field order: bindType comes before deviceInfo, and the
     * three ids are adjacent Strings (session, device, user), so swapped arguments still compile;
     * timestamp and retry count come last and are stored without range checks.
     */
    public CheckDeviceBindStatusOperatorParam(int bindType, DeviceInfo deviceInfo, String bindSessionId, String bindDeviceId, String bindUserId, long bindTimestamp, int bindRetryCount) {
        super(deviceInfo);
        this.bindType = bindType;
        this.bindTimestamp = bindTimestamp;
        this.bindRetryCount = bindRetryCount;
        this.bindSessionId = bindSessionId;
        this.bindDeviceId = bindDeviceId;
        this.bindUserId = bindUserId;
    }

    public int getBindType() {
        return bindType;
    }

    public long getBindTimestamp() {
        return bindTimestamp;
    }

    public int getBindRetryCount() {
        return bindRetryCount;
    }

    public String getBindSessionId() {
        return bindSessionId;
    }

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public String getBindUserId() {
        return bindUserId;
    }
}
