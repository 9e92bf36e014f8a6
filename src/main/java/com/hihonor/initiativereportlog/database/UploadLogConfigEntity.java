/*
 * Maps one row of table_upload_log_config to public fields, one per column, with rule_id as the
 * non-null primary key. Each defaultValue and nullability here must match the CREATE statement and
 * the expected schema in UploadLogConfigDatabase_Impl, or validation fails when the database
 * opens.
 */
package com.hihonor.initiativereportlog.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "table_upload_log_config")
public class UploadLogConfigEntity extends BaseObservable {
    /**
     * defaultValue only applies to SQL inserts that leave the column out. An object made with new
     * starts with 0 for ints and null for Strings, so enable and hit stay null rather than "0"
     * unless set.
     */
    @ColumnInfo(defaultValue = "0", name = "count")
    public int count;
    @ColumnInfo(defaultValue = "0", name = "enable")
    public String enable;
    /**
     * Maps to a NOT NULL column, so storing an entity whose errorCode is null fails with a
     * constraint error.
     */
    @NonNull
    @ColumnInfo(name = "error_code")
    public String errorCode;
    @ColumnInfo(defaultValue = "0", name = "fail_count")
    public int failCount;
    @ColumnInfo(defaultValue = "0", name = "freq")
    public int freq;
    @ColumnInfo(defaultValue = "0", name = "gray")
    public int gray;
    @ColumnInfo(defaultValue = "0", name = "hit")
    public String hit;
    @ColumnInfo(name = "log_type")
    public String logType;
    @ColumnInfo(name = "modify_version")
    public String modifyVersion;
    @ColumnInfo(name = "param")
    public String param;
    /**
     * Rows are keyed by ruleId alone, so two configs with the same ruleId occupy one row.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "rule_id")
    public String ruleId;
    @ColumnInfo(name = "rule_name")
    public String ruleName;
    @ColumnInfo(name = "rule_type")
    public String ruleType;
    @ColumnInfo(defaultValue = "0", name = "suc_count")
    public int sucCount;
    @ColumnInfo(name = "suc_date")
    public String sucDate;
    /**
     * INTEGER NOT NULL with no default, so an unset value is stored as 0.
     */
    @ColumnInfo(name = "timestamp")
    public long timestamp;
    @ColumnInfo(name = "biz_id")
    public String bizId;
    @ColumnInfo(name = "biz_name")
    public String bizName;
    @ColumnInfo(name = "version")
    public int version;

    @Override
    public String toString() {
        // Covers most columns but leaves out sucCount, failCount and sucDate.
        return "UploadLogConfigEntity{ruleId='" + this.ruleId + "', errorCode='" + this.errorCode + "', bizId='" + this.bizId + "', bizName='" + this.bizName + "', ruleName='" + this.ruleName + "', ruleType='" + this.ruleType + "', enable='" + this.enable + "', count=" + this.count + ", gray=" + this.gray + ", freq=" + this.freq + ", hit='" + this.hit + "', logType='" + this.logType + "', param='" + this.param + "', version='" + this.version + "', modifyVersion='" + this.modifyVersion + "', timestamp=" + this.timestamp + '}';
    }
}
