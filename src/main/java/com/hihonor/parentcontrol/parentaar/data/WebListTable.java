/*
 * Describes one website list entry for the web_list table. The public constants name each column,
 * and the same constants supply the @DbColumn values, so the field mapping and the constants
 * cannot drift apart. @Keep stops code shrinking from removing or renaming the class.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.provider.BaseColumns;

import androidx.annotation.Keep;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;

/**
 * @description 网址黑白名单数据库对应的JavaBean
 */
@TableName(WebListTable.TABLE_NAME)
@Keep
public class WebListTable implements BaseColumns {
    public static final String TABLE_NAME = "web_list";

    /**
     * Separate from the _ID constant inherited from BaseColumns; the mId field maps to this
     * column.
     */
    public static final String COLUMN_ID = "id";

    public static final String COLUMN_STUDENT_ID = "studentId";

    public static final String COLUMN_IM_ID = "imId";

    public static final String COLUMN_PARENT_ID = "parentId";

    public static final String COLUMN_DEVICE_ID = "deviceId";

    public static final String COLUMN_DOMAIN = "domain";

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_CREATE_TIME = "createTime";

    @DbColumn(COLUMN_ID)
    private int mId;

    @DbColumn(COLUMN_STUDENT_ID)
    private String mStudentId;

    @DbColumn(COLUMN_IM_ID)
    private String mImId;

    @DbColumn(COLUMN_PARENT_ID)
    private String mParentId;

    @DbColumn(COLUMN_DEVICE_ID)
    private String mDeviceId;

    @DbColumn(COLUMN_DOMAIN)
    private String mDomain;

    /**
     * Stored as text; its values are not checked here.
     */
    @DbColumn(COLUMN_TYPE)
    private String mType;

    /**
     * Creation time is kept as text, not as a numeric timestamp.
     */
    @DbColumn(COLUMN_CREATE_TIME)
    private String mCreateTime;

    public WebListTable() { }

    /**
     * Leaves id, deviceId and createTime unset (0 or null); they can be filled through the
     * setters.
     */
    public WebListTable(String parentId, String studentId,
            String imId, String domain, String type) {
        mParentId = parentId;
        mStudentId = studentId;
        mImId = imId;
        mDomain = domain;
        mType = type;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDomain() {
        return mDomain;
    }

    public int getId() {
        return mId;
    }

    public String getImId() {
        return mImId;
    }

    public String getParentId() {
        return mParentId;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public String getType() {
        return mType;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }

    public void setType(String type) {
        mType = type;
    }
}
