/*
 * Binds one table name to a DataBaseHelper and runs deletes, updates, inserts and existence checks
 * as visitors through the helper's access, so every operation shares the helper's connection and
 * use count. Public overloads validate their input, then call private workers that report the
 * affected-row count through an AtomicInteger, which the One variants require to be exactly one.
 * Overloads that take arguments refuse a null or empty array; SQL without parameters goes through
 * the forms that pass SqlConstants.NO_ARGS. getCreateSql supplies the DDL that the helper's
 * onCreate executes.
 */
package com.hihonor.comp.common.lib.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.hihonor.comp.common.lib.checkers.EmptyChecker;
import com.hihonor.comp.common.lib.db.SqlConstants;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据表
 */
public abstract class DataTable {
    private static final String TAG = DataTable.class.getSimpleName();

    /**
     * name 数据名
     */
    protected final String name;

    /**
     * dataBaseHelper 数据库助手类
     */
    protected final DataBaseHelper dataBaseHelper;

    /**
     * 构造方法
     *
     * @param name 数据表名称
     * @param dataBaseHelper 数据库助手类
     */
    public DataTable(String name, DataBaseHelper dataBaseHelper) {
        this.name = name;
        this.dataBaseHelper = dataBaseHelper;
    }

    /**
     * 创建数据表脚本
     *
     * @return 创建数据表脚本
     */
    public abstract String getCreateSql();

    /**
     * Writes the deleted-row count into count as a side result; if the delete throws, count keeps
     * its starting value, which every caller sets to 0.
     */
    private boolean delete(String where, String[] whereArgs, AtomicInteger count) {
        return dataBaseHelper.access(new DataBaseHelper.DbVisitor() {
            @Override
            public boolean doWork() {
                count.set(database.delete(name, where, whereArgs));
                LogUtil.info(TAG, "delete count ", count);
                return true;
            }
        });
    }

    /**
     * 删除相应数据
     *
     * @param where sql where语句
     * @return true 成功
     */
    public boolean delete(String where) {
        // A blank where is refused, so this form cannot be called without a condition.
        if (EmptyChecker.isEmpty(where)) {
            LogUtil.warn(TAG, "delete empty where");
            return false;
        }
        return delete(where, SqlConstants.NO_ARGS, new AtomicInteger(0));
    }

    /**
     * 删除一条数据
     *
     * @param where sql where语句
     * @return true 成功
     */
    public boolean deleteOne(String where) {
        if (EmptyChecker.isEmpty(where)) {
            LogUtil.warn(TAG, "deleteOne empty where");
            return false;
        }
        return doDeleteOne(where, SqlConstants.NO_ARGS);
    }

    /**
     * 数据是否存在
     *
     * @param sql sql脚本
     * @return true 存在
     */
    public boolean isExist(String sql) {
        if (EmptyChecker.isEmpty(sql)) {
            LogUtil.warn(TAG, "isExist sql is empty");
            return false;
        }
        return judgeExist(sql, SqlConstants.NO_ARGS);
    }

    /**
     * Ignores the result of access and decides from the count alone: a failure leaves 0 and gives
     * false. All matching rows are still deleted, so a where that matches three rows removes all
     * three and returns false.
     */
    private boolean doDeleteOne(String where, String[] whereArgs) {
        AtomicInteger count = new AtomicInteger(0);
        delete(where, whereArgs, count);
        return count.get() == 1;
    }

    private boolean judgeExist(String sql, String[] args) {
        return dataBaseHelper.access(new DataBaseHelper.DbVisitor() {
            @Override
            public boolean doWork() {
                try (Cursor cursor = database.rawQuery(sql, args)) {
                    // True when the query yields at least one row; the cursor is closed on return,
                    // and a thrown SQLException surfaces as false through access.
                    return cursor != null && cursor.getCount() > 0;
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param where sql where语句
     * @param whereArgs sql 参数语句
     * @return true 成功
     */
    public boolean delete(String where, String[] whereArgs) {
        if (EmptyChecker.isEmpty(where) || whereArgs == null || whereArgs.length == 0) {
            LogUtil.warn(TAG, "delete invalid param ", whereArgs == null, EmptyChecker.isEmpty(where));
            return false;
        }
        return delete(where, whereArgs, new AtomicInteger(0));
    }

    /**
     * 删除一条数据
     *
     * @param where sql where语句
     * @param whereArgs sql where 参数
     * @return true 返回
     */
    public boolean deleteOne(String where, String[] whereArgs) {
        if (EmptyChecker.isEmpty(where) || whereArgs == null || whereArgs.length == 0) {
            LogUtil.warn(TAG, "deleteOne invalid param ", whereArgs == null, EmptyChecker.isEmpty(where));
            return false;
        }
        return doDeleteOne(where, whereArgs);
    }

    /**
     * sql 是否存在一条数据
     *
     * @param sql sql 语句
     * @param args sql 参数
     * @return true 存在
     */
    public boolean isExist(String sql, String[] args) {
        if (EmptyChecker.isEmpty(sql)) {
            LogUtil.warn(TAG, "isExist args sql is empty");
            return false;
        }
        if (args == null || args.length == 0) {
            LogUtil.warn(TAG, "isExist args is empty ", args == null);
            return false;
        }
        return judgeExist(sql, args);
    }

    /**
     * 可插入的数据
     */
    public interface InsertAble {
        /**
         * 获取更新字符
         *
         * @return 更新字符
         */
        ContentValues toInsertContentValues();

        /**
         * 是不是一个合法的元素
         *
         * @return true 合法
         */
        boolean isValid();

        /**
         * 设置rowid
         *
         * @param rowId 新的rowid
         */
        void setRowId(long rowId);
    }

    /**
     * 插入数据
     *
     * @param insertAble insertAble update and insert for alive or not
     * @return true for success
     */
    public boolean insert(final InsertAble insertAble) {
        // isValid is checked before toInsertContentValues is called, so the conversion only ever
        // sees items that passed validation.
        if (insertAble == null || !insertAble.isValid()) {
            LogUtil.warn(TAG, "insert insertAble or dbHelper is invalid ", insertAble == null);
            return false;
        }
        final ContentValues contentValues = insertAble.toInsertContentValues();
        // An empty ContentValues is refused, so no row made only of column defaults is inserted
        // through this method.
        if (contentValues == null || contentValues.size() < 1) {
            LogUtil.warn(TAG, "insert contentValues is empty ");
            return false;
        }
        LogUtil.debug(TAG, "insert contentValues ", contentValues.valueSet());
        return dataBaseHelper.access(new DataBaseHelper.DbVisitor() {
            @Override
            public boolean doWork() {
                try {
                    // insertOrThrow reports constraint and other SQL failures as an exception,
                    // caught below, instead of returning a -1 row id.
                    long rowId = database.insertOrThrow(name, null, contentValues);
                    // A successful insert gets its row id written back into the item; a
                    // non-positive id leaves the item unchanged and returns false.
                    if (rowId > 0) {
                        insertAble.setRowId(rowId);
                        return true;
                    } else {
                        LogUtil.warn(TAG, "insert invalid rowid ", rowId);
                    }
                } catch (SQLException ignore) {
                    // A thrown failure overwrites the item's row id with -2147483648, unlike the
                    // non-positive path above, which leaves the id untouched.
                    insertAble.setRowId(-2147483648L);
                    LogUtil.error(TAG, "insert failed");
                }
                return false;
            }
        });
    }

    /**
     * 更新数据
     *
     * @param contentValues 更新语句
     * @param where 更新的where语句
     * @param whereArgs where对应的参数
     * @param count 更新的个数,回调接口
     * @return true 成功
     */
    private boolean update(ContentValues contentValues, String where, String[] whereArgs, AtomicInteger count) {
        // Uses the same out-parameter pattern as delete: the changed-row count lands in count, or
        // stays at its starting value when the update throws.
        return dataBaseHelper.access(new DataBaseHelper.DbVisitor() {
            @Override
            public boolean doWork() {
                count.set(database.update(name, contentValues, where, whereArgs));
                LogUtil.info(TAG, "update ", count.get());
                return true;
            }
        });
    }

    /**
     * 更新数据
     *
     * @param contentValues 更新语句
     * @param where 更新的where语句
     * @return true 成功
     */
    public boolean update(ContentValues contentValues, String where) {
        // An empty where is refused here and in every other public update, so updates through this
        // class always carry a condition.
        if (contentValues == null || contentValues.size() == 0 || EmptyChecker.isEmpty(where)) {
            LogUtil.warn(TAG, "update invalid param ", contentValues == null, EmptyChecker.isEmpty(where));
            return false;
        }
        return update(contentValues, where, SqlConstants.NO_ARGS, new AtomicInteger(0));
    }

    /**
     * 更新一条数据
     *
     * @param contentValues 更新语句
     * @param where 更新的where语句
     * @return true 成功
     */
    public boolean updateOne(ContentValues contentValues, String where) {
        if (contentValues == null || contentValues.size() == 0 || EmptyChecker.isEmpty(where)) {
            LogUtil.warn(TAG, "updateOne invalid param ", contentValues == null, EmptyChecker.isEmpty(where));
            return false;
        }
        AtomicInteger count = new AtomicInteger(0);
        // Short-circuit: the count is read only after access succeeds, and true needs exactly one
        // changed row; if the where matches more rows, they are all still updated and the result
        // is false.
        return update(contentValues, where, SqlConstants.NO_ARGS, count) && count.get() == 1;
    }

    /**
     * 更新数据
     *
     * @param contentValues 更新语句
     * @param where 更新的where语句
     * @param whereArgs where对应的参数
     * @return true 成功
     */
    public boolean update(ContentValues contentValues, String where, String[] whereArgs) {
        // Values, where and a non-empty argument array are all required; any gap is logged with
        // null and empty flags and returns false.
        if (contentValues == null
                || contentValues.size() == 0
                || whereArgs == null
                || whereArgs.length == 0
                || EmptyChecker.isEmpty(where)) {
            LogUtil.warn(
                    TAG,
                    "update invalid param ",
                    contentValues == null,
                    whereArgs == null,
                    EmptyChecker.isEmpty(where));
            return false;
        }
        return update(contentValues, where, whereArgs, new AtomicInteger(0));
    }

    /**
     * 更新一条数据
     *
     * @param contentValues 更新语句
     * @param where 更新的where语句
     * @param whereArgs where对应的参数
     * @return true 成功
     */
    public boolean updateOne(ContentValues contentValues, String where, String[] whereArgs) {
        if (contentValues == null
                || contentValues.size() == 0
                || whereArgs == null
                || whereArgs.length == 0
                || EmptyChecker.isEmpty(where)) {
            LogUtil.warn(
                    TAG,
                    "updateOne invalid param ",
                    contentValues == null,
                    whereArgs == null,
                    EmptyChecker.isEmpty(where));
            return false;
        }
        AtomicInteger count = new AtomicInteger(0);
        // Applies the same exactly-one rule as the parameterless updateOne, with the arguments
        // bound to the placeholders in where.
        return update(contentValues, where, whereArgs, count) && count.get() == 1;
    }
}
