/*
 * Holds a version string and its description and carries them across Android process boundaries as
 * a Parcelable. Values reach a Parcel through writeToParcel and come back through CREATOR, which
 * calls the Parcel constructor; both sides handle the two strings in the same order, version then
 * description.
 */
package com.hihonor.devicemanager.ota;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceVersion implements Parcelable {
    /**
     * Android uses this factory to rebuild single instances and arrays when reading from a Parcel.
     */
    public static final Creator<DeviceVersion> CREATOR = new Creator<DeviceVersion>() {
        @Override
        public DeviceVersion createFromParcel(Parcel source) {
            return new DeviceVersion(source);
        }

        @Override
        public DeviceVersion[] newArray(int size) {
            return new DeviceVersion[size];
        }
    };

    private String version;

    private String description;

    public DeviceVersion() {
    }

    /**
     * DeviceVersion
     *
     * @param version version
     * @param description description
     */
    public DeviceVersion(String version, String description) {
        this.version = version;
        this.description = description;
    }

    /**
     * Reads must follow the write order in writeToParcel, or the two fields come back swapped.
     */
    public DeviceVersion(Parcel source) {
        version = source.readString();
        description = source.readString();
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceVersion other = (DeviceVersion) o;
        // Both fields take part in equality, matching hashCode, so equal versions hash alike in
        // sets and maps.
        return this.version.equals(other.version) && Objects.equals(this.description, other.description);
    }

    /**
     * getDescription
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * getVersion
     *
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, description);
    }

    /**
     * setDescription
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setVersion
     *
     * @param version version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Produces, for example, {ver=2.1, des=fix} for version 2.1 and description fix.
        return "{" + "ver=" + version + ", des=" + description + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(description);
    }
}
