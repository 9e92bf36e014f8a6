/*
 * Returns a list of SquareTask items together with a success flag, an error code and an error
 * message. These travel through a Parcel with the list first.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SquareTaskResponse implements Parcelable {
    public List<SquareTask> list;
    public boolean isSuccess;
    public String errorCode;
    public String errorMessage;

    public static final Creator<SquareTaskResponse> CREATOR = new Creator<SquareTaskResponse>() {
        @Override
        public SquareTaskResponse createFromParcel(Parcel in) {
            return new SquareTaskResponse(in);
        }

        @Override
        public SquareTaskResponse[] newArray(int size) {
            return new SquareTaskResponse[size];
        }
    };

    public SquareTaskResponse() {
    }

    /**
     * The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
     * nonzero byte reads back as true. The field order is list, flag, error code, error message.
     */
    public SquareTaskResponse(Parcel in) {
        list = in.createTypedArrayList(SquareTask.CREATOR);
        isSuccess = in.readByte() != 0;
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, so the reader gets null rather than an empty
        // list.
        dest.writeTypedList(list);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }
}
