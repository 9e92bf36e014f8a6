/*
 * Describes a music sheet by id, name, track count and a list of track ids, and implements
 * Parcelable so the id, name and count can pass through a Parcel.
 */
package com.hihonor.mbbconnect.entity.musiccontrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐表信息
 *
 */
public class MusicSheetInfo implements Parcelable {
    //音乐表ID
    public int sheetId;

    //音乐表名
    public String name;

    //音乐表中音乐数量
    public int trackCount;

    //音乐表中音乐ID
    public List<Integer> trackIds = new ArrayList<>();

    /**
     * Reads fields in the exact order writeToParcel writes them, int then string then int;
     * changing one side without the other misreads the parcel.
     */
    public MusicSheetInfo(Parcel in) {
        sheetId = in.readInt();
        name = in.readString();
        trackCount = in.readInt();
    }

    public static final Creator<MusicSheetInfo> CREATOR = new Creator<MusicSheetInfo>() {
        @Override
        public MusicSheetInfo createFromParcel(Parcel in) {
            return new MusicSheetInfo(in);
        }

        @Override
        public MusicSheetInfo[] newArray(int size) {
            return new MusicSheetInfo[size];
        }
    };

    /**
     * Returns 0 because no special objects such as file descriptors are flattened.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sheetId);
        dest.writeString(name);
        dest.writeInt(trackCount);
    }
}
