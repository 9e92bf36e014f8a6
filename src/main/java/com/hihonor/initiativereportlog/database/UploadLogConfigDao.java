/*
 * Room data-access object for table_upload_log_config, whose implementation Room generates at
 * build time. Rows are looked up by rule id, error code, enable state with rule type, or success
 * date, and the enable state is stored and compared as text. UploadLogConfigDaoImpl extends this
 * class to wrap every call in disk-error handling.
 */
package com.hihonor.initiativereportlog.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class UploadLogConfigDao {

    /**
     * Room matches the entity by its primary key; if no row has that key, nothing changes.
     */
    @Update
    public abstract void update(UploadLogConfigEntity uploadConfigEntity);

    /**
     * On a key conflict the existing row is deleted and the new one inserted, so inserting an
     * existing rule id overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(UploadLogConfigEntity uploadConfigEntity);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM table_upload_log_config WHERE rule_id = :ruleId")
    public abstract UploadLogConfigEntity getByRuleId(String ruleId);

    @Query("SELECT * FROM table_upload_log_config WHERE error_code = :errorCode")
    public abstract List<UploadLogConfigEntity> getByErrorCode(String errorCode);

    /**
     * Both arguments must match the stored text exactly.
     */
    @Query("SELECT * FROM table_upload_log_config WHERE enable = :enable and rule_type = :ruleType")
    public abstract List<UploadLogConfigEntity> getByEnableAndRuleType(String enable, String ruleType);

    @Query("SELECT * FROM table_upload_log_config WHERE suc_date = :sucDate")
    public abstract List<UploadLogConfigEntity> getBySucDate(String sucDate);

    /**
     * 将配置表中所有记录的使能状态更新为指定值
     * Sets the enable state of every row in the configuration table to the given value.
     * @param enable 使能状态
     * enable state
     */
    @Query("update table_upload_log_config SET enable = :enable ")
    public abstract void updateEnable(String enable);

    @Query("DELETE FROM table_upload_log_config")
    public abstract void deleteAll();

    /**
     * Only rows whose enable text equals the argument are removed; deleteAll removes every row.
     */
    @Query("DELETE FROM table_upload_log_config WHERE enable = :enable")
    public abstract void deleteByEnable(String enable);

    @Query("DELETE FROM table_upload_log_config WHERE rule_id = :ruleId")
    public abstract void deleteByRuleId(String ruleId);
}
