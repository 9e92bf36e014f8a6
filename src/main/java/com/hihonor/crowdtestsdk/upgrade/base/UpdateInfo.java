/*
 * Holds one update entry: app name, package, download location, size, mode, two hashes, version
 * name and number, release notes, serial, progress and URL header. The entry can be flattened into
 * an Android Parcel and rebuilt from one. The fields are public and can also be reached through
 * getters and setters whose names often differ from the fields. The CREATOR rebuilds an instance
 * by reading the fields back in the exact order writeToParcel wrote them.
 */
package com.hihonor.crowdtestsdk.upgrade.base;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {

    /**
     * The Parcelable machinery uses this to rebuild instances, for example when a Bundle's
     * parcelable list is read back; each element goes through the Parcel constructor below.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR =
            new Parcelable.Creator<UpdateInfo>() {
                public UpdateInfo createFromParcel(Parcel p) {
                    return new UpdateInfo(p);
                }

                public UpdateInfo[] newArray(int size) {
                    return new UpdateInfo[size];
                }
            };

    public String apkName;
    public String packageName;
    public String filePath;

    public int fileSize;

    public String model;

    public String sha;

    public String shaNew;

    public String verName;

    public int verNameNo;

    public String upgradeTips;

    public String upgradeSerial;

    /**
     * Starts at -1 rather than 0 unless setProgress or a parcel supplies another value.
     * writeToParcel and the Parcel constructor both carry it, so the default survives a round
     * trip.
     */
    public int progress = -1;

    public String urlHeader;

    /**
     * Leaves every string null and every int 0, except progress, which keeps its -1 default.
     */
    public UpdateInfo() {
    }

    public int getApkSize() {
        return fileSize;
    }

    /**
     * Returns filePath. Several getter names differ from their backing fields (getHashCode gives
     * sha, getSha256 gives shaNew, getUpdateMode gives model, getVersionCode gives verNameNo), so
     * go by the field when changing one.
     */
    public String getApkUrl() {
        return filePath;
    }

    public String getAppName() {
        return apkName;
    }

    public String getHashCode() {
        return sha;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public String getReleaseNote() {
        return upgradeTips;
    }

    public String getSha256() {
        return shaNew;
    }

    public String getUpdateMode() {
        return model;
    }

    public String getUpdateSerial() {
        return upgradeSerial;
    }

    public String getUrlHeader() {
        return urlHeader;
    }

    public int getVersionCode() {
        return verNameNo;
    }

    public String getVersionName() {
        return verName;
    }

    public void setApkSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setApkUrl(String filePath) {
        this.filePath = filePath;
    }

    public void setAppName(String apkName) {
        this.apkName = apkName;
    }

    public void setHashCode(String sha) {
        this.sha = sha;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReleaseNote(String upgradeTips) {
        this.upgradeTips = upgradeTips;
    }

    public void setSha256(String shaNew) {
        this.shaNew = shaNew;
    }

    public void setUpdateMode(String model) {
        this.model = model;
    }

    public void setUpdateSerial(String upgradeSerial) {
        this.upgradeSerial = upgradeSerial;
    }

    public void setUrlHeader(String urlHeader) {
        this.urlHeader = urlHeader;
    }

    public void setVersionCode(int verNameNo) {
        this.verNameNo = verNameNo;
    }

    public void setVersionName(String verName) {
        this.verName = verName;
    }

    @Override
    public String toString() {
        // Leaves out filePath, sha, shaNew and urlHeader, so the entries logged by
        // UpgradeHelper.checkUpgrade show neither the download location nor the hashes.
        return "UpdateInfo{"
                + "apkName='"
                + apkName
                + '\''
                + ", packageName='"
                + packageName
                + '\''
                + ", fileSize="
                + fileSize
                + ", model='"
                + model
                + '\''
                + ", verName='"
                + verName
                + '\''
                + ", verNameNo="
                + verNameNo
                + ", upgradeTips='"
                + upgradeTips
                + '\''
                + ", upgradeSerial='"
                + upgradeSerial
                + '\''
                + ", progress="
                + progress
                + '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; every value written is a plain string or
        // int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Writes thirteen values in a fixed order. Strings and ints carry no tags, so this order
        // must match the Parcel constructor read for read. Adding, removing or reordering a field
        // on only one side shifts every later read onto the wrong value.
        dest.writeString(apkName);
        dest.writeString(packageName);
        dest.writeString(filePath);
        dest.writeInt(fileSize);
        dest.writeString(model);
        dest.writeString(sha);
        dest.writeString(shaNew);
        dest.writeString(verName);
        dest.writeInt(verNameNo);
        dest.writeString(upgradeTips);
        dest.writeString(upgradeSerial);
        dest.writeInt(progress);
        dest.writeString(urlHeader);
    }

    /**
     * Mirrors writeToParcel exactly; a null string written there comes back as null here.
     */
    public UpdateInfo(Parcel in) {
        apkName = in.readString();
        packageName = in.readString();
        filePath = in.readString();
        fileSize = in.readInt();
        model = in.readString();
        sha = in.readString();
        shaNew = in.readString();
        verName = in.readString();
        verNameNo = in.readInt();
        upgradeTips = in.readString();
        upgradeSerial = in.readString();
        progress = in.readInt();
        urlHeader = in.readString();
    }
}
