/*
 * Forwards a temperature-measure command to the device service, which delivers the measured data
 * to the caller's consumer.
 */
package com.hihonor.magichome.widget_core.domain;

import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.bean.TempComponent;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;

import java.util.function.Consumer;

/**
 * 控制设备，用户场景/逻辑
 */
public class ControlDeviceUserCase {

    /**
     * 控制设备
     * @param deviceId 测温的设备同步编码
     * @param commond 测温指令
     */
    public void controlTemperature(String deviceId, String commond, Consumer<TempComponent.MeasureData> consumer) {
        IDeviceService deviceService = WidgetCoreDataManager.inst.getDeviceService();
        // With no service the call returns silently and the consumer is never invoked.
        if (deviceService == null) {
            return ;
        }
        // consumer::accept adapts the Consumer to the service's callback type.
        deviceService.controlTestTemp(deviceId, commond, consumer::accept);
    }
}
