/*
 * Stores key records in a SQLite database with one table per package, and offers create, delete,
 * upsert and query operations over them. Each package name is first resolved to its table through
 * the mapping table kept by KeyDbHelper. createTable must run before insert or a query for a
 * package, since each of those returns a failure value when no mapping row exists. Records go from
 * KeyData to a row through generateContentValues on write and come back through getKeyDataList on
 * read. All callers share one controller instance and one static helper, which getInstance must
 * set up before any database call can succeed.
 */
package com.hihonor.securityengine.keymanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.securityengine.keymanager.utils.BundleUtils;
import com.hihonor.securityengine.keymanager.utils.HashUtils;
import com.hihonor.securityengine.keymanager.utils.HnLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KeyDataController {
    /**
     * Schema of each per-package key table; %s takes the table name in createTable, and alias is
     * the primary key, so a package holds at most one record per alias.
     */
    private static final String CREATE_KEY_STORE_TABLE =
            "create table if not exists '%s' (alias text primary key,"
                    + "keyAttr text,"
                    + "dataOwner text,"
                    + "dataOwnerPubKey text,"
                    + "keyType INTEGER not null,"
                    + "serviceType text,"
                    + "authId text,"
                    + "privateKey text,"
                    + "publicKey text,"
                    + "extInfo text,"
                    + "keyAlg int,"
                    + "keySize int,"
                    + "keyDigest int,"
                    + "keyPurpose int,"
                    + "algExtInfo text,"
                    + "dataCreator text)";
    private static final String DROP_TABLE = "drop table if exists '%s'";
    private static final String TAG = "KeyDataController";
    /**
     * Return codes of insert for a new row or a failed write; an update of an existing alias
     * returns the updated row count instead, and bad arguments or a missing table return 0.
     */
    public static final int INSERT_SUCCESS = 1;
    public static final int INSERT_FAIL = -1;
    /**
     * Set by getInstance and read by getKeyStoreDb; while it is null every database method fails
     * with its null, false or 0 result.
     */
    private static KeyDbHelper sDbHelper = null;
    private static final Object LOCK = new Object();

    // Used for queryByUnionFields to generate query condition.
    private static Map<String, String> sQueryColumns = new HashMap<>();

    static {
        // Only these Bundle keys become conditions, so column names in the generated SQL never
        // come from the caller; the Bundle key digestAlgo filters the keyDigest column.
        sQueryColumns.put("dataCreator", "dataCreator");
        sQueryColumns.put("dataOwner", "dataOwner");
        sQueryColumns.put("dataOwnerPubKey", "dataOwnerPubKey");
        sQueryColumns.put("alias", "alias");
        sQueryColumns.put("keyType", "keyType");
        sQueryColumns.put("serviceType", "serviceType");
        sQueryColumns.put("authId", "authId");
        sQueryColumns.put("keyAttr", "keyAttr");
        sQueryColumns.put("digestAlgo", "keyDigest");
        sQueryColumns.put("keyPurpose", "keyPurpose");
        sQueryColumns.put("algExtInfo", "algExtInfo");
    }

    /**
     * Builds one row from a KeyData for both insert and update; the column names must match
     * CREATE_KEY_STORE_TABLE and the reads in getKeyDataList.
     */
    private ContentValues generateContentValues(KeyData keyData) {
        ContentValues values = new ContentValues();
        values.put("alias", keyData.getKeyAlias());
        values.put("keyAttr", keyData.getKeyAttribute());
        values.put("dataOwner", keyData.getOwnerPkgName());
        values.put("dataOwnerPubKey", keyData.getStringOwnerPubKey());
        values.put("serviceType", keyData.getServiceType());
        values.put("authId", keyData.getAuthId());
        values.put("privateKey", keyData.getStringPrivateKey());
        values.put("publicKey", keyData.getStringPublicKey());
        values.put("extInfo", keyData.getExtInfo());
        values.put("keyType", keyData.getKeyType());
        values.put("keyAlg", keyData.getKeyAlg());
        values.put("keySize", keyData.getKeySize());
        values.put("keyDigest", keyData.getKeyDigest());
        values.put("keyPurpose", keyData.getKeyPurpose());
        values.put("algExtInfo", keyData.getAlgExtInfo());
        values.put("dataCreator", keyData.getDataCreator());
        return values;
    }

    /**
     * Joins one equality condition per recognised Bundle key with "and", and collects the bound
     * values in the same loop so each ? lines up with its argument. For example {alias: "a",
     * keyType: 2} yields "alias = ?  and keyType = ? " with args ["a", "2"], in whatever order
     * keySet returns them. A null Bundle gives an empty criteria Bundle, and unknown keys are
     * skipped, so the selection may come out empty.
     */
    private Bundle generateQueryCriteria(Bundle queryFields) {
        Bundle criteria = new Bundle();
        String selection = "";
        List<String> selectionArgs = new ArrayList<>();
        if (queryFields == null) {
            return criteria;
        }
        StringBuffer selectionBuf = new StringBuffer();
        for (String key : queryFields.keySet()) {
            String subSelection = getSubSelection(key, queryFields, selectionArgs);
            if (subSelection == null) {
                continue;
            }
            // The first condition goes in without a leading "and".
            if ("".equals(selectionBuf.toString())) {
                selectionBuf.append(subSelection);
            } else {
                selectionBuf.append(" and ");
                selectionBuf.append(subSelection);
            }
        }
        selection = selectionBuf.toString();
        criteria.putString("selection", selection);
        criteria.putStringArray("selectionArgs", selectionArgs.toArray(new String[0]));
        return criteria;
    }

    /**
     * The Context is used only by the call that finds no helper; later calls reuse the existing
     * helper whatever Context they pass. The lock stops two threads from each building a helper.
     */
    public static final KeyDataController getInstance(Context context) {
        synchronized (LOCK) {
            if (sDbHelper == null) {
                HnLog.info(TAG, "init dbHelper");
                sDbHelper = new KeyDbHelper(context);
            }
        }
        // The controller itself is created when DbHelperHolder is first loaded.
        return DbHelperHolder.INSTANCE;
    }

    /**
     * Turns every row of the cursor into a KeyData, reading columns by name. It returns null
     * rather than an empty list when there are no rows, so callers get null for no match as well
     * as for errors. The caller owns the cursor and closes it.
     */
    private List<KeyData> getKeyDataList(Cursor cursor) {
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            HnLog.error(TAG, "KeyStoreData not found");
            return null;
        }
        KeyData tmpData;
        List<KeyData> dataList = new ArrayList<>();

        do {
            tmpData = new KeyData.Builder(cursor.getString(cursor.getColumnIndex("alias"))).
                    setKeyAttribute(cursor.getString(cursor.getColumnIndex("keyAttr"))).
                    setOwnerPkgName(cursor.getString(cursor.getColumnIndex("dataOwner"))).
                    setStringOwnerPubKey(cursor.getString(cursor.getColumnIndex("dataOwnerPubKey"))).
                    setKeyType(cursor.getInt(cursor.getColumnIndex("keyType"))).
                    setServiceType(cursor.getString(cursor.getColumnIndex("serviceType"))).
                    setAuthId(cursor.getString(cursor.getColumnIndex("authId"))).
                    setStringPrivateKey(cursor.getString(cursor.getColumnIndex("privateKey"))).
                    setStringPublicKey(cursor.getString(cursor.getColumnIndex("publicKey"))).
                    setExtInfo(cursor.getString(cursor.getColumnIndex("extInfo"))).
                    setKeyAlg(cursor.getInt(cursor.getColumnIndex("keyAlg"))).
                    setKeySize(cursor.getInt(cursor.getColumnIndex("keySize"))).
                    setKeyDigest(cursor.getInt(cursor.getColumnIndex("keyDigest"))).
                    setKeyPurpose(cursor.getInt(cursor.getColumnIndex("keyPurpose"))).
                    setAlgExtInfo(cursor.getString(cursor.getColumnIndex("algExtInfo"))).
                    setDataCreator(cursor.getString(cursor.getColumnIndex("dataCreator"))).build();
            dataList.add(tmpData);
        } while (cursor.moveToNext());
        return dataList;
    }

    /**
     * A SQLiteException while opening the database, or a helper not yet set up, gives null, which
     * every caller checks.
     */
    private SQLiteDatabase getKeyStoreDb() {
        try {
            if (sDbHelper == null) {
                HnLog.error(TAG, "DbHelper is null.");
                return null;
            }
            return sDbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            HnLog.error(TAG, "Catch SQLiteException when get db");
            return null;
        }
    }

    /**
     * Returns the condition for one key and appends its value to selectionArgs. When the key is
     * unknown or its value is null it returns null and appends nothing, so the conditions and the
     * arguments stay the same in number.
     */
    private String getSubSelection(String key, Bundle queryFields, List<String> selectionArgs) {
        if (queryFields == null) {
            return null;
        }
        if (!sQueryColumns.containsKey(key)) {
            return null;
        }
        switch (key) {
            case "dataOwnerPubKey":
                byte[] pubKey = BundleUtils.getByteArray(queryFields, key);
                if (pubKey == null) {
                    return null;
                }
                // ISO-8859-1 maps each byte to exactly one char, so any byte array converts to a
                // string of the same length.
                selectionArgs.add(new String(pubKey, StandardCharsets.ISO_8859_1));
                return sQueryColumns.get(key) + " = ? ";
            case "keyType":
                // Bundle.getInt returns 0 when the value is not an int, so such a value filters on
                // keyType 0.
                selectionArgs.add(Integer.toString(queryFields.getInt(key)));
                return sQueryColumns.get(key) + " = ? ";
            default:
                String value = queryFields.getString(key);
                if (value == null) {
                    return null;
                }
                selectionArgs.add(value);
                return sQueryColumns.get(key) + " = ? ";
        }
    }

    /**
     * Resolves a package name to its key table through the mapping table, where PkgName is the
     * primary key, so at most one row matches. Returns null when the package has no table or the
     * database cannot be opened.
     */
    private String getTableName(String pkgName) {
        if (pkgName == null) {
            HnLog.error(TAG, "pkgName is null!");
            return null;
        }

        SQLiteDatabase db = getKeyStoreDb();
        if (db == null) {
            HnLog.error(TAG, "KeyStoreDb is null");
            return null;
        }

        String selection = "PkgName = ?";
        String[] selectionArgs = new String[]{pkgName};

        // Try-with-resources closes the cursor on every return path.
        try (Cursor cursor =
                     db.query(KeyDbHelper.KEY_MAP_TABLE, null, selection, selectionArgs, null, null,
                             null)) {

            if (cursor == null) {
                HnLog.error(TAG, "queryTableName failed! cursor is null!");
                return null;
            }

            if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                HnLog.error(TAG, "tableName not found");
                return null;
            }

            return cursor.getString(cursor.getColumnIndex("TableName"));
        }
    }

    /**
     * Returns true at once if the package is already mapped. Otherwise the table is named "T" plus
     * the SHA-256 string of the package name, and the mapping row and the table are written in one
     * transaction, so an exception rolls back both. Being synchronized keeps the lookup and the
     * creation from interleaving with another createTable or deleteTable call on the shared
     * instance.
     */
    public synchronized boolean createTable(String pkgName) {
        if (pkgName == null) {
            HnLog.error(TAG, "pkgName is null!");
            return false;
        }

        String tableName = getTableName(pkgName);
        if (tableName != null) {
            HnLog.debug(TAG, "Table already exists.");
            return true;
        }
        String hashedTableName = HashUtils.sha256InString(pkgName);
        if (hashedTableName == null) {
            HnLog.error(TAG, "generate table name failed");
            return false;
        }
        tableName = "T" + hashedTableName;
        SQLiteDatabase db = getKeyStoreDb();
        if (db == null) {
            HnLog.error(TAG, "KeyStoreDb is null");
            return false;
        }

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("PkgName", pkgName);
            values.put("TableName", tableName);
            db.insert(KeyDbHelper.KEY_MAP_TABLE, null, values);
            // Dropping first means that a leftover table with the same derived name is replaced by
            // an empty one rather than reused.
            db.execSQL(String.format(Locale.ENGLISH, DROP_TABLE, tableName));
            db.execSQL(String.format(Locale.ENGLISH, CREATE_KEY_STORE_TABLE, tableName));
            db.setTransactionSuccessful();
            HnLog.info(TAG, "createTable successful for " + pkgName);
        } catch (SQLiteException e) {
            HnLog.error(TAG, "createTable transaction failed");
            return false;
        } finally {
            // Runs on the failure return too; without setTransactionSuccessful, ending the
            // transaction rolls it back.
            db.endTransaction();
        }
        return true;
    }

    /**
     * Returns the number of rows deleted; 0 covers bad arguments, a missing table, no matching
     * alias and a failed delete alike.
     */
    public int deleteByKeyAlias(String keyAlias, String pkgName) {
        HnLog.debug(TAG, "deleteByKeyAlias start");
        if (keyAlias == null || pkgName == null) {
            HnLog.error(TAG, "Params is null!");
            return 0;
        }

        String tableName = getTableName(pkgName);
        if (tableName == null) {
            HnLog.error(TAG, "The table of package is not exist!");
            return 0;
        }

        SQLiteDatabase db = getKeyStoreDb();
        if (db == null) {
            HnLog.error(TAG, "KeyStoreDb is null");
            return 0;
        }

        String selection = "alias = ? ";
        String[] selectionArgs = new String[]{keyAlias};
        try {
            return db.delete(tableName, selection, selectionArgs);
        } catch (SQLiteException e) {
            HnLog.error(TAG, "delete failed: " + e.getMessage());
            return 0;
        }

    }

    /**
     * Derives the table name from the hash instead of reading the mapping, then drops the table
     * and removes its mapping row in one transaction. Returns true also when the package had no
     * table, since both statements succeed when there is nothing to remove.
     */
    public synchronized boolean deleteTable(String pkgName) {
        if (pkgName == null) {
            HnLog.error(TAG, "pkgName is null!");
            return false;
        }
        String hashedTableName = HashUtils.sha256InString(pkgName);
        if (hashedTableName == null) {
            HnLog.error(TAG, "generate table name failed");
            return false;
        }
        String tableName = "T" + hashedTableName;
        SQLiteDatabase db = getKeyStoreDb();
        if (db == null) {
            HnLog.error(TAG, "KeyStoreDb is null");
            return false;
        }
        db.beginTransaction();
        try {
            db.execSQL(String.format(Locale.ENGLISH, DROP_TABLE, tableName));
            db.delete(KeyDbHelper.KEY_MAP_TABLE, "PkgName = ?", new String[]{pkgName});
            db.setTransactionSuccessful();
            HnLog.info(TAG, "deleteTable successful for " + pkgName);
        } catch (SQLiteException e) {
            HnLog.error(TAG, "deleteTable transaction failed");
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Writes a record as insert-or-update keyed on its alias, and a query on the alias decides
     * which one runs.
     */
    public int insert(KeyData keydata, String pkgName) {
        if (keydata == null || pkgName == null) {
            HnLog.error(TAG, "Params is null!");
            return 0;
        }

        ContentValues values = generateContentValues(keydata);

        String tableName = getTableName(pkgName);
        if (tableName == null) {
            HnLog.error(TAG, "Table name is not exist!");
            return 0;
        }

        SQLiteDatabase db = getKeyStoreDb();
        if (db == null) {
            HnLog.error(TAG, "KeyStoreDb is null");
            return 0;
        }

        String selection = "alias = ?";
        String[] selectionArgs = new String[]{keydata.getKeyAlias()};

        try (Cursor alisaCursor = db.query(tableName, null, selection, selectionArgs, null, null,
                null)) {
            if (alisaCursor == null) {
                HnLog.error(TAG, "Cursor is null!");
                return 0;
            }

            if (alisaCursor.getCount() == 0) {
                try {
                    // SQLiteDatabase.insert reports failures by returning -1 rather than throwing,
                    // so both the -1 result and an exception map to INSERT_FAIL.
                    if (db.insert(tableName, null, values) == -1) {
                        HnLog.error(TAG, "insert failed");
                        return INSERT_FAIL;
                    }
                    return INSERT_SUCCESS;
                } catch (SQLException e) {
                    HnLog.error(TAG, "insert failed, " + e.getMessage());
                    return INSERT_FAIL;
                }
            }
            try {
                // An existing alias is overwritten in place, and the result is the updated row
                // count, 1 for the single row the primary key allows.
                return db.update(tableName, values, selection, selectionArgs);
            } catch (SQLException e) {
                HnLog.error(TAG, "insert failed, " + e.getMessage());
                return INSERT_FAIL;
            }
        }
    }

    /**
     * Returns the record with this alias from the package table as a list of at most one, or null
     * when none matches or a step fails.
     */
    public List<KeyData> queryByKeyAlias(String keyAlias, String pkgName) {
        if (keyAlias == null || pkgName == null) {
            HnLog.error(TAG, "Params is null!");
            return null;
        }

        String tableName = getTableName(pkgName);
        if (tableName == null) {
            HnLog.error(TAG, "The table of package is not exist!");
            return null;
        }

        SQLiteDatabase db = getKeyStoreDb();
        if (db == null) {
            HnLog.error(TAG, "KeyStoreDb is null");
            return null;
        }

        String selection = "alias = ?";
        String[] selectionArgs = new String[]{keyAlias};

        try (Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null,
                null)) {
            if (cursor == null) {
                HnLog.error(TAG, "queryByKeyAlias failed! cursor is null!");
                return null;
            }
            List<KeyData> keyDataList = getKeyDataList(cursor);
            return keyDataList;
        }
    }

    /**
     * Returns the records that match all recognised fields of the Bundle at once, or null when
     * none match or a step fails.
     */
    public List<KeyData> queryByUnionFields(Bundle queryFields, String pkgName) {
        if (queryFields == null || pkgName == null) {
            HnLog.error(TAG, "Params is null");
            return null;
        }
        String tableName = getTableName(pkgName);
        if (tableName == null) {
            HnLog.error(TAG, "The table of package is not exist!");
            return null;
        }
        Bundle criteria = generateQueryCriteria(queryFields);
        String selection = criteria.getString("selection");
        // An empty selection would make the query return every row of the table, so a Bundle with
        // no usable keys is refused.
        if (TextUtils.isEmpty(selection) || BundleUtils.getStringArray(criteria, "selectionArgs") == null
                || BundleUtils.getStringArray(criteria, "selectionArgs").length == 0) {
            HnLog.error(TAG, "No query criteria");
            return null;
        }

        SQLiteDatabase db = getKeyStoreDb();
        if (db == null) {
            HnLog.error(TAG, "KeyStoreDb is null");
            return null;
        }
        try (Cursor cursor = db.query(tableName, null, selection, BundleUtils.getStringArray(criteria,
                "selectionArgs"), null, null, null)) {
            if (cursor == null) {
                HnLog.error(TAG, "queryByUnionFields failed! cursor is null!");
                return null;
            }
            List<KeyData> keyDataList = getKeyDataList(cursor);
            return keyDataList;
        }
    }

    /**
     * Holds the single controller; the JVM creates INSTANCE once, when getInstance first uses this
     * class.
     */
    public static class DbHelperHolder {
        private static final KeyDataController INSTANCE = new KeyDataController();

        private DbHelperHolder() {
        }
    }
}
