/*
 * Carries a caller's reply to an incoming request across binder as three values: the confirmation,
 * the PIN and the key length. The Parcel constructor and writeToParcel must keep the same order
 * (int, string, int), or each field would be read from the wrong position.
 */
package com.hihonor.deviceauthengine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer of a caller to an incoming request: a confirmation code, the PIN and the session key length.
 */
public class ConfirmParams implements Parcelable {
    private int mConfirmation;

    private String mPin;

    private int mKeyLength;

    /**
     * Leaves the confirmation and key length at 0 and the PIN null until the setters run.
     */
    public ConfirmParams() {
    }

    public ConfirmParams(int confirmation, String pin, int keyLength) {
        mConfirmation = confirmation;
        mPin = pin;
        mKeyLength = keyLength;
    }

    protected ConfirmParams(Parcel in) {
        mConfirmation = in.readInt();
        mPin = in.readString();
        mKeyLength = in.readInt();
    }

    /**
     * Used by the binder proxy to rebuild the object from a reply parcel.
     */
    public static final Creator<ConfirmParams> CREATOR = new Creator<ConfirmParams>() {
        @Override
        public ConfirmParams createFromParcel(Parcel in) {
            return new ConfirmParams(in);
        }

        @Override
        public ConfirmParams[] newArray(int size) {
            return new ConfirmParams[size];
        }
    };

    public int getConfirmation() {
        return mConfirmation;
    }

    public void setConfirmation(int confirmation) {
        mConfirmation = confirmation;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    public int getKeyLength() {
        return mKeyLength;
    }

    public void setKeyLength(int keyLength) {
        mKeyLength = keyLength;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mConfirmation);
        dest.writeString(mPin);
        dest.writeInt(mKeyLength);
    }
}
