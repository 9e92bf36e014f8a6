/*
 * Carries one file across a binder call as a Parcelable: an optional open descriptor plus name and
 * parameter strings. writeToParcel and the Parcel constructor must keep the same order: a presence
 * flag, then the descriptor when the flag is 1, then name, then parameters.
 */
package com.hihonor.healthservice;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * One file handed to the health app: an open descriptor, its name and its parameters as JSON.
 */
public class FileRequest implements Parcelable {
    private ParcelFileDescriptor fileDescriptor;

    private String fileName;

    private String fileParam;

    public FileRequest() {
    }

    protected FileRequest(Parcel in) {
        // A zero flag means no descriptor was written, so nothing is read for it and the field
        // stays null.
        fileDescriptor = in.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(in) : null;
        fileName = in.readString();
        fileParam = in.readString();
    }

    public static final Creator<FileRequest> CREATOR = new Creator<FileRequest>() {
        @Override
        public FileRequest createFromParcel(Parcel in) {
            return new FileRequest(in);
        }

        @Override
        public FileRequest[] newArray(int size) {
            return new FileRequest[size];
        }
    };

    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileParam(String fileParam) {
        this.fileParam = fileParam;
    }

    @Override
    public int describeContents() {
        // Reporting CONTENTS_FILE_DESCRIPTOR marks the parcel as holding a file descriptor that
        // must be passed along.
        return fileDescriptor != null ? CONTENTS_FILE_DESCRIPTOR : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileDescriptor != null ? 1 : 0);
        if (fileDescriptor != null) {
            fileDescriptor.writeToParcel(dest, flags);
        }
        dest.writeString(fileName);
        dest.writeString(fileParam);
    }
}
