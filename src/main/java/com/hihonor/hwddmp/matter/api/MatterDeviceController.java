/*
 * Abstract device controller API that a loaded kit returns from getDeviceController and
 * MatterHelper passes on to callers. Its methods verify a device, list cluster names, their
 * actions and action parameters, and send cluster commands or control actions addressed by node
 * id. Others connect and disconnect devices, register and unregister online/offline listeners per
 * device id, unpair a node and set the cloud request listener. Results come back as int return
 * codes or through the interfaces in the callback package; the codes are defined by the
 * implementation.
 */
package com.hihonor.hwddmp.matter.api;

import com.hihonor.hwddmp.matter.callback.MatterCloudRequestListener;
import com.hihonor.hwddmp.matter.callback.MatterCmdCallback;
import com.hihonor.hwddmp.matter.callback.MatterDeviceOnlineListener;
import com.hihonor.hwddmp.matter.callback.MatterListener;
import com.hihonor.hwddmp.matter.callback.MatterUnpairCallback;
import com.hihonor.hwddmp.matter.callback.MatterVerifyCallback;
import com.hihonor.hwddmp.matter.model.MatterDeviceInfo;

import java.util.List;

public abstract class MatterDeviceController {
    public abstract void verifyDevice(MatterDeviceInfo deviceInfo, String hostIp, MatterVerifyCallback callback);

    public abstract boolean isVerified(MatterDeviceInfo deviceInfo);

    public abstract void executeClusterCmd(String nodeId, int endpointId, String clusterId, String commandId, String param, MatterCmdCallback callback);

    public abstract List<String> getAllCluster();

    public abstract List<String> getAllAction(String clusterId);

    public abstract List<String> getActionParams(String clusterId, String action);

    public abstract void controlDevice(String nodeId, String clusterId, String action, String param);

    public abstract int connect(MatterDeviceInfo deviceInfo, MatterListener listener);

    public abstract int disconnect(MatterDeviceInfo deviceInfo);

    public abstract void closeMatter();

    public abstract int registerOnOffLineListener(String deviceId, MatterDeviceOnlineListener matterDeviceOnLineListener);

    public abstract int unregisterOnOffLineListener(String deviceId);

    public abstract void unPairDevice(String nodeId, MatterUnpairCallback callback);

    public abstract void setCloudRequestListener(MatterCloudRequestListener listener);
}
