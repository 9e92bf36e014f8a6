package com.hihonor.devicemanager.database.kvdb.dbimpl;

import android.content.Context;

import com.hihonor.devicemanager.database.exception.TableNotExistException;
import com.hihonor.devicemanager.database.kvdb.DataBaseHelper;

import java.util.HashSet;

/**
 * Data Base Creator
 *
 */
public class KVDataBaseCreator {
    /**
     * The name of the device info table in the database.
     */
    public static final String DEVICE_INFO_TABLE = "device_info_table";

    /**
     * The name of the account related device info table in the database.
     */
    public static final String ACCOUNT_RELATED_DEVICE_INFO_TABLE = "account_related_device_info_table";

    /**
     * The name of the product basic info table in the database.
     */
    public static final String PRODUCT_BASIC_INFO_TABLE = "product_basic_info_table";

    /**
     * The name of the local device info table in the database.
     */
    public static final String LOCAL_DEVICE_INFO_TABLE = "local_device_info_table";

    /**
     * The name of the meta info table in the database.
     */
    public static final String META_INFO_TABLE = "meta_info_table";

    /**
     * The name of the ble device info table in the database.
     */
    public static final String BLE_DEVICE_INFO_TABLE = "ble_device_info_table";

    /**
     * The table collection, if the table you want to add is not in this collection, you must add the table name to
     * this set.
     */
    private static final HashSet<String> SUPPORTED_TABLES = new HashSet<String>() {
        {
            // A table constant that is not added to this set is rejected by getKVDataBase.
            add(DEVICE_INFO_TABLE);
            add(ACCOUNT_RELATED_DEVICE_INFO_TABLE);
            add(PRODUCT_BASIC_INFO_TABLE);
            add(LOCAL_DEVICE_INFO_TABLE);
            add(META_INFO_TABLE);
            add(BLE_DEVICE_INFO_TABLE);
        }
    };

    /**
     * get kv database by table name.
     *
     * @param context access context
     * @param tableName assign table name.
     * @return kv database instance
     * @throws TableNotExistException if the table is not in the supported set.
     */
    public static KVDataBase getKVDataBase(Context context, String tableName) throws TableNotExistException {
        // Only names in SUPPORTED_TABLES yield an instance. Any other name throws
        // TableNotExistException. HashSet.contains accepts null, so a null name reaches the throw
        // rather than a NullPointerException.
        if (!SUPPORTED_TABLES.contains(tableName)) {
            throw new TableNotExistException();
        }
        // A new wrapper is built on each call and nothing is cached. Instances for the same table
        // all go to the same helper calls.
        return new KVDataBase(context, tableName);
    }

    /**
     * Starts the database helper.
     */
    public static void start() {
        // Start and stop only delegate, so the lifecycle is owned by DataBaseHelper.
        DataBaseHelper.start();
    }

    /**
     * Stops the database helper.
     */
    public static void stop() {
        DataBaseHelper.stop();
    }
}
