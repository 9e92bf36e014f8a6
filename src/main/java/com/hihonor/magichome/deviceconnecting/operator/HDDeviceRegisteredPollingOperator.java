/*
 * Polls the cloud device list until a newly registered device shows up. doOperate stores the
 * target node id and the expected device type from the parameter, then starts a PollingOperator
 * with a 5000 ms interval. Each tick calls pullDeviceFromCloud, which refreshes the devices and
 * compares the returned node ids with the locally known devInfoList. A candidate is reported
 * through notifySuccess when it has a cloud id and its product sub-type matches devType, or when
 * devType is empty and it is the only candidate. Success, failure, poller error and close all end
 * in stopPolling, which marks the task closed.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.HDRegisteredBean;
import com.hihonor.magichome.deviceconnecting.param.operator.HDDeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.ArrayList;
import java.util.List;

public class HDDeviceRegisteredPollingOperator extends AbsBaseOperator<HDDeviceRegisteredPollingOperatorParam, HDRegisteredBean> {
    public PollingOperator pollingOperator;
    /**
     * Incremented once per tick; the thirteenth tick fails the operation.
     */
    public int pollCount = 0;

    public String nodeId;
    public String devType;
    /**
     * Set by notifyRegisterSuccess and cleared at the start of doOperate; a tick that sees it true
     * stops polling instead of pulling again.
     */
    public boolean registered = false;

    /**
     * List obtained from HomeRepository at construction; a node id present in it is treated as
     * already known rather than newly registered.
     */
    public final List<DevInfoEntity> devInfoList;
    public final DeviceProfileManager profileManager;

    public HDDeviceRegisteredPollingOperator(HDDeviceRegisteredPollingOperatorParam operatorParam) {
        super(operatorParam);
        devInfoList = HomeRepository.getInstance(HonorApplication.getAppContext()).getDevInfoList();
        profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
    }

    @Override
    public void close() {
        super.close();
        stopPolling();
    }

    @Override
    public void doOperate(OperatorCallback<HDRegisteredBean> callback) {
        // Cleared so that a success from an earlier run does not make the first tick stop at once.
        registered = false;

        nodeId = operatorParam.getHdDeviceId();
        // The polling token is stored as devType and later compared with each candidate's product
        // sub-type id; when it is empty, type matching is skipped.
        devType = operatorParam.getPollingToken();

        ExternalLogUtil.logVerbose(magicHomeTag, "ML&DMMW", true,
                "start HDDeviceRegisteredPollingOperator, nodeId is {}, devType is {}", SecurityUtil.maskEdges(nodeId),
                SecurityUtil.maskContact(devType));
        startPolling();
    }

    @Override
    public boolean isInvalidCommonParam() {
        if (this.operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    /**
     * 停止同步新设备轮询
     */
    private synchronized void stopPolling() {
        // Raises the inherited closed flag even when no poller is held; synchronized, so a tick,
        // an error and close that stop at the same time release the poller only once.
        mIsTaskClosed = true;
        if (pollingOperator != null) {
            LogUtil.logInfo(logTag, "stopSyncNewDevicePolling");
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }

    private void onPollTick() {
        // Stops when the task is no longer enabled or a success was already reported, so no
        // further cloud refresh happens after the result.
        if (!checkTaskEnable() || registered) {
            stopPolling();
            return;
        }

        pollCount++;
        // 超过最大轮询次数则失败
        if (pollCount > 12) {
            stopPolling();
            notifyDefaultFail();
            return;
        }
        // The outcome arrives through the RefreshCallback; a failed refresh only logs, leaving the
        // next tick to try again.
        pullDeviceFromCloud();
    }

    /**
     * Any poller error ends the operation as failed, whatever the tick count.
     */
    private void onPollError() {
        ExternalLogUtil.logDebug(dmMiddlewareTag, "ML&DMMW", "DeviceRegisteredPolling error");
        stopPolling();
        notifyDefaultFail();
    }

    /**
     * 启动注册设备轮询
     */
    private void startPolling() {
        pollingOperator = new PollingOperator();
        pollingOperator.startPolling(
                5000L,
                this::onPollTick,
                this::onPollError
        );
    }

    /**
     * Sets registered before stopping, so a later tick stops instead of refreshing; the bean
     * carries the node id and the device's cloud id.
     */
    public final void notifyRegisterSuccess(String nodeId, String hwDeviceId) {
        LogUtil.logInfoFormatted(logTag, true,
                "notifyRegisterSuccess, nodeId is {}, deviceId is {}", SecurityUtil.maskEdges(nodeId),
                SecurityUtil.maskEdges(hwDeviceId));
        registered = true;
        stopPolling();
        notifySuccess(new HDRegisteredBean(nodeId, hwDeviceId));
    }

    /**
     * 从云端拉取设备，查找新注册的目标设备
     */
    public final void pullDeviceFromCloud() {
        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).refreshDevices(new DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> list) {
                LogUtil.logInfoFormatted(logTag, true, "pullDeviceFromCloud success: " +
                                "list size is {}, devInfoList size is {}",
                        String.valueOf(ArrayUtils.sizeOf(list)),
                        String.valueOf(ArrayUtils.sizeOf(devInfoList)));
                boolean isFind;
                List<String> newDeviceList = new ArrayList<>();
                // A null list yields no candidates, so nothing is reported and polling continues.
                if (list != null) {
                    for (String nodeId : list) {
                        isFind = false;
                        if (TextUtils.isEmpty(nodeId)) {
                            continue;
                        }
                        // The target node id counts as a candidate even if it is already in
                        // devInfoList, and the scan ends here, so ids after it in the list are not
                        // collected.
                        if (nodeId.equals(HDDeviceRegisteredPollingOperator.this.nodeId)) {
                            LogUtil.logInfo(logTag, "pullDeviceFromCloud is connected before");
                            newDeviceList.add(nodeId);
                            break;
                        }
                        // Linear search of the local list; an id found there is skipped as not
                        // new.
                        for (int i = 0; i < devInfoList.size(); i++) {
                            if (TextUtils.equals(devInfoList.get(i).nodeId, nodeId)) {
                                LogUtil.logInfoFormatted(logTag, true, "pullDeviceFromCloud found target node id {}", SecurityUtil.maskEdges(nodeId));
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            newDeviceList.add(nodeId);
                        }
                    }
                }
                LogUtil.logInfoFormatted(logTag, true,
                        "pullDeviceFromCloud new device size is {} && devType is {}",
                        String.valueOf(newDeviceList.size()), devType);
                if (newDeviceList.size() > 0) {
                    // Candidates are tried in list order, and the first match ends the loop.
                    for (int i = 0; i < newDeviceList.size(); i++) {
                        String nodeId = newDeviceList.get(i);
                        String cloudDevId = "";
                        String curDevType = null;
                        Device device = null;
                        // The cloud id comes from the lookup by node id; a missing device or a
                        // DeviceException leaves it empty, and the candidate is then skipped
                        // below.
                        if (HDDeviceRegisteredPollingOperator.this.profileManager != null) {
                            try {
                                device = HDDeviceRegisteredPollingOperator.this.profileManager.getThrDeviceByNodeId(nodeId);
                                if (device != null) {
                                    cloudDevId = device.getCloudId();
                                }
                            } catch (DeviceException e) {
                                LogUtil.logError(logTag, "pullDeviceFromCloud new device exception");
                            }
                        }
                        LogUtil.logInfoFormatted(logTag, true, "pullDeviceFromCloud new device nodeId is {}",
                                SecurityUtil.maskEdges(nodeId));
                        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(cloudDevId)) {
                            LogUtil.logInfo(logTag, "pullDeviceFromCloud new device cloud is null.");
                            continue;
                        }
                        if (TextUtils.isEmpty(devType)) {
                            LogUtil.logInfoFormatted(logTag, true, "pullDeviceFromCloud devType is null, new device size is {}",
                                    String.valueOf(newDeviceList.size()));
                            // With no expected type, success is reported only when exactly one
                            // candidate exists; with two or more, nothing is reported. Either way
                            // the loop ends at the first candidate that has a cloud id, and
                            // polling goes on.
                            if (newDeviceList.size() < 2) {
                                notifyRegisterSuccess(nodeId, cloudDevId);
                            }
                            break;
                        }
                        if (device != null) {
                            // The sub-type is read from the profile stored for the device's
                            // product id; any missing link leaves curDevType null, which never
                            // matches.
                            ProductInfoEntity productInfo = HomeRepository.getInstance(HonorApplication.getAppContext()).queryProductInfo(device.getProdId());
                            ProductModelInfo modelInfo = productInfo != null ? productInfo.modelInfo : null;
                            if (modelInfo != null && modelInfo.getProfile() != null) {
                                curDevType = ProfileUtil.getProdSubTypeId(modelInfo.getProfile());
                            }
                        }
                        LogUtil.logInfo(logTag, "pullDeviceFromCloud curDevType = " + curDevType);
                        if (!TextUtils.isEmpty(curDevType) && TextUtils.equals(curDevType, devType)) {
                            notifyRegisterSuccess(nodeId, cloudDevId);
                            break;
                        }
                        // Reaching the last index without a match only logs; the next tick
                        // retries.
                        if (i == newDeviceList.size() -1) {
                            LogUtil.logInfo(logTag, "pullDeviceFromCloud no match new device.");
                        }
                    }
                }
            }

            @Override
            public void onRefreshFailed(int errorCode) {
                LogUtil.logInfo(logTag, "pullDeviceFromCloud error");
            }
        }, "HDDeviceRegisteredPollingOperato_pullDeviceFromCloud");
    }

}
