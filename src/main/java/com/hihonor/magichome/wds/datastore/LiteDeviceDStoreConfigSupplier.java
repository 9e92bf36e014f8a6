/*
 * Supplies the DataStore settings for the device component: its file name, bean class and protobuf
 * serializer.
 */
package com.hihonor.magichome.wds.datastore;

import androidx.datastore.core.Serializer;
import androidx.datastore.rxjava3.RxDataMigration;

import com.hihonor.magichome.datastore.IDataStoreConfigSupplier;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class LiteDeviceDStoreConfigSupplier implements IDataStoreConfigSupplier<LiteDeviceComponent> {
    public static final String LITE_DEVICE_FILE_NAME = "lite_device.pb";

    @Override
    public String getFileName() {
        return LITE_DEVICE_FILE_NAME;
    }

    @Override
    public Class<LiteDeviceComponent> getDataBeanClass() {
        return LiteDeviceComponent.class;
    }

    @Override
    public Serializer<LiteDeviceComponent> getSerializer() {
        // Each call builds a new serializer that keeps no state.
        return new LiteDeviceComponentSerializer();
    }

    /**
     * Returns null rather than a migration, so whoever builds the store from this supplier must
     * accept having no migration for this file.
     */
    @Override
    public RxDataMigration<LiteDeviceComponent> getRxDataStoreBuilder() {
        return null;
    }
}
