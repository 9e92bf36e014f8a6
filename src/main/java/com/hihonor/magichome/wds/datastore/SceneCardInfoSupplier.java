/*
 * Supplies the DataStore settings for SceneCardInfo, registered through @ServiceImpl: the bean
 * class, a serializer and the store file name. Each getter returns a fixed value except
 * getSerializer.
 */
package com.hihonor.magichome.wds.datastore;

import androidx.datastore.core.Serializer;
import androidx.datastore.rxjava3.RxDataMigration;

import com.hihonor.magichome.datastore.IDataStoreConfigSupplier;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SceneCardInfoSupplier implements IDataStoreConfigSupplier<SceneCardInfo> {
    private static final String SCENE_CARD_FILE_NAME = "scene_card_info.pb";

    @Override
    public Class<SceneCardInfo> getDataBeanClass() {
        return SceneCardInfo.class;
    }

    @Override
    public Serializer<SceneCardInfo> getSerializer() {
        // A new serializer object is created on every call rather than shared.
        return new SceneCardInfoSerializer();
    }

    @Override
    public String getFileName() {
        return SCENE_CARD_FILE_NAME;
    }

    @Override
    public RxDataMigration<SceneCardInfo> getRxDataStoreBuilder() {
        // No migration for scene card data
        return null;

    }

}
