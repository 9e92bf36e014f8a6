/*
 * Describes one DataStore that another component contributes through the service lookup: its file
 * name, data class, serializer and optional migration. LocalDataStore finds implementations by the
 * PATH string and registers each through registerStore.
 */
package com.hihonor.magichome.datastore;

import androidx.datastore.core.Serializer;
import androidx.datastore.rxjava3.RxDataMigration;

import com.melmerix.aroute_extension.service.IService;

public interface IDataStoreConfigSupplier<T> extends IService {
    /**
     * Must equal the string LocalDataStore.init passes to getServices, or implementations are not
     * found.
     */
    String PATH = "IDataStoreConfigSupplier";

    /**
     * DataStore配置，DataStore存储数据的文件名
     */
    String getFileName();

    /**
     * DataStore配置，对用户数据建模的类。
     */
    Class<T> getDataBeanClass();

    /**
     * DataStore配置，用于实现对 DataStore 协议缓冲区的序列化/反序列化的类。
     */
    Serializer<T> getSerializer();

    /**
     * DataStore数据迁移，可为空
     */
    RxDataMigration<T> getRxDataStoreBuilder();
}
