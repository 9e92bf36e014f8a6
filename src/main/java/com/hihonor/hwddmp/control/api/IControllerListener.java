package com.hihonor.hwddmp.control.api;

import com.hihonor.hwddmp.control.execaction.ExecActionRsp;
import com.hihonor.hwddmp.control.getproperty.GetPropertyRsp;
import com.hihonor.hwddmp.control.reportevent.ReportEvent;
import com.hihonor.hwddmp.control.reportstatus.ReportStatus;
import com.hihonor.hwddmp.control.setproperty.SetPropertyRsp;

/**
 * 反馈listener
 */
public interface IControllerListener {
    /**
     * 服务事件上报信息
     *
     * @param reportEvent 上报的服务事件
     */
    public int onServiceEventReported(ReportEvent reportEvent);

    /**
     * 设备服务状态上报监听，给应用上报设备服务的状态
     *
     * @param reportStatus 上报的服务状态
     */
    public int onServiceStatusChanged(ReportStatus reportStatus);

    /**
     * 服务动作被调用，设备完成动作后的输出信息 .
     *
     * @param execActionRsp 服务动作回复信息
     */
    public int onExecActionRsp(ExecActionRsp execActionRsp);

    /**
     * 设备服务属性被读，设备的实时输出信息
     *
     * @param getPropertyRsp 服务属性回复信息
     */
    public int onGetPropertyRsp(GetPropertyRsp getPropertyRsp);

    /**
     * 设备服务属性被写，设备的实时输出信息
     *
     * @param setPropertyRsp 服务属性回复信息
     */
    public int onSetPropertyRsp(SetPropertyRsp setPropertyRsp);

    /**
     * device on connected
     */
    public void onConnected();

    /**
     * device on disconnected
     *
     * @param reason device on disconnected reason
     */
    public void onDisconnect(int reason);
}
