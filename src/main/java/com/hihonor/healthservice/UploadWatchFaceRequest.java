/*
 * Holds one watch-face upload request (its upload source, the clearOld flag and a list of
 * FileRequest entries) and moves it between processes as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order: the source int, then the flag as an int, then
 * the typed file list.
 */
package com.hihonor.healthservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A watch-face upload: where it comes from (its type), whether the faces already on the watch go,
 * and the files.
 */
public class UploadWatchFaceRequest implements Parcelable {
    private int uploadSource;

    private boolean clearOld;

    private List<FileRequest> fileList = new ArrayList<>();

    public UploadWatchFaceRequest() {
    }

    protected UploadWatchFaceRequest(Parcel in) {
        uploadSource = in.readInt();
        // The boolean travels as an int, matching writeToParcel, which writes 1 for true and 0 for
        // false.
        clearOld = in.readInt() != 0;
        // createTypedArrayList returns null when a null list was written, so fileList can be null
        // after unparceling even though the field starts as an empty list.
        fileList = in.createTypedArrayList(FileRequest.CREATOR);
    }

    public static final Creator<UploadWatchFaceRequest> CREATOR = new Creator<UploadWatchFaceRequest>() {
        @Override
        public UploadWatchFaceRequest createFromParcel(Parcel in) {
            return new UploadWatchFaceRequest(in);
        }

        @Override
        public UploadWatchFaceRequest[] newArray(int size) {
            return new UploadWatchFaceRequest[size];
        }
    };

    public int getType() {
        return uploadSource;
    }

    public void setUploadSource(int uploadSource) {
        this.uploadSource = uploadSource;
    }

    public boolean isClearOld() {
        return clearOld;
    }

    public void setClearOld(boolean clearOld) {
        this.clearOld = clearOld;
    }

    public List<FileRequest> getFileList() {
        return fileList;
    }

    public void setFileReqList(List<FileRequest> fileList) {
        this.fileList = fileList;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uploadSource);
        dest.writeInt(clearOld ? 1 : 0);
        dest.writeTypedList(fileList);
    }
}
