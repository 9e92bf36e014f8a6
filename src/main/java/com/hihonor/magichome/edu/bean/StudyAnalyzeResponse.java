/*
 * Reports two study-time figures as longs, a success flag, and an error code and message, all sent
 * through a Parcel. The units of the two time values are not fixed here.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyAnalyzeResponse implements Parcelable {
    public long todayStudyTime;
    public long yesterdayTime;
    public boolean isSuccess;
    public String errorCode;
    public String errorMessage;

    public static final Creator<StudyAnalyzeResponse> CREATOR
            = new Creator<StudyAnalyzeResponse>() {
        @Override
        public StudyAnalyzeResponse createFromParcel(Parcel in) {
            return new StudyAnalyzeResponse(in);
        }

        @Override
        public StudyAnalyzeResponse[] newArray(int size) {
            return new StudyAnalyzeResponse[size];
        }
    };

    public StudyAnalyzeResponse() {
    }

    /**
     * The read order is today's time, yesterday's time, the flag as a byte, the error code, then
     * the error message, mirroring writeToParcel. A flag byte of 1 reads back as true and 0 as
     * false.
     */
    public StudyAnalyzeResponse(Parcel in) {
        todayStudyTime = in.readLong();
        yesterdayTime = in.readLong();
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
        dest.writeLong(todayStudyTime);
        dest.writeLong(yesterdayTime);
        // Encodes true as 1 and false as 0. The constructor reads the flag back from this single
        // byte.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }
}
