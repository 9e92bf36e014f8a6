/*
 * Represents one schema upgrade step, identified by its version number. onUpgrade hands the open
 * database to the step through the protected field and then runs the subclass's doUpgrade.
 * Ordering, equality and hash all use the version number alone, which is what lets the helper sort
 * the steps and pick the ones above the old version.
 */
package com.hihonor.comp.common.lib.db.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * 数据库版本
 */
public abstract class DataBaseVersion implements Comparable<DataBaseVersion> {
    private static final String TAG = DataBaseVersion.class.getSimpleName();

    /**
     * version 版本
     */
    protected final int version;

    /**
     * 构造方法
     *
     * @param version 版本
     */
    public DataBaseVersion(int version) {
        this.version = version;
    }

    /**
     * database 数据库
     */
    protected SQLiteDatabase database;

    /**
     * 升级
     */
    public abstract void doUpgrade();

    /**
     * 升級
     *
     * @param database 得到数据库用户操作
     */
    public void onUpgrade(SQLiteDatabase database) {
        if (database == null) {
            LogUtil.warn(TAG, "onCreate database is null ", version);
            return;
        }
        // Stored before doUpgrade runs because subclasses read the database from this field.
        this.database = database;
        doUpgrade();
    }

    @Override
    public int compareTo(DataBaseVersion dataBaseVersion) {
        // A null argument ranks below any step.
        if (dataBaseVersion == null) {
            return 1;
        }
        return version - dataBaseVersion.version;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataBaseVersion)) {
            return false;
        }

        return version == ((DataBaseVersion) obj).version;
    }

    @Override
    public int hashCode() {
        return version;
    }
}
