package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;
import android.print.PrintAttributes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Attributes of a print job: media size, resolution, margins, color and duplex mode, and whether
 * the print is borderless. toPrintAttributes gives them as the framework's PrintAttributes.
 */
public final class HnPrintAttributes implements Parcelable {
    public static final Creator<HnPrintAttributes> CREATOR = new Creator<HnPrintAttributes>() {
        @Override
        public HnPrintAttributes createFromParcel(Parcel in) {
            return new HnPrintAttributes(in);
        }

        @Override
        public HnPrintAttributes[] newArray(int size) {
            return new HnPrintAttributes[size];
        }
    };

    private PrintAttributes.MediaSize mediaSize;

    private PrintAttributes.Resolution resolution;

    private PrintAttributes.Margins minMargins;

    private int colorMode;

    private int duplexMode;

    private boolean borderless;

    private HnPrintAttributes() {
    }

    private HnPrintAttributes(Parcel in) {
        if (in.readInt() != 0) {
            mediaSize = HnMediaSize.readFromParcel(in);
        }
        if (in.readInt() != 0) {
            resolution = new PrintAttributes.Resolution(in.readString(), in.readString(), in.readInt(), in.readInt());
        }
        if (in.readInt() != 0) {
            minMargins = new PrintAttributes.Margins(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }
        colorMode = in.readInt();
        duplexMode = in.readInt();
        borderless = in.readInt() != 0;
    }

    public PrintAttributes.MediaSize getMediaSize() {
        return mediaSize;
    }

    public PrintAttributes.Resolution getResolution() {
        return resolution;
    }

    public PrintAttributes.Margins getMinMargins() {
        return minMargins;
    }

    public int getColorMode() {
        return colorMode;
    }

    public int getDuplexMode() {
        return duplexMode;
    }

    public boolean isBorderless() {
        return borderless;
    }

    /**
     * The attributes as the framework's PrintAttributes; the borderless flag has no counterpart there
     *
     * @return the framework attributes
     */
    public PrintAttributes toPrintAttributes() {
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        if (mediaSize != null) {
            builder.setMediaSize(mediaSize);
        }
        if (resolution != null) {
            builder.setResolution(resolution);
        }
        if (minMargins != null) {
            builder.setMinMargins(minMargins);
        }
        if (colorMode != 0) {
            builder.setColorMode(colorMode);
        }
        if (duplexMode != 0) {
            builder.setDuplexMode(duplexMode);
        }
        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaSize != null ? 1 : 0);
        if (mediaSize != null) {
            dest.writeString(mediaSize.getId());
            dest.writeString(HnMediaSize.isPredefined(mediaSize) ? "" : mediaSize.getLabel(null));
            dest.writeInt(mediaSize.getWidthMils());
            dest.writeInt(mediaSize.getHeightMils());
        }
        dest.writeInt(resolution != null ? 1 : 0);
        if (resolution != null) {
            dest.writeString(resolution.getId());
            dest.writeString(resolution.getLabel());
            dest.writeInt(resolution.getHorizontalDpi());
            dest.writeInt(resolution.getVerticalDpi());
        }
        dest.writeInt(minMargins != null ? 1 : 0);
        if (minMargins != null) {
            dest.writeInt(minMargins.getLeftMils());
            dest.writeInt(minMargins.getTopMils());
            dest.writeInt(minMargins.getRightMils());
            dest.writeInt(minMargins.getBottomMils());
        }
        dest.writeInt(colorMode);
        dest.writeInt(duplexMode);
        dest.writeInt(borderless ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "HnPrintAttributes{mediaSize=" + mediaSize + ", resolution=" + resolution + ", minMargins="
                + minMargins + ", colorMode=" + colorMode + ", duplexMode=" + duplexMode + ", borderless="
                + borderless + "}";
    }

    /**
     * HnPrintAttributes - Builder
     */
    public static final class Builder {
        private final HnPrintAttributes attributes = new HnPrintAttributes();

        public Builder setMediaSize(PrintAttributes.MediaSize mediaSize) {
            attributes.mediaSize = mediaSize;
            return this;
        }

        public Builder setResolution(PrintAttributes.Resolution resolution) {
            attributes.resolution = resolution;
            return this;
        }

        public Builder setMinMargins(PrintAttributes.Margins minMargins) {
            attributes.minMargins = minMargins;
            return this;
        }

        public Builder setColorMode(int colorMode) {
            attributes.colorMode = colorMode;
            return this;
        }

        public Builder setDuplexMode(int duplexMode) {
            attributes.duplexMode = duplexMode;
            return this;
        }

        public Builder setBorderless(boolean borderless) {
            attributes.borderless = borderless;
            return this;
        }

        public HnPrintAttributes build() {
            return attributes;
        }
    }

    /**
     * The framework's predefined media sizes (PrintAttributes.MediaSize constants), found by id
     */
    public static final class HnMediaSize {
        private static final Map<String, PrintAttributes.MediaSize> PREDEFINED = new HashMap<>();

        static {
            for (Field field : PrintAttributes.MediaSize.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers())
                        && field.getType() == PrintAttributes.MediaSize.class) {
                    try {
                        PrintAttributes.MediaSize size = (PrintAttributes.MediaSize) field.get(null);
                        if (size != null) {
                            PREDEFINED.put(size.getId(), size);
                        }
                    } catch (IllegalAccessException e) {
                        // public constants are always readable
                    }
                }
            }
        }

        private HnMediaSize() {
        }

        /**
         * Whether the size is one of the predefined sizes
         *
         * @param mediaSize the size
         * @return true for a predefined id
         */
        public static boolean isPredefined(PrintAttributes.MediaSize mediaSize) {
            return mediaSize != null && PREDEFINED.containsKey(mediaSize.getId());
        }

        /**
         * The predefined size of an id
         *
         * @param id the id, e.g. "ISO_A4"
         * @return the size, or null for an id that no predefined size has
         */
        public static PrintAttributes.MediaSize getPredefinedMediaSize(String id) {
            return PREDEFINED.get(id);
        }

        /**
         * The predefined size of an id, A4 for an unknown id
         *
         * @param isoId the id, e.g. "ISO_A5"
         * @return the size
         */
        public static PrintAttributes.MediaSize fromIsoId(String isoId) {
            PrintAttributes.MediaSize size = PREDEFINED.get(isoId);
            return size != null ? size : PrintAttributes.MediaSize.ISO_A4;
        }

        /**
         * Same as fromIsoId
         *
         * @param isoId the id
         * @return the size
         */
        public static PrintAttributes.MediaSize getByIsoId(String isoId) {
            return fromIsoId(isoId);
        }

        /**
         * Whether a width and height are in portrait orientation
         *
         * @param widthMils width in mils
         * @param heightMils height in mils
         * @return true when the height is at least the width
         */
        public static boolean isPortrait(int widthMils, int heightMils) {
            return heightMils >= widthMils;
        }

        static PrintAttributes.MediaSize readFromParcel(Parcel in) {
            String id = in.readString();
            String label = in.readString();
            int widthMils = in.readInt();
            int heightMils = in.readInt();
            PrintAttributes.MediaSize size = getPredefinedMediaSize(id);
            if (size == null) {
                return new PrintAttributes.MediaSize(id, label, widthMils, heightMils);
            }
            return isPortrait(widthMils, heightMils) ? size.asPortrait() : size.asLandscape();
        }
    }
}
