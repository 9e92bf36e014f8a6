/*
 * Room entity mapping one row of tb_question_investigation, keyed by node_id, with npsId also
 * required and every other column nullable text, an int or a boolean. Room builds instances
 * through the no-argument constructor and then assigns the public fields directly, while the
 * @Ignore constructor lets code set all 19 fields at once. copy() passes every field through that
 * full constructor to produce a separate instance, so assigning to the copy's fields leaves the
 * original untouched. The getters and setters read and write the same public fields without adding
 * any checks.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * tb_question_investigation table object
 */
@Keep
@Entity(tableName = "tb_question_investigation")
public class QuestionInvestigationEntity {
    @PrimaryKey
    @ColumnInfo(name = "node_id")
    @NonNull
    public String nodeId;

    @ColumnInfo(name = "nps_id")
    @NonNull
    public String npsId;

    @ColumnInfo(name = "model_name")
    public String modelName;

    @ColumnInfo(name = "active_time")
    public String activeTime;

    @ColumnInfo(name = "update_time")
    public String updateTime;

    @ColumnInfo(name = "batch")
    public String batch;

    @ColumnInfo(name = "survey_id")
    public String surveyId;

    /**
     * Plain int, so it is never null and is 0 when built through the no-argument constructor.
     */
    @ColumnInfo(name = "batch_number")
    public int batchNumber;

    /**
     * Room stores booleans as INTEGER 0 or 1; the no-argument constructor sets it to false
     * explicitly.
     */
    @ColumnInfo(name = "has_red_point")
    public boolean hasRedPoint;

    /**
     * Starts at -1 under the no-argument constructor rather than the int default of 0, so a
     * freshly built entity reports -1 until a value is assigned or loaded from a row.
     */
    @ColumnInfo(name = "cancel_batch")
    public int cancelBatch;

    @ColumnInfo(name = "sn")
    public String sn;

    @ColumnInfo(name = "dev_type")
    public String devType;

    @ColumnInfo(name = "firmware_version")
    public String firmwareVersion;

    @ColumnInfo(name = "plugin_version")
    public String pluginVersion;

    @ColumnInfo(name = "home_query_time")
    public String homeQueryTime;

    @ColumnInfo(name = "dialog_cancel_time")
    public String dialogCancelTime;

    @ColumnInfo(name = "is_manual_click")
    public boolean isManualClick;

    @ColumnInfo(name = "search_time")
    public String searchTime;

    @ColumnInfo(name = "dialog_first_cancel_time")
    public String dialogFirstCancelTime;

    /**
     * Room uses this constructor when reading rows; it sets the two starting values before Room
     * assigns the stored columns over them.
     */
    public QuestionInvestigationEntity() {
        this.hasRedPoint = false;
        this.cancelBatch = -1;
    }

    @Ignore
    public QuestionInvestigationEntity(@NonNull String nodeId, @NonNull String npsId, String modelName,
        String activeTime, String updateTime, String batch, String dialogCancelTime, String searchTime,
        String surveyId, boolean hasRedPoint, String sn, String devType, String firmwareVersion, String pluginVersion,
        String homeQueryTime, String dialogFirstCancelTime, int batchNumber, boolean isManualClick, int cancelBatch) {
        this.nodeId = nodeId;
        this.npsId = npsId;
        this.modelName = modelName;
        this.activeTime = activeTime;
        this.updateTime = updateTime;
        this.batch = batch;
        this.dialogCancelTime = dialogCancelTime;
        this.searchTime = searchTime;
        this.surveyId = surveyId;
        this.hasRedPoint = hasRedPoint;
        this.sn = sn;
        this.devType = devType;
        this.firmwareVersion = firmwareVersion;
        this.pluginVersion = pluginVersion;
        this.homeQueryTime = homeQueryTime;
        this.dialogFirstCancelTime = dialogFirstCancelTime;
        this.batchNumber = batchNumber;
        this.isManualClick = isManualClick;
        this.cancelBatch = cancelBatch;
    }

    /**
     * Passes all 19 fields by position in the constructor's order; the String fields are
     * immutable, so nothing in this field-by-field copy can be changed through the original. A
     * field added to the class but not to this call and to the full constructor would be lost in
     * every copy.
     */
    public QuestionInvestigationEntity copy() {
        return new QuestionInvestigationEntity(nodeId, npsId, modelName, activeTime, updateTime, batch, dialogCancelTime, searchTime, surveyId, hasRedPoint, sn, devType, firmwareVersion, pluginVersion, homeQueryTime, dialogFirstCancelTime, batchNumber, isManualClick, cancelBatch);
    }


    @NonNull
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(@NonNull String nodeId) {
        this.nodeId = nodeId;
    }

    @NonNull
    public String getNpsId() {
        return npsId;
    }

    public void setNpsId(@NonNull String npsId) {
        this.npsId = npsId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public int getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(int batchNumber) {
        this.batchNumber = batchNumber;
    }

    public boolean hasRedPoint() {
        return hasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }

    public int getCancelBatch() {
        return cancelBatch;
    }

    public void setCancelBatch(int cancelBatch) {
        this.cancelBatch = cancelBatch;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getHomeQueryTime() {
        return homeQueryTime;
    }

    public void setHomeQueryTime(String homeQueryTime) {
        this.homeQueryTime = homeQueryTime;
    }

    public String getDialogCancelTime() {
        return dialogCancelTime;
    }

    public void setDialogCancelTime(String dialogCancelTime) {
        this.dialogCancelTime = dialogCancelTime;
    }

    public boolean isManualClick() {
        return isManualClick;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this qualifier.
     */
    public void setManualClick(boolean manualClick) {
        isManualClick = manualClick;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getDialogFirstCancelTime() {
        return dialogFirstCancelTime;
    }

    public void setDialogFirstCancelTime(String dialogFirstCancelTime) {
        this.dialogFirstCancelTime = dialogFirstCancelTime;
    }
}
