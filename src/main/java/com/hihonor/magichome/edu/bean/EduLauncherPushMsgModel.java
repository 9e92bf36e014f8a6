/*
 * Holds a notification id and its content string, exposed both as public fields and through
 * getters and setters. It sends them through an Android Parcel with the id first.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EduLauncherPushMsgModel implements Parcelable {

    public static final Creator<EduLauncherPushMsgModel> CREATOR
            = new Creator<EduLauncherPushMsgModel>() {
        @Override
        public EduLauncherPushMsgModel createFromParcel(Parcel in) {
            return new EduLauncherPushMsgModel(in);
        }

        @Override
        public EduLauncherPushMsgModel[] newArray(int size) {
            return new EduLauncherPushMsgModel[size];
        }
    };

    public String notifyID;
    public String content;

    public EduLauncherPushMsgModel() {
    }

    /**
     * A null Parcel leaves both fields null rather than throwing. Otherwise it reads the id and
     * then the content, the order writeToParcel uses.
     */
    public EduLauncherPushMsgModel(Parcel in) {
        if (in == null) {
            return;
        }
        notifyID = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    /**
     * Writes the id and then the content, to match the Parcel constructor. The flags argument is
     * unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notifyID);
        dest.writeString(content);
    }
}
