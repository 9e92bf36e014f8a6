/*
 * Stand-in for the awareness SDK's request result (the SDK's service-interface classes are not in
 * the tree and no registry serves them): a result code (10000 is success) for a request key.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkingEvent implements Parcelable {
    public static final Creator<WorkingEvent> CREATOR = new Creator<WorkingEvent>() {
        @Override
        public WorkingEvent createFromParcel(Parcel in) {
            return new WorkingEvent(in.readInt(), in.readString());
        }

        @Override
        public WorkingEvent[] newArray(int size) {
            return new WorkingEvent[size];
        }
    };

    private final int code;

    private final String key;

    public WorkingEvent(int code, String key) {
        this.code = code;
        this.key = key;
    }

    /** The result code. */
    public int a() {
        return code;
    }

    /** The key of the request this result answers. */
    public String b() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(key);
    }
}
