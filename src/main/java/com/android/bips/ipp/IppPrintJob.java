/*
 * Converts a platform print job request into IPP-side job and document settings. The constructor
 * reads each option from the PrintJob and maps its string values to integer codes. It stores them
 * through the static setters of the nested IppPrintJobInfo and IppDocumentInfo holders, and
 * records the source file Uri in the nested IppDocument. The getters hand out these same live
 * holder objects, so a caller that changes their public fields changes this job's settings.
 */
package com.android.bips.ipp;

import android.content.Context;
import android.net.Uri;
import android.print.PrintAttributes;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.printer.job.PrintJob;

public class IppPrintJob {
    private static final String TAG = "ProtocolShelf";
    public final IppPrintJobInfo printJobInfo = new IppPrintJobInfo();
    public final IppDocument document = new IppDocument();
    /**
     * Decimal text of the job's numeric id; for example, id 42 becomes "42".
     */
    public String jobId;

    /**
     * Each string switch below dereferences its value, so getDuplex, getColorMode, getOrientation
     * and getMediaType must not return null. Unrecognised strings fall to the default branch.
     */
    public IppPrintJob(@NonNull Context context, @NonNull PrintJob info) {
        jobId = String.valueOf(info.getJobId());
        // Uses the file name when present, otherwise a label built from the id; for example, job 7
        // with no file name gets "job id: 7".
        IppPrintJobInfo.setJobName(printJobInfo,
                (info.getPrintFileName() == null) ? "job id: " + info.getJobId()
                        : info.getPrintFileName());
        IppPrintJobInfo.setCopies(printJobInfo, info.getCopies());
        IppPrintJobInfo.setPrintQuality(printJobInfo, info.getPrintQuality());

        // Duplex strings map to 4, 2 or 1, and any other spelling gets the same 1 as duplex_none.
        switch (info.getDuplex()) {
            case "duplex_short_edge":
                IppPrintJobInfo.setDuplex(printJobInfo, 4);
                break;
            case "duplex_long_edge":
                IppPrintJobInfo.setDuplex(printJobInfo, 2);
                break;
            case "duplex_none":
                IppPrintJobInfo.setDuplex(printJobInfo, 1);
                break;
            default:
                IppPrintJobInfo.setDuplex(printJobInfo, 1);
                break;
        }

        // Any value other than color_color ends up as 1, the same code as color_monochrome.
        switch (info.getColorMode()) {
            case "color_monochrome":
                IppPrintJobInfo.setColorMode(printJobInfo, 1);
                break;
            case "color_color":
                IppPrintJobInfo.setColorMode(printJobInfo, 2);
                break;
            default:
                IppPrintJobInfo.setColorMode(printJobInfo, 1);
        }

        // The orientation switch reads this value back and calls asLandscape or asPortrait on it,
        // so the job's media size must not be null.
        IppPrintJobInfo.setMediaSize(printJobInfo, info.getMediaSize());

        // Only orientation_landscape gives the landscape form; every other value, including
        // unknown ones, forces the portrait form of the stored size.
        switch (info.getOrientation()) {
            case "orientation_landscape":
                IppPrintJobInfo.setMediaSize(printJobInfo,
                        IppPrintJobInfo.getMediaSize(printJobInfo).asLandscape());
                break;
            case "orientation_portrait":
                IppPrintJobInfo.setMediaSize(printJobInfo,
                        IppPrintJobInfo.getMediaSize(printJobInfo).asPortrait());
                break;
            default:
                IppPrintJobInfo.setMediaSize(printJobInfo,
                        IppPrintJobInfo.getMediaSize(printJobInfo).asPortrait());
                break;
        }

        // Photo maps to 1 and document to 0; any other type gets -1, the same value
        // IppDocumentInfo starts with.
        switch (info.getMediaType()) {
            case "media_photo":
                IppDocumentInfo.setMediaType(IppDocument.getDocumentInfo(document), 1);
                break;
            case "media_document":
                IppDocumentInfo.setMediaType(IppDocument.getDocumentInfo(document), 0);
                break;
            default: IppDocumentInfo.setMediaType(IppDocument.getDocumentInfo(document), -1);
        }

        Uri fileUri = info.getPrintFileUri();
        Log.i(TAG, "[][][IppPrintJob]File uri=" + fileUri);
        // Only a file-scheme Uri is kept. A null Uri or any other scheme leaves the document's
        // fileUri null, and the other-scheme case is logged as an error.
        if (null != fileUri) {
            Log.i(TAG, "[][][IppPrintJob]File uri scheme=" + fileUri.getScheme());
            if ("file".equals(fileUri.getScheme())) {
                IppDocument.setFileUri(document, fileUri);
            } else {
                Log.e(TAG, "invalid source file uri, scheme is " + fileUri.getScheme());
            }
        }
        Log.i(TAG, "[][][IppPrintJob]ParcelFileDescriptor=" + IppDocument.getFileUri(document));
    }

    public IppDocument getDocument() {
        return this.document;
    }

    public String getJobId() {
        return jobId;
    }

    public IppPrintJobInfo getPrintJobInfo() {
        return this.printJobInfo;
    }

    /**
     * Holds the document-level media type code; -1 is both the initial value and what the outer
     * constructor stores for unrecognised media types.
     */
    public static class IppDocumentInfo {
        public int mediaType = -1;
        public int getMediaType() {
            return this.mediaType;
        }
        /**
         * Writes the field and returns the value passed in, as every static setter in these
         * holders does.
         */
        public static int setMediaType(IppDocumentInfo instance, int mediaType) {
            instance.mediaType = mediaType;
            return mediaType;
        }
    }

    /**
     * Job-level settings; the initial values hold only until the outer constructor runs, which
     * overwrites each of the six fields.
     */
    public static class IppPrintJobInfo{
        public String jobName = null;
        public int copies = 0;
        public PrintAttributes.MediaSize mediaSize = null;
        public int duplex = -1;
        public int printQuality = 4;
        public int colorMode = -1;

        public IppPrintJobInfo self() {
            return this;
        }
        public int getColorMode() {
            return this.colorMode;
        }
        public int getCopies() {
            return this.copies;
        }
        public int getDuplex() {
            return this.duplex;
        }
        public String getJobName() {
            return this.jobName;
        }
        public PrintAttributes.MediaSize getMediaSize() {
            return this.mediaSize;
        }
        public int getPrintQuality() {
            return this.printQuality;
        }
        public static String setJobName(IppPrintJob.IppPrintJobInfo instance,
                                        String jobName) {
            instance.jobName = jobName;
            return jobName;
        }
        public static int setCopies(IppPrintJob.IppPrintJobInfo instance,
                                    int copies) {
            instance.copies = copies;
            return copies;
        }
        public static int setPrintQuality(IppPrintJob.IppPrintJobInfo instance,
                                          int printQuality) {
            instance.printQuality = printQuality;
            return printQuality;
        }
        public static int setDuplex(IppPrintJob.IppPrintJobInfo instance,
                                    int duplex) {
            instance.duplex = duplex;
            return duplex;
        }
        public static int setColorMode(IppPrintJob.IppPrintJobInfo instance,
                                       int colorMode) {
            instance.colorMode = colorMode;
            return colorMode;
        }
        /**
         * Static counterpart of the instance getter, used by the orientation switch to read back
         * the size it just stored.
         */
        public static PrintAttributes.MediaSize getMediaSize(IppPrintJob.IppPrintJobInfo instance) {
            return instance.mediaSize;
        }
        public static PrintAttributes.MediaSize setMediaSize(IppPrintJob.IppPrintJobInfo instance,
                                             PrintAttributes.MediaSize mediaSize) {
            instance.mediaSize = mediaSize;
            return mediaSize;
        }
    }


    /**
     * Pairs the source file Uri with its IppDocumentInfo. documentInfo is final and created along
     * with the document, so the static and instance getDocumentInfo return the same object.
     */
    public static class IppDocument {
        public final IppDocumentInfo documentInfo = new IppDocumentInfo();
        public Uri fileUri;
        public Uri getFileUri() {
            return this.fileUri;
        }
        public IppDocumentInfo getDocumentInfo() {
            return documentInfo;
        }
        public static IppDocumentInfo getDocumentInfo(IppDocument instance) {
            return instance.documentInfo;
        }
        /**
         * Stores the Uri as given and returns it; the outer constructor calls this only for
         * file-scheme Uris.
         */
        public static Uri setFileUri(IppDocument instance, Uri fileUri) {
            instance.fileUri = fileUri;
            return fileUri;
        }
        public static Uri getFileUri(IppDocument instance) {
            return instance.fileUri;
        }
    }
}
