/*
 * Keeps string key and value pairs in the InternalStorage table of the smart-home database, one
 * row per key because key is the primary key. Every method fetches the database from
 * DataBaseHelperHiLink on its own call. Read results are turned from column maps into
 * InternalStorageTable objects through convert2InternalStorageTable. Writes by insert or
 * deleteUpdate pass a delete clause on key together with a single new row to deleteAndInsert,
 * while update rewrites only the value of an existing key.
 */
package com.hihonor.comp.common.lib.db.dbtable;

import android.content.ContentValues;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseHelperHiLink;
import com.hihonor.comp.common.lib.db.Database;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 此类提供国内外内部存储器的操作. 国内外内部存储器基本操作
 *
 */
public class InternalStorageManager {
    private static final String TAG = InternalStorageManager.class.getSimpleName();

    /**
     * 数据库返回值错误
     */
    private static final int DATA_BASE_ERROR_CODE = 0;

    /**
     * 数据库表名
     */
    private static final String DATABASE_TABLE = "InternalStorage";

    /**
     * 数据库字段key
     */
    private static final String COLUMN_KEY = "key";

    /**
     * 数据库字段value
     */
    private static final String COLUMN_VALUE = "value";

    /**
     * 创建内部存储表语句 Key 保存各类key值标识, Value 保存各类key值对应数据，value值不可为空
     */
    public static final String CREATE_TABLE_SQL = "create table " + " IF NOT EXISTS "
            + DATABASE_TABLE + "(" + COLUMN_KEY + " NVARCHAR(300) primary key not null," + COLUMN_VALUE
            + " NVARCHAR(300) not null)";

    /**
     * 查询全部数据
     */
    private static final String[] COLUMNS = {COLUMN_KEY, COLUMN_VALUE};

    /**
     * Appended to COLUMN_KEY to form the clause "key = ?", whose single arg is the key.
     */
    private static final String EQUAL_QUESTION = " = ?";

    private InternalStorageManager() {
    }

    private static ArrayList<InternalStorageTable> convert2InternalStorageTable(
        List<Map<String, Object>> dbQueryList) {
        // Sized to the result, with one object per row in query order.
        ArrayList<InternalStorageTable> resultList = new ArrayList<>(dbQueryList.size());
        for (Map<String, Object> queryData : dbQueryList) {
            InternalStorageTable internalStorageTable = getInternalStorageTable(queryData);
            resultList.add(internalStorageTable);
        }
        return resultList;
    }

    /**
     * 删除数据库中的所有信息
     *
     * @return 删除记录个数
     */
    public static int delete() {
        LogUtil.warn(TAG, " delete all InternalStorageDB");
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        // A null clause and null args delete every key.
        return dataBase.delete(DATABASE_TABLE, null, null);
    }

    /**
     * 删除key对应数据后重新插入
     *
     * @param internalStorageTable 国内外内部存储器表
     * @return 数据库操作返回值，参数为空时返回0
     */
    public static long deleteUpdate(InternalStorageTable internalStorageTable) {
        // Null input returns 0; callers cannot tell this apart from a 0 returned by the database.
        if (internalStorageTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        // deleteAndInsert takes a list, so the single row is wrapped in one; the capacity of 10 is
        // only a starting size.
        List<ContentValues> insertDataList = new Vector<>(10);
        insertDataList.add(getContentValues(internalStorageTable));
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        // The delete clause is "key = ?" with the object's key, so the old row for that key is
        // targeted in the same call that adds the new row. With key the primary key, the table
        // never holds two rows for one key.
        return dataBase.deleteAndInsert(DATABASE_TABLE, insertDataList, COLUMN_KEY + EQUAL_QUESTION,
                new String[] {internalStorageTable.getKey()});
    }

    /**
     * 根据key得到国内外内部存储器Table
     *
     * @param key 键值
     * @return 国内外internalStorageTable
     */
    public static InternalStorageTable get(String key) {
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        // Passes null for the trailing argument; with key the primary key, at most one row can
        // match.
        List<Map<String, Object>> queryList = dataBase.query(DATABASE_TABLE, COLUMNS,
                COLUMN_KEY + EQUAL_QUESTION, new String[] {key}, null);
        ArrayList<InternalStorageTable> dbQueryList = convert2InternalStorageTable(queryList);
        // Returns the first row, or null when the key has no row.
        if (!dbQueryList.isEmpty()) {
            return dbQueryList.get(0);
        }
        return null;
    }

    /**
     * Returns every row as a key and value object, using query with no where clause.
     */
    public static ArrayList<InternalStorageTable> getAll() {
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        List<Map<String, Object>> queryList = dataBase.query(DATABASE_TABLE, COLUMNS, null, null, null);
        return convert2InternalStorageTable(queryList);
    }

    private static ContentValues getContentValues(InternalStorageTable internalStorageTable) {
        ContentValues contentValues = new ContentValues();
        // Both columns are put; the value column is not null, so the row is stored only when the
        // value is non-null.
        contentValues.put(COLUMN_VALUE, internalStorageTable.getValue());
        contentValues.put(COLUMN_KEY, internalStorageTable.getKey());
        return contentValues;
    }

    private static InternalStorageTable getInternalStorageTable(Map<String, Object> queryData) {
        InternalStorageTable internalStorageTable = new InternalStorageTable();
        // A column that is missing or not a String leaves the matching field null.
        Object key = queryData.get(COLUMN_KEY);
        if (key instanceof String) {
            internalStorageTable.setKey((String) key);
        }
        Object value = queryData.get(COLUMN_VALUE);
        if (value instanceof String) {
            internalStorageTable.setValue((String) value);
        }
        return internalStorageTable;
    }

    /**
     * 获取国内外InternalStorage数据库表中所有的key
     *
     * @return 国内外InternalStorageTable对象集合
     */
    public static ArrayList<InternalStorageTable> getKeys() {
        // Uses a raw select of all columns instead of query, but returns the same key and value
        // objects as getAll.
        String queryTableSql = new StringBuilder(10).append("select * from ")
                .append(DATABASE_TABLE).toString();
        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        List<Map<String, Object>> internalStorageTable = dataBase.rawQuery(queryTableSql, null);
        return convert2InternalStorageTable(internalStorageTable);
    }

    /**
     * 新增或者更新数据
     *
     * @param newInternalStorageTable 国内外内部存储器表
     * @return 新增或者更新的数据ID
     */
    public static long insert(InternalStorageTable newInternalStorageTable) {
        if (newInternalStorageTable == null) {
            return DATA_BASE_ERROR_CODE;
        }
        // Insert is the same as deleteUpdate, so inserting an existing key replaces its value
        // instead of failing on the primary key.
        return deleteUpdate(newInternalStorageTable);
    }

    /**
     * 数据库是否存在key对应的数据
     *
     * @param key 键值
     * @return true存在key对应数据，false不存在
     */
    public static boolean isExist(String key) {
        // Costs a full get, including building the object.
        return get(key) != null;
    }

    /**
     * 更新key对应数据
     *
     * @param internalStorageTable 国内外内部存储器表
     * @return 更新成功的记录数
     */
    public static int update(InternalStorageTable internalStorageTable) {
        if (internalStorageTable == null) {
            return 0;
        }
        // Only the value column is set, so the key never changes. A key with no row yields 0
        // updated rows and nothing is added.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_VALUE, internalStorageTable.getValue());

        Database dataBase = DataBaseHelperHiLink.getInstance(App.getAppContext()).getSmartHomeDataBase();
        return dataBase.update(DATABASE_TABLE, contentValues, COLUMN_KEY + EQUAL_QUESTION,
                new String[] {internalStorageTable.getKey()});
    }
}
