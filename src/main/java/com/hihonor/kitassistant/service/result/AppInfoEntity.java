/*
 * Holds one app's name, icon, id, package name, fingerprint list and installed flag, and carries
 * them between processes as an Android Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel stores values by position rather than by
 * name.
 */
package com.hihonor.kitassistant.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 应用信息实体类
 */
public class AppInfoEntity implements Parcelable {
    private String appName;
    private String appIcon;
    private String appId;
    private String packageName;
    private List<String> fingerprints;
    /**
     * The five-argument constructor does not set this flag, so it starts false until setInstalled
     * is called; it crosses a Parcel as an int.
     */
    private boolean isInstalled;

    public AppInfoEntity(String appName, String appIcon, String appId, String packageName,
            List<String> fingerprints) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appId = appId;
        this.packageName = packageName;
        this.fingerprints = fingerprints;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them; adding or reordering a
     * field on only one side shifts every later value.
     */
    public AppInfoEntity(Parcel in) {
        this.appName = in.readString();
        this.appIcon = in.readString();
        this.appId = in.readString();
        this.packageName = in.readString();
        this.fingerprints = in.createStringArrayList();
        // Any positive int counts as installed; writeToParcel only ever writes 1 or 0.
        this.isInstalled = in.readInt() > 0;
    }

    /**
     * Parcelable requires this static CREATOR; the framework uses it to rebuild single instances
     * and typed arrays from a Parcel.
     */
    public static final Creator<AppInfoEntity> CREATOR = new Creator<AppInfoEntity>() {
        @Override
        public AppInfoEntity createFromParcel(Parcel in) {
            return new AppInfoEntity(in);
        }

        @Override
        public AppInfoEntity[] newArray(int size) {
            return new AppInfoEntity[size];
        }
    };

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getFingerprints() {
        return fingerprints;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFingerprints(List<String> fingerprints) {
        this.fingerprints = fingerprints;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appName);
        dest.writeString(this.appIcon);
        dest.writeString(this.appId);
        dest.writeString(this.packageName);
        // writeStringList is read back by createStringArrayList in the Parcel constructor; the two
        // must stay paired.
        dest.writeStringList(this.fingerprints);
        dest.writeInt(this.isInstalled ? 1 : 0);
    }
}
