package com.hihonor.nearbyprint.scan;

import com.hihonor.hwddmp.printer.job.ScanJob;

/**
 * What the scanner is asked for in an eSCL scan job: the region size (in three-hundredths of an
 * inch), the document format, the content type and the colour mode, taken from the caller's job.
 */
public class ScanSettings {
    private final int width;

    private final int height;

    private final String documentFormat;

    private final String contentType;

    private final String colorMode;

    public ScanSettings(ScanJob scanJob) {
        this.width = scanJob.getScanWidth();
        this.height = scanJob.getScanHeight();
        this.documentFormat = scanJob.getDocumentFormat();
        this.contentType = scanJob.getContentType();
        this.colorMode = scanJob.getColorMode();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDocumentFormat() {
        return documentFormat;
    }

    public String getContentType() {
        return contentType;
    }

    public String getColorMode() {
        return colorMode;
    }
}
