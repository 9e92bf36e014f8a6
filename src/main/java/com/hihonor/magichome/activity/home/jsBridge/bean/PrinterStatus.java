/*
 * Immutable status report for one printer: its id plus integer codes for printer, ink and toner
 * state and an out-of-paper flag. The id field is published under the JSON key printerId. toString
 * uses other labels again, such as mStatus and mInkState, which match neither the field names nor
 * the JSON keys.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

@Keep
public class PrinterStatus {
    @JSONField(name = "printerId")
    private final String id;

    @JSONField(name = "printerStatus")
    private final int printerStatus;

    @JSONField(name = "inkState")
    private final int inkState;

    @JSONField(name = "tonerState")
    private final int tonerState;

    @JSONField(name = "outOfPaper")
    private final boolean outOfPaper;

    public PrinterStatus(String id, int printerStatus, int inkState, int tonerState, boolean outOfPaper) {
        this.id = id;
        this.printerStatus = printerStatus;
        this.inkState = inkState;
        this.tonerState = tonerState;
        this.outOfPaper = outOfPaper;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrinterStatus that = (PrinterStatus) o;
        // Equality requires all four primitive values and the id to match; a null id equals only
        // another null id.
        return printerStatus == that.printerStatus
                && inkState == that.inkState
                && tonerState == that.tonerState
                && outOfPaper == that.outOfPaper
                && Objects.equals(id, that.id);
    }

    public String getId() {
        return id;
    }

    public int getInkState() {
        return inkState;
    }

    public int getPrinterStatus() {
        return printerStatus;
    }

    public int getTonerState() {
        return tonerState;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal statuses share a hash code.
        return Objects.hash(id, printerStatus, inkState, tonerState, outOfPaper);
    }

    public boolean isOutOfPaper() {
        return outOfPaper;
    }

    @Override
    public String toString() {
        // These labels are for reading logs only; anything that parses the JSON form must use the
        // @JSONField names, such as printerStatus and inkState.
        return "PrinterStatus{"
                + "printerId='"
                + id
                + '\''
                + ", mStatus="
                + printerStatus
                + ", mInkState="
                + inkState
                + ", mTonerState="
                + tonerState
                + ", mOutOfPaper="
                + outOfPaper
                + '}';
    }
}
