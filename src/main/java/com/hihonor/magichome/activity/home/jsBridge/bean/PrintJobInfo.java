/*
 * Immutable snapshot of a print job: ids and labels for the job and its printer, a numeric state,
 * a status text, a cancelling flag and three page counters, each under the JSON key matching its
 * field name. All ten fields are final and set once in the constructor. equals and hashCode cover
 * every field, so comparing two snapshots of the same job tells whether any reported value
 * changed.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

@Keep
public class PrintJobInfo {
    @JSONField(name = "mId")
    private final String mId;

    @JSONField(name = "mLabel")
    private final String mLabel;

    @JSONField(name = "mPrinterId")
    private final String mPrinterId;

    @JSONField(name = "mPrinterName")
    private final String mPrinterName;

    @JSONField(name = "mState")
    private final int mState;

    @JSONField(name = "mStatus")
    private final String mStatus;

    @JSONField(name = "mCanceling")
    private final boolean mCanceling;

    @JSONField(name = "mCurrentPage")
    private final int mCurrentPage;

    @JSONField(name = "mTotalPages")
    private final int mTotalPages;

    @JSONField(name = "mPageCount")
    private final int mPageCount;

    /**
     * Arguments go into fields in declaration order. No value is checked, so a null id or a
     * currentPage larger than totalPages is stored as given.
     */
    public PrintJobInfo(
            String id,
            String label,
            String printerId,
            String printerName,
            int state,
            String status,
            boolean canceling,
            int currentPage,
            int totalPages,
            int pageCount) {
        mId = id;
        mLabel = label;
        mPrinterId = printerId;
        mPrinterName = printerName;
        mState = state;
        mStatus = status;
        mCanceling = canceling;
        mCurrentPage = currentPage;
        mTotalPages = totalPages;
        mPageCount = pageCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrintJobInfo that = (PrintJobInfo) o;
        // The five primitives are compared first with ==, which short-circuits before the
        // null-safe Objects.equals calls on the five strings.
        return mState == that.mState
                && mCanceling == that.mCanceling
                && mCurrentPage == that.mCurrentPage
                && mTotalPages == that.mTotalPages
                && mPageCount == that.mPageCount
                && Objects.equals(mId, that.mId)
                && Objects.equals(mLabel, that.mLabel)
                && Objects.equals(mPrinterId, that.mPrinterId)
                && Objects.equals(mPrinterName, that.mPrinterName)
                && Objects.equals(mStatus, that.mStatus);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public String getPrinterId() {
        return mPrinterId;
    }

    public String getPrinterName() {
        return mPrinterName;
    }

    public int getState() {
        return mState;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getTotalPages() {
        return mTotalPages;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal snapshots always share a hash
        // code. Objects.hash boxes the primitives into a fresh array on each call.
        return Objects.hash(
                mId,
                mLabel,
                mPrinterId,
                mPrinterName,
                mState,
                mStatus,
                mCanceling,
                mCurrentPage,
                mTotalPages,
                mPageCount);
    }

    /**
     * Boolean getter named with the is prefix, so accessor-based tools see the property as
     * canceling.
     */
    public boolean isCanceling() {
        return mCanceling;
    }

    @Override
    public String toString() {
        // Prints all ten fields: strings in single quotes, numbers and the flag bare, for example
        // mState=3, mCanceling=false.
        return "PrintJobInfo{"
                + "mId='"
                + mId
                + '\''
                + ", mLabel='"
                + mLabel
                + '\''
                + ", mPrinterId='"
                + mPrinterId
                + '\''
                + ", mPrinterName='"
                + mPrinterName
                + '\''
                + ", mState="
                + mState
                + ", mStatus='"
                + mStatus
                + '\''
                + ", mCanceling="
                + mCanceling
                + ", mCurrentPage="
                + mCurrentPage
                + ", mTotalPages="
                + mTotalPages
                + ", mPageCount="
                + mPageCount
                + '}';
    }
}
