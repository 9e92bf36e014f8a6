/*
 * Holds one sign_record row in memory. It is filled either from a cursor row by column name or
 * from a request plus setters, and its getters supply the values SignRecordDbUtil writes. toString
 * masks the user id and imId with StringUtils2.maskExceptLast4 so logs show only their tail.
 */
package com.hihonor.parentcontrol.parentaar.tms.bean;

import android.database.Cursor;

import com.hihonor.parentcontrol.parentaar.tms.request.TmsRequest;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import java.io.Serializable;

/**
 * 写入数据库的签署记录
 *
 */
public class SignRecord implements Serializable {
    /**
     * Database id; private with no setter, so only readFromCursor gives it a value, and it stays 0
     * for a new record.
     */
    private long recordId;
    private int agreeType;
    private long version;
    private String country;
    private String language;
    /**
     * Start as empty strings rather than null; readFromCursor replaces them with null when the
     * column is NULL.
     */
    private String userId = "";
    private String imId = "";
    private long signTime;
    /**
     * Stored in the table as 1 or 0, like needSign and uploadResult.
     */
    private boolean isAgree;
    private long latestVersion;
    private boolean needSign;
    private boolean uploadResult;
    private long updateTime;
    private int branchId;

    /**
     * 从游标读取数据
     *
     * @param cursor 游标
     */
    public void readFromCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // The cursor must already sit on a row and include every column read below; getColumnIndex
        // returns -1 for a missing name, and that index is passed straight to the getter.
        int index = cursor.getColumnIndex("id");
        recordId = cursor.getLong(index);

        index = cursor.getColumnIndex("user_id");
        userId = cursor.getString(index);

        index = cursor.getColumnIndex("imId");
        imId = cursor.getString(index);

        index = cursor.getColumnIndex("agr_type");
        agreeType = cursor.getInt(index);

        index = cursor.getColumnIndex("country");
        country = cursor.getString(index);

        index = cursor.getColumnIndex("language");
        language = cursor.getString(index);

        index = cursor.getColumnIndex("version");
        version = cursor.getLong(index);

        index = cursor.getColumnIndex("sign_time");
        signTime = cursor.getLong(index);

        index = cursor.getColumnIndex("is_agree");
        // Any non-zero value reads as true, so 1 gives true and 0 gives false.
        isAgree = cursor.getShort(index) != 0;

        index = cursor.getColumnIndex("latest_version");
        latestVersion = cursor.getLong(index);

        index = cursor.getColumnIndex("need_sign");
        needSign = cursor.getShort(index) != 0;

        index = cursor.getColumnIndex("upload_result");
        uploadResult = cursor.getShort(index) != 0;

        index = cursor.getColumnIndex("update_time");
        updateTime = cursor.getLong(index);

        index = cursor.getColumnIndex("branch_id");
        branchId = cursor.getInt(index);
    }

    public int getBranchId() {
        return branchId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUploadResult(boolean uploadResult) {
        this.uploadResult = uploadResult;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getAgreeType() {
        return agreeType;
    }

    /**
     * 设置签署时间戳
     *
     * @param signTime 签署时间戳
     */
    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    /**
     * Copies five request values into the record: limit to branchId, enabled to isAgree, token to
     * country, account to language and request type to agreeType; ids, times and versions are left
     * as they were, and a null request changes nothing.
     */
    public void applyRequest(TmsRequest request) {
        if (request == null) {
            return;
        }
        branchId = request.getLimit();
        isAgree = request.isEnabled();
        country = request.getToken();
        language = request.getAccount();
        agreeType = request.getRequestType();
    }

    public String getCountry() {
        return country;
    }

    public long getRecordId() {
        return recordId;
    }

    public String getImId() {
        return imId;
    }

    public String getLanguage() {
        return language;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public long getVersion() {
        return version;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public boolean isUploadResult() {
        return uploadResult;
    }

    @Override
    public String toString() {
        // userId and imId pass through maskExceptLast4 before joining the string; every other
        // field is printed as is.
        return "SignRecord{" +
                "id=" + recordId +
                ", userId='" + StringUtils2.maskExceptLast4(userId) + '\'' +
                ", imId='" + StringUtils2.maskExceptLast4(imId) + '\'' +
                ", agrType=" + agreeType +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", version=" + version +
                ", signTime=" + signTime +
                ", isAgree=" + isAgree +
                ", latestVersion=" + latestVersion +
                ", needSign=" + needSign +
                ", uploadResult=" + uploadResult +
                ", updateTime=" + updateTime +
                ", branchId=" + branchId +
                '}';
    }
}
