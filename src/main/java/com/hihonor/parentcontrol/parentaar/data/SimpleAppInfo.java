/*
 * Carries one app's list data between components as a Parcelable: package, label, type, time-limit
 * minutes and limit switch, plus batch package lists and list state. It can be built from an
 * AppInfo2, from plain values, or from a Parcel written by writeToParcel. The Parcel constructor
 * reads the eleven entries in exactly the order writeToParcel writes them, so both must change
 * together.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.Arrays;
import java.util.List;

/**
 * App info
 */
public class SimpleAppInfo implements Parcelable {

    private String mPackageName; // 包名

    /**
     * 批量应用包名
     */
    private boolean isBatch;
    /**
     * Sent through a Parcel only when isBatch is true and the list is non-empty; otherwise the
     * receiver gets null.
     */
    private List<String> mBatchPackages;

    private String mLabel; // 当前应用名

    private int mType; // 当前应用的类型 应用黑白名单

    /**
     * 应用类型，分类相关
     */
    private int mAppType;

    private int mRestrictedTimeMin; // 限时时长（分钟）

    /**
     * Holds 1 (RESTRICTED_TIME_ENABLED) or 0 (RESTRICTED_TIME_DISABLED); isRestrictedTimeEnabled
     * treats any value other than 1 as off.
     */
    private int mRestrictedTimeStatus; // 限时开关

    private boolean isGroupEditMode = false; // 当前是否多选

    /**
     * 额外的数据源
     */
    private int mExtraValue = 0;

    /**
     * Copied from AppInfo2.getItemType and carried through the Parcel; nothing else here reads it.
     */
    private int mItemType; // 列表项类型

    public int getAppType() {
        return mAppType;
    }

    public List<String> getBatchPackages() {
        return mBatchPackages;
    }

    public void setRestrictedTimeMin(int mRestrictedTimeMin) {
        this.mRestrictedTimeMin = mRestrictedTimeMin;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setAppType(int mAppType) {
        this.mAppType = mAppType;
    }

    public void setGroupEditMode(boolean groupEditMode) {
        this.isGroupEditMode = groupEditMode;
    }

    /**
     * Stores the boolean as the 1/0 switch that is parceled and returned by
     * getRestrictedTimeStatus.
     */
    public void setRestrictedTimeEnabled(boolean restrictedTimeEnabled) {
        if (restrictedTimeEnabled) {
            this.mRestrictedTimeStatus = RESTRICTED_TIME_ENABLED;
        } else {
            this.mRestrictedTimeStatus = RESTRICTED_TIME_DISABLED;
        }
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setBatch(boolean batch) {
        isBatch = batch;
    }

    /**
     * 设置额外的数据源
     */
    public void setExtraValue(int val) {
        this.mExtraValue = val;
    }

    public void setBatchPackages(List<String> mBatchPackages) {
        this.mBatchPackages = mBatchPackages;
    }

    public int getExtraValue() {
        return mExtraValue;
    }

    public int getItemType() {
        return mItemType;
    }

    /**
     * Maps AppInfo2 priority to the limit minutes and flagged to the 1/0 switch, e.g. a flagged
     * entry with priority 30 becomes 30 minutes with switch 1. A null title falls back to the
     * package name. A null appInfo leaves all fields at their defaults.
     */
    public SimpleAppInfo(AppInfo2 appInfo) {
        if (appInfo == null) {
            Logger2.error(TAG, "SimpleAppInfo -> get null params");
            return;
        }
        mPackageName = appInfo.getPackageName();
        if (appInfo.getTitle() != null) {
            mLabel = appInfo.getTitle().toString();
        } else {
            mLabel = mPackageName;
        }
        mType = appInfo.getType();
        mAppType = appInfo.getAppType();
        mRestrictedTimeMin = appInfo.getPriority();
        mRestrictedTimeStatus = appInfo.isFlagged() ? RESTRICTED_TIME_ENABLED : RESTRICTED_TIME_DISABLED;
        mItemType = appInfo.getItemType();
    }

    /**
     * itemType stays 0 and isBatch false. restrictedTimeStatus is stored as given, without
     * checking that it is 0 or 1.
     */
    public SimpleAppInfo(String packageName, String label, int type,
            int restrictedTimeMin, int restrictedTimeStatus) {
        mPackageName = packageName;
        mLabel = label;
        mType = type;
        mAppType = type; //默认与黑白名单相同
        mRestrictedTimeMin = restrictedTimeMin;
        mRestrictedTimeStatus = restrictedTimeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getRestrictedTimeMin() {
        return mRestrictedTimeMin;
    }

    public int getRestrictedTimeStatus() {
        return mRestrictedTimeStatus;
    }

    public int getType() {
        return mType;
    }

    public boolean isGroupEditMode() {
        return isGroupEditMode;
    }

    public boolean isRestrictedTimeEnabled() {
        return mRestrictedTimeStatus == RESTRICTED_TIME_ENABLED;
    }

    @Override
    public String toString() {
        return "SimpleAppInfo{"
                + "mPackageName='"
                + mPackageName
                + '\''
                + ", isBatch="
                + isBatch
                + ", mBatchPackages="
                + mBatchPackages
                + ", mLabel='"
                + mLabel
                + '\''
                + ", mType="
                + mType
                + ", appType="
                + mAppType
                + ", mRestrictedTimeMin="
                + mRestrictedTimeMin
                + ", mRestrictedTimeStatus="
                + mRestrictedTimeStatus
                + ", isGroupEditMode="
                + isGroupEditMode
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            Logger2.error(TAG, "writeToParcel -> get null params");
            return;
        }
        dest.writeString(mPackageName);
        dest.writeString(mLabel);
        dest.writeInt(mType);
        dest.writeInt(mAppType);
        dest.writeInt(mRestrictedTimeMin);
        dest.writeInt(mRestrictedTimeStatus);
        dest.writeInt(isBatch ? 1 : 0);
        // Joins the packages with commas and drops the trailing comma, e.g. ["a", "b"] becomes
        // "a,b". An empty string is written in every other case, so the reader always finds a
        // string in this slot.
        if (isBatch && mBatchPackages != null && mBatchPackages.size() != 0) {
            // mBatchPackages 的序列化处理
            StringBuilder builder = new StringBuilder();
            for (String s : mBatchPackages) {
                builder.append(s).append(",");
            }
            String batchString = builder.toString();
            dest.writeString(batchString.substring(0, batchString.length() - 1));
        } else {
            dest.writeString("");
        }
        dest.writeInt(isGroupEditMode ? 1 : 0);
        dest.writeInt(mExtraValue);
        dest.writeInt(mItemType);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, which reads in writeToParcel's order.
     */
    public static final Parcelable.Creator<SimpleAppInfo> CREATOR = new Parcelable.Creator<SimpleAppInfo>() {
        @Override
        public SimpleAppInfo createFromParcel(Parcel source) {
            return new SimpleAppInfo(source);
        }

        @Override
        public SimpleAppInfo[] newArray(int size) {
            return new SimpleAppInfo[size];
        }
    };

    /**
     * A null parcel leaves all fields at their defaults.
     */
    public SimpleAppInfo(Parcel in) {
        if (in == null) {
            Logger2.error(TAG, "SimpleAppInfo -> get null params");
            return;
        }
        mPackageName = in.readString();
        mLabel = in.readString();
        mType = in.readInt();
        mAppType = in.readInt();
        mRestrictedTimeMin = in.readInt();
        mRestrictedTimeStatus = in.readInt();
        isBatch = in.readInt() == 1;
        String batchString = in.readString();
        // An empty or null string leaves mBatchPackages null. Arrays.asList returns a fixed-size
        // list, so adding to or removing from mBatchPackages after unparceling throws
        // UnsupportedOperationException.
        if (isBatch && batchString != null && batchString.length() != 0) {
            mBatchPackages = Arrays.asList(batchString.split(","));
        }
        isGroupEditMode = in.readInt() == 1;
        mExtraValue = in.readInt();
        mItemType = in.readInt();
    }

    private static final String TAG = "SimpleAppInfo";

    private static final int RESTRICTED_TIME_ENABLED = 1;

    private static final int RESTRICTED_TIME_DISABLED = 0;

}
