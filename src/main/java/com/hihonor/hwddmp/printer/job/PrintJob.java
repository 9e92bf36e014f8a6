/*
 * A print request holding the file name and URIs, paper, duplex, colour, copies, page ranges,
 * quality and extra parameters. Most fields cross the parcel as plain strings, ints or
 * parcelables. Media size, minimum margins and resolution are instead packed into one
 * android.print.PrintAttributes, written last and unpacked on read. The Parcel constructor must
 * read in exactly the order writeToParcel writes, after Job's id and type, so adding a field means
 * changing both methods. copy sets its listed settings one by one onto a fresh job with a new id.
 */
package com.hihonor.hwddmp.printer.job;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.print.PrintAttributes;
import android.print.PrintAttributes.Margins;
import android.print.PrintAttributes.MediaSize;
import android.print.PrintAttributes.Resolution;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.printer.data.PageRanges;

/**
 * 打印请求
 *
 */
public class PrintJob extends Job {

    /**
     * Parcelable factory that delegates to the Parcel constructor; newArray only allocates.
     */
    public static final Parcelable.Creator<PrintJob> CREATOR = new Parcelable.Creator<PrintJob>() {
        public PrintJob createFromParcel(Parcel in) {
            return new PrintJob(in);
        }

        public PrintJob[] newArray(int size) {
            return new PrintJob[size];
        }
    };

    /** 打印文件名 */
    private String printFileName;

    /** 打印文件路径 */
    private Uri printFileUri;

    /** 打印内容ContentProvider路径 */
    private Uri printFileContentUri;

    /** 打印机双面 */
    private String duplex;

    /** 打印份数 */
    private int copies = 1;

    /** 打印纸格式 */
    private MediaSize mediaSize = MediaSize.ISO_A4;

    /** 打印纸类型 */
    private String mediaType;

    /** 打印边框配置 */
    private String borderMode = "border_bordered";

    /** 打印方向 */
    private String orientation;

    /** 打印色彩模式 */
    private String colorMode;

    /** 分辨率 */
    private Resolution resolution;

    /** 边距 */
    private Margins margins;

    /** 打印页面范围 */
    private PageRanges pageRanges;

    /** 打印质量 */
    private int printQuality = 4;

    /** 自定义打印配置，用于其他不支持的打印参数 */
    private String customParams;

    /**
     * Reads in writeToParcel's order: Job's id and type, then the strings, ints and the Uri and
     * PageRanges parcelables, and finally the PrintAttributes that holds the paper, margin and
     * resolution settings.
     */
    public PrintJob(Parcel in) {
        super(in);
        this.printFileName = in.readString();
        // Uses Uri's class loader; a null Uri that writeParcelable wrote comes back as null.
        this.printFileUri = in.readParcelable(Uri.class.getClassLoader());
        this.printFileContentUri = in.readParcelable(Uri.class.getClassLoader());
        this.duplex = in.readString();
        this.copies = in.readInt();
        this.mediaType = in.readString();
        this.borderMode = in.readString();
        this.orientation = in.readString();
        this.colorMode = in.readString();
        // PageRanges is read with its own class loader and sits between colorMode and
        // printQuality, matching the write side.
        this.pageRanges = in.readParcelable(PageRanges.class.getClassLoader());
        this.printQuality = in.readInt();
        this.customParams = in.readString();

        // This must be the last item read, because writeToParcel builds it from mediaSize, margins
        // and resolution and writes it after customParams.
        PrintAttributes printAttributes = in.readParcelable(PrintAttributes.class.getClassLoader());
        this.mediaSize = printAttributes.getMediaSize();
        this.margins = printAttributes.getMinMargins();
        this.resolution = printAttributes.getResolution();
    }

    /**
     * A new job keeps the field defaults: id -1, one copy, ISO A4 paper, border mode
     * "border_bordered" and quality 4.
     */
    public PrintJob() {
        super(Job.JOB_PRINT);
    }

    /**
     * Builds a fresh PrintJob whose type is JOB_PRINT, gives it the new id, and copies each
     * setting named in the setter calls below; values such as the Uri and Margins objects are
     * shared references.
     */
    public PrintJob copy(int newJobId) {
        PrintJob copy = new PrintJob();
        copy.setJobId(newJobId);
        copy.setPrintFileUri(this.printFileUri);
        copy.setPrintFileContentUri(this.printFileContentUri);
        copy.setColorMode(this.colorMode);
        copy.setCopies(this.copies);
        copy.setDuplex(this.duplex);
        copy.setMargins(this.margins);
        copy.setMediaSize(this.mediaSize);
        copy.setMediaType(this.mediaType);
        copy.setOrientation(this.orientation);
        copy.setPrintFileName(this.printFileName);
        copy.setCustomParams(this.customParams);
        copy.setResolution(this.resolution);
        return copy;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public String getBorderMode() {
        return this.borderMode;
    }

    public String getColorMode() {
        return this.colorMode;
    }

    public int getCopies() {
        return this.copies;
    }

    public String getCustomParams() {
        return this.customParams;
    }

    public String getDuplex() {
        return this.duplex;
    }

    public Margins getMargins() {
        return this.margins;
    }

    public MediaSize getMediaSize() {
        return this.mediaSize;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getOrientation() {
        return this.orientation;
    }

    public PageRanges getPageRanges() {
        return this.pageRanges;
    }

    public Uri getPrintFileContentUri() {
        return this.printFileContentUri;
    }

    public String getPrintFileName() {
        return this.printFileName;
    }

    public Uri getPrintFileUri() {
        return this.printFileUri;
    }

    public int getPrintQuality() {
        return this.printQuality;
    }

    public Resolution getResolution() {
        return this.resolution;
    }

    public void setBorderMode(String borderMode) {
        this.borderMode = borderMode;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }

    public void setMargins(Margins margins) {
        this.margins = margins;
    }

    public void setMediaSize(MediaSize mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPageRanges(PageRanges pageRanges) {
        this.pageRanges = pageRanges;
    }

    public void setPrintFileContentUri(Uri printFileContentUri) {
        this.printFileContentUri = printFileContentUri;
    }

    public void setPrintFileName(String printFileName) {
        this.printFileName = printFileName;
    }

    public void setPrintFileUri(Uri printFileUri) {
        this.printFileUri = printFileUri;
    }

    public void setPrintQuality(int printQuality) {
        this.printQuality = printQuality;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    @Deprecated
    @Override
    public String toJsonString() {
        return null;
    }

    /**
     * Writes Job's id and type, then each field in the same order the Parcel constructor reads
     * them; the flags are passed on to every nested parcelable.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.printFileName);
        dest.writeParcelable(this.printFileUri, flags);
        dest.writeParcelable(this.printFileContentUri, flags);
        dest.writeString(this.duplex);
        dest.writeInt(this.copies);
        dest.writeString(this.mediaType);
        dest.writeString(this.borderMode);
        dest.writeString(this.orientation);
        dest.writeString(this.colorMode);
        dest.writeParcelable(this.pageRanges, flags);
        dest.writeInt(this.printQuality);
        dest.writeString(this.customParams);

        // Media size, margins and resolution travel inside one PrintAttributes, built by its
        // Builder, so the reader gets them back through getMediaSize, getMinMargins and
        // getResolution.
        PrintAttributes p = new PrintAttributes.Builder().setMediaSize(this.mediaSize)
            .setMinMargins(this.margins).setResolution(this.resolution).build();
        dest.writeParcelable(p, flags);
    }
}
