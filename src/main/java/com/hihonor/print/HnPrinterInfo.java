/*
 * Holds what the print service knows of one printer and carries it across a Binder call as a
 * Parcelable. An instance is made either with the four-argument constructor, with the optional
 * fields filled by the Builder's chained setters, or from a parcel through CREATOR, which hands
 * the parcel to readFromParcel. A parcel holds no field names, so writeToParcel and readFromParcel
 * must list the fields in the same order and with the same types; a new field has to go in at the
 * same place in both.
 */
package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A printer found by the print service: its id, names, address, state, identity and capabilities
 */
public class HnPrinterInfo implements Parcelable {
    public static final Creator<HnPrinterInfo> CREATOR = new Creator<HnPrinterInfo>() {
        @Override
        public HnPrinterInfo createFromParcel(Parcel in) {
            return new HnPrinterInfo(in);
        }

        @Override
        public HnPrinterInfo[] newArray(int size) {
            return new HnPrinterInfo[size];
        }
    };

    private PrinterId printerId;

    private String name;

    private String description;

    private String connectAddress;

    /**
     * Left at 0 unless setStatus or a parcel sets it; no value is checked or mapped here.
     */
    private int status;

    private String manufacturer;

    private String model;

    private int type;

    /**
     * Sent in a parcel as an int, 1 for true and 0 for false.
     */
    private boolean scanSupported;

    private String ip;

    private String sn;

    private String mac;

    private String uuid;

    private HnPrinterCapabilitiesInfo capabilities;

    /**
     * HnPrinterInfo - Builder
     */
    public static final class Builder {
        /**
         * The single instance every setter writes into; build returns this same object, not a
         * copy, so a setter called after build still changes the info already returned, and
         * calling build twice gives the same instance.
         */
        private final HnPrinterInfo info;

        /**
         * Only these four values are set here; every other field keeps its default (null, 0 or
         * false) until a setter sets it.
         */
        public Builder(PrinterId printerId, String name, String description, String connectAddress) {
            info = new HnPrinterInfo(printerId, name, description, connectAddress);
        }

        public Builder setStatus(int status) {
            info.status = status;
            return this;
        }

        public Builder setManufacturer(String manufacturer) {
            info.manufacturer = manufacturer;
            return this;
        }

        public Builder setModel(String model) {
            info.model = model;
            return this;
        }

        public Builder setType(int type) {
            info.type = type;
            return this;
        }

        public Builder setScanSupported(boolean scanSupported) {
            info.scanSupported = scanSupported;
            return this;
        }

        public Builder setIp(String ip) {
            info.ip = ip;
            return this;
        }

        public Builder setSn(String sn) {
            info.sn = sn;
            return this;
        }

        public Builder setMac(String mac) {
            info.mac = mac;
            return this;
        }

        public Builder setUuid(String uuid) {
            info.uuid = uuid;
            return this;
        }

        public Builder setCapabilities(HnPrinterCapabilitiesInfo capabilities) {
            info.capabilities = capabilities;
            return this;
        }

        public HnPrinterInfo build() {
            return info;
        }
    }

    public HnPrinterInfo(PrinterId printerId, String name, String description, String connectAddress) {
        this.printerId = printerId;
        this.name = name;
        this.description = description;
        this.connectAddress = connectAddress;
    }

    /**
     * CREATOR builds instances through this constructor; the fields start at their defaults and
     * readFromParcel fills them all.
     */
    protected HnPrinterInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        // Nested parcelables are loaded with this class's class loader; a value that
        // writeParcelable wrote as null comes back as null.
        printerId = in.readParcelable(getClass().getClassLoader());
        name = in.readString();
        description = in.readString();
        connectAddress = in.readString();
        status = in.readInt();
        manufacturer = in.readString();
        model = in.readString();
        type = in.readInt();
        // Any nonzero int reads as true; writeToParcel only ever writes 1 or 0.
        scanSupported = in.readInt() != 0;
        ip = in.readString();
        sn = in.readString();
        mac = in.readString();
        uuid = in.readString();
        capabilities = in.readParcelable(getClass().getClassLoader());
    }

    public PrinterId getPrinterId() {
        return printerId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public int getStatus() {
        return status;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public boolean isScanSupported() {
        return scanSupported;
    }

    public String getIp() {
        return ip;
    }

    public String getSn() {
        return sn;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public HnPrinterCapabilitiesInfo getCapabilities() {
        return capabilities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name ahead of each nested object so readParcelable can
        // find its CREATOR; the flags are passed on to the nested objects unchanged.
        dest.writeParcelable(printerId, flags);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(connectAddress);
        dest.writeInt(status);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeInt(type);
        dest.writeInt(scanSupported ? 1 : 0);
        dest.writeString(ip);
        dest.writeString(sn);
        dest.writeString(mac);
        dest.writeString(uuid);
        dest.writeParcelable(capabilities, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
