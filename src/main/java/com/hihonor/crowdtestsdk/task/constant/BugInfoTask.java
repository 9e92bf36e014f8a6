/*
 * Holds the fields of a bug report, turns them into a key-value text body, and carries them
 * between Android components as a Parcelable. toString writes one line per field, joining each key
 * and value with the separator &@&, and looks up the device id and version through PhoneInfo at
 * the moment it is called. The parcel round trip writes and reads five strings in one fixed order.
 * The Context is not parcelled, so an instance rebuilt from a Parcel has a null context until
 * setContext is called.
 */
package com.hihonor.crowdtestsdk.task.constant;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.crowdtestsdk.utils.PhoneInfo;

/**
 * 提交bug信息实体类
 */
public class BugInfoTask implements Parcelable {

    /**
     * Set through setContext, which returns this so it can be chained; within this class only
     * toString reads it, to look up the device id.
     */
    public Context context;
    public String mBugType = ""; // bug类型
    public String mProbability = ""; // 发生率
    public String mDescription = ""; //bug描述
    public String mBugLevel = ""; //bug级别

    public String quesNo = ""; //问答编号

    public BugInfoTask() {

    }

    public Context getContext() {
        return context;
    }

    public BugInfoTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public String getmBugLevel() {
        return mBugLevel;
    }

    public void setmBugLevel(String mBugLevel) {
        this.mBugLevel = mBugLevel;
    }

    public String getmBugType() {
        return mBugType;
    }

    public void setmBugType(String mBugType) {
        this.mBugType = mBugType;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmProbability() {
        return mProbability;
    }

    public void setmProbability(String mProbability) {
        this.mProbability = mProbability;
    }
    /**
     * 生成bug信息的文本格式
     */
    @Override
    public String toString() {
        // Builds seven lines. A field left at its default empty string still shows its key with
        // nothing after it, for example "Level&@&". A null value, such as one read back from a
        // parcel as null, prints as the word null.
        String bodyStr = "IMEI&@&" + PhoneInfo.getDeviceId(context)
                + "\n" + "Version&@&" + PhoneInfo.getDeviceFullVersion()
                + "\n" + "Bug Type&@&" + getmBugType()
                + "\n" + "Probability&@&" + getmProbability()
                + "\n" + "Level&@&" + getmBugLevel()
                + "\n" + "TbdtsNo&@&" + getQuesNo()
                + "\n" + "Description&@&" + getmDescription();
        return bodyStr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the reads in the Parcel constructor exactly; swapping two writes
        // would silently swap those fields on the receiving side.
        parcel.writeString(mBugType);
        parcel.writeString(mProbability);
        parcel.writeString(mDescription);
        parcel.writeString(mBugLevel);
        parcel.writeString(quesNo);
    }


    /**
     * Reads the five strings in the same order writeToParcel wrote them; context is not restored
     * and stays null.
     */
    public BugInfoTask(Parcel in){

        mBugType = in.readString();
        mProbability = in.readString();
        mDescription = in.readString();
        mBugLevel = in.readString();
        quesNo = in.readString();

    }

    /**
     * Required by the Parcelable contract so the framework can rebuild single instances and arrays
     * of them from a Parcel.
     */
    public static final Creator<BugInfoTask> CREATOR = new Creator<BugInfoTask>() {
        @Override
        public BugInfoTask createFromParcel(Parcel parcel) {

            return new BugInfoTask(parcel);
        }

        @Override
        public BugInfoTask[] newArray(int i) {
            return new BugInfoTask[i];
        }
    };

}
