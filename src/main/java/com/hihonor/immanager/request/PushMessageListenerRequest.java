/*
 * Carries an IM id, a business id, a client id and a callback binder across a Binder call as one
 * Parcelable. The sending side flattens the fields in writeToParcel, and the receiving process
 * rebuilds them through CREATOR and the Parcel constructor, which must read them in the same
 * order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PushMessageListenerRequest implements Parcelable {
    private long imId;

    private int businessId;

    private String clientId;

    private IBinder callback;

    /**
     * Android finds this static field by name to unmarshal instances; newArray only sizes an empty
     * typed array.
     */
    public static final Creator<PushMessageListenerRequest> CREATOR = new Creator<PushMessageListenerRequest>() {
        @Override
        public PushMessageListenerRequest createFromParcel(Parcel in) {
            return new PushMessageListenerRequest(in);
        }

        @Override
        public PushMessageListenerRequest[] newArray(int size) {
            return new PushMessageListenerRequest[size];
        }
    };

    public PushMessageListenerRequest(long imId, int businessId, String clientId, IBinder callback) {
        this.imId = imId;
        this.businessId = businessId;
        this.clientId = clientId;
        this.callback = callback;
    }

    /**
     * Reads a long, an int, a string and then a binder, mirroring writeToParcel; reordering either
     * side shifts every later field.
     */
    public PushMessageListenerRequest(Parcel in) {
        imId = in.readLong();
        businessId = in.readInt();
        clientId = in.readString();
        callback = in.readStrongBinder();
    }

    public long getImId() {
        return imId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getClientId() {
        return clientId;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeLong(imId);
        dest.writeInt(businessId);
        dest.writeString(clientId);
        // writeStrongBinder sends a reference to the live object rather than a copy, so the
        // receiver can call back into the sender through it.
        dest.writeStrongBinder(callback);
    }
}
