/*
 * Wraps a list of StudentInfo under the JSON key studentInfoList so it can go through Gson or a
 * Parcel. MigrationRequestClient.requestMigrate takes it as its input.
 */
package com.hihonor.parentcontrol.parentaar.migration.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoList implements Parcelable {
    @Expose
    @SerializedName("studentInfoList")
    private List<StudentInfo> studentInfoList = new ArrayList<>();

    public StudentInfoList(){

    }

    public StudentInfoList(Parcel in){
        studentInfoList=in.createTypedArrayList(StudentInfo.CREATOR);
    }

    public static final Creator<StudentInfoList> CREATOR = new Creator<StudentInfoList>() {
        @Override
        public StudentInfoList createFromParcel(Parcel source) {
            return new StudentInfoList(source);
        }

        @Override
        public StudentInfoList[] newArray(int size) {
            return new StudentInfoList[size];
        }
    };

    public List<StudentInfo> getStudentInfoList() {
        return studentInfoList;
    }

    public void setStudentInfoList(List<StudentInfo> studentInfoList) {
        this.studentInfoList = studentInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeParcelableList(studentInfoList, 0);
    }
}
