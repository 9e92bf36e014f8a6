/*
 * Holds a printer's print capabilities (media sizes, resolutions, minimum margins, mode lists and
 * media size limits) and sends them through a Parcel in a hand-written layout. writeToParcel
 * writes each list as a count followed by its items, and puts an int flag before each nullable
 * object; the Parcel constructor mirrors it field by field. Any field that is added, removed or
 * moved must therefore change in both places together. Media sizes, both as list entries and as
 * the default, go through the writeMediaSize and readMediaSize pair. Getters and setters pass the
 * stored lists and arrays through unchanged.
 */
package com.hihonor.hwddmp.printer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.print.PrintAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机打印功能信息。
 */
public class PrintCapabilitiesInfo implements Parcelable {
    /**
     * Starts as an empty list, so a default-constructed object parcels as count 0; writeToParcel
     * needs this list, and resolutions, to be non-null.
     */
    private List<PrintAttributes.MediaSize> mediaSizes = new ArrayList<>();

    private PrintAttributes.MediaSize defaultMediaSize;

    private List<PrintAttributes.Resolution> resolutions = new ArrayList<>();

    private PrintAttributes.Margins minMargins;

    /**
     * Empty by default; a null array set through setColorModes is written as length -1 and comes
     * back as null.
     */
    private String[] colorModes = new String[0];

    private String[] duplexModes = new String[0];

    /**
     * Has no initializer, so it stays null until set; writeIntArray writes null as -1 and
     * createIntArray returns null, so null survives the round trip.
     */
    private int[] supportPrintQuality;

    private int maxMediaWidth;

    private int maxMediaHeight;

    private int minMediaWidth;

    private int minMediaHeight;

    public PrintCapabilitiesInfo() {
    }

    /**
     * Read order must match writeToParcel.
     */
    public PrintCapabilitiesInfo(Parcel parcel) {
        // Field initializers have already run, so mediaSizes is an empty list ready to fill. For
        // example, two sizes and no default arrive as 2, then two groups of string, string, int,
        // int, then 0.
        int sizeCount = parcel.readInt();
        for (int i = 0; i < sizeCount; i++) {
            mediaSizes.add(readMediaSize(parcel));
        }
        // Any nonzero flag means a media size follows; writeToParcel writes 1.
        if (parcel.readInt() != 0) {
            defaultMediaSize = readMediaSize(parcel);
        }
        int resolutionCount = parcel.readInt();
        for (int i = 0; i < resolutionCount; i++) {
            resolutions.add(new PrintAttributes.Resolution(parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt()));
        }
        if (parcel.readInt() != 0) {
            // The arguments are left, top, right and bottom, which is the order writeToParcel
            // emits the four margin values.
            minMargins = new PrintAttributes.Margins(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt());
        }
        colorModes = parcel.createStringArray();
        duplexModes = parcel.createStringArray();
        supportPrintQuality = parcel.createIntArray();
        maxMediaWidth = parcel.readInt();
        maxMediaHeight = parcel.readInt();
        minMediaWidth = parcel.readInt();
        minMediaHeight = parcel.readInt();
    }

    /**
     * Reads four values in order: two strings for the MediaSize id and label parameters, then
     * width and height in mils.
     */
    private static PrintAttributes.MediaSize readMediaSize(Parcel parcel) {
        return new PrintAttributes.MediaSize(parcel.readString(), parcel.readString(), parcel.readInt(),
                parcel.readInt());
    }

    /**
     * Writes four values in the order readMediaSize reads them back; size must not be null.
     */
    private static void writeMediaSize(Parcel dest, PrintAttributes.MediaSize size) {
        dest.writeString(size.getId());
        dest.writeString(size.getId());
        dest.writeInt(size.getWidthMils());
        dest.writeInt(size.getHeightMils());
    }

    public static final Creator<PrintCapabilitiesInfo> CREATOR = new Creator<PrintCapabilitiesInfo>() {
        @Override
        public PrintCapabilitiesInfo createFromParcel(Parcel source) {
            return new PrintCapabilitiesInfo(source);
        }

        @Override
        public PrintCapabilitiesInfo[] newArray(int size) {
            return new PrintCapabilitiesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as its size followed by its items, which tells the reader how many
        // items to read.
        dest.writeInt(mediaSizes.size());
        for (PrintAttributes.MediaSize size : mediaSizes) {
            writeMediaSize(dest, size);
        }
        // A nullable object gets a 0 or 1 flag first; after 0, nothing more is written for it.
        dest.writeInt(defaultMediaSize == null ? 0 : 1);
        if (defaultMediaSize != null) {
            writeMediaSize(dest, defaultMediaSize);
        }
        dest.writeInt(resolutions.size());
        // Each resolution takes two strings followed by horizontal dpi and then vertical dpi,
        // which is the argument order of the Resolution constructor in the reader.
        for (PrintAttributes.Resolution resolution : resolutions) {
            dest.writeString(resolution.getId());
            dest.writeString(resolution.getId());
            dest.writeInt(resolution.getHorizontalDpi());
            dest.writeInt(resolution.getVerticalDpi());
        }
        dest.writeInt(minMargins == null ? 0 : 1);
        if (minMargins != null) {
            dest.writeInt(minMargins.getLeftMils());
            dest.writeInt(minMargins.getTopMils());
            dest.writeInt(minMargins.getRightMils());
            dest.writeInt(minMargins.getBottomMils());
        }
        // The arrays are written with their own length prefix and are read back with
        // createStringArray and createIntArray.
        dest.writeStringArray(colorModes);
        dest.writeStringArray(duplexModes);
        dest.writeIntArray(supportPrintQuality);
        dest.writeInt(maxMediaWidth);
        dest.writeInt(maxMediaHeight);
        dest.writeInt(minMediaWidth);
        dest.writeInt(minMediaHeight);
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change what is parceled
     * later.
     */
    public List<PrintAttributes.MediaSize> getMediaSizes() {
        return mediaSizes;
    }

    public void setMediaSizes(List<PrintAttributes.MediaSize> mediaSizes) {
        this.mediaSizes = mediaSizes;
    }

    public PrintAttributes.MediaSize getDefaultMediaSize() {
        return defaultMediaSize;
    }

    public void setDefaultMediaSize(PrintAttributes.MediaSize defaultMediaSize) {
        this.defaultMediaSize = defaultMediaSize;
    }

    public List<PrintAttributes.Resolution> getResolutions() {
        return resolutions;
    }

    public void setResolutions(List<PrintAttributes.Resolution> resolutions) {
        this.resolutions = resolutions;
    }

    public PrintAttributes.Margins getMinMargins() {
        return minMargins;
    }

    public void setMinMargins(PrintAttributes.Margins minMargins) {
        this.minMargins = minMargins;
    }

    public String[] getColorModes() {
        return colorModes;
    }

    public void setColorModes(String[] colorModes) {
        this.colorModes = colorModes;
    }

    public String[] getDuplexModes() {
        return duplexModes;
    }

    public void setDuplexModes(String[] duplexModes) {
        this.duplexModes = duplexModes;
    }

    public int[] getSupportPrintQuality() {
        return supportPrintQuality;
    }

    public void setSupportPrintQuality(int[] supportPrintQuality) {
        this.supportPrintQuality = supportPrintQuality;
    }

    public int getMaxMediaWidth() {
        return maxMediaWidth;
    }

    public void setMaxMediaWidth(int maxMediaWidth) {
        this.maxMediaWidth = maxMediaWidth;
    }

    public int getMaxMediaHeight() {
        return maxMediaHeight;
    }

    public void setMaxMediaHeight(int maxMediaHeight) {
        this.maxMediaHeight = maxMediaHeight;
    }

    public int getMinMediaWidth() {
        return minMediaWidth;
    }

    public void setMinMediaWidth(int minMediaWidth) {
        this.minMediaWidth = minMediaWidth;
    }

    public int getMinMediaHeight() {
        return minMediaHeight;
    }

    public void setMinMediaHeight(int minMediaHeight) {
        this.minMediaHeight = minMediaHeight;
    }
}
