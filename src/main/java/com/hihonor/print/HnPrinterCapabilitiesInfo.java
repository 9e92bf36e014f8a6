/*
 * Holds a printer's supported media sizes, resolutions, minimum margins, color and duplex mode
 * masks, size limits and print qualities, and carries them across an Android Parcel. The nested
 * Builder fills one instance and records which entries are defaults in the four-slot
 * defaultIndices array; build returns that same instance. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, must handle fields in the same order: margins, media
 * sizes, resolutions, color mask, duplex mask, default indices, the four size limits, then print
 * qualities. Reading checks the mode masks and default indices, and rebuilds predefined media
 * sizes from their ids. toPrintAttributes turns the recorded defaults into an HnPrintAttributes.
 */
package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;
import android.print.PrintAttributes;

import androidx.annotation.NonNull;

import com.hihonor.print.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * Describes the capabilities of a printer.
 *
 */
public class HnPrinterCapabilitiesInfo implements Parcelable {
    /**
     * Shared all-zero margins used as the starting value of minMargins until the Builder or a
     * parcel replaces it.
     */
    public static final PrintAttributes.Margins EMPTY_MARGINS = new PrintAttributes.Margins(0, 0, 0, 0);

    /**
     * Bit mask of supported color modes; each set bit must pass validateColorMode when read from a
     * parcel.
     */
    public int colorModes;

    public int duplexModes;

    /**
     * Slot 0 holds the index of the default media size in mediaSizes and slot 1 the index of the
     * default resolution in resolutions. Slots 2 and 3 hold the default color and duplex mode
     * values themselves, not indices. The public constructor fills every slot with -1, meaning not
     * set; the Parcel path keeps the zeros from this initializer for any slot the parcel does not
     * supply.
     */
    public final int[] defaultIndices = new int[4];


    /**
     * Stays null until the first media size is added or read, despite the annotation.
     */
    @NonNull public List<PrintAttributes.MediaSize> mediaSizes;

    @NonNull public PrintAttributes.Margins minMargins = EMPTY_MARGINS;

    @NonNull public List<PrintAttributes.Resolution> resolutions;

    /**
     * The four limits start at -1 and are written and read as plain ints, with no range check
     * here.
     */
    public int supportMinWidth = -1;

    public int supportMaxWidth = -1;

    public int supportMinHeight = -1;

    public int supportMaxHeight = -1;

    /**
     * Starts as an empty list, so the Parcel constructor can append to it without creating one.
     */
    public List<HnPrintQuality> supportPrintQualities = new ArrayList<>();

    /**
     * Get the duplex mode.
     * @return duplexModes
     */
    public int getDuplexModes() {
        return duplexModes;
    }

    /**
     * The -1 fill is what ensureDefaultNotSet tests against, so a Builder can set each default
     * slot only once.
     */
    public HnPrinterCapabilitiesInfo() {
        Arrays.fill(defaultIndices, -1);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any change to one side must be mirrored on
     * the other. Field initializers have already run, so supportPrintQualities is an empty list
     * and defaultIndices is all zeros here.
     */
    private HnPrinterCapabilitiesInfo(Parcel parcel) {
        // readMinMargins returns null when the presence flag is not 1, and that null is passed to
        // Preconditions.checkNotNull.
        minMargins = Preconditions.checkNotNull(readMinMargins(parcel));
        readMediaSizes(parcel);
        readResolutions(parcel);

        colorModes = parcel.readInt();
        // Each set bit of the mask is checked on its own; for example a mask of 3 is split into 1
        // and 2, and validateColorMode throws on any bit outside the monochrome and color flags.
        forEachFlag(colorModes, HnPrinterCapabilitiesInfo::validateColorMode);

        duplexModes = parcel.readInt();
        forEachFlag(duplexModes, HnPrinterCapabilitiesInfo::validateDuplexMode);

        // Defaults are read after the lists so the index checks below can compare against the list
        // sizes just read.
        readDefaultIndices(parcel);
        // The default media size index must be smaller than the number of sizes read, so a parcel
        // carrying no media sizes leaves mediaSizes null and fails this check. Resolutions may be
        // absent, in which case the index is not checked.
        Preconditions.checkArgument(mediaSizes != null && mediaSizes.size() > defaultIndices[0]);
        Preconditions.checkArgument(resolutions == null || resolutions.size() > defaultIndices[1]);

        // Read in the order width min, width max, height min, height max, matching writeToParcel.
        supportMinWidth = parcel.readInt();
        supportMaxWidth = parcel.readInt();
        supportMinHeight = parcel.readInt();
        supportMaxHeight = parcel.readInt();
        readPrintQualities(parcel);
    }

    /**
     * Reads a count and then that many ints into the start of defaultIndices; slots beyond the
     * count keep their current values.
     */
    public final void readDefaultIndices(Parcel parcel) {
        int size = parcel.readInt();
        // The count must lie between 0 and 4, the array length, so a malformed count cannot write
        // past the array.
        Preconditions.checkArgument(size >= 0 && size <= defaultIndices.length);
        for (int i = 0; i < size; i++) {
            defaultIndices[i] = parcel.readInt();
        }
    }

    /**
     * Appends each HnPrintQuality read from the parcel to supportPrintQualities, creating the list
     * first only if it is null and at least one entry follows.
     */
    public final void readPrintQualities(Parcel parcel) {
        int size = parcel.readInt();
        if (size > 0 && supportPrintQualities == null) {
            supportPrintQualities = new ArrayList<>();
        }
        for (int i = 0; i < size; i++) {
            supportPrintQualities.add(new HnPrintQuality(parcel));
        }
    }

    /**
     * A flag int of 1 means four margin ints follow; any other flag value yields null and no
     * further ints are read.
     */
    public final PrintAttributes.Margins readMinMargins(Parcel parcel) {
        boolean margins = parcel.readInt() == 1;
        return margins ? readMargins(parcel) : null;
    }

    /**
     * Reads a count and then that many media sizes; with a count of zero or less mediaSizes is
     * left untouched and may stay null.
     */
    public final void readMediaSizes(Parcel parcel) {
        int size = parcel.readInt();
        // The list is created lazily, so an instance read with no media sizes keeps mediaSizes as
        // null.
        if (size > 0 && mediaSizes == null) {
            mediaSizes = new ArrayList<>();
        }
        for (int i = 0; i < size; i++) {
            final PrintAttributes.MediaSize mediaSize = readMediaSize(parcel);
            if (mediaSize != null) {
                mediaSizes.add(mediaSize);
            }
        }
    }

    /**
     * Same layout as readMediaSizes: a count followed by that many resolutions, leaving
     * resolutions null when the count is not positive.
     */
    public final void readResolutions(Parcel parcel) {
        int size = parcel.readInt();
        if (size > 0 && resolutions == null) {
            resolutions = new ArrayList<>();
        }
        for (int i = 0; i < size; i++) {
            resolutions.add(readResolution(parcel));
        }
    }

    /**
     * Convert HnPrinterCapabilitiesInfo to HnPrintAttributes.
     *
     * @return the default print attributes
     */
    @NonNull
    public HnPrintAttributes toPrintAttributes() {
        // Only defaults that were actually recorded are passed to the builder; unset slots leave
        // the builder's own defaults in place.
        final HnPrintAttributes.Builder builder = new HnPrintAttributes.Builder();
        builder.setMinMargins(minMargins);
        // Index slots use -1 for not set, so 0 is a valid index; for example defaultIndices[0] of
        // 2 selects the third media size.
        final int mediaSizeIndex = defaultIndices[0];
        if (mediaSizeIndex >= 0) {
            builder.setMediaSize(mediaSizes.get(mediaSizeIndex));
        }
        final int resolutionIndex = defaultIndices[1];
        if (resolutionIndex >= 0) {
            builder.setResolution(resolutions.get(resolutionIndex));
        }
        // The mode slots hold mode values rather than indices, so only positive values are
        // applied.
        final int colorMode = defaultIndices[2];
        if (colorMode > 0) {
            builder.setColorMode(colorMode);
        }
        final int duplexMode = defaultIndices[3];
        if (duplexMode > 0) {
            builder.setDuplexMode(duplexMode);
        }
        return builder.build();
    }

    /**
     * Get an unmodifiable view of the media sizes.
     *
     * @return List of PrintAttributes.MediaSize
     */
    @NonNull
    public List<PrintAttributes.MediaSize> getUnmodifiableMediaSizes() {
        // Returns a read-only view over the live list, so later additions through the Builder show
        // through it; Collections.unmodifiableList throws NullPointerException when mediaSizes is
        // still null.
        return Collections.unmodifiableList(mediaSizes);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        // Modes are shown by name through formatColorModes and formatDuplexModes rather than as
        // raw masks; defaultIndices is not included.
        return "HnPrinterCapabilitiesInfo{" + "minMargins=" + minMargins + ", mediaSizes=" + mediaSizes
                + ", resolutions=" + resolutions + ", colorModes=" + formatColorModes() + ", duplexModes="
                + formatDuplexModes() + ", supportMinWidth=" + supportMinWidth + ", supportMaxWidth="
                + supportMaxWidth + ", supportMinHeight=" + supportMinHeight + ", supportMaxHeight="
                + supportMaxHeight + ", mSupportPrintQuality=" + supportPrintQualities + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        // The class check above already guarantees the cast succeeds, so info is never null past
        // this point.
        HnPrinterCapabilitiesInfo info = o instanceof HnPrinterCapabilitiesInfo ? (HnPrinterCapabilitiesInfo) o
                : null;
        if (info == null) {
            return false;
        }
        if (minMargins == null) {
            if (info.minMargins != null) {
                return false;
            }
        } else if (!minMargins.equals(info.minMargins)) {
            return false;
        }
        if (mediaSizes == null) {
            if (info.mediaSizes != null) {
                return false;
            }
        } else if (!mediaSizes.equals(info.mediaSizes)) {
            return false;
        }
        if (resolutions == null) {
            if (info.resolutions != null) {
                return false;
            }
        } else if (!resolutions.equals(info.resolutions)) {
            return false;
        }
        if (colorModes != info.colorModes) {
            return false;
        }
        if (duplexModes != info.duplexModes) {
            return false;
        }
        if (supportMinWidth != info.supportMinWidth) {
            return false;
        }
        if (supportMaxWidth != info.supportMaxWidth) {
            return false;
        }
        if (supportMinHeight != info.supportMinHeight) {
            return false;
        }
        if (supportMaxHeight != info.supportMaxHeight) {
            return false;
        }
        // Unlike the list fields above, print qualities are compared without a null guard on this
        // side.
        if (!supportPrintQualities.equals(info.supportPrintQualities)) {
            return false;
        }
        if (!Arrays.equals(defaultIndices, info.defaultIndices)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, with the usual 31 multiplier, so equal
        // objects give equal hashes.
        int result = 1;
        result = 31 * result + (minMargins == null ? 0 : minMargins.hashCode());
        result = 31 * result + (mediaSizes == null ? 0 : mediaSizes.hashCode());
        result = 31 * result + (resolutions == null ? 0 : resolutions.hashCode());
        result = 31 * result + colorModes;
        result = 31 * result + duplexModes;
        result = 31 * result + Arrays.hashCode(defaultIndices);
        result = 31 * result + supportMinWidth;
        result = 31 * result + supportMaxWidth;
        result = 31 * result + supportMinHeight;
        result = 31 * result + supportMaxHeight;
        result = 31 * result + (supportPrintQualities == null ? 0 : supportPrintQualities.hashCode());

        return result;
    }

    /**
     * Calls the action once per set bit, lowest bit first, passing the bit's value. For example a
     * mask of 6 gives 2 and then 4. The loop runs only while the mask is positive, so 0 and any
     * mask with the sign bit set call nothing.
     */
    public static void forEachFlag(int mask, IntConsumer action) {
        while (mask > 0) {
            // Isolates the lowest set bit, which the next line clears so the loop moves on to the
            // next one.
            final int curMode = 1 << Integer.numberOfTrailingZeros(mask);
            mask &= ~curMode;
            action.accept(curMode);
        }
    }

    /**
     * Maps a single color bit to a display name; any value other than 1 or 2, including combined
     * masks, gives the unknown name.
     */
    public static String colorModeName(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                return "COLOR_MODE_UNKNOWN";
            } else {
                return "COLOR_MODE_COLOR";
            }
        } else {
            return "COLOR_MODE_MONOCHROME";
        }
    }

    /**
     * Maps a single duplex bit to a display name; any value other than 1, 2 or 4 gives the unknown
     * name.
     */
    public static String duplexModeName(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 4) {
                    return "DUPLEX_MODE_UNKNOWN";
                } else {
                    return "DUPLEX_MODE_SHORT_EDGE";
                }
            } else {
                return "DUPLEX_MODE_LONG_EDGE";
            }
        } else {
            return "DUPLEX_MODE_NONE";
        }
    }

    /**
     * Accepts only a value with exactly one bit set, and that bit must be monochrome or color; 0,
     * combined masks and other bits throw IllegalArgumentException.
     */
    public static void validateColorMode(int mode) {
        if ((mode & (PrintAttributes.COLOR_MODE_MONOCHROME | PrintAttributes.COLOR_MODE_COLOR)) == 0
                || Integer.bitCount(mode) != 1) {
            throw new IllegalArgumentException("invalid color mode: " + mode);
        }
    }

    /**
     * Lists each set bit of colorModes by name, lowest bit first; for example a mask of 3 gives
     * [COLOR_MODE_MONOCHROME, COLOR_MODE_COLOR] and 0 gives [].
     */
    public final String formatColorModes() {
        StringBuilder result = new StringBuilder();
        result.append('[');

        int curColorModes = colorModes;
        while (curColorModes != 0) {
            final int curMode = 1 << Integer.numberOfTrailingZeros(curColorModes);
            curColorModes &= ~curMode;
            // The buffer holds only the opening bracket before the first name, so a separator is
            // added before every name but the first.
            if (result.length() > 1) {
                result.append(", ");
            }
            result.append(colorModeName(curMode));
        }

        result.append(']');
        return result.toString();
    }

    /**
     * Same bit walk as formatColorModes, naming each duplex bit through duplexModeName.
     */
    public final String formatDuplexModes() {
        StringBuilder result = new StringBuilder();
        result.append('[');

        int curDuplexModes = duplexModes;
        while (curDuplexModes != 0) {
            final int curMode = 1 << Integer.numberOfTrailingZeros(curDuplexModes);
            curDuplexModes &= ~curMode;
            if (result.length() > 1) {
                result.append(", ");
            }
            result.append(duplexModeName(curMode));
        }

        result.append(']');
        return result.toString();
    }

    /**
     * The write order here defines the parcel layout that the private Parcel constructor reads
     * back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeNullableMargins(minMargins, parcel);
        writeMediaSizes(parcel);
        writeResolutions(parcel);

        parcel.writeInt(colorModes);
        parcel.writeInt(duplexModes);
        writeDefaultIndices(parcel);

        parcel.writeInt(supportMinWidth);
        parcel.writeInt(supportMaxWidth);
        parcel.writeInt(supportMinHeight);
        parcel.writeInt(supportMaxHeight);
        writePrintQualities(parcel, flags);
    }

    /**
     * Always writes all four slots with a count of 4, which readDefaultIndices accepts as its
     * upper bound.
     */
    public final void writeDefaultIndices(Parcel parcel) {
        int size = defaultIndices.length;
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            parcel.writeInt(defaultIndices[i]);
        }
    }

    /**
     * A null list is written as a count of 0, so the reader sees the same layout as for an empty
     * list.
     */
    public final void writePrintQualities(Parcel parcel, int flags) {
        if (supportPrintQualities == null) {
            parcel.writeInt(0);
            return;
        }
        int size = supportPrintQualities.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            supportPrintQualities.get(i).writeToParcel(parcel, flags);
        }
    }

    /**
     * Writes a 0 flag for null, or a 1 flag followed by the four margin values, which is the form
     * readMinMargins expects.
     */
    public final void writeNullableMargins(PrintAttributes.Margins margins, Parcel parcel) {
        if (margins == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            writeMargins(margins, parcel);
        }
    }

    /**
     * Writes left, top, right, bottom in mils, the argument order readMargins passes back to the
     * Margins constructor.
     */
    public final void writeMargins(PrintAttributes.Margins margins, Parcel parcel) {
        parcel.writeInt(margins.getLeftMils());
        parcel.writeInt(margins.getTopMils());
        parcel.writeInt(margins.getRightMils());
        parcel.writeInt(margins.getBottomMils());
    }

    /**
     * A null list is written as a count of 0, and on reading that leaves mediaSizes null.
     */
    public final void writeMediaSizes(Parcel parcel) {
        if (mediaSizes == null) {
            parcel.writeInt(0);
        } else {
            int size = mediaSizes.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                writeMediaSize(mediaSizes.get(i), parcel);
            }
        }
    }

    /**
     * Writes id, label, horizontal dpi and vertical dpi, in the order readResolution reads them.
     */
    public final void writeResolution(PrintAttributes.Resolution resolution, Parcel parcel) {
        parcel.writeString(resolution.getId());
        parcel.writeString(resolution.getLabel());
        parcel.writeInt(resolution.getHorizontalDpi());
        parcel.writeInt(resolution.getVerticalDpi());
    }

    /**
     * Writes a count followed by each resolution; a null list is written as a count of 0.
     */
    public final void writeResolutions(Parcel parcel) {
        final List<PrintAttributes.Resolution> resolutionList = resolutions;
        if (resolutionList == null) {
            parcel.writeInt(0);
        } else {
            int size = resolutionList.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                writeResolution(resolutions.get(i), parcel);
            }
        }
    }

    /**
     * Each media size is written as id, label, width mils and height mils, the order readMediaSize
     * reads them in.
     */
    public final void writeMediaSize(PrintAttributes.MediaSize mediaSize, Parcel parcel) {
        parcel.writeString(mediaSize.getId());
        // Predefined sizes are written without a label.
        parcel.writeString(!HnPrintAttributes.HnMediaSize.isPredefined(mediaSize) ? mediaSize.getLabel(null) : "");
        parcel.writeInt(mediaSize.getWidthMils());
        parcel.writeInt(mediaSize.getHeightMils());
    }

    /**
     * Java evaluates arguments left to right, so the four ints are consumed as left, top, right,
     * bottom.
     */
    public final PrintAttributes.Margins readMargins(Parcel parcel) {
        return new PrintAttributes.Margins(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    /**
     * All four values are read even when the id names a predefined size, so the parcel position
     * stays aligned for the next entry.
     */
    public final PrintAttributes.MediaSize readMediaSize(Parcel parcel) {
        final String id = parcel.readString();
        final String label = parcel.readString();
        final int widthMils = parcel.readInt();
        final int heightMils = parcel.readInt();
        // A recognized id is rebuilt from the predefined table and the label read above is not
        // used; an unknown id keeps the label and dimensions from the parcel.
        PrintAttributes.MediaSize mediaSize = HnPrintAttributes.HnMediaSize.getPredefinedMediaSize(id);
        if (mediaSize == null) {
            return new PrintAttributes.MediaSize(id, label, widthMils, heightMils);
        }
        // The written width and height decide only the orientation of a predefined size, not its
        // dimensions.
        if (HnPrintAttributes.HnMediaSize.isPortrait(widthMils, heightMils)) {
            return mediaSize.asPortrait();
        }
        return mediaSize.asLandscape();
    }

    /**
     * Arguments are evaluated left to right, matching the id, label, horizontal dpi, vertical dpi
     * order of writeResolution.
     */
    public final PrintAttributes.Resolution readResolution(Parcel parcel) {
        return new PrintAttributes.Resolution(parcel.readString(), parcel.readString(), parcel.readInt(),
                parcel.readInt());
    }

    /**
     * Accepts only a value with exactly one bit set, and that bit must be none, long edge or short
     * edge; anything else throws IllegalArgumentException.
     */
    public static void validateDuplexMode(int mode) {
        if ((mode & (PrintAttributes.DUPLEX_MODE_NONE | PrintAttributes.DUPLEX_MODE_LONG_EDGE
                | PrintAttributes.DUPLEX_MODE_SHORT_EDGE)) == 0 || Integer.bitCount(mode) != 1) {
            throw new IllegalArgumentException("invalid duplex mode: " + mode);
        }
    }

    /**
     * Fills one HnPrinterCapabilitiesInfo in place; every setter changes the same instance that
     * build later returns.
     */
    public static final class Builder {
        public final HnPrinterCapabilitiesInfo info;

        /**
         * Creates a new instance.
         *
         * @param builderPrinterId The printer id. Cannot be null.
         */
        public Builder(@NonNull PrinterId builderPrinterId) {
            // The printer id is only checked for null and is not stored in the capabilities.
            if (builderPrinterId == null) {
                throw new IllegalArgumentException("printerId cannot be null.");
            }
            // Uses the public constructor so all default slots start at -1.
            info = new HnPrinterCapabilitiesInfo();
        }

        /**
         * Adds a print quality for the printer.
         * @param printQuality printQuality
         * @return HnPrinterCapabilitiesInfo.Builder
         */
        public Builder addPrintQuality(HnPrintQuality printQuality) {
            // Print qualities are appended in call order, with no check for duplicates or null
            // entries.
            if (info.supportPrintQualities == null) {
                info.supportPrintQualities = new ArrayList<>();
            }
            info.supportPrintQualities.add(printQuality);
            return this;
        }

        /**
         * Adds a media size for the printer.
         * @param mediaSize The supported size. Cannot be null.
         * @param isDefault Whether this size is the default.
         * @return This builder.
         */
        @NonNull
        public Builder addMediaSize(@NonNull PrintAttributes.MediaSize mediaSize, boolean isDefault) {
            if (info.mediaSizes == null) {
                info.mediaSizes = new ArrayList<>();
            }

            // The new size's index is taken before the add, so the first size gets index 0; adding
            // A, then B as default, stores 1 in slot 0.
            final int mediaSizeIndex = info.mediaSizes.size();
            info.mediaSizes.add(mediaSize);

            // The size is appended before the duplicate-default check, so a second default still
            // leaves the size in the list when the exception is thrown.
            if (isDefault) {
                ensureDefaultNotSet(0);
                info.defaultIndices[0] = mediaSizeIndex;
            }
            return this;
        }

        /**
         * Throws IllegalArgumentException if the given slot no longer holds -1; only media size
         * and resolution defaults go through this check.
         */
        public final void ensureDefaultNotSet(int index) {
            if (info.defaultIndices[index] != -1) {
                throw new IllegalArgumentException("Default already specified.");
            }
        }

        /**
         * Add resolution supported by the printer.
         *
         * @param resolution The supported resolution. Cannot be null.
         * @param isDefault  Whether this resolution is the default.
         * @return This builder.
         */
        @NonNull
        public Builder addResolution(@NonNull PrintAttributes.Resolution resolution, boolean isDefault) {
            if (info.resolutions == null) {
                info.resolutions = new ArrayList<>();
            }

            // Index recorded before the add, in the same way as addMediaSize, and stored in slot 1
            // when this resolution is the default.
            final int resolutionIndex = info.resolutions.size();
            info.resolutions.add(resolution);

            if (isDefault) {
                ensureDefaultNotSet(1);
                info.defaultIndices[1] = resolutionIndex;
            }
            return this;
        }

        /**
         * Returns the HnPrinterCapabilitiesInfo being built.
         *
         * @return The {@link HnPrinterCapabilitiesInfo}. Never null.
         */
        public HnPrinterCapabilitiesInfo build() {
            // Returns the builder's own instance rather than a copy, so calling a setter
            // afterwards still changes the returned object.
            return info;
        }

        /**
         * Sets the supported color modes and the default one.
         *
         * @param colorModes   A bit mask of the supported color modes.
         * @param defaultColor Default color mode.
         * @return This builder.
         * @throws IllegalArgumentException If the supported or default color mode
         *                                  are illegal.
         * @see PrintAttributes#COLOR_MODE_COLOR
         * @see PrintAttributes#COLOR_MODE_MONOCHROME
         */
        @NonNull
        public Builder setColorMode(int colorModes, int defaultColor) {
            // Every bit of the mask and the default must each be a valid single color mode, or
            // IllegalArgumentException is thrown before anything is stored.
            forEachFlag(colorModes, HnPrinterCapabilitiesInfo::validateColorMode);
            HnPrinterCapabilitiesInfo.validateColorMode(defaultColor);
            info.colorModes = colorModes;
            // Slot 2 receives the mode value itself; unlike media sizes, a later call replaces it
            // without an already-set check.
            info.defaultIndices[2] = defaultColor;
            return this;
        }

        /**
         * Sets the supported duplex modes and the default one.
         *
         * @param duplexModes   A bit mask of the supported duplex modes.
         * @param defaultDuplex Default duplex mode.
         * @return This builder.
         * @see PrintAttributes#DUPLEX_MODE_NONE
         * @see PrintAttributes#DUPLEX_MODE_LONG_EDGE
         * @see PrintAttributes#DUPLEX_MODE_SHORT_EDGE
         */
        @NonNull
        public Builder setDuplexMode(int duplexModes, int defaultDuplex) {
            // Validates every bit of the mask and the default in the same way as setColorMode,
            // before storing either value.
            forEachFlag(duplexModes, HnPrinterCapabilitiesInfo::validateDuplexMode);
            HnPrinterCapabilitiesInfo.validateDuplexMode(defaultDuplex);
            info.duplexModes = duplexModes;
            info.defaultIndices[3] = defaultDuplex;
            return this;
        }

        /**
         * Sets the minimal supported margins.
         *
         * @param margins The minimal supported margins.
         * @return This builder.
         */
        @NonNull
        public Builder setMinMargins(@NonNull PrintAttributes.Margins margins) {
            // Rejects null so minMargins keeps a value that writeNullableMargins always writes
            // with the present flag.
            if (margins == null) {
                throw new IllegalArgumentException("margins cannot be null");
            }
            info.minMargins = margins;
            return this;
        }

        /**
         * For raw printers need to set max height in mils.
         * @param maxHeight maxHeight
         * @return HnPrinterCapabilitiesInfo.Builder
         */
        public Builder setSupportMaxHeight(int maxHeight) {
            // Stored as given, with no check against the minimum height or against negative
            // values.
            info.supportMaxHeight = maxHeight;
            return this;
        }

        /**
         * For raw printers need to set max width in mils.
         * @param maxWidth maxWidth
         * @return HnPrinterCapabilitiesInfo.Builder
         */
        public Builder setSupportMaxWidth(int maxWidth) {
            info.supportMaxWidth = maxWidth;
            return this;
        }

        /**
         * For raw printers need to set min height in mils.
         * @param minHeight minHeight
         * @return HnPrinterCapabilitiesInfo.Builder
         */
        public Builder setSupportMinHeight(int minHeight) {
            info.supportMinHeight = minHeight;
            return this;
        }

        /**
         * For raw printers need to set min width in mils.
         * @param minWidth minWidth
         * @return HnPrinterCapabilitiesInfo.Builder
         */
        public Builder setSupportMinWidth(int minWidth) {
            info.supportMinWidth = minWidth;
            return this;
        }

    }

    /**
     * Read HnPrinterCapabilitiesInfo obj from Parcel.
     */
    public static final Creator<HnPrinterCapabilitiesInfo> CREATOR = new Creator<HnPrinterCapabilitiesInfo>() {
        /**
         * Read HnPrinterCapabilitiesInfo obj from Parcel.
         * @param in HnPrinterCapabilitiesInfoParcel
         * @return HnPrinterCapabilitiesInfo
         */
        @Override
        public HnPrinterCapabilitiesInfo createFromParcel(Parcel in) {
            // Delegates to the private constructor, which throws IllegalArgumentException or the
            // precondition errors on malformed data.
            return new HnPrinterCapabilitiesInfo(in);
        }

        /**
         * Create an Array of HnPrinterCapabilitiesInfo.
         *
         * @param size limit size
         * @return HnPrinterCapabilitiesInfo[]
         */
        @Override
        public HnPrinterCapabilitiesInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new HnPrinterCapabilitiesInfo[size];
        }
    };
}
