/*
 * Describes one installed app on a student's device. It maps to the app_list table through
 * DbColumn, to JSON through Gson, and across processes as a Parcelable. Student id, device id and
 * imId are stored in the table and the parcel but carry no @Expose or serialized name.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR links the two. The launcher and minors flags are boxed so they can be unset, and their
 * getters report that as -1.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;

import java.util.Arrays;

/**
 * the app list information entity class for mapping to the database.
 */
@TableName(AppInfoTable.TABLE_NAME)
public class AppInfoTable implements Parcelable {
    /**
     * table name definition.
     */
    public static final String TABLE_NAME = "app_list";

    /**
     * student id column name definition.
     */
    public static final String COLUMN_STUDENT_ID = "studentId";

    /**
     * device id column name definition.
     */
    public static final String COLUMN_DEVICE_ID = "deviceId";

    /**
     * package column name definition.
     */
    public static final String COLUMN_PACKAGE = "package";

    /**
     * package name column name definition.
     */
    public static final String COLUMN_PACKAGE_NAME = "packageName";

    /**
     * package desc column name definition.
     */
    public static final String COLUMN_PACKAGE_DESC = "packageDesc";

    /**
     * update time column name definition.
     */
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    /**
     * icon column name definition.
     */
    public static final String COLUMN_ICON = "icon";

    /**
     * status column name definition.
     */
    public static final String COLUMN_STATUS = "status";

    /**
     * isLauncherApp column name definition.
     */
    public static final String COLUMN_IS_LAUNCHER_APP = "isLauncherApp";

    /**
     * isSupportMinors column name definition.
     */
    public static final String COLUMN_IS_SUPPORT_MINORS = "isSupportMinors";

    /**
     * im id column name definition.
     */
    public static final String COLUMN_IM_ID = "imId";

    @DbColumn(value = COLUMN_STUDENT_ID)
    private String mStudentId;

    @DbColumn(value = COLUMN_DEVICE_ID)
    private String mDeviceId;

    @DbColumn(value = COLUMN_PACKAGE)
    @Expose
    @SerializedName(value = "package")
    private String mPackage;

    @DbColumn(value = COLUMN_PACKAGE_NAME)
    @Expose
    @SerializedName(value = "packageName")
    private String mPackageName;

    @DbColumn(value = COLUMN_PACKAGE_DESC)
    @Expose
    @SerializedName(value = "packageDesc")
    private String mPackageDesc;

    @DbColumn(value = COLUMN_UPDATE_TIME)
    @Expose
    @SerializedName(value = "updateTime")
    private long mUpdateTime;

    /**
     * Raw icon bytes. toString prints every byte, so a large icon makes a long log line.
     */
    @DbColumn(value = COLUMN_ICON)
    @Expose
    @SerializedName(value = "icon")
    private byte[] mIcon;

    @DbColumn(value = COLUMN_STATUS)
    @Expose
    @SerializedName(value = "status")
    private int mStatus;

    /**
     * Stays null on the empty constructor and when the JSON lacks the key. The int setter cannot
     * put null back.
     */
    @DbColumn(value = COLUMN_IS_LAUNCHER_APP)
    @Expose
    @SerializedName(value = "isLauncherApp")
    private Integer mIsLauncherApp;

    @DbColumn(value = COLUMN_IM_ID)
    private String mImId;

    @Expose
    @SerializedName("isSupportMinors")
    @DbColumn("isSupportMinors")
    private Integer mIsSupportMinors;

    /**
     * empty constructor, return a instance of AppInfoTable.
     */
    public AppInfoTable() {

    }

    /**
     * constructor, return a instance of AppInfoTable.
     *
     * @param parcel Parcel
     */
    public AppInfoTable(Parcel parcel) {
        // A null parcel leaves every field at its default.
        if (parcel != null) {
            mStudentId = parcel.readString();
            mDeviceId = parcel.readString();
            mPackage = parcel.readString();
            mPackageName = parcel.readString();
            mPackageDesc = parcel.readString();
            mUpdateTime = parcel.readLong();
            // reads the length prefix written by writeByteArray together with the bytes
            byte[] icon = parcel.createByteArray();
            mIcon = icon;
            mStatus = parcel.readInt();
            // readInt always yields a number, so after a parcel round trip both boxed flags are
            // non-null.
            mIsLauncherApp = parcel.readInt();
            mImId = parcel.readString();
            // imId is read before isSupportMinors, matching the order writeToParcel uses.
            // Reordering either side shifts every value that follows.
            mIsSupportMinors = parcel.readInt();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public byte[] getIcon() {
        return mIcon;
    }

    public String getImId() {
        return mImId;
    }

    public int getIsLauncherApp() {
        // An unset flag is reported as -1. A fresh instance returns -1, and after
        // setIsLauncherApp(1) it returns 1.
        return mIsLauncherApp == null ? -1 : mIsLauncherApp;
    }

    public int getIsSupportMinors() {
        return mIsSupportMinors == null ? -1 : mIsSupportMinors;
    }

    public String getPackage() {
        return mPackage;
    }

    public String getPackageDesc() {
        return mPackageDesc;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setIcon(byte[] mIcon) {
        this.mIcon = mIcon;
    }

    public void setImId(String mImId) {
        this.mImId = mImId;
    }

    public void setIsLauncherApp(int mIsLauncherApp) {
        this.mIsLauncherApp = mIsLauncherApp;
    }

    public void setIsSupportMinors(int mIsSupportMinors) {
        this.mIsSupportMinors = mIsSupportMinors;
    }

    public void setPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public void setPackageDesc(String mPackageDesc) {
        this.mPackageDesc = mPackageDesc;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public void setUpdateTime(long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    @Override
    public String toString() {
        // Prints the icon byte by byte and leaves out mImId.
        return "AppInfoTable{" + "mStudentId='" + mStudentId + '\'' + ", mDeviceId='" + mDeviceId + '\'' + ", mPackage='"
                + mPackage + '\'' + ", mPackageName='" + mPackageName + '\'' + ", mPackageDesc='" + mPackageDesc + '\''
                + ", mUpdateTime=" + mUpdateTime + ", mIcon=" + Arrays.toString(mIcon) + ", mStatus=" + mStatus
                + ", mIsLauncherApp=" + mIsLauncherApp + ", mIsSupportMinors=" + mIsSupportMinors + '}';
    }

    // support parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(mStudentId);
            dest.writeString(mDeviceId);
            dest.writeString(mPackage);
            dest.writeString(mPackageName);
            dest.writeString(mPackageDesc);
            dest.writeLong(mUpdateTime);
            // writeByteArray stores a length before the bytes, -1 for null, which createByteArray
            // reads back. A null icon therefore comes back as null.
            dest.writeByteArray(mIcon);
            dest.writeInt(mStatus);
            dest.writeInt(mIsLauncherApp);
            dest.writeString(mImId);
            dest.writeInt(mIsSupportMinors);
        }
    }

    /**
     * Android uses CREATOR to rebuild instances. newArray only allocates, leaving every slot null.
     */
    public static final Creator<AppInfoTable> CREATOR = new Creator<AppInfoTable>() {
        @Override
        public AppInfoTable createFromParcel(Parcel in) {
            return new AppInfoTable(in);
        }

        @Override
        public AppInfoTable[] newArray(int size) {
            return new AppInfoTable[size];
        }
    };
}
