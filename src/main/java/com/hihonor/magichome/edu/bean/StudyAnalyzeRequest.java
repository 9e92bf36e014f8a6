/*
 * Names one child by a child id and an im id and passes the pair through an Android Parcel, child
 * id first. It has the same layout as BindUserId but is a separate type with its own CREATOR.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyAnalyzeRequest implements Parcelable {

    public String childId;
    public String imId;

    public static final Creator<StudyAnalyzeRequest> CREATOR = new Creator<StudyAnalyzeRequest>() {
        @Override
        public StudyAnalyzeRequest createFromParcel(Parcel in) {
            return new StudyAnalyzeRequest(in);
        }

        @Override
        public StudyAnalyzeRequest[] newArray(int size) {
            return new StudyAnalyzeRequest[size];
        }
    };

    public StudyAnalyzeRequest() {
    }

    /**
     * Reads in the order writeToParcel writes, so both must change together.
     */
    public StudyAnalyzeRequest(Parcel in) {
        childId = in.readString();
        imId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childId);
        dest.writeString(imId);
    }
}
