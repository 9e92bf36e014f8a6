/*
 * Delegates each DAO call to the Room-generated DAO of the given database, catching
 * SQLiteFullException and SQLiteDiskIOException and logging them instead of letting them reach the
 * caller. Write methods then simply return without reporting the failure, and read methods return
 * null. Other exceptions are not caught and still propagate. Because the class extends
 * UploadLogConfigDao, it can be passed wherever that DAO type is expected.
 */
package com.hihonor.initiativereportlog.database;

import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.util.List;

/**
 * 对数据库操作捕获磁盘已满和磁盘IO异常的包装
 * Wraps the database operations and catches disk-full and disk-IO exceptions.
 */
public class UploadLogConfigDaoImpl extends UploadLogConfigDao {
    private static final String TAG = "UploadLogConfigDaoImpl";
    /**
     * The Room-generated DAO that does the real work; every override calls into it, since the
     * inherited methods are abstract.
     */
    public final UploadLogConfigDao dao;

    public UploadLogConfigDaoImpl(UploadLogConfigDatabase database) {
        // Fetched once here, so the wrapper stays tied to the database it was built with.
        dao = database.uploadLogConfigDao();
    }

    /**
     * @param uploadConfigEntity 配置的实体类
     * configuration entity class
     */
    @Override
    public void update(UploadLogConfigEntity uploadConfigEntity) {
        try {
            // When one of the two caught exceptions occurs, the row keeps its old values and the
            // caller cannot tell.
            dao.update(uploadConfigEntity);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "update Entity SQLiteFullException: " + sqLiteFullException.getMessage());
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "update Entity SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
        }
    }

    /**
     * @param uploadConfigEntity 配置的实体类
     *                           configuration entity class
     */
    @Override
    public void insert(UploadLogConfigEntity uploadConfigEntity) {
        try {
            // On a caught failure the entity is not stored, yet the method returns normally.
            dao.insert(uploadConfigEntity);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "insert Entity SQLiteFullException: " + sqLiteFullException.getMessage());
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "insert Entity SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
        }
    }

    /**
     * @param ruleId 规则Id
     *               rule ID
     * @return 规则Id对应的配置的实体类，异常时返回null
     * The configuration entity for the rule ID, or null on error
     */
    @Override
    public UploadLogConfigEntity getByRuleId(String ruleId) {
        try {
            // Null here means either that no row has this rule id or that a disk error was caught.
            return dao.getByRuleId(ruleId);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "get getSingleUploadLogConfigByRuleId SQLiteFullException: " + sqLiteFullException.getMessage());
            return null;
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "get getSingleUploadLogConfigByRuleId SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
            return null;
        }
    }

    /**
     * @param errorCode 错误码
     *                  error code
     * @return 对应的配置实体类列表，异常时返回null
     * the matching configuration entities, or null on error
     */
    @Override
    public List<UploadLogConfigEntity> getByErrorCode(String errorCode) {
        try {
            // Room returns an empty list when nothing matches, so a null result means only that a
            // disk error was caught.
            return dao.getByErrorCode(errorCode);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "get Single SQLiteFullException: " + sqLiteFullException.getMessage());
            return null;
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "get Single SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
            return null;
        }
    }

    /**
     * @param enable   使能状态
     *                  usage state
     * @param ruleType 规则类型
     *                 rule type
     * @return 符合使能状态和规则类型的规则，异常时返回null
     * the rules matching the enable state and rule type, or null on error
     */
    @Override
    public List<UploadLogConfigEntity> getByEnableAndRuleType(String enable, String ruleType) {
        try {
            // As with the other list queries, an empty list means no match and null means a caught
            // disk error.
            return dao.getByEnableAndRuleType(enable, ruleType);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "get list SQLiteFullException: " + sqLiteFullException.getMessage());
            return null;
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "get list SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
            return null;
        }
    }

    /**
     * @param sucDate 日志上传成功的日期
     *                Date of successful upload of logs
     * @return 对应日期的日志上传规则实体类，异常时返回null
     * Log Upload Rule entities for that date, or null on error
     */
    @Override
    public List<UploadLogConfigEntity> getBySucDate(String sucDate) {
        try {
            // The date text must equal the stored success date exactly; a null result signals a
            // caught disk error.
            return dao.getBySucDate(sucDate);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "get getSingleUploadLogConfigByRuleId SQLiteFullException: " + sqLiteFullException.getMessage());
            return null;
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "get getSingleUploadLogConfigByRuleId SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
            return null;
        }
    }

    /**
     * @param enable 使用状态
     * usage state
     */
    @Override
    public void updateEnable(String enable) {
        try {
            // The single UPDATE statement is atomic in SQLite, so a caught failure leaves every
            // row with its previous enable value.
            dao.updateEnable(enable);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "updateEnable SQLiteFullException: " + sqLiteFullException.getMessage());
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "updateEnable SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            // A caught failure leaves the table as it was and is only logged.
            dao.deleteAll();
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "updateEnable SQLiteFullException: " + sqLiteFullException.getMessage());
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "updateEnable SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
        }
    }

    /**
     * @param enable 使能状态
     * usage state
     */
    @Override
    public void deleteByEnable(String enable) {
        try {
            // Only rows with the given enable text are removed; on a caught failure none are.
            dao.deleteByEnable(enable);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "deleteForEnable SQLiteFullException: " + sqLiteFullException.getMessage());
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "deleteForEnable SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
        }
    }

    /**
     * @param ruleId 规则id
     * rule id
     */
    @Override
    public void deleteByRuleId(String ruleId) {
        try {
            // Removes the row for this rule id, if one exists; a missing id is not an error.
            dao.deleteByRuleId(ruleId);
        } catch (SQLiteFullException sqLiteFullException) {
            LogUtil.error(TAG, "updateEnable SQLiteFullException: " + sqLiteFullException.getMessage());
        } catch (SQLiteDiskIOException sqLiteDiskIOException) {
            LogUtil.error(TAG, "updateEnable SQLiteDiskIOException: " + sqLiteDiskIOException.getMessage());
        }
    }
}
