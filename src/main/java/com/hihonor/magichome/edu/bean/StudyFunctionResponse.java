/*
 * Returns a list of strings with a success flag and an error code and message through a Parcel.
 * Unlike the other responses here, the flag and the errors come first and the list comes last.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudyFunctionResponse implements Parcelable {
    public List<String> list;
    public boolean isSuccess;
    public String errorCode;
    public String errorMessage;

    public static final Creator<StudyFunctionResponse> CREATOR
            = new Creator<StudyFunctionResponse>() {
        @Override
        public StudyFunctionResponse createFromParcel(Parcel in) {
            return new StudyFunctionResponse(in);
        }

        @Override
        public StudyFunctionResponse[] newArray(int size) {
            return new StudyFunctionResponse[size];
        }
    };

    /**
     * Starts with an empty list so entries can be added without a null check. The flag and the
     * errors keep their defaults, false and null.
     */
    public StudyFunctionResponse() {
        list = new ArrayList<>();
    }

    /**
     * Reads the flag, the error code, the error message and then the list, matching writeToParcel.
     * A list written as null comes back null, so the empty-list default does not survive a null
     * round trip.
     */
    public StudyFunctionResponse(Parcel in) {
        isSuccess = in.readByte() != 0;
        errorCode = in.readString();
        errorMessage = in.readString();
        list = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
        dest.writeStringList(list);
    }
}
