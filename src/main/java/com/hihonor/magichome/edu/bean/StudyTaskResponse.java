/*
 * Returns StudyTask items with a success flag and an error code and message. It uses the same
 * Parcel layout as SquareTaskResponse with a different element type.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StudyTaskResponse implements Parcelable {
    public List<StudyTask> list;
    public boolean isSuccess;
    public String errorCode;
    public String errorMessage;

    public static final Creator<StudyTaskResponse> CREATOR = new Creator<StudyTaskResponse>() {
        @Override
        public StudyTaskResponse createFromParcel(Parcel in) {
            return new StudyTaskResponse(in);
        }

        @Override
        public StudyTaskResponse[] newArray(int size) {
            return new StudyTaskResponse[size];
        }
    };

    public StudyTaskResponse() {
    }

    /**
     * Rebuilds the list with StudyTask.CREATOR, and a null list stays null. The flag byte reads as
     * true for any nonzero value.
     */
    public StudyTaskResponse(Parcel in) {
        list = in.createTypedArrayList(StudyTask.CREATOR);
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
        // The write order of list, flag, code and message must stay in step with the constructor.
        dest.writeTypedList(list);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }
}
