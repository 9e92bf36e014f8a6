/*
 * Verifies a router while it is being connected, through DeviceManager.verifyDevice. It passes the
 * router MAC, SSID, password and channel from the operator parameters, with null in the fourth
 * position. The listener first saves any non-empty nodeId against the router SSID, whether or not
 * verification succeeded. It then reports stage 1 as failed or succeeded; on success it also
 * reports stage 2 and delivers the nodeId through notifySuccess. isInvalidCommonParam is
 * overridden so a missing parameter object fails the operation at once.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyRouterDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class VerifyRouterDeviceOperator
    extends AbsBaseOperator<VerifyRouterDeviceOperatorParam, String> {
  public VerifyRouterDeviceOperator(VerifyRouterDeviceOperatorParam operatorParam) {
    super(operatorParam);
  }

  @Override
  public void doOperate(OperatorCallback<String> callback) {
    ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start VerifyDevice");
    LogUtil.info(
        logTag,
        true,
        "gateAddress is {}, deviceHashId is {}, deviceName is {}, port is {}",
        SecurityUtil.maskContact(operatorParam.getRouterMac()),
        SecurityUtil.maskContact(operatorParam.getRouterSsid()),
        operatorParam.getRouterPassword(),
        String.valueOf(operatorParam.getRouterChannel()));
    // Only one stage-1 report precedes the request here, with no stage-0 report.
    DeviceConnectingHAManager.getInstance()
        .reportVerifyStage(1, "verify_device", "0", null);
    DeviceManager.getInstance()
        .verifyDevice(
            operatorParam.getRouterMac(),
            operatorParam.getRouterSsid(),
            operatorParam.getRouterPassword(),
            null,
            operatorParam.getRouterChannel(),
            new DeviceManager.ConnectDeviceVerifyListener() {
              /**
               * 处理连接设备(验证)结果
               *
               * @param verifyStatus 验证状态，true or false
               * @param nodeId 成功返回的nodeId
               * @param failReason 失败原因
               */
              @Override
              public void onConnectResult(boolean verifyStatus, String nodeId, String failReason) {
                LogUtil.info(
                    logTag, true, "verifyStatus is {}", String.valueOf(verifyStatus));
                // The nodeId is stored before the status is checked. A failed verification that
                // still returns a nodeId therefore also records the SSID mapping.
                if (StringUtil.isNotEmpty(nodeId)) {
                  LogUtil.info(logTag, "onVerify saveNodeId2SubDevType nodeId = " + SecurityUtil.maskEdges(nodeId));
                  HomeRepository.getInstance(HonorApplication.getInstance())
                          .saveNodeIdFromDevIdHash(nodeId, operatorParam.getRouterSsid());
                }
                // Failure reports the reason and ends with notifyDefaultFail. The return keeps the
                // stage-2 report and notifySuccess from running.
                if (!verifyStatus) {
                  DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                          "verify_device_fail",
                          "1",
                          DeviceConnectingHAManager.buildErrMsgMap(failReason));
                  notifyDefaultFail();
                  return;
                }
                DeviceConnectingHAManager.getInstance().reportVerifyStage(1,
                        "verify_device_suc", "0", null);
                DeviceConnectingHAManager.getInstance().reportVerifyStage(2,
                        "verify_suc",
                        "0", null);
                notifySuccess(nodeId);
              }

              @Override
              public void onConfigResult(boolean configStatus, String devIdHash, String failReason) {
                /* do nothing */
              }
            });
  }

  /**
   * Returns true when operatorParam is null, after logging and reporting a default failure. Any
   * non-null parameter object is accepted without its fields being checked.
   */
  @Override
  public boolean isInvalidCommonParam() {
    if (operatorParam == null) {
      LogUtil.error(logTag, "isInvalidCommonParam");
      notifyDefaultFail();
      return true;
    }
    return false;
  }
}
