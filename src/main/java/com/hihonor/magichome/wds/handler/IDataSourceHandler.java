/*
 * Contract for per-source device handlers, which are registered as services under PATH.
 * LiteDeviceDSHandlerCenter uses getType to choose among them.
 */
package com.hihonor.magichome.wds.handler;

import androidx.core.util.Consumer;

import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;

public interface IDataSourceHandler<T> extends IService {
    /**
     * Registry key under which every implementation is looked up.
     */
    String PATH = "ILiteDeviceDataSourceHandler";

    int getType();

    boolean isFirstDataReady();

    void updateAllData(List<T> sourceList);

    // 仅更新属性值
    void updateAllDataProperty(Consumer<LiteDevice.Builder> io);

    void updateData(String dId, T source);

    void updateProperty(String dId, Consumer<LiteDevice.Builder> io);
}
