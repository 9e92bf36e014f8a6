/*
 * Request body for migration, carrying a list of students and a source number. Gson writes them
 * under the keys studentInfoList and source, and the class also goes through a Parcel by way of
 * BaseRequestPdu.
 */
package com.hihonor.parentcontrol.parentaar.migration.bean;

import android.os.Build;
import android.os.Parcel;

import androidx.annotation.RequiresApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseRequestPdu;

import java.util.ArrayList;
import java.util.List;

public class DataMigrationPdu extends BaseRequestPdu {
    private static final String TAG = "DataMigrationPdu";

    @Expose
    @SerializedName("studentInfoList")
    private List<StudentInfo> studentInfoList = new ArrayList<>();
    @Expose
    @SerializedName("source")
    private int source;

    public DataMigrationPdu() {
        super();
    }

    public DataMigrationPdu(Parcel source) {
        // Base fields are read first and the list after them, the order writeToParcel uses; a
        // change on one side needs the same change on the other.
        super(source);
        studentInfoList = source.createTypedArrayList(StudentInfo.CREATOR);

    }

    public int getSource() {
        return source;
    }

    public List<StudentInfo> getStudentInfoList() {
        return studentInfoList;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStudentInfoList(List<StudentInfo> studentInfoList) {
        this.studentInfoList = studentInfoList;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelableList(studentInfoList, 0);
    }
}
