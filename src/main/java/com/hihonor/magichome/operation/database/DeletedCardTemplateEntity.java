/*
 * Room row for tb_operation_delete_template, one per (contentId, floorId, code) combination, also
 * carrying deleteTime and policyId strings. Room uses the no-arg constructor and the setters when
 * reading rows. The @Ignore constructors are for callers and leave deleteTime unset; the
 * three-argument one also leaves policyId unset. equals and hashCode are built around the
 * composite key.
 */
package com.hihonor.magichome.operation.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Objects;

/**
 * 被删除过的卡片模版
 */
@Keep
@Entity(tableName = "tb_operation_delete_template",
        primaryKeys = {"contentId", "floorId", "code"}
)
public class DeletedCardTemplateEntity {
    // First part of the composite primary key. Together with floorId and code, it decides whether
    // an insert is ignored and which row an update finds.
    @NonNull
    private String contentId;

    @NonNull
    private String floorId;

    @NonNull
    private String code;

    // Not part of the key, and ignored by both equals and hashCode.
    @NonNull
    private String deleteTime;

    @NonNull
    private String policyId;

    /**
     * DeletedCardTemplateEntity实体类
     */
    public DeletedCardTemplateEntity() {
    }

    /**
     * DeletedCardTemplateEntity实体类
     *
     * @param contentId 内容id
     * @param floorId 楼层id
     * @param code code
     */
    @Ignore
    public DeletedCardTemplateEntity(@NonNull String contentId, @NonNull String floorId,
                                     @NonNull String code) {
        this.contentId = contentId;
        this.floorId = floorId;
        this.code = code;
    }

    /**
     * DeletedCardTemplateEntity实体类
     *
     * @param contentId 内容id
     * @param floorId 楼层id
     * @param code code
     * @param policyId 删除策略
     */
    @Ignore
    public DeletedCardTemplateEntity(@NonNull String contentId, @NonNull String floorId,
                                     @NonNull String code, @NonNull String policyId) {
        this.contentId = contentId;
        this.floorId = floorId;
        this.code = code;
        this.policyId = policyId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeletedCardTemplateEntity that = (DeletedCardTemplateEntity) obj;

        // Two distinct instances match only when this one's three key fields are non-null and
        // equal to the other's, and their policyIds are equal, with two nulls counting as equal.
        // Instances that differ only in deleteTime are equal.
        return contentId != null && floorId != null && code != null
                && contentId.equals(that.contentId)
                && floorId.equals(that.floorId)
                && code.equals(that.code)
                && Objects.equals(policyId, that.policyId);
    }

    @Override
    public int hashCode() {
        // Hashes only the key fields, so equal instances always share a hash. Instances that
        // differ only in policyId share a hash but compare unequal.
        return Objects.hash(contentId, floorId, code);
    }

    @NonNull
    public String getContentId() {
        return contentId;
    }

    /**
     * 设置内容id
     *
     * @param contentId 内容id
     */
    public void setContentId(@NonNull String contentId) {
        this.contentId = contentId;
    }

    @NonNull
    public String getFloorId() {
        return floorId;
    }

    /**
     * 设置楼层id
     *
     * @param floorId 楼层id
     */
    public void setFloorId(@NonNull String floorId) {
        this.floorId = floorId;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    /**
     * 设置code
     *
     * @param code code
     */
    public void setCode(@NonNull String code) {
        this.code = code;
    }

    @NonNull
    public String getDeleteTime() {
        return deleteTime;
    }

    /**
     * 设置删除时间
     *
     * @param deleteTime 删除时间
     */
    public void setDeleteTime(@NonNull String deleteTime) {
        this.deleteTime = deleteTime;
    }

    @NonNull
    public String getPolicyId() {
        return policyId;
    }

    /**
     * 设置删除策略id
     *
     * @param policyId 策略id
     */
    public void setPolicyId(@NonNull String policyId) {
        this.policyId = policyId;
    }
}
