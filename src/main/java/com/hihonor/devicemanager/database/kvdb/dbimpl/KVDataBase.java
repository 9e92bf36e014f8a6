/*
 * Adapts the IDataBase interface to the static DataBaseHelper by binding one context and one table
 * name at construction and forwarding every call with them, so each operation touches only that
 * table. It keeps no other state and adds no checks; KVDataBaseCreator.getKVDataBase checks the
 * table name against its supported set before building an instance, but calling this constructor
 * directly skips that check.
 */
package com.hihonor.devicemanager.database.kvdb.dbimpl;

import android.content.Context;

import com.hihonor.devicemanager.database.kvdb.DataBaseHelper;

import java.util.Set;

public class KVDataBase implements IDataBase {
    private String tableName;

    private Context context;

    public KVDataBase(Context context, String tableName) {
        this.tableName = tableName;
        this.context = context;
    }

    @Override
    public void close() {
        // Only the table name is passed here, while every other call also passes the stored
        // context.
        DataBaseHelper.close(tableName);
    }

    @Override
    public boolean deleteAll() {
        return DataBaseHelper.deleteAll(this.context, this.tableName);
    }

    @Override
    public String get(String key) {
        return DataBaseHelper.get(this.context, this.tableName, key);
    }

    @Override
    public Set<String> getAllKeys() {
        return DataBaseHelper.getAllKeys(this.context, this.tableName);
    }

    @Override
    public int getKeyNumber() {
        return DataBaseHelper.getKeyNumber(this.context, this.tableName);
    }

    @Override
    public Set<String> getWithPrefix(String keyPrefix) {
        return DataBaseHelper.getWithPrefix(this.context, this.tableName, keyPrefix);
    }

    @Override
    public boolean hasKey(String key) {
        return DataBaseHelper.hasKey(this.context, this.tableName, key);
    }

    @Override
    public boolean put(String key, String value) {
        return DataBaseHelper.put(this.context, this.tableName, key, value);
    }

    @Override
    public boolean put(String key, byte[] value) {
        return DataBaseHelper.put(this.context, this.tableName, key, value);
    }

    @Override
    public boolean remove(String key) {
        return DataBaseHelper.remove(this.context, this.tableName, key);
    }
}
