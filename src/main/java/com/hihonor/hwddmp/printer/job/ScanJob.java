/*
 * A scan request holding the output file name and Uri, content type, document format, colour mode,
 * a resolution string, scan width and height, and extra parameters. It is parceled field by field
 * after Job's id and type. The Parcel constructor reads in the same order that writeToParcel
 * writes. copy produces an equivalent job under a new id.
 */
package com.hihonor.hwddmp.printer.job;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 扫描任务
 *
 */
public class ScanJob extends Job {

    /**
     * Parcelable factory that delegates to the Parcel constructor; newArray only allocates.
     */
    public static final Parcelable.Creator<ScanJob> CREATOR = new Parcelable.Creator<ScanJob>() {
        public ScanJob createFromParcel(Parcel in) {
            return new ScanJob(in);
        }

        public ScanJob[] newArray(int size) {
            return new ScanJob[size];
        }
    };

    private String scanFileName;

    private Uri fileUri;

    private String contentType;

    private String documentFormat;

    private String colorMode;

    private String resolution;

    /**
     * scanWidth and scanHeight start at 0 until set or read from a parcel.
     */
    private int scanWidth;

    private int scanHeight;

    private String customParams;

    /**
     * After Job's id and type, reads in order: name, Uri, content type, document format, colour
     * mode, resolution, width, height, custom params; this is the exact order writeToParcel uses.
     */
    public ScanJob(Parcel in) {
        super(in);
        this.scanFileName = in.readString();
        this.fileUri = in.readParcelable(Uri.class.getClassLoader());
        this.contentType = in.readString();
        this.documentFormat = in.readString();
        this.colorMode = in.readString();
        this.resolution = in.readString();
        this.scanWidth = in.readInt();
        this.scanHeight = in.readInt();
        this.customParams = in.readString();
    }

    /**
     * A new scan job has id -1, type JOB_SCAN, null strings and Uri, and zero width and height.
     */
    public ScanJob() {
        super(Job.JOB_SCAN);
    }

    /**
     * Builds a fresh ScanJob with the new id and this job's settings; the type stays JOB_SCAN
     * because it comes from the no-argument constructor.
     */
    public ScanJob copy(int newJobId) {
        ScanJob copy = new ScanJob();
        copy.setJobId(newJobId);
        copy.setFileUri(this.fileUri);
        copy.setColorMode(this.colorMode);
        copy.setContentType(this.contentType);
        copy.setScanFileName(this.scanFileName);
        copy.setScanHeight(this.scanHeight);
        copy.setScanWidth(this.scanWidth);
        copy.setDocumentFormat(this.documentFormat);
        // Because a new job's resolution already starts as null, skipping the setter for a null
        // value gives the same result as calling it.
        if(this.resolution != null){
            copy.setResolution(this.resolution);
        }
        copy.setCustomParams(this.customParams);
        return copy;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public String getColorMode() {
        return this.colorMode;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCustomParams() {
        return this.customParams;
    }

    public String getDocumentFormat() {
        return this.documentFormat;
    }

    public Uri getFileUri() {
        return this.fileUri;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getScanFileName() {
        return this.scanFileName;
    }

    public int getScanHeight() {
        return this.scanHeight;
    }

    public int getScanWidth() {
        return this.scanWidth;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public void setDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setScanFileName(String scanFileName) {
        this.scanFileName = scanFileName;
    }

    public void setScanHeight(int scanHeight) {
        this.scanHeight = scanHeight;
    }

    public void setScanWidth(int scanWidth) {
        this.scanWidth = scanWidth;
    }

    @Deprecated
    @Override
    public String toJsonString() {
        return null;
    }

    /**
     * The field order must match the Parcel constructor: base ints, then name, Uri, the four
     * strings, width, height and custom params.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.scanFileName);
        dest.writeParcelable(this.fileUri, flags);
        dest.writeString(this.contentType);
        dest.writeString(this.documentFormat);
        dest.writeString(this.colorMode);
        dest.writeString(this.resolution);
        dest.writeInt(this.scanWidth);
        dest.writeInt(this.scanHeight);
        dest.writeString(this.customParams);
    }
}
