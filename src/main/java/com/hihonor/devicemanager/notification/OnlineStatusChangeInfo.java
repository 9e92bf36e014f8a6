/*
 * Parcelable describing an online-status change: a change kind, a match kind and the list of
 * current OnlineType values, all held in final fields. Both kinds are nested enums parcelled by
 * ordinal and resolved through the enclosing class's ClassLoader. The list is written and rebuilt
 * with OnlineType.CREATOR. Unlike the change-kind enum in DeviceChangeNotification, an
 * out-of-range ordinal here falls back to a default constant instead of null.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.OnlineType;

import java.util.List;

/**
 * online status change info
 */
public class OnlineStatusChangeInfo implements Parcelable {
    private final OnlineStatusChangeType onlineStatusChangeType;
    private final NotificationMatchType notificationMatchType;
    private final List<OnlineType> curOnlineType;

    /**
     * Stores the list reference as given without copying it, so later changes to the caller's list
     * show through getCurOnlineType.
     */
    public OnlineStatusChangeInfo(OnlineStatusChangeType onlineStatusChangeType,
                                  NotificationMatchType notificationMatchType,
                                  List<OnlineType> curOnlineType) {
        this.onlineStatusChangeType = onlineStatusChangeType;
        this.notificationMatchType = notificationMatchType;
        this.curOnlineType = curOnlineType;
    }

    /**
     * Private so that decoding goes through CREATOR. It reads in the same order writeToParcel
     * writes: change kind, then match kind, then the typed list.
     */
    private OnlineStatusChangeInfo(Parcel in) {
        // readParcelable uses the class name stored by writeParcelable to reach the enum's
        // CREATOR, and a null kind is read back as null.
        onlineStatusChangeType = in.readParcelable(getClass().getClassLoader());
        notificationMatchType = in.readParcelable(getClass().getClassLoader());
        // Returns null when the writer passed a null list; otherwise it returns a new ArrayList
        // filled through OnlineType.CREATOR.
        curOnlineType = in.createTypedArrayList(OnlineType.CREATOR);
    }

    public static final Creator<OnlineStatusChangeInfo> CREATOR = new Creator<OnlineStatusChangeInfo>() {
        @Override
        public OnlineStatusChangeInfo createFromParcel(Parcel in) {
            return new OnlineStatusChangeInfo(in);
        }

        @Override
        public OnlineStatusChangeInfo[] newArray(int size) {
            return new OnlineStatusChangeInfo[size];
        }
    };

    public List<OnlineType> getCurOnlineType() {
        return curOnlineType;
    }

    public NotificationMatchType getNotificationMatchType() {
        return notificationMatchType;
    }

    public OnlineStatusChangeType getOnlineStatusChangeType() {
        return onlineStatusChangeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(onlineStatusChangeType, 0);
        dest.writeParcelable(notificationMatchType, 0);
        // Pairs with createTypedArrayList in the Parcel constructor; the element type is not
        // written, so the reader must know it is OnlineType.
        dest.writeTypedList(curOnlineType);
    }

    /**
     * Parcelled by ordinal: MATCH_ALL is 0, MATCH_NEARBY is 1 and MATCH_CLOUD is 2.
     */
    public enum NotificationMatchType implements Parcelable {
        MATCH_ALL,
        MATCH_NEARBY,
        MATCH_CLOUD;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        public static final Creator<NotificationMatchType> CREATOR = new Creator<NotificationMatchType>() {
            @Override
            public NotificationMatchType createFromParcel(Parcel in) {
                int ordinal = in.readInt();
                // Any ordinal of 3 or more decodes to MATCH_ALL, so a value of 5 yields MATCH_ALL
                // rather than an exception.
                if (ordinal >= values().length) {
                    return MATCH_ALL;
                }
                return values()[ordinal];
            }

            @Override
            public NotificationMatchType[] newArray(int size) {
                return new NotificationMatchType[size];
            }
        };
    }

    /**
     * status change type
     */
    public enum OnlineStatusChangeType implements Parcelable {
        /**
         * Ordinal order is the wire format: ONLINE is 0, OFFLINE is 1 and UPDATE is 2.
         */
        ONLINE,
        OFFLINE,
        UPDATE;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes one int; createFromParcel below reads it back and indexes values() with it.
            dest.writeInt(ordinal());
        }

        public static final Creator<OnlineStatusChangeType> CREATOR = new Creator<OnlineStatusChangeType>() {
            @Override
            public OnlineStatusChangeType createFromParcel(Parcel in) {
                int ordinal = in.readInt();
                // An ordinal of 3 or more falls back to ONLINE, so an unknown kind is read as an
                // online event.
                if (ordinal >= values().length) {
                    return ONLINE;
                }
                return values()[ordinal];
            }

            @Override
            public OnlineStatusChangeType[] newArray(int size) {
                return new OnlineStatusChangeType[size];
            }
        };
    }
}
