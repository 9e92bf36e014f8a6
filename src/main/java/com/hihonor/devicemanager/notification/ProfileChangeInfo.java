/*
 * Writes the changed items to a parcel as a count followed, for each item, by service id, object
 * id, new value and old value; the CREATOR reads them back in that same order. Each value is
 * written with writeParcelable and rebuilt with readParcelable. The reading side types its items
 * as ISimpleGettableData, so the element type does not survive the parcel.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.ISimpleGettableData;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of a DeviceProfileChange notification: the properties or events that changed
 *
 * @param <T> Property or Event
 */
public class ProfileChangeInfo<T extends ISimpleGettableData> implements Parcelable {
    public static final Creator<ProfileChangeInfo> CREATOR = new Creator<ProfileChangeInfo>() {
        @Override
        public ProfileChangeInfo createFromParcel(Parcel in) {
            // The count comes first from writeToParcel, and the fields of each item follow in the
            // order they were written.
            int size = in.readInt();
            List<DeviceChangedInfo<ISimpleGettableData>> list = new ArrayList<>();
            ClassLoader loader = ProfileChangeInfo.class.getClassLoader();
            for (int i = 0; i < size; i++) {
                String serviceId = in.readString();
                String id = in.readString();
                ISimpleGettableData obj = in.readParcelable(loader);
                // An old value left null, as the three-argument DeviceChangedInfo constructor
                // does, is written as null and read back as null.
                ISimpleGettableData oldObj = in.readParcelable(loader);
                list.add(new DeviceChangedInfo<>(serviceId, id, obj, oldObj));
            }
            return new ProfileChangeInfo<>(list);
        }

        @Override
        public ProfileChangeInfo[] newArray(int size) {
            return new ProfileChangeInfo[size];
        }
    };

    private final List<DeviceChangedInfo<T>> changedInfo;

    public ProfileChangeInfo(List<DeviceChangedInfo<T>> changedInfo) {
        // A null list becomes an empty one so writeToParcel can always call size(). A given list
        // is kept rather than copied, so later changes by the caller show here.
        this.changedInfo = changedInfo == null ? new ArrayList<>() : changedInfo;
    }

    public List<DeviceChangedInfo<T>> getAllChangedInfo() {
        return changedInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(changedInfo.size());
        for (DeviceChangedInfo<T> info : changedInfo) {
            dest.writeString(info.getServiceId());
            dest.writeString(info.getObjId());
            dest.writeParcelable(info.getObj(), flags);
            dest.writeParcelable(info.getOriObj(), flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
