/*
 * Holds the description and live progress of one print job: its id, label, target printer, state
 * code, copies, page ranges, document URIs with their type, print attributes and optional advanced
 * options. It crosses process boundaries as a Parcelable: writeToParcel flattens the fields in a
 * fixed order, and CREATOR rebuilds them through the private Parcel constructor, which reads that
 * same order back. HnPrintJobManager keeps these objects in a map and changes their state,
 * cancelling flag, status and progress counters through the setters.
 */
package com.hihonor.print;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.print.PageRange;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.print.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HnPrintJobInfo implements Parcelable {
    public String label;

    /**
     * State code from 1 to 7, with the meanings that stateToString gives; HnPrintJobManager counts
     * codes 1 to 4 as active jobs.
     */
    public int state;

    public PageRange[] pages;

    /**
     * The four progress counters stay at -1 until a progress update sets them, so -1 means nothing
     * has been reported yet.
     */
    public int currentPage = -1;

    public int totalPages = -1;

    public int currentCopy = -1;

    public int totalCopies = -1;

    @NonNull
    public String getLabel() {
        return label;
    }

    public int getState() {
        return state;
    }

    /**
     * String representation for the STATE_* constants.
     *
     * @return The state string representation.
     */
    public static String stateToString(int state) {
        // Any code outside 1 to 7, including the default 0 of a new instance, maps to
        // STATE_UNKNOWN; toString uses this for its state field.
        switch (state) {
            case 1: {
                return "STATE_CREATED";
            }
            case 2: {
                return "STATE_QUEUED";
            }
            case 3: {
                return "STATE_STARTED";
            }
            case 4: {
                return "STATE_BLOCKED";
            }
            case 5: {
                return "STATE_COMPLETED";
            }
            case 6: {
                return "STATE_FAILED";
            }
            case 7: {
                return "STATE_CANCELED";
            }
            default: {
                return "STATE_UNKNOWN";
            }
        }
    }

    /**
     * 设置HnPrintJobState
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 设置打印页列表
     *
     * @param pages 打印页列表
     */
    public void setPages(PageRange[] pages) {
        this.pages = pages;
    }

    public static final class Builder {
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public void setDocumentUris(List<Uri> documentUris) {
        this.documentUris = documentUris;
    }

    public HnPrintJobId jobId;

    public int copies;

    public long creationTime;

    public int pageCount;

    public PrinterId printer;

    public HnPrintAttributes attributes;

    public List<Uri> documentUris;

    public int documentType;

    public int contentType;

    public boolean cancelling;

    public Bundle advancedOptions;

    @Nullable
    public String status;

    public String printerName;

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. Adding, removing or reordering a field on one side only shifts every later read.
     */
    private  HnPrintJobInfo(@NonNull Parcel parcel) {
        jobId = parcel.readParcelable(HnPrintJobId.class.getClassLoader());
        label = parcel.readString();
        printer = parcel.readParcelable(PrinterId.class.getClassLoader());
        printerName = parcel.readString();
        state = parcel.readInt();
        creationTime = parcel.readLong();
        copies = parcel.readInt();
        // A null array leaves pages null. Otherwise each element is cast to PageRange, so the
        // array must hold only PageRange objects.
        Parcelable[] parcelables = parcel.readParcelableArray(null);
        if (parcelables != null) {
            pages = new PageRange[parcelables.length];
            for (int index = 0; index < parcelables.length; index++) {
                pages[index] = (PageRange) parcelables[index];
            }
        }
        attributes = parcel.readParcelable(HnPrintAttributes.class.getClassLoader());
        // The list is filled into a new ArrayList, so documentUris is not null after unparcelling.
        documentUris = parcel.readParcelableList(new ArrayList<>(), null);
        documentType = parcel.readInt();
        contentType = parcel.readInt();
        pageCount = parcel.readInt();
        status = parcel.readString();
        // cancelling travels as an int, where 1 means true and any other value means false,
        // matching the 1/0 written in writeToParcel.
        cancelling = (parcel.readInt() == 1);
        currentPage = parcel.readInt();
        totalPages = parcel.readInt();
        currentCopy = parcel.readInt();
        totalCopies = parcel.readInt();
        // An int marker of 1 says a Bundle follows. With any other value the Bundle is not read
        // and advancedOptions stays null.
        if (parcel.readInt() == 1) {
            advancedOptions = parcel.readBundle();
        }
        // Rejects a Bundle that holds a null key; the check runs only when advanced options were
        // present.
        if (advancedOptions != null) {
            Preconditions.checkArgument(!advancedOptions.containsKey(null));
        }
    }

    @Nullable
    public HnPrintJobId getJobId() {
        return jobId;
    }

    @NonNull
    public HnPrintAttributes getAttributes() {
        return attributes;
    }

    public int getContentType() {
        return contentType;
    }

    public int getCopies() {
        return copies;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getDocumentType() {
        return documentType;
    }

    public List<Uri> getDocumentUris() {
        return documentUris;
    }

    @Nullable
    public PrinterId getPrinter() {
        return printer;
    }

    @Nullable
    public String getPrinterName() {
        return printerName;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isCancelling() {
        return cancelling;
    }

    public void setAttributes(HnPrintAttributes attributes) {
        this.attributes = attributes;
    }

    public void setCancelling(boolean cancelling) {
        this.cancelling = cancelling;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCopies(int copies) {
        // Zero or negative counts throw, so copies set through this method is at least 1.
        if (copies < 1) {
            throw new IllegalArgumentException("Copies must be more than one.");
        }
        this.copies = copies;
    }

    public void setCreationTime(long creationTime) {
        // Zero is accepted; only negative times throw.
        if (creationTime < 0) {
            throw new IllegalArgumentException("creationTime must be non-negative.");
        }
        this.creationTime = creationTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PrintJobInfo");
        builder.append("{");
        // Fields that may be null are appended as "null" instead of throwing, and advancedOptions
        // is shown only as present or absent, not by its contents.
        builder.append("label: ").append(label);
        builder.append(", id: ").append(jobId);
        builder.append(", state: ").append(stateToString(state));
        builder.append(", printer: ").append(printer);
        builder.append(", creationTime: ").append(creationTime);
        builder.append(", copies: ").append(copies);
        builder.append(", attributes: ").append((attributes != null) ? attributes.toString() : null);
        builder.append(", documentUri: ").append((documentUris != null) ? documentUris.toString() : null);
        builder.append(", contentType: ").append(contentType);
        builder.append(", pageCount: ").append(pageCount);
        builder.append(", cancelling: ").append(cancelling);
        builder.append(", pages: ").append((pages != null) ? Arrays.toString(pages) : null);
        builder.append(", hasAdvancedOptions: ").append(advancedOptions != null);
        builder.append(", status: ").append(status);
        builder.append(", currentPage: ").append(currentPage);
        builder.append(", totalPages: ").append(totalPages);
        builder.append(", currentCopy: ").append(currentCopy);
        builder.append(", totalCopies: ").append(totalCopies);
        builder.append("}");
        return builder.toString();
    }

    /**
     * 设置当前拷贝页
     *
     * @param currentCopy 当前拷贝页
     */
    public void setCurrentCopy(int currentCopy) {
        this.currentCopy = currentCopy;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the read order in the Parcel constructor; both must change
        // together.
        parcel.writeParcelable(jobId, flags);
        parcel.writeString(label);
        parcel.writeParcelable(printer, flags);
        parcel.writeString(printerName);
        parcel.writeInt(state);
        parcel.writeLong(creationTime);
        parcel.writeInt(copies);
        // writeParcelableArray accepts a null pages array, which the constructor reads back as
        // null.
        parcel.writeParcelableArray(pages, flags);
        parcel.writeParcelable(attributes, flags);
        parcel.writeParcelableList(documentUris, flags);
        parcel.writeInt(documentType);
        parcel.writeInt(contentType);
        parcel.writeInt(pageCount);
        parcel.writeString(status);
        parcel.writeInt(cancelling ? 1 : 0);
        parcel.writeInt(currentPage);
        parcel.writeInt(totalPages);
        parcel.writeInt(currentCopy);
        parcel.writeInt(totalCopies);
        // Writes 1 then the Bundle when options exist, or only 0 when they do not; the constructor
        // uses this marker to decide whether to read a Bundle.
        parcel.writeInt((advancedOptions != null) ? 1 : 0);
        if (advancedOptions != null) {
            parcel.writeBundle(advancedOptions);
        }
    }

    public void setPrinter(@NonNull PrinterId printer) {
        this.printer = printer;
    }

    public void setJobId(@NonNull HnPrintJobId jobId) {
        this.jobId = jobId;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    public void setStatus(@Nullable String status) {
        this.status = status;
    }

    public HnPrintJobInfo() {
    }

    public void setLabel(@NonNull String label) {
        this.label = label;
    }

    public void setTotalCopies(int totalCopies) {
        this.totalCopies = totalCopies;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @NonNull
    public static final Parcelable.Creator<HnPrintJobInfo> CREATOR = new Parcelable.Creator<HnPrintJobInfo>() {
        @Override
        public HnPrintJobInfo createFromParcel(Parcel parcel) {
            // Delegates to the private Parcel constructor, which is the only way to rebuild an
            // instance from a Parcel.
            return new HnPrintJobInfo(parcel);
        }

        @Override
        public HnPrintJobInfo[] newArray(int size) {
            return new HnPrintJobInfo[size];
        }
    };
}
