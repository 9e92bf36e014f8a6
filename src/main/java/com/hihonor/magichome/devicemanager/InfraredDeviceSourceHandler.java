package com.hihonor.magichome.devicemanager;

import com.hihonor.magichome.wds.handler.AbsDataSourceHandler;
import com.hihonor.magichome.wds.handler.IConverter;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * Data source handler for the infrared remote controller device.
 */
@ServiceImpl
public class InfraredDeviceSourceHandler extends AbsDataSourceHandler<LiteDevice> {
    @Override
    public int getType() {
        // Must stay 6 to match the LiteDevice data source and the handler lookup in
        // InfraredDeviceManager.
        return 6;
    }

    /**
     * The device is passed through unchanged.
     */
    @Override
    public IConverter<LiteDevice> getConverter() {
        // The component is ignored.
        return (LiteDeviceComponent component, LiteDevice device) -> device;
    }
}
