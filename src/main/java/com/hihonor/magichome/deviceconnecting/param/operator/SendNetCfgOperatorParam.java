package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class SendNetCfgOperatorParam extends BaseOperatorParam {
    public String nodeId;
    public String ssid;
    public String password;
    public boolean reconfigure;

    /**
     * ssid and password may be null when the device takes its network from elsewhere; reconfigure
     * marks a switch of the Wi-Fi of a device that is already configured.
     */
    public SendNetCfgOperatorParam(DeviceInfo deviceInfo, String nodeId, String ssid, String password,
            boolean reconfigure) {
        super(deviceInfo);
        this.nodeId = nodeId;
        this.ssid = ssid;
        this.password = password;
        this.reconfigure = reconfigure;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public boolean getReconfigure() {
        return reconfigure;
    }
}
