/*
 * Keeps the print jobs known to this process in a map guarded by one lock, updates their state,
 * cancelling flag and page progress, and reports each change to a single registered callback.
 * writePrintJobData looks a job up and then, on a background thread, turns its documents into one
 * readable stream and copies it into a caller-given file descriptor. For a job of document type 0
 * the first URI is sent as it is. For type 1 the pictures are rendered, one per page, into a PDF
 * in the app's files directory, and that PDF is sent. Jobs must be added with addPrintJob before
 * the update and write methods can find them.
 */
package com.hihonor.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.hihonor.print.util.HnPrintSdkLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class HnPrintJobManager {
    private static final String TAG = "HnPrintJobManager";

    public final Context context;

    /**
     * Jobs are looked up by their HnPrintJobId key; a job whose id is null is never stored.
     */
    public final HashMap<HnPrintJobId, HnPrintJobInfo> printJobMap = new HashMap<>();

    /**
     * Guards both printJobMap and callback; every read or change of either goes through this lock.
     */
    public final Object lock = new Object();

    public PrintJobManagerCallback callback;

    /**
     * 构造方法
     *
     * @param context context
     */
    public HnPrintJobManager(Context context) {
        this.context = context;
    }

    public final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                HnPrintSdkLog.warn(TAG, "close error, ignore.");
            }
        }
    }

    /**
     * Returns null when there are no URIs, when the type is unknown, or when the per-job PDF file
     * cannot be obtained.
     */
    public final Uri resolveDocumentUri(HnPrintJobInfo printJob) {
        List<Uri> documentUris = printJob.getDocumentUris();
        int documentType = printJob.getDocumentType();

        if (documentUris == null || documentUris.isEmpty()) {
            return null;
        }

        // Type 1 renders every picture into the per-job PDF file and returns that file's URI. The
        // call is blocking, because image loading waits on Glide, so it belongs on a background
        // thread, as in writePrintJobDataAsync.
        if (documentType == 1) {
            // try convert the picture to pdf file.
            File printPdfFile = getPrintJobFile(context, printJob.getJobId());
            if (printPdfFile != null) {
                convertPicturesToPdf(documentUris, printJob.getAttributes(), printPdfFile);
                return Uri.fromFile(printPdfFile);
            }
        } else if (documentType == 0) {
            // Only the first URI is used; any further URIs in the list are ignored for this type.
            return documentUris.get(0);
        } else {
            HnPrintSdkLog.debug(TAG, "file type do not support!!!");
        }

        return null;
    }

    /**
     * convert the pictures that willing to print to a pdf file.
     *
     * @param pictureUris     picture files uri.
     * @param attributes      print attributes.
     * @param outputPdfUri    the output pdf file.
     */
    public final void convertPicturesToPdf(List<Uri> pictureUris, HnPrintAttributes attributes, File outputPdfUri) {
        // An empty list logs and returns without touching the output file, so whatever the file
        // already held stays there.
        int pictureCount = pictureUris.size();
        if (pictureCount == 0) {
            HnPrintSdkLog.error("HnPrintJobManager", "convertPictureToPdf: the picture page size is 0");
            return;
        }

        // Page size and margins come from the job's attributes, so attributes must be non-null
        // here.
        PrintedPdfDocument pdfDocument = new PrintedPdfDocument(context, attributes.toPrintAttributes());
        for (int index = 0; index < pictureCount; index++) {
            // Start page.
            final PdfDocument.Page page = pdfDocument.startPage(index);
            Rect contentRect = page.getInfo().getContentRect();

            // Create canvas.
            Canvas canvas = page.getCanvas();
            if (canvas != null) {
                drawPictureOnPage(canvas, contentRect, pictureUris.get(index), true);
            }
            //Finish page.
            pdfDocument.finishPage(page);
        }
        // The whole document is written only after every page is finished. FileOutputStream
        // truncates the file, so an older PDF for the same job is replaced.
        try (FileOutputStream fileOutputStream = new FileOutputStream(outputPdfUri);) {
            pdfDocument.writeTo(fileOutputStream);
        } catch (FileNotFoundException e) {
            HnPrintSdkLog.error("HnPrintJobManager", "convertPictureToPdf: fileNotFoundException =" + e);
        } catch (IOException e) {
            HnPrintSdkLog.error("HnPrintJobManager", "convertPictureToPdf: ioException =" + e);
        } finally {
            pdfDocument.close();
        }
    }

    public final void drawPictureOnPage(Canvas canvas, Rect contentRect, Uri picUri, boolean isColorPrint) {
        int contentWidth = contentRect.width();
        int contentHeight = contentRect.height();
        Bitmap srcBitmap = null;
        try {
            // request size is the content size scaled by 300 / 72
            srcBitmap = Glide.with(context).asBitmap().downsample(DownsampleStrategy.CENTER_INSIDE).load(picUri).submit((int) (contentWidth * 4.1666665F),
                (int) (contentHeight * 4.1666665F)).get();
        } catch (ExecutionException | InterruptedException e) {
            HnPrintSdkLog.error(TAG, "onPdfPageDraw: " + e.getMessage());
        }

        if (srcBitmap == null) {
            return;
        }

        // Mode 1 fits the whole picture inside the content rectangle, centred, without cropping.
        Matrix mMatrix = createScaleMatrix(1, contentWidth, contentHeight, srcBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // convertPicturesToPdf passes true, so from that path the bitmap is drawn in its own
        // colours and toGrayscale is not used.
        canvas.drawBitmap(isColorPrint ? srcBitmap : toGrayscale(srcBitmap), mMatrix, null);
    }

    /**
     * Works on a mutable ARGB_8888 copy and returns it; the source bitmap is left unchanged.
     */
    public static Bitmap toGrayscale(Bitmap src) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(colorMatrixFilter);

        Bitmap grayscaleBmp = src.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(grayscaleBmp);
        canvas.drawBitmap(grayscaleBmp, 0, 0, paint);

        return grayscaleBmp;
    }

    /**
     * mode 1 scales the bitmap to fit inside the view, any other mode to fill it.
     */
    public static Matrix createScaleMatrix(int mode, int viewWidth, int viewHeight, Bitmap srcBitmap) {
        // Example: a view of 600 by 800 and a bitmap of 1200 by 1200 give scaleX 0.5 and scaleY
        // about 0.667. Mode 1 takes 0.5, so the bitmap becomes 600 by 600.
        float scaleX = viewWidth * 1.0f / srcBitmap.getWidth();
        float scaleY = viewHeight * 1.0f / srcBitmap.getHeight();
        float scale;
        if (mode == 1) {
            scale = Math.min(scaleX, scaleY);
        } else {
            scale = Math.max(scaleX, scaleY);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Centres the scaled bitmap. In the example translateX is (600 - 600) / 2 = 0 and
        // translateY is (800 - 600) / 2 = 100.
        float translateX = (viewWidth - scale * srcBitmap.getWidth()) / 2;
        float translateY = (viewHeight - scale * srcBitmap.getHeight()) / 2;
        matrix.postTranslate(translateX, translateY);
        return matrix;
    }

    public static File getPrintJobFile(Context context, HnPrintJobId printJobId) {
        if(context == null || printJobId == null){
            HnPrintSdkLog.error("HnPrintJobManager", "generateFileForPrintJob,context or printJobId is null");
            return null;
        }
        // Each job id has a fixed file name, print_job_ followed by the id value and .pdf, so
        // repeated calls for one job reuse the same file.
        File file = new File(context.getFilesDir(), "print_job_" + printJobId.getValue() + ".pdf");
        try {
            // An existing file is reused as it is. Null is returned only when createNewFile
            // reports that it did not create the file.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException ioException) {
            HnPrintSdkLog.error(TAG, ioException.getMessage());
        }
        return file;
    }

    /**
     * getActivePrintJobs.
     *
     * @return ActivePrintJobs
     */
    public List<HnPrintJobInfo> getActivePrintJobs() {
        // Returns a new list, so callers can change it without touching the map. Only jobs whose
        // state is 1 to 4 (created, queued, started, blocked) are included; completed, failed and
        // canceled jobs are left out.
        synchronized (lock) {
            HnPrintSdkLog.debug(TAG, "getAllPrintJobs");
            List<HnPrintJobInfo> printJobInfos = new ArrayList<>();
            for (HnPrintJobInfo printJob : printJobMap.values()) {
                switch (printJob.getState()) {
                    case 1:
                        // fall through
                    case 2:
                        // fall through
                    case 3:
                        // fall through
                    case 4:
                        printJobInfos.add(printJob);
                        break;
                    default:
                        break;
                }
            }
            return printJobInfos;
        }
    }

    /**
     * getPrintJobInfo from printJobId.
     *
     * @param printJobId printJobId.
     * @return HnPrintJobInfo
     */
    public HnPrintJobInfo getPrintJobInfo(HnPrintJobId printJobId) {
        synchronized (lock) {
            if (printJobId != null) {
                HnPrintSdkLog.debug("HnPrintJobManager", "getPrintJobInfo: "
                    + "printJobId:" + printJobId + " mPrintJobMap=" + printJobMap);
                // A null id or an unknown id both give null.
                if (printJobMap.containsKey(printJobId)) {
                    return printJobMap.get(printJobId);
                } else {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * getPrintJobInfos.
     *
     * @return PrintJobInfos.
     */
    public List<HnPrintJobInfo> getPrintJobInfos() {
        synchronized (lock) {
            HnPrintSdkLog.debug(TAG, "getPrintJobInfos");
            // A snapshot copy, so later changes to the map do not show up in the returned list.
            List<HnPrintJobInfo> printJobs = new ArrayList<>(printJobMap.values());
            return printJobs;
        }
    }

    /**
     * setPrintJobState.
     *
     * @param printJobId  printJobId.
     * @param state  state.
     * @param error  error.
     */
    public void setPrintJobState(HnPrintJobId printJobId, int state, String error) {
        HnPrintSdkLog.debug(TAG, "setPrintJobState: "
            + "printJobId:" + printJobId + ",state:" + state + ",error:" + error);
        synchronized (lock) {
            if (printJobId != null) {
                if (printJobMap.containsKey(printJobId)) {
                    // find print job in queue.
                    HnPrintJobInfo jobInfo = printJobMap.get(printJobId);
                    // Any explicit state change also clears the cancelling flag. The error text
                    // replaces the status, so a null error clears it.
                    jobInfo.setState(state);
                    jobInfo.setCancelling(false);
                    jobInfo.setStatus(error);
                    // The callback runs while the lock is held. Another thread that calls into
                    // this manager waits until the callback returns.
                    if (callback != null) {
                        callback.onPrintJobUpdated(jobInfo);
                    }
                    return;
                }
            } else {
                HnPrintSdkLog.warn(TAG, "setPrintJobState : printJobId is null");
            }
        }
    }

    public void setCallback(PrintJobManagerCallback callback) {
        synchronized (lock) {
            this.callback = callback;
        }
    }

    /**
     * setPrintPageProgress.
     *
     * @param printJobId  printJobId.
     * @param currentPage  currentPage.
     * @param totalPage  totalPage.
     * @param currentCopy  currentCopy.
     * @param totalCopy  totalCopy.
     */
    public void setPrintPageProgress(HnPrintJobId printJobId, int currentPage, int totalPage,
        int currentCopy, int totalCopy) {
        synchronized (lock) {
            HnPrintSdkLog.debug("HnPrintJobManager",
                "setPrintPageProgress: "
                    + "jobId = "
                    + printJobId
                    + ", currentPage = "
                    + currentPage
                    + ", totalPages = "
                    + totalPage
                    + ", currentCopy = "
                    + currentCopy
                    + ", totalCopies ="
                    + totalCopy);
            // Unknown ids are ignored silently. The counters are stored as given, without checks.
            if (printJobMap.containsKey(printJobId)) {
                // find print job in queue.
                HnPrintJobInfo jobInfo = printJobMap.get(printJobId);
                if (jobInfo == null) {
                    return;
                }
                jobInfo.setTotalPages(totalPage);
                jobInfo.setCurrentPage(currentPage);
                jobInfo.setTotalCopies(totalCopy);
                jobInfo.setCurrentCopy(currentCopy);
                if (callback != null) {
                    HnPrintSdkLog.debug("HnPrintJobManager",
                        "notifyPrintStateChanged: jobPageState = " + jobInfo);
                    callback.onPrintJobUpdated(jobInfo);
                }
            }
        }

    }

    /**
     * setPrintJobCancelling.
     *
     * @param printJobId  printJobId.
     * @param cancelling  cancelling.
     */
    public void setPrintJobCancelling(HnPrintJobId printJobId, boolean cancelling) {
        synchronized (lock) {
            HnPrintSdkLog.debug(TAG, "setPrintJobCancelling, printJobId = "
                + printJobId + ", cancelling = " + cancelling);
            // getPrintJobInfo takes the same lock again; this works because Java monitors are
            // reentrant.
            HnPrintJobInfo jobInfo = getPrintJobInfo(printJobId);
            if (jobInfo != null) {
                jobInfo.setCancelling(cancelling);
                if (callback != null) {
                    callback.onPrintJobUpdated(jobInfo);
                }
            }
        }
    }

    /**
     * write PrintJob data into the given file descriptor
     *
     * @param fileDescriptor 写入打印数据的文件描述符
     * @param printJobId     打印任务ID
     */
    public void writePrintJobData(ParcelFileDescriptor fileDescriptor, HnPrintJobId printJobId) {
        if (fileDescriptor == null || printJobId == null) {
            return;
        }

        final HnPrintJobInfo printJob;
        // Only the lookup holds the lock; the slow document work below runs without it, on the job
        // object found here.
        synchronized (lock) {
            printJob = printJobMap.get(printJobId);
        }
        if (printJob == null) {
            HnPrintSdkLog.warn(TAG, "writePrintJobData printJob is null");
            return;
        }

        // Returns at once; the data is written later on AsyncTask's thread pool.
        writePrintJobDataAsync(fileDescriptor, printJob);
    }

    public final void writePrintJobDataAsync(final ParcelFileDescriptor fileDescriptor,
        final HnPrintJobInfo printJob) {
        // The finally block closes the input stream, the output stream and the caller's descriptor
        // on every path, including the early return when no document URI can be resolved.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                InputStream in = null;
                FileOutputStream out = null;

                try {
                    if (printJob != null) {
                        // For document type 1 this is where pictures are rendered to PDF, off the
                        // caller's thread.
                        Uri printDocUri = resolveDocumentUri(printJob);
                        if (printDocUri == null) {
                            return null;
                        }

                        String uriPrefix = printDocUri.getScheme();
                        // content URIs open through the ContentResolver and file URIs through
                        // their path. With any other scheme the input stays null, so nothing is
                        // copied, but the descriptor is still opened and closed.
                        if ("content".equals(uriPrefix)) {
                            // open the content uri.
                            in = context.getContentResolver().openInputStream(printDocUri);
                        } else if ("file".equals(uriPrefix)) {
                            // open the file uri.
                            String uriStr = printDocUri.getPath();
                            if (TextUtils.isEmpty(uriStr)) {
                                HnPrintSdkLog.error(TAG, "writePrintJobInBackground: file path is null!");
                            }
                            in = new FileInputStream(uriStr);
                        } else {
                            HnPrintSdkLog.error(TAG, "writePrintJobInBackground: not support current uri:" + printDocUri);
                        }
                        out = new FileOutputStream(fileDescriptor.getFileDescriptor());
                    }
                    // If we could not read the data fail, don't write.
                    byte[] buff = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1. An IOException stops the
                    // copy, is logged, and leaves whatever was already written.
                    while (in != null) {
                        int readByteCount = in.read(buff);
                        if (readByteCount < 0) {
                            break;
                        }
                        if (out != null) {
                            out.write(buff, 0, readByteCount);
                        }
                    }
                    HnPrintSdkLog.debug("HnPrintJobManager", "writePrintJobData printJob data complete");
                } catch (IOException ioe) {
                    HnPrintSdkLog.error(TAG, "Error writing print job data!", ioe);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                    closeQuietly(fileDescriptor);
                }
                HnPrintSdkLog.debug("HnPrintJobManager", "[END WRITE]");
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * 当打印状态发生改变的时候回调
     */
    public interface PrintJobManagerCallback {
        /**
         * 当打印状态发生改变的时候回调
         *
         * @param printJobInfo 打印状态任务
         */
        void onPrintJobUpdated(HnPrintJobInfo printJobInfo);
    }

    /**
     * add an new print job to printJob queue.
     *
     * @param printJobInfo printJob to be added.
     */
    public void addPrintJob(HnPrintJobInfo printJobInfo) {
        synchronized (lock) {
            if (printJobInfo == null || printJobInfo.getJobId() == null) {
                return;
            }
            // A job with the same id replaces the earlier entry.
            printJobMap.put(printJobInfo.getJobId(), printJobInfo);
        }
    }
}
