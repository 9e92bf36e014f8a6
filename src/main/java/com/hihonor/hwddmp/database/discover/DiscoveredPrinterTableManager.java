/*
 * Caches discovered printers in the printer_info table and reads them back as LocalPrinterInfo
 * objects. insertToDb writes a row for each printer no older than 30 days. It encrypts the UUID,
 * MAC address and serial number with CommonUtils and stores each ciphertext and its IV as Base64
 * text in paired columns. queryAll reverses this through getSensitiveInfo and buildPrinterInfo.
 * Every public method locks on the class object, so calls from any instance are serialized, then
 * opens the database through the helper and checks the handle with invalidDb.
 */
package com.hihonor.hwddmp.database.discover;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Where to store printer information
 *
 */
public class DiscoveredPrinterTableManager {
    private static final String TAG = "DiscoveredPrinterTableManager";

    private static final String TABLE_NAME = "printer_info";

    /**
     * No column is declared as a key or as unique, so the REPLACE conflict mode used on insert has
     * nothing to replace and each insert adds a new row.
     */
    private static final String SQL_CREATE_TABLE_DEVICE_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + DiscoveredPrinterTableColumn.DEVICE_NAME + " TEXT," + DiscoveredPrinterTableColumn.UUID + " TEXT,"
            + DiscoveredPrinterTableColumn.SN + " TEXT," + DiscoveredPrinterTableColumn.MAC_ADDRESS + " TEXT,"
            + DiscoveredPrinterTableColumn.MAC_ENCRYPT_IV_KEY + " TEXT,"
            + DiscoveredPrinterTableColumn.UUID_ENCRYPT_IV_KEY + " TEXT,"
            + DiscoveredPrinterTableColumn.SN_ENCRYPT_IV_KEY + " TEXT,"
            + DiscoveredPrinterTableColumn.IS_SUPPORT_MDNS_DIS + " INTEGER,"
            + DiscoveredPrinterTableColumn.IS_SUPPORT_SDK_DIS + " INTEGER,"
            + DiscoveredPrinterTableColumn.IS_SUPPORT_MOPRIA_PROTOCOL + " INTEGER,"
            + DiscoveredPrinterTableColumn.SUPPORT_MOPRIA_MDNS_SERVICE + " INTEGER,"
            + DiscoveredPrinterTableColumn.IS_SUPPORT_SDK_PROTOCOL + " INTEGER,"
            + DiscoveredPrinterTableColumn.IS_SUPPORT_JOIN_MAGIC_RING + " INTEGER,"
            + DiscoveredPrinterTableColumn.LAST_UPDATE_TIMESTAMP + " INTEGER" + ")";

    /**
     * Integer encoding of the boolean capability flags. On read only 1 counts as true, so NULL
     * (read as 0) or any other value maps to false.
     */
    private static final int NOT_SUPPORTED = 0;

    private static final int SUPPORTED = 1;

    /**
     * Maximum age in seconds: 30 × 24 × 60 × 60 = 2,592,000.
     */
    private static final long EXPIRED_TIME = 30 * 24 * 60 * 60L;

    /**
     * Turns System.currentTimeMillis into seconds so it can be compared with stored timestamps,
     * which are in seconds.
     */
    private static final int MS_TO_SECOND = 1000;

    private static volatile DiscoveredPrinterTableManager sInstance;

    private final DiscoveredDeviceDBOpenHelper mDBOpenHelper;

    /**
     * construction method
     *
     * @param context Android Context
     */
    public DiscoveredPrinterTableManager(Context context) {
        // The helper receives this class's CREATE TABLE statement and runs it when the database
        // file is first created.
        mDBOpenHelper = new DiscoveredDeviceDBOpenHelper(context, SQL_CREATE_TABLE_DEVICE_INFO);
    }

    /**
     * Maps the current cursor row to a LocalPrinterInfo, finding each column by name so the
     * table's column order does not matter. Encrypted fields come back null when they are absent
     * or cannot be decrypted. The result is marked as saved locally.
     */
    private LocalPrinterInfo buildPrinterInfo(Cursor cursor) {
        String deviceName = cursor.getString(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.DEVICE_NAME));
        String macAddress = getSensitiveInfo(cursor, DiscoveredPrinterTableColumn.MAC_ADDRESS,
            DiscoveredPrinterTableColumn.MAC_ENCRYPT_IV_KEY);
        String uuid = getSensitiveInfo(cursor, DiscoveredPrinterTableColumn.UUID,
            DiscoveredPrinterTableColumn.UUID_ENCRYPT_IV_KEY);
        String sn = getSensitiveInfo(cursor, DiscoveredPrinterTableColumn.SN,
            DiscoveredPrinterTableColumn.SN_ENCRYPT_IV_KEY);

        int supportMdnsDis = cursor.getInt(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.IS_SUPPORT_MDNS_DIS));
        int supportSdnDis = cursor.getInt(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.IS_SUPPORT_SDK_DIS));
        int supportMopriaProtocol = cursor.getInt(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.IS_SUPPORT_MOPRIA_PROTOCOL));
        int supportSdkProtocol = cursor.getInt(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.IS_SUPPORT_SDK_PROTOCOL));
        int supportJoinMagicRing = cursor.getInt(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.IS_SUPPORT_JOIN_MAGIC_RING));
        int supportMopriaMdnsService = cursor.getInt(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.SUPPORT_MOPRIA_MDNS_SERVICE));
        long lastUpdateTimeStamp = cursor.getInt(cursor.getColumnIndexOrThrow(DiscoveredPrinterTableColumn.LAST_UPDATE_TIMESTAMP));

        LocalPrinterInfo localPrinterInfo = new LocalPrinterInfo();
        localPrinterInfo.setDeviceName(deviceName);
        localPrinterInfo.setMacAddress(macAddress);
        localPrinterInfo.setUuid(uuid);
        localPrinterInfo.setSn(sn);

        localPrinterInfo.setSupportMdnsDiscover(supportMdnsDis == SUPPORTED);
        localPrinterInfo.setSupportSdkDiscover(supportSdnDis == SUPPORTED);
        localPrinterInfo.setSupportMopriaProtocol(supportMopriaProtocol == SUPPORTED);
        localPrinterInfo.setSupportSdkProtocol(supportSdkProtocol == SUPPORTED);
        localPrinterInfo.setSupportJoinMagicRing(supportJoinMagicRing == SUPPORTED);
        // Stored and restored as a raw int, not mapped through SUPPORTED.
        localPrinterInfo.setSupportMopriaMdnsService(supportMopriaMdnsService);
        localPrinterInfo.setSavedLocal(true);
        localPrinterInfo.setLastUpdateTimeStamp(lastUpdateTimeStamp);
        return localPrinterInfo;
    }

    /**
     * Takes the IV first and the ciphertext second, while CommonUtils.decrypt takes them the other
     * way round. Returns null when decryption fails. Otherwise it builds the text with the
     * platform default charset, the same one getBytes uses in encodeToByteArr.
     */
    private String decodeToString(byte[] iv, byte[] data) {
        byte[] decrptData = CommonUtils.decrypt(data, iv);
        if (decrptData == null) {
            LogUtil.e(TAG, "decodeToString in , decrpt fail");
            return null;
        }
        String srcData = new String(decrptData);
        LogUtil.i(TAG, "decodeToString out , data is " + CommonUtils.toSecureStringDeviceID(srcData));
        return srcData;
    }

    /**
     * Returns the result of CommonUtils.encrypt, or null on failure. putSensitiveInfo reads that
     * array as [0] = IV and [1] = ciphertext. srcData must be non-null, which putSensitiveInfo
     * ensures by skipping empty input.
     */
    private byte[][] encodeToByteArr(String srcData) {
        LogUtil.d(TAG, "encodeToByteArr in , srcData is " + CommonUtils.toSecureStringDeviceID(srcData));
        byte[][] encryptData = CommonUtils.encrypt(srcData.getBytes());
        if (encryptData == null) {
            LogUtil.e(TAG, "encodeToByteArr fail, data is " + CommonUtils.toSecureStringDeviceID(srcData));
            return null;
        }
        return encryptData;
    }

    /**
     * Reads a ciphertext column and its IV column, both Base64 without line wraps, and decrypts
     * them. Returns null if either value is null or empty, which is how fields skipped by
     * putSensitiveInfo read back.
     */
    private String getSensitiveInfo(Cursor cursor, String termDataColumn, String termKeyColumn) {
        String dataString = cursor.getString(cursor.getColumnIndexOrThrow(termDataColumn));
        String keyString = cursor.getString(cursor.getColumnIndexOrThrow(termKeyColumn));
        if (TextUtils.isEmpty(dataString) || TextUtils.isEmpty(keyString)) {
            LogUtil.e(TAG, termDataColumn + " or " + termKeyColumn + " is null");
            return null;
        }
        byte[] sensitiveInfoArr = Base64.decode(dataString, Base64.NO_WRAP);
        byte[] secretKeyArr = Base64.decode(keyString, Base64.NO_WRAP);
        return decodeToString(secretKeyArr, sensitiveInfoArr);
    }

    /**
     * True when the helper could not open the database (null) or the handle has been closed.
     */
    private boolean invalidDb(SQLiteDatabase sqlDatabase) {
        if (sqlDatabase == null || !sqlDatabase.isOpen()) {
            LogUtil.e(TAG, "DbOperationManager: Database is not open");
            return true;
        }
        return false;
    }

    /**
     * Adds the encrypted value and its IV to the row as Base64 strings. For null or empty input,
     * or when encryption fails, neither column is set. Both are then stored as NULL, and the rest
     * of the row is still written.
     */
    private void putSensitiveInfo(ContentValues values, String srcCharsequence, String termDataColumn,
                                  String termKeyColumn) {
        if (TextUtils.isEmpty(srcCharsequence)) {
            LogUtil.i(TAG, termDataColumn + " is null, not need to encrypt");
            return;
        }

        byte[][] encData = encodeToByteArr(srcCharsequence);
        if (encData == null) {
            LogUtil.e(TAG, "buildStorageInfo but encrypt " + termDataColumn + " fail, stop build");
            return;
        }
        // Index 1 holds the ciphertext and index 0 the IV, which become decodeToString's data and
        // iv arguments on the way back.
        String encryptDateStr = Base64.encodeToString(encData[1], Base64.NO_WRAP);
        String encryptIvKeyStr = Base64.encodeToString(encData[0], Base64.NO_WRAP);

        values.put(termDataColumn, encryptDateStr);
        values.put(termKeyColumn, encryptIvKeyStr);
    }

    /**
     * Close the database
     */
    public void closeDB() {
        synchronized (DiscoveredPrinterTableManager.class) {
            // Closing the helper's shared connection affects every method, and the next
            // getDbWritable call reopens it.
            SQLiteDatabase sqlDatabase = mDBOpenHelper.getDbWritable();
            if (invalidDb(sqlDatabase)) {
                LogUtil.e(TAG, "Database is not open");
                return;
            }
            LogUtil.i(TAG, "closeDB()");
            sqlDatabase.close();
        }
    }

    /**
     * Delete all data from database
     *
     * @return Number of deleted data items
     */
    public int deleteAll() {
        synchronized (DiscoveredPrinterTableManager.class) {
            LogUtil.i(TAG, "DbOperationManager: delete from Db");
            SQLiteDatabase sqlDatabase = mDBOpenHelper.getDbWritable();
            if (invalidDb(sqlDatabase)) {
                LogUtil.e(TAG, "DbOperationManager: Database is not open");
                return -1;
            }
            // A null where clause deletes every row and returns the count. The method returns -1
            // instead if the database could not be opened.
            int result = sqlDatabase.delete(TABLE_NAME, null, null);
            LogUtil.d(TAG, "Delete from db result :" + result);
            return result;
        }
    }

    /**
     * Insert information about a device to the database
     *
     * @param localPrinterInfoSet PrinterInfoSet
     * @return Insert success or failure
     */
    public boolean insertToDb(Set<LocalPrinterInfo> localPrinterInfoSet) {
        // A null set returns false, and an empty set returns true without writing anything.
        if (localPrinterInfoSet == null) {
            LogUtil.w(TAG, "insert to db null printerInfo");
            return false;
        }
        synchronized (DiscoveredPrinterTableManager.class) {
            SQLiteDatabase sqlDatabase = mDBOpenHelper.getDbWritable();
            if (invalidDb(sqlDatabase)) {
                LogUtil.e(TAG, "DbOperationManager: Database is not open");
                return false;
            }
            // Rows are written one at a time without a transaction. If an insert fails part way,
            // earlier rows stay stored while the method returns false.
            for (LocalPrinterInfo localPrinterInfo : localPrinterInfoSet) {
                // Age is the current time in seconds minus the stored stamp. For example, a stamp
                // 2,592,001 s old exceeds EXPIRED_TIME and is skipped, while one exactly 2,592,000
                // s old is kept. Skipped entries do not make the result false.
                if ((System.currentTimeMillis() / MS_TO_SECOND) - localPrinterInfo.getLastUpdateTimeStamp()
                    > EXPIRED_TIME) {
                    LogUtil.i(TAG, "data expired, drop it");
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(DiscoveredPrinterTableColumn.DEVICE_NAME, localPrinterInfo.getDeviceName());

                putSensitiveInfo(values, localPrinterInfo.getUuid(), DiscoveredPrinterTableColumn.UUID,
                    DiscoveredPrinterTableColumn.UUID_ENCRYPT_IV_KEY);
                putSensitiveInfo(values, localPrinterInfo.getMacAddress(), DiscoveredPrinterTableColumn.MAC_ADDRESS,
                    DiscoveredPrinterTableColumn.MAC_ENCRYPT_IV_KEY);
                putSensitiveInfo(values, localPrinterInfo.getSn(), DiscoveredPrinterTableColumn.SN,
                    DiscoveredPrinterTableColumn.SN_ENCRYPT_IV_KEY);

                values.put(DiscoveredPrinterTableColumn.IS_SUPPORT_MDNS_DIS,
                    localPrinterInfo.isSupportMdnsDiscover() ? SUPPORTED : NOT_SUPPORTED);
                values.put(DiscoveredPrinterTableColumn.IS_SUPPORT_SDK_DIS,
                    localPrinterInfo.isSupportSdkDiscover() ? SUPPORTED : NOT_SUPPORTED);
                values.put(DiscoveredPrinterTableColumn.IS_SUPPORT_MOPRIA_PROTOCOL,
                    localPrinterInfo.isSupportMopriaProtocol() ? SUPPORTED : NOT_SUPPORTED);
                values.put(DiscoveredPrinterTableColumn.IS_SUPPORT_SDK_PROTOCOL,
                    localPrinterInfo.isSupportSdkProtocol() ? SUPPORTED : NOT_SUPPORTED);
                values.put(DiscoveredPrinterTableColumn.IS_SUPPORT_JOIN_MAGIC_RING,
                    localPrinterInfo.isSupportJoinMagicRing() ? SUPPORTED : NOT_SUPPORTED);
                values.put(DiscoveredPrinterTableColumn.SUPPORT_MOPRIA_MDNS_SERVICE,
                    localPrinterInfo.getSupportMopriaMdnsService());
                values.put(DiscoveredPrinterTableColumn.LAST_UPDATE_TIMESTAMP, localPrinterInfo.getLastUpdateTimeStamp());

                // Returns the new row id, or -1 on failure, which ends the loop with false.
                long result = sqlDatabase.insertWithOnConflict(TABLE_NAME, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
                LogUtil.d(TAG, "Insert to database :" + result);
                if (result == -1) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Query all device from database
     *
     * @return List<LocalPrinterInfo> local discoverd printer info
     */
    public List<LocalPrinterInfo> queryAll() {
        synchronized (DiscoveredPrinterTableManager.class) {
            LogUtil.i(TAG, "query all device");
            SQLiteDatabase sqlDatabase = mDBOpenHelper.getDbWritable();
            if (invalidDb(sqlDatabase)) {
                LogUtil.e(TAG, "DbOperationManager: Database is not open");
                return new ArrayList<>();
            }
            List<LocalPrinterInfo> printerInfoList = new ArrayList<>();
            Cursor queryCursor = null;
            try {
                // Selects all columns so that buildPrinterInfo can find each one by name.
                queryCursor = sqlDatabase.query(TABLE_NAME, null, null, null, null, null, null);
                while (queryCursor.moveToNext()) {
                    LocalPrinterInfo discoveredPrinterInfo = buildPrinterInfo(queryCursor);
                    LogUtil.d(TAG, "discoveredPrinterInfo=" + discoveredPrinterInfo);
                    printerInfoList.add(discoveredPrinterInfo);
                }
            } catch (SQLException e) {
                LogUtil.e(TAG, "Query datas :" + e.getLocalizedMessage());
            } finally {
                if (queryCursor != null) {
                    queryCursor.close();
                }
            }
            LogUtil.d(TAG, "Get all device infos size :" + printerInfoList.size());
            return printerInfoList;
        }
    }
}
