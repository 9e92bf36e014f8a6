/*
 * Holds the description of one installable app version (names, package, version code and name,
 * download url, sha256, size, release notes, update type and category) and lets it travel through
 * an Android Parcel. Fields are public and also reachable through getters and setters, and most
 * setters return this for chaining. writeToParcel and CREATOR must keep the same field order,
 * because the parcel carries no field names, only values in sequence.
 */
package com.hihonor.crowdtestsdk.upgrade.base;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {
    /**
     * The three TYPE_ constants are distinct int codes that no member of this class reads; a
     * default-built instance has updateType 0, the same value as TYPE_INSTALL.
     */
    public static final int TYPE_INSTALL = 0;

    public static final int TYPE_UN_NEED_UPDATE = 2;

    public static final int TYPE_UPDATE = 1;

    /**
     * App englishname
     */
    public String name = "";

    /**
     * App chinesename
     */
    public String cnName = "";

    /**
     * Package name
     */
    public String packageName = "";

    /**
     * Version number
     */
    public int versionCode = 1;

    /**
     * Version name
     */
    public String versionName = "0.1";

    /**
     * Free-form text, empty by default; nothing in this class checks its content.
     */
    public String mode = "";

    /**
     * Serial key
     */
    public String serial = "";

    /**
     * Url
     */
    public String url = "";

    /**
     * sha256
     */
    public String sha256 = "";

    /**
     * Package size
     */
    public String size = "0";

    /**
     * ReleaseNotes
     */
    public String releaseNotes = "";

    /**
     * update type
     */
    public int updateType;
    /**
     * category
     */
    public int category;

    /**
     * Leaves every field at its declared default: empty strings, versionCode 1, versionName "0.1",
     * size "0", updateType and category 0. Size is text, so any arithmetic on it needs parsing
     * first.
     */
    public VersionInfo() {
    }

    public int getCategory() {
        return category;
    }

    public String getCnName() {
        return cnName;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getSerial() {
        return serial;
    }

    public String getSha256() {
        return sha256;
    }

    public String getSize() {
        return size;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * setCategory, setPackageName, setSize and setUpdateType return void, so a setter chain must
     * call them as separate statements.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Returns this so calls can be chained, e.g. new VersionInfo().setName(n).setUrl(u); a null
     * argument is stored as given and later printed as "null" by toString.
     */
    public VersionInfo setCnName(String cnName) {
        this.cnName = cnName;
        return this;
    }

    public VersionInfo setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public VersionInfo setName(String name) {
        this.name = name;
        return this;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public VersionInfo setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
        return this;
    }

    public VersionInfo setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public VersionInfo setSha256(String sha256) {
        this.sha256 = sha256;
        return this;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public VersionInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public VersionInfo setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public VersionInfo setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of all thirteen fields, with url and sha256 shown in full.
        return "VersionInfo{" + "name='" + name + '\'' +
                ", cnName='" + cnName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", mode='" + mode + '\'' +
                ", serial='" + serial + '\'' +
                ", url='" + url + '\'' +
                ", sha256='" + sha256 + '\'' +
                ", size='" + size + '\'' +
                ", releaseNotes='" + releaseNotes + '\'' +
                ", updateType=" + updateType +
                ", category=" + category +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings and three ints in a fixed order; adding, removing or reordering a
        // write here needs the same change in createFromParcel, or every later field is read from
        // the wrong slot.
        dest.writeString(this.name);
        dest.writeString(this.cnName);
        dest.writeString(this.packageName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.mode);
        dest.writeString(this.serial);
        dest.writeString(this.url);
        dest.writeString(this.sha256);
        dest.writeString(this.size);
        dest.writeString(this.releaseNotes);
        dest.writeInt(this.updateType);
        dest.writeInt(this.category);
    }

    /**
     * Constructor with parameters
     *
     * @param name         name
     * @param cnName       chinese name
     * @param packageName  package name
     * @param versionCode  version number
     * @param versionName  version name
     * @param mode         mode
     * @param serial       serial
     * @param url          url
     * @param sha256       sha256
     * @param size         size
     * @param releaseNotes release notes
     * @param updateType   update type
     * @param category     category
     */
    public VersionInfo(String name, String cnName, String packageName, int versionCode,
            String versionName, String mode, String serial, String url, String sha256,
            String size, String releaseNotes, int updateType, int category) {
        // Assigns the arguments without checks, so null strings replace the non-null defaults.
        this.name = name;
        this.cnName = cnName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.mode = mode;
        this.serial = serial;
        this.url = url;
        this.sha256 = sha256;
        this.size = size;
        this.releaseNotes = releaseNotes;
        this.updateType = updateType;
        this.category = category;
    }

    /**
     * Static Creator that Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {

        @Override
        public VersionInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the reads run in exactly the order
            // writeToParcel wrote them, and the thirteen-argument constructor's parameter order
            // mirrors that write order; for example the fourth read is readInt for versionCode.
            return new VersionInfo(source.readString(), source.readString(), source.readString(),
                    source.readInt(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readInt(), source.readInt());
        }

        @Override
        public VersionInfo[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, for the caller to fill.
            return new VersionInfo[size];
        }
    };

}
