/*
 * Carries a client id and a callback binder across a Binder boundary so a watch registered for
 * that client can be ended. writeToParcel writes the string and then the binder, and the Parcel
 * constructor reads them back in that order.
 */
package com.hihonor.immanager.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class IMUnWatchRequest implements Parcelable {
    private String clientId;

    private IBinder callback;

    public IMUnWatchRequest(Parcel in) {
        // A null parcel still yields an object, with both clientId and callback left null.
        if (in != null) {
            clientId = in.readString();
            callback = in.readStrongBinder();
        }
    }

    public static final Creator<IMUnWatchRequest> CREATOR = new Creator<IMUnWatchRequest>() {
        @Override
        public IMUnWatchRequest createFromParcel(Parcel in) {
            return new IMUnWatchRequest(in);
        }

        @Override
        public IMUnWatchRequest[] newArray(int size) {
            return new IMUnWatchRequest[size];
        }
    };

    public IMUnWatchRequest(String clientId, IBinder callback) {
        this.clientId = clientId;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the parcel is null nothing is written and no error is raised.
        if (parcel != null) {
            parcel.writeString(clientId);
            parcel.writeStrongBinder(callback);
        }
    }

    public IBinder getCallback() {
        return callback;
    }

    public String getClientId() {
        return clientId;
    }
}
