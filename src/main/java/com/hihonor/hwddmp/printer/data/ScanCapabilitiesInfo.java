/*
 * Describes what a printer's scanner supports: value lists for colour modes, content types,
 * document formats and resolutions, width and height bounds, a default for each list and a
 * free-form custom string. It carries these across processes as a Parcelable. writeToParcel emits
 * the four arrays, then four ints, then five strings, and the parcel constructor reads them in
 * that same order, so the two must always change together. Accessors hand out and store the array
 * references themselves, without copying.
 */
package com.hihonor.hwddmp.printer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印机扫描功能信息。
 */
public class ScanCapabilitiesInfo implements Parcelable {
    /**
     * Any of the four arrays may be null; writeStringArray writes null as a null marker and
     * createStringArray returns null for it, so null round-trips as null rather than as an empty
     * array.
     */
    private String[] colorModes;

    private String[] contentTypes;

    private String[] documentFormats;

    private String[] resolutions;

    /**
     * Bounds are stored exactly as given; nothing here enforces min <= max, and a bound that is
     * never set stays 0.
     */
    private int minWidth;

    private int maxWidth;

    private int minHeight;

    private int maxHeight;

    /**
     * Each default is a separate string; nothing ties it to being one of the entries in the
     * matching array.
     */
    private String defaultColorMode;

    private String defaultContentType;

    private String defaultDocumentFormat;

    private String defaultResolution;

    /**
     * Free-form extension text, carried last in the parcel.
     */
    private String customScanCapabilities;

    public ScanCapabilitiesInfo() {
    }

    /**
     * Must mirror writeToParcel field for field: four arrays, then minWidth, maxWidth, minHeight
     * and maxHeight, then the five strings. Swapping two int reads, for example, would silently
     * put maxWidth into minHeight.
     */
    public ScanCapabilitiesInfo(Parcel parcel) {
        colorModes = parcel.createStringArray();
        contentTypes = parcel.createStringArray();
        documentFormats = parcel.createStringArray();
        resolutions = parcel.createStringArray();
        minWidth = parcel.readInt();
        maxWidth = parcel.readInt();
        minHeight = parcel.readInt();
        maxHeight = parcel.readInt();
        defaultColorMode = parcel.readString();
        defaultContentType = parcel.readString();
        defaultDocumentFormat = parcel.readString();
        defaultResolution = parcel.readString();
        customScanCapabilities = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel.readParcelable, as in PrinterDeviceInfo, to rebuild instances through the
     * parcel constructor.
     */
    public static final Creator<ScanCapabilitiesInfo> CREATOR = new Creator<ScanCapabilitiesInfo>() {
        @Override
        public ScanCapabilitiesInfo createFromParcel(Parcel source) {
            return new ScanCapabilitiesInfo(source);
        }

        @Override
        public ScanCapabilitiesInfo[] newArray(int size) {
            return new ScanCapabilitiesInfo[size];
        }
    };

    /**
     * flags goes unused because nothing nested is written. Any new field must be added at the
     * matching position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(colorModes);
        dest.writeStringArray(contentTypes);
        dest.writeStringArray(documentFormats);
        dest.writeStringArray(resolutions);
        dest.writeInt(minWidth);
        dest.writeInt(maxWidth);
        dest.writeInt(minHeight);
        dest.writeInt(maxHeight);
        dest.writeString(defaultColorMode);
        dest.writeString(defaultContentType);
        dest.writeString(defaultDocumentFormat);
        dest.writeString(defaultResolution);
        dest.writeString(customScanCapabilities);
    }

    /**
     * Returns the live array, so editing its elements changes this object's state and the next
     * parcel written.
     */
    public String[] getColorModes() {
        return colorModes;
    }

    public String[] getContentTypes() {
        return contentTypes;
    }

    public String getCustomScanCapabilities() {
        return customScanCapabilities;
    }

    public String getDefaultColorMode() {
        return defaultColorMode;
    }

    public String getDefaultContentType() {
        return defaultContentType;
    }

    public String getDefaultDocumentFormat() {
        return defaultDocumentFormat;
    }

    public String getDefaultResolution() {
        return defaultResolution;
    }

    public String[] getDocumentFormats() {
        return documentFormats;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public String[] getResolutions() {
        return resolutions;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes show up here and in
     * writeToParcel.
     */
    public void setColorModes(String[] colorModes) {
        this.colorModes = colorModes;
    }

    public void setContentTypes(String[] contentTypes) {
        this.contentTypes = contentTypes;
    }

    public void setCustomScanCapabilities(String customScanCapabilities) {
        this.customScanCapabilities = customScanCapabilities;
    }

    public void setDefaultColorMode(String defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    public void setDefaultContentType(String defaultContentType) {
        this.defaultContentType = defaultContentType;
    }

    public void setDefaultDocumentFormat(String defaultDocumentFormat) {
        this.defaultDocumentFormat = defaultDocumentFormat;
    }

    public void setDefaultResolution(String defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    public void setDocumentFormats(String[] documentFormats) {
        this.documentFormats = documentFormats;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setResolutions(String[] resolutions) {
        this.resolutions = resolutions;
    }
}
