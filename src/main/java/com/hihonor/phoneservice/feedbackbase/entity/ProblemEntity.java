/*
 * Represents one problem id, stored as a row of the table "table_feedback_problem" and passed
 * between Android components as a Parcelable. Only problemId goes through the parcel; id is never
 * written, so an instance rebuilt from a parcel has id 0.
 */
package com.hihonor.phoneservice.feedbackbase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutilsfaqedition.db.annotation.Column;
import org.xutilsfaqedition.db.annotation.Table;

@Table(name = "table_feedback_problem")
public class ProblemEntity implements Parcelable {

    /**
     * Flagged with isId as the table's id column.
     */
    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "problemId")
    public String problemId;

    /**
     * Reads exactly the one string that writeToParcel writes, so the two must change together to
     * keep the parcel order matching.
     */
    public ProblemEntity(Parcel in) {
        this.problemId=in.readString();
    }

    public ProblemEntity() {

    }

    public ProblemEntity( String problemId) {
        this.problemId=problemId;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(problemId);
    }


    public static final Creator<ProblemEntity> CREATOR = new Creator<ProblemEntity>() {
        @Override
        public ProblemEntity createFromParcel(Parcel in) {
            return new ProblemEntity(in);
        }

        @Override
        public ProblemEntity[] newArray(int size) {
            return new ProblemEntity[size];
        }
    };
}
