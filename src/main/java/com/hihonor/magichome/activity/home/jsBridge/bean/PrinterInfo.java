/*
 * Immutable description of a printer: id, name, numeric type, IP, serial, MAC, borderless and
 * duplex codes and the list of supported media sizes, each under the JSON key matching its field.
 * The constructor stores every value as given, including the caller's list reference, so later
 * changes to that list show through getMediaSizes and change the results of equals and hashCode.
 * toString passes the IP, serial and MAC through SecurityUtil before printing them.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;
import java.util.Objects;

@Keep
public class PrinterInfo {
    @JSONField(name = "mId")
    private final String mId;

    @JSONField(name = "mName")
    private final String mName;

    @JSONField(name = "mPrinterType")
    private final int mPrinterType;

    @JSONField(name = "mIp")
    private final String mIp;

    @JSONField(name = "mSn")
    private final String mSn;

    @JSONField(name = "mMac")
    private final String mMac;

    @JSONField(name = "mBorderless")
    private final int mBorderless;

    @JSONField(name = "mDuplexModes")
    private final int mDuplexModes;

    @JSONField(name = "mMediaSizes")
    private final List<MediaSize> mMediaSizes;

    public PrinterInfo(String id,
                       String name,
                       int printerType,
                       String ip,
                       String sn,
                       String mac,
                       int borderless,
                       int duplexModes,
                       List<MediaSize> mediaSizes) {
        mId = id;
        mName = name;
        mPrinterType = printerType;
        mIp = ip;
        mSn = sn;
        mMac = mac;
        mBorderless = borderless;
        mDuplexModes = duplexModes;
        mMediaSizes = mediaSizes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrinterInfo that = (PrinterInfo) o;
        // Compares the three ints first, then five strings null-safely, and last the media size
        // lists. List.equals compares the lists element by element in order using
        // MediaSize.equals, so the same sizes in a different order make two printers unequal.
        return mPrinterType == that.mPrinterType
                && mBorderless == that.mBorderless
                && mDuplexModes == that.mDuplexModes
                && Objects.equals(mId, that.mId)
                && Objects.equals(mName, that.mName)
                && Objects.equals(mIp, that.mIp)
                && Objects.equals(mSn, that.mSn)
                && Objects.equals(mMac, that.mMac)
                && Objects.equals(mMediaSizes, that.mMediaSizes);
    }

    public int getBorderless() {
        return mBorderless;
    }

    public int getDuplexModes() {
        return mDuplexModes;
    }

    public String getId() {
        return mId;
    }

    public String getIp() {
        return mIp;
    }

    public String getMac() {
        return mMac;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * object.
     */
    public List<MediaSize> getMediaSizes() {
        return mMediaSizes;
    }

    public String getName() {
        return mName;
    }

    public int getPrinterType() {
        return mPrinterType;
    }

    public String getSn() {
        return mSn;
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals. The list's hash is built from its elements'
        // MediaSize.hashCode, so equal printers get equal hashes.
        return Objects.hash(mId, mName, mPrinterType, mIp, mSn, mMac, mBorderless, mDuplexModes, mMediaSizes);
    }

    @Override
    public String toString() {
        // IP, serial and MAC go through SecurityUtil.maskLeadingSixtyPercent before printing. mId
        // and mName print as stored, and mMediaSizes prints through the list's own toString, which
        // calls MediaSize.toString on each entry.
        return "PrinterInfo{"
                + "mId='"
                + mId + '\''
                + ", mName='"
                + mName + '\''
                + ", mPrinterType="
                + mPrinterType
                + ", mIp='"
                + SecurityUtil.maskLeadingSixtyPercent(mIp)
                + '\''
                + ", mSn='"
                + SecurityUtil.maskLeadingSixtyPercent(mSn)
                + '\''
                + ", mMac='"
                + SecurityUtil.maskLeadingSixtyPercent(mMac)
                + '\''
                + ", mBorderless="
                + mBorderless
                + ", mDuplexModes="
                + mDuplexModes
                + ", mMediaSizes="
                + mMediaSizes
                + '}';
    }
}
