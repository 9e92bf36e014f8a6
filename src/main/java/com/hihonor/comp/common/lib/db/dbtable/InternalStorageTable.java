/*
 * Holds one key and value pair of the InternalStorage table, with equality and hash based on the
 * key alone.
 */
package com.hihonor.comp.common.lib.db.dbtable;

/**
 * 国内外内部存储器表
 *
 */
public class InternalStorageTable {
    /**
     * 默认数值
     */
    public static final int DEFAULT_NUMBER = 0;

    /**
     * 键值
     */
    private String mKey;

    /**
     * 内容
     */
    private String mValue;

    @Override
    public boolean equals(Object other) {
        // The value is ignored. Entries are equal only when both keys are non-null and equal, so
        // two entries with the same key but different values match in sets and lists.
        if (!(other instanceof InternalStorageTable)) {
            return false;
        }

        String otherKey = ((InternalStorageTable) other).mKey;
        return otherKey != null && mKey != null && mKey.equals(otherKey);
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        // Uses only the key, with DEFAULT_NUMBER 0 for a null key, which keeps equal entries on
        // the same hash.
        return mKey == null ? DEFAULT_NUMBER : mKey.hashCode();
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return "InternalStorageTable{" + "mKey='" + mKey + '\'' + ", mValue='" + mValue + '\'' + '}';
    }
}
