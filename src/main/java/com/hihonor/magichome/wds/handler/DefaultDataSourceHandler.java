/*
 * A fallback handler with no effect, which LiteDeviceDSHandlerCenter.get returns when no
 * registered handler matches a type. It reports type 0, always reports ready, and discards every
 * update.
 */
package com.hihonor.magichome.wds.handler;

import androidx.core.util.Consumer;

import com.hihonor.magichome.widget_api.bean.LiteDevice;

import java.util.List;

public class DefaultDataSourceHandler<T> implements IDataSourceHandler<T> {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isFirstDataReady() {
        return true;
    }

    @Override
    public void updateAllData(List<T> sourceList) {

    }

    @Override
    public void updateAllDataProperty(Consumer<LiteDevice.Builder> io) {

    }

    @Override
    public void updateData(String dId, T source) {

    }

    @Override
    public void updateProperty(String dId, Consumer<LiteDevice.Builder> io) {

    }
}
