/*
 * Table and column names for the device-info SQLite table. DeviceInfo extends BaseColumns, so
 * DbOpenHelper uses its _ID name as the table's integer primary key.
 */
package com.hihonor.hwddmp.database;

import android.provider.BaseColumns;

/**
 * Database constants
 *
 */
public final class DbConstant {
    private DbConstant() {
    }

    /**
     * DeviceInfo table column
     *
     */
    public static final class DeviceInfo implements BaseColumns {
        public static final String TABLE_NAME = "DeviceInfo";

        public static final String COLUMN_NAME_DEVICE_UDID = "device_udid";

        public static final String COLUMN_NAME_DEVICE_UUID = "device_uuid";

        private DeviceInfo() {
        }
    }
}
