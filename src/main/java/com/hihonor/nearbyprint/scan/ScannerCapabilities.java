/*
 * Holds one scanner's capability lists, defaults and size limits, filled field by field by the
 * Scanner XML parsers. It crosses process boundaries as a Parcelable and can be converted to a
 * ScanCapabilitiesInfo. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them: four string arrays, four ints and four strings, so changing one side means changing
 * the other. The dimension setters keep the first positive value they receive.
 */
package com.hihonor.nearbyprint.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hwddmp.printer.data.ScanCapabilitiesInfo;

/**
 * Scanner's capabilities
 *
 */
public class ScannerCapabilities implements Parcelable {

    /**
     * colorModes
     */
    public String[] colorModes;

    /**
     * contentTypes
     */
    public String[] contentTypes;

    /**
     * documentFormats
     */
    public String[] documentFormats;

    /**
     * resolutions
     */
    public String[] resolutions;

    /**
     * defaultColorMode
     */
    public String defaultColorMode;

    /**
     * defaultContentType
     */
    public String defaultContentType;

    /**
     * defaultDocumentFormat
     */
    public String defaultDocumentFormat;

    /**
     * defaultResolution
     */
    public String defaultResolution;

    /**
     * minWidth
     */
    public int minWidth;

    /**
     * maxWidth
     */
    public int maxWidth;

    /**
     * minHeight
     */
    public int minHeight;

    /**
     * maxHeight
     */
    public int maxHeight;

    /**
     * Arrays and defaults start null and dimensions start at 0. The 0 is what lets each dimension
     * setter accept its first positive value.
     */
    public ScannerCapabilities() {

    }

    public ScannerCapabilities(Parcel in) {
        // Reads back in writeToParcel's order; a null array that was written comes back as null.
        colorModes = in.createStringArray();
        contentTypes = in.createStringArray();
        documentFormats = in.createStringArray();
        resolutions = in.createStringArray();
        minWidth = in.readInt();
        maxWidth = in.readInt();
        minHeight = in.readInt();
        maxHeight = in.readInt();
        defaultColorMode = in.readString();
        defaultContentType = in.readString();
        defaultDocumentFormat = in.readString();
        defaultResolution = in.readString();
    }

    /**
     * The Android framework finds this factory through the public static field named CREATOR when
     * unparcelling.
     */
    public static final Creator<ScannerCapabilities> CREATOR = new Creator<ScannerCapabilities>() {
        @Override
        public ScannerCapabilities createFromParcel(Parcel in) {
            return new ScannerCapabilities(in);
        }

        @Override
        public ScannerCapabilities[] newArray(int size) {
            return new ScannerCapabilities[size];
        }
    };

    /**
     * set ScanCapabilities
     *
     * @param colorModes
     */
    public void setColorModes(String[] colorModes) {
        this.colorModes = colorModes;
    }

    /**
     * set ScanCapabilities
     *
     * @param contentTypes
     */
    public void setContentTypes(String[] contentTypes) {
        this.contentTypes = contentTypes;
    }

    /**
     * @return 0
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    /**
     * set ScanCapabilities
     *
     * @param defaultColorMode
     */
    public void setDefaultColorMode(String defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    /**
     * set ScanCapabilities
     *
     * @param defaultContentType
     */
    public void setDefaultContentType(String defaultContentType) {
        this.defaultContentType = defaultContentType;
    }

    /**
     * set ScanCapabilities
     *
     * @param defaultDocumentFormat
     */
    public void setDefaultDocumentFormat(String defaultDocumentFormat) {
        this.defaultDocumentFormat = defaultDocumentFormat;
    }

    /**
     * set ScanCapabilities
     *
     * @param defaultResolution
     */
    public void setDefaultResolution(String defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    /**
     * set ScanCapabilities
     *
     * @param documentFormats
     */
    public void setDocumentFormats(String[] documentFormats) {
        this.documentFormats = documentFormats;
    }

    /**
     * set ScanCapabilities
     *
     * @param resolutions
     */
    public void setResolutions(String[] resolutions) {
        this.resolutions = resolutions;
    }

    /**
     *  ScanCapabilities into ScanCapabilitiesInfo info
     */
    public ScanCapabilitiesInfo toCapabilitiesInfo() {
        // Copies the four lists, the four dimensions and, of the four defaults, only the default
        // resolution.
        ScanCapabilitiesInfo info = new ScanCapabilitiesInfo();
        info.setColorModes(this.colorModes);
        info.setContentTypes(this.contentTypes);
        info.setDocumentFormats(this.documentFormats);
        info.setResolutions(this.resolutions);
        info.setMinWidth(this.minWidth);
        info.setMaxWidth(this.maxWidth);
        info.setMinHeight(this.minHeight);
        info.setMaxHeight(this.maxHeight);
        info.setDefaultResolution(this.defaultResolution);
        return info;
    }

    /**
     * set ScanCapabilities maxHeight
     *
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        // Only the first positive value is kept. For example, 3508 after the initial 0 is stored
        // and a later 4000 is ignored, while a zero or negative value is stored but can still be
        // replaced.
        if (this.maxHeight > 0) {
            return;
        }
        this.maxHeight = maxHeight;
    }

    /**
     * set ScanCapabilities maxWidth
     *
     * @param maxWidth
     */
    public void setMaxWidth(int maxWidth) {
        // Same first-positive-value rule as setMaxHeight.
        if (this.maxWidth > 0) {
            return;
        }
        this.maxWidth = maxWidth;
    }

    /**
     * set ScanCapabilities minHeight
     *
     * @param minHeight
     */
    public void setMinHeight(int minHeight) {
        // Same first-positive-value rule as setMaxHeight.
        if (this.minHeight > 0) {
            return;
        }
        this.minHeight = minHeight;
    }

    /**
     * set ScanCapabilities minWidth
     *
     * @param minWidth
     */
    public void setMinWidth(int minWidth) {
        // Same first-positive-value rule as setMaxHeight.
        if (this.minWidth > 0) {
            return;
        }
        this.minWidth = minWidth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: the arrays, then the dimensions, then the
        // defaults.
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
    }
}
