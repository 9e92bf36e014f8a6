/*
 * An int code and a message string that can cross a binder as a parcel and cannot change once
 * built.
 */
package com.hihonor.kitassistant.service.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a permission check returned by the kit assistant service.
 */
public class ResultCode implements Parcelable {
    private final int code;
    private final String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, code then message, so changing one
     * order without the other breaks decoding.
     */
    protected ResultCode(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    /**
     * The callback stub uses this to rebuild a result from an incoming parcel.
     */
    public static final Creator<ResultCode> CREATOR = new Creator<ResultCode>() {
        @Override
        public ResultCode createFromParcel(Parcel in) {
            return new ResultCode(in);
        }

        @Override
        public ResultCode[] newArray(int size) {
            return new ResultCode[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
