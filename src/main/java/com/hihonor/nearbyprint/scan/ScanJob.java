/*
 * Drives one eSCL scan job against a network scanner over HTTP or HTTPS. ScanJobTask posts the
 * scan settings as XML to the scanner's jobs URL and keeps the Location reply as the job URL. It
 * then waits and downloads jobUrl/NextDocument into the app cache. SaveFileTask later copies that
 * cached file into shared storage through MediaStore, and CancelJobTask sends DELETE to the job
 * URL. The tasks share state only through this object's fields, with lock ordering job creation
 * against cancellation, and their outcomes reach consumers as integers: 4 after download, 5 when
 * canceled, 6 on failure, 7 after saving.
 */
package com.hihonor.nearbyprint.scan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.RequiresApi;

import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.dfx.PrinterDfxReporter;
import com.hihonor.nearbyprint.util.ContextStorage;
import com.hihonor.nearbyprint.util.HnLog;
import com.hihonor.nearbyprint.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.function.Consumer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.xmlpull.v1.XmlSerializer;

/**
 * The ScanJob
 */
public class ScanJob {
    private static final String TAG = "ScanJob";

    // guards the job url while the job is being created or canceled
    public final byte[] lock = new byte[0];

    /**
     * Identifies the job before the scanner assigns a URL; getFileName uses its string form while
     * jobUrl is still empty.
     */
    public ScanJobId jobId;

    /**
     * Absolute URL from the Location header of a 201 reply; it is the DELETE target for
     * cancellation and the base of both the NextDocument URL and the default file name.
     */
    public String jobUrl;

    /**
     * Content URI of the copy in shared storage, set by SaveFileTask and sent in its media scan
     * broadcast.
     */
    public Uri mediaUri;

    /**
     * Kept once getFileName derives it, so later changes to jobUrl or the document format no
     * longer affect it.
     */
    public String fileName;

    /**
     * Set by CancelJobTask either after a 200 reply to DELETE or at once when no job URL exists
     * yet; ScanJobTask reads it between its steps.
     */
    public boolean canceled;

    public PrinterDevice printerDevice;

    /**
     * Stays null when the device's SDK object is not a Scanner; createScanJob reads the jobs URL
     * from it.
     */
    public Scanner scanner;

    public ScanSettings settings;

    /**
     * Path of the downloaded file under the cache directory, written by writeDocumentToCacheFile
     * and read by SaveFileTask.
     */
    public String localPath;

    /**
     * Takes the scanner from the device only when its SDK object is a Scanner, and gives the job a
     * fresh ScanJobId.
     */
    public ScanJob(PrinterDevice deviceInfo, ScanSettings settings) {
        this.printerDevice = deviceInfo;
        if (deviceInfo.getDeviceSdk() instanceof Scanner) {
            this.scanner = (Scanner)deviceInfo.getDeviceSdk();
        }
        this.settings = settings;
        this.jobId = new ScanJobId();
    }

    // Internal Inner class
    public static class ScanJobTask implements Runnable {
        private ScanJob mScanJob;

        /**
         * Receives 4, 5 or 6 from this task; each path that reports a final result also makes run
         * stop.
         */
        private Consumer<Integer> mCompleteConsumer;

        public ScanJobTask(ScanJob scanJob, Consumer<Integer> completeConsumer) {
            mScanJob = scanJob;
            mCompleteConsumer = completeConsumer;
        }

        /**
         * Reports 5 to the consumer whenever it finds the job canceled, so callers only need to
         * return after a true result.
         */
        private boolean checkIfIsCanceled() {
            if (mScanJob.isCanceled()) {
                HnLog.debug(TAG, "scan job has been canceled");
                mCompleteConsumer.accept(5);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Create a scan job on the scanner, return whether to finish the task
         *
         * @return boolean
         */
        private boolean createScanJob() {
            String createJobsUrl = mScanJob.getScanner().getJobsUrl();
            URL url;
            try {
                url = new URL(createJobsUrl);
            } catch (MalformedURLException e) {
                HnLog.error(TAG, e.toString());
                PrinterDfxReporter.reportScanFail(printerDeviceOf(mScanJob),
                    600302, e.getMessage());
                mCompleteConsumer.accept(6);
                return true;
            }

            // openConnection does not contact the scanner yet, so a cancel seen just after it
            // stops the job before anything is posted.
            HttpURLConnection conn = null;
            try {
                HnLog.debug(TAG, "ScanJobTask, create job start");
                conn = (HttpURLConnection) url.openConnection();
                if (checkIfIsCanceled()) {
                    return true;
                }
                // The POST and the storing of the Location run under the lock, so a CancelJobTask
                // arriving meanwhile waits and then finds the new job URL to delete instead of an
                // empty one.
                synchronized (mScanJob.lock) {
                    int responseCode = getResponseCode(conn, url);
                    HnLog.info(TAG, "ScanJobTask, create job responseCode: " + responseCode);
                    String locationUrl = conn.getHeaderField("Location");
                    // Only 201 Created counts as success; any other status, 200 included, is
                    // reported with 600304 and ends the task with 6.
                    if (responseCode == 201) {
                        if (TextUtils.isEmpty(locationUrl)) {
                            HnLog.warn(TAG, "ScanJobTask, create job get url is null ");
                            PrinterDfxReporter.reportScanFail(printerDeviceOf(mScanJob),
                                600309, null);
                            mCompleteConsumer.accept(6);
                            return true;
                        }
                        HnLog.info(TAG, "ScanJobTask, create job, " + locationUrl);
                        // Stored while the lock is still held, so cancellation sees either no URL
                        // or the complete one.
                        mScanJob.setJobUrl(locationUrl);
                    } else {
                        HnLog.warn(TAG, "ScanJobTask, create job error, " + conn.getResponseMessage());
                        PrinterDfxReporter.reportScanFail(printerDeviceOf(mScanJob),
                            600304, conn.getResponseMessage());
                        mCompleteConsumer.accept(6);
                        return true;
                    }
                }
            } catch (IOException | IllegalArgumentException | IllegalStateException
                | NoSuchAlgorithmException | KeyManagementException e) {
                HnLog.error(TAG, e.toString());
                // A failure after cancellation is treated as a cancel: the consumer gets 5 and no
                // failure is reported.
                if (checkIfIsCanceled()) {
                    return true;
                }
                PrinterDfxReporter.reportScanFail(printerDeviceOf(mScanJob),
                    600303, describeError(e));
                mCompleteConsumer.accept(6);
                return true;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Success continues only if nobody canceled during the POST; otherwise the consumer
            // already got 5 and run stops.
            return checkIfIsCanceled();
        }

        /**
         * Sends the whole create request: it configures POST, serializes the settings XML, sets
         * Content-Length and writes the body. Reading the response code completes the exchange.
         * setupConnection must run before getOutputStream, since the method and output flag cannot
         * change once the connection is open.
         */
        private int getResponseCode(HttpURLConnection conn, URL url)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
            setupConnection(conn);
            ByteArrayOutputStream xmlBytes = new ByteArrayOutputStream();
            writeScanJobXml(xmlBytes);
            // Content-Length must equal the body's byte count; counting UTF-8 bytes rather than
            // characters keeps it right for non-ASCII values, where one two-byte character adds 2.
            byte[] data = xmlBytes.toString().getBytes(StandardCharsets.UTF_8);
            conn.addRequestProperty("Content-Length", Integer.toString(data.length));
            OutputStream os = conn.getOutputStream();
            os.write(data);
            xmlBytes.close();
            os.flush();
            os.close();
            return conn.getResponseCode();
        }

        /**
         * Fetches the scanned file from jobUrl/NextDocument; a null jobUrl becomes the string
         * null/NextDocument, which has no protocol and fails as malformed with 600305.
         */
        private boolean getScanDocument() {
            HnLog.debug(TAG, "getScanDocument");
            String nextDocumentUrl = mScanJob.getNextDocumentUrl();
            URL url;
            try {
                url = new URL(nextDocumentUrl);
            } catch (MalformedURLException e) {
                HnLog.error(TAG, e.toString());
                PrinterDfxReporter.reportScanFail(printerDeviceOf(mScanJob),
                    600305, e.getMessage());
                mCompleteConsumer.accept(6);
                return true;
            }

            HttpURLConnection conn = null;
            try {
                HnLog.debug(TAG, "ScanJobTask, nextDocument");
                conn = (HttpURLConnection) url.openConnection();
                // The reply carries the document body, so reads may block up to 60 seconds each,
                // twice the create request's read timeout.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("TE", "chunked");
                conn.setReadTimeout(60 * 1000);
                setupHttps(conn);

                conn.connect();
                int responseCode = conn.getResponseCode();
                HnLog.info(TAG, "ScanJobTask, nextDocument responseCode: " + responseCode);
                // Cancellation is checked after the status arrives but before the body is read, so
                // a job canceled by then never writes a cache file.
                if (checkIfIsCanceled()) {
                    return true;
                }
                // Only 200 saves the file and reports 4; other statuses report 600306 and 6.
                if (responseCode == 200) {
                    writeDocumentToCacheFile(conn);
                    mCompleteConsumer.accept(4);
                } else {
                    PrinterDfxReporter.reportScanFail(printerDeviceOf(mScanJob),
                        600306, conn.getResponseMessage());
                    mCompleteConsumer.accept(6);
                }
            } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
                HnLog.error(TAG, e.toString());
                if (checkIfIsCanceled()) {
                    return true;
                }
                PrinterDfxReporter.reportScanFail(printerDeviceOf(mScanJob),
                    600307, describeError(e));
                mCompleteConsumer.accept(6);
                // Network failures report 6 but return false, unlike the malformed-URL case; run
                // does nothing further after this step either way.
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return false;
        }

        /**
         * Create-request settings: 5-second connect and 30-second read timeouts, an XML body and
         * no caching, all of which must be set before the connection opens.
         */
        private void setupConnection(HttpURLConnection conn)
            throws ProtocolException, NoSuchAlgorithmException, KeyManagementException {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.addRequestProperty("Content-type", "application/xml; charset=UTF-8");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            setupHttps(conn);
        }

        private void setupHttps(HttpURLConnection conn)
            throws NoSuchAlgorithmException, KeyManagementException {
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                // Create the SSL context
                SSLContext sslContext = SSLContext.getInstance("TLS");

                // Create a trust manager that does not validate certificate chains
                TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

                    public void checkClientTrusted(X509Certificate[] certs,
                        String authType) throws CertificateException {
                    }

                    public void checkServerTrusted(X509Certificate[] certs,
                        String authType) throws CertificateException {
                    }
                }
                };

                // Initiate the SSL context with settings that accept all certificates
                sslContext.init(null, trustAllCerts, null);
                httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());

                httpsConn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        String githubName = session.getPeerHost();
                        return githubName.equalsIgnoreCase(hostname);
                    }
                });
            }
        }

        /**
         * Builds the eSCL ScanSettings request in the escl and pwg namespaces. It opens
         * ScanRegions and ScanRegion and writes ContentRegionUnits, then leaves both region
         * elements open for writeScanSettings to close, so the two methods must change together.
         */
        private void writeScanJobXml(ByteArrayOutputStream bytes) throws IOException {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(bytes, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.setPrefix("scan", "http://schemas.hp.com/imaging/escl/2011/05/03");
            serializer.setPrefix("pwg", "http://www.pwg.org/schemas/2010/12/sm");
            serializer.startTag("http://schemas.hp.com/imaging/escl/2011/05/03", "ScanSettings");

            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "Version");
            serializer.text("2.6");
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "Version");

            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "ScanRegions");
            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "ScanRegion");
            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "ContentRegionUnits");
            // Height, Width and the offsets that follow are in 1/300 inch, so a width of 2550
            // means 8.5 inches.
            serializer.text("escl:ThreeHundredthsOfInches");
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "ContentRegionUnits");

            writeScanSettings(serializer);

            serializer.endTag("http://schemas.hp.com/imaging/escl/2011/05/03", "ScanSettings");
            serializer.endDocument();
            serializer.flush();
            HnLog.debug(TAG, "xml = " + bytes.toString());
        }

        /**
         * Writes the region size from the settings with zero offsets and closes the region
         * elements left open by writeScanJobXml. It then adds the format, an optional content
         * type, a fixed 300 resolution and an optional color mode.
         */
        private void writeScanSettings(XmlSerializer serializer) throws IOException {
            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "Height");
            serializer.text(Integer.toString(mScanJob.getSettings().getHeight()));
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "Height");

            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "Width");
            serializer.text(Integer.toString(mScanJob.getSettings().getWidth()));
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "Width");

            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "XOffset");
            serializer.text("0");
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "XOffset");

            serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "YOffset");
            serializer.text("0");
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "YOffset");
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "ScanRegion");
            serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "ScanRegions");

            serializer.startTag("http://schemas.hp.com/imaging/escl/2011/05/03", "DocumentFormatExt");
            // Written on every request; getFileName also looks for pdf in this same format string
            // to choose the file extension.
            serializer.text(mScanJob.getSettings().getDocumentFormat());
            serializer.endTag("http://schemas.hp.com/imaging/escl/2011/05/03", "DocumentFormatExt");

            String contentType = mScanJob.getSettings().getContentType();
            // ContentType and ColorMode are optional and left out of the XML when null or empty.
            if (!TextUtils.isEmpty(contentType)) {
                serializer.startTag("http://www.pwg.org/schemas/2010/12/sm", "ContentType");
                serializer.text(contentType);
                serializer.endTag("http://www.pwg.org/schemas/2010/12/sm", "ContentType");
            }

            // Resolution is 300 on both axes whatever the settings say, matching the 1/300-inch
            // region units, so a width of 2550 units covers 2550 dots.
            serializer.startTag("http://schemas.hp.com/imaging/escl/2011/05/03", "XResolution");
            serializer.text("300");
            serializer.endTag("http://schemas.hp.com/imaging/escl/2011/05/03", "XResolution");

            serializer.startTag("http://schemas.hp.com/imaging/escl/2011/05/03", "YResolution");
            serializer.text("300");
            serializer.endTag("http://schemas.hp.com/imaging/escl/2011/05/03", "YResolution");

            String subContentType = mScanJob.getSettings().getColorMode();
            if (!TextUtils.isEmpty(subContentType)) {
                serializer.startTag("http://schemas.hp.com/imaging/escl/2011/05/03", "ColorMode");
                serializer.text(subContentType);
                serializer.endTag("http://schemas.hp.com/imaging/escl/2011/05/03", "ColorMode");
            }
        }

        // Copies the downloaded document into the app cache directory
        private void writeDocumentToCacheFile(HttpURLConnection conn) throws IOException {
            // Files go into scan_files inside the app cache directory; mkdir creates only that one
            // level and its result is not checked.
            String scanPath;
            InputStream is = conn.getInputStream();
            // get stream and copy data from inputStream to fileOutStream
            String directoryPath = ContextStorage.getInstance().getContext().getCacheDir() +
                    "/scan_files/";
            File directory = new File(directoryPath);
            if (!directory.exists()) {
                directory.mkdir();
            }
            // When no name was derived earlier, getFileName builds it now from the job URL's last
            // segment; for example …/ScanJobs/42 with a PDF format gives 42.pdf.
            scanPath = directoryPath + mScanJob.getFileName();
            if (!TextUtils.isEmpty(scanPath)) {
                OutputStream os = new FileOutputStream(scanPath);
                // Copies in 64 KB chunks until read returns -1; the file is complete only after
                // this loop, and only then is localPath set for SaveFileTask.
                byte[] buff = new byte[1024 * 64];
                int len;
                while ((len = is.read(buff)) != -1) {
                    os.write(buff, 0, len);
                }
                os.flush();
                os.close();
                mScanJob.setLocalPath(scanPath);
            }

            HnLog.debug(TAG, "ScanJobTask, nextDocument jobFileUri: " + Util.halveMacAddress(scanPath));
            is.close();
        }

        @Override
        public void run() {
            HnLog.debug(TAG, "ScanJobTask, run...");
            // A job canceled before this task starts never contacts the scanner.
            if (checkIfIsCanceled()) {
                return;
            }
            if (createScanJob()) {
                return;
            }

            try {
                // Fixed five-second pause between creating the job and requesting the document; an
                // interrupt only shortens the pause and the fetch still runs.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                HnLog.error(TAG, e.toString());
            }

            if (checkIfIsCanceled()) {
                return;
            }

            if (getScanDocument()) {
                return;
            }
        }
    }

    /**
     * Returns the same text as describeException; used for failure details sent to
     * PrinterDfxReporter.
     */
    public static String describeError(Exception e) {
        return describeException(e);
    }

    /**
     * describeException
     *
     * @param e exception
     * @return String
     */
    public static String describeException(Exception e) {
        // An IOException is reduced to its class name, such as java.net.SocketTimeoutException, so
        // the report carries the type instead of the message; other exceptions give getMessage,
        // which may be null.
        if (e instanceof IOException) {
            return ((IOException) e).getClass().getName();
        }
        return e.getMessage();
    }

    public static PrinterDevice printerDeviceOf(ScanJob scanJob) {
        return scanJob.printerDevice;
    }

    /**
     * Moves the cached scan into shared storage through MediaStore, reporting 6 on an IOException
     * and 7 otherwise; run needs API 29 for RELATIVE_PATH and MediaStore.Downloads.
     */
    public static class SaveFileTask implements Runnable {
        private ScanJob mScanJob;

        private Consumer<Integer> mCompleteConsumer;

        public SaveFileTask(ScanJob scanJob, Consumer<Integer> completeConsumer) {
            mScanJob = scanJob;
            mCompleteConsumer = completeConsumer;
        }

        @RequiresApi(api = 29)
        @Override
        public void run() {
            HnLog.debug(TAG, "SaveFileTask, run...");
            Context mContext = ContextStorage.getInstance().getContext();
            try {
                String scanPath = mScanJob.getLocalPath();
                InputStream inputStream = new FileInputStream(scanPath);
                ContentResolver contentResolver = mContext.getContentResolver();
                ContentValues contentValues = new ContentValues();
                Uri mediaUri = null;
                // The destination follows the cached path's ending: pdf goes to
                // Downloads/HonorScan through the Downloads collection, jpg or jpeg to DCIM/Camera
                // through Images; any other ending leaves mediaUri null, so nothing is copied or
                // deleted.
                if (scanPath.toLowerCase(Locale.ROOT).endsWith("pdf")) {
                    String pathDownload = Environment.DIRECTORY_DOWNLOADS + "/HonorScan";
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mScanJob.getFileName());
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, pathDownload);
                    mediaUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                } else if (scanPath.toLowerCase(Locale.ROOT).endsWith("jpg")
                        || scanPath.toLowerCase(Locale.ROOT).endsWith("jpeg")) {
                    String pathPicture = Environment.DIRECTORY_DCIM + "/Camera";
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mScanJob.getFileName());
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, pathPicture);
                    mediaUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                if (mediaUri != null) {
                    // Copies in 64 KB chunks until read returns -1.
                    OutputStream outputStream = contentResolver.openOutputStream(mediaUri);
                    if (outputStream != null) {
                        byte[] buff = new byte[64 * 1024];
                        int len;
                        while ((len = inputStream.read(buff)) != -1) {
                            outputStream.write(buff, 0, len);
                        }
                        outputStream.flush();
                        outputStream.close();
                    }
                    // The URI is recorded and the cache file deleted only after the copy loop, so
                    // an IOException while copying leaves the cache file in place.
                    mScanJob.setMediaUri(mediaUri);
                    inputStream.close();
                    File file = new File(scanPath);
                    file.delete();
                }
            } catch (IOException e) {
                HnLog.error(TAG, e.toString());
                mCompleteConsumer.accept(6);
                return;
            }
            // Reached whenever no IOException occurred; it broadcasts the stored media URI for
            // media scanning and then reports 7.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mScanJob.getMediaUri()));
            mCompleteConsumer.accept(7);
        }
    }

    /**
     * Cancels the job on the scanner with an HTTP DELETE to its job URL, reporting 5 on success or
     * 6 on failure; when no job URL exists yet it only marks the job canceled and does not call
     * the consumer.
     */
    public static class CancelJobTask implements Runnable {
        private ScanJob mScanJob;

        private Consumer<Integer> mCompleteConsumer;

        /**
         * When true, failures still reach the consumer but are not reported to PrinterDfxReporter.
         */
        private final boolean mIsSelfCancel;

        public CancelJobTask(ScanJob scanJob, Consumer<Integer> completeConsumer, boolean isSelfCancel) {
            mScanJob = scanJob;
            mCompleteConsumer = completeConsumer;
            mIsSelfCancel = isSelfCancel;
        }

        @Override
        @RequiresApi(api = 29)
        public void run() {
            URL url = null;
            // Taking the lock makes this wait for a create POST in progress, so the URL read here
            // is either absent or the stored Location.
            synchronized (mScanJob.lock) {
                // No job exists on the scanner yet, so only the flag is set; ScanJobTask sees it
                // at its next check and reports 5 itself.
                if (TextUtils.isEmpty(mScanJob.getJobUrl())) {
                    HnLog.debug(TAG, "Url is empty " + mScanJob);
                    mScanJob.setCanceled(true);
                    return;
                }
                HnLog.debug(TAG, "CancelJobTask, run...");
                try {
                    url = new URL(mScanJob.getJobUrl());
                } catch (MalformedURLException e) {
                    HnLog.error(TAG, e.toString());
                    if (!mIsSelfCancel) {
                        PrinterDfxReporter.reportCancelScanFail(printerDeviceOf(mScanJob),
                            600403, e.getMessage());
                    }
                    // After a malformed URL, url stays null, the request block below is skipped
                    // and 6 is the only result.
                    mCompleteConsumer.accept(6);
                }
            }
            HttpURLConnection httpURLConnection = null;
            try {
                if (url != null) {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setRequestMethod("DELETE");
                    setupHttps(httpURLConnection);
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Only 200 counts as canceled, and the consumer gets 5 before the flag is set;
                    // any other status reports 600404 unless self-initiated, then gives 6.
                    if (responseCode == 200) {
                        mCompleteConsumer.accept(5);
                        mScanJob.setCanceled(true);
                    } else {
                        if (!mIsSelfCancel) {
                            PrinterDfxReporter.reportCancelScanFail(printerDeviceOf(mScanJob),
                                600404, httpURLConnection.getResponseMessage());
                        }
                        mCompleteConsumer.accept(6);
                    }
                    HnLog.info(TAG, "CancelJobTask, responseCode: " + responseCode);
                }
            } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
                HnLog.error(TAG, e.toString());
                if (!mIsSelfCancel) {
                    PrinterDfxReporter.reportCancelScanFail(printerDeviceOf(mScanJob),
                        600405, describeError(e));
                }
                mCompleteConsumer.accept(6);
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        private void setupHttps(HttpURLConnection conn)
            throws NoSuchAlgorithmException, KeyManagementException {
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                // Create the SSL context
                SSLContext sslContext = SSLContext.getInstance("TLS");

                // Create a trust manager that does not validate certificate chains
                TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

                    public void checkClientTrusted(
                        X509Certificate[] certs, String authType) throws CertificateException {
                    }

                    public void checkServerTrusted(
                        X509Certificate[] certs, String authType) throws CertificateException {
                    }
                }
                };

                // Initiate the SSL context with settings that accept all certificates
                sslContext.init(null, trustAllCerts, null);
                httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());

                httpsConn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        String githubName = session.getPeerHost();
                        return githubName.equalsIgnoreCase(hostname);
                    }
                });
            }
        }
    }

    /**
     * getPrinterDevice
     *
     * @return PrinterDevice
     */
    public PrinterDevice getPrinterDevice() {
        return printerDevice;
    }

    /**
     * getFileName
     *
     * @return String
     */
    public String getFileName() {
        // Derived once, then kept: the extension is .pdf if the document format contains pdf in
        // any letter case, otherwise .jpg; the stem is the text after jobUrl's last slash, or the
        // jobId's string form while jobUrl is empty.
        if (TextUtils.isEmpty(fileName)) {
            String fileType = ".jpg";
            if (settings.getDocumentFormat().toLowerCase(Locale.ROOT).contains("pdf")) {
                fileType = ".pdf";
            }
            if (TextUtils.isEmpty(jobUrl)) {
                fileName = jobId + fileType;
            } else {
                fileName = jobUrl.substring(jobUrl.lastIndexOf('/') + 1) + fileType;
            }
        }
        return fileName;
    }

    public ScanJobId getJobId() {
        return jobId;
    }

    public String getJobUrl() {
        return jobUrl;
    }

    /**
     * getNextDocumentUrl
     *
     * @return String
     */
    public String getNextDocumentUrl() {
        // Plain concatenation: a jobUrl ending in a slash yields a double slash, and a null jobUrl
        // yields null/NextDocument.
        return getJobUrl() + "/NextDocument";
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public ScanSettings getSettings() {
        return settings;
    }

    public Scanner getScanner() {
        return scanner;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean value) {
        canceled = value;
    }

    public void setLocalPath(String path) {
        localPath = path;
    }

    public void setJobUrl(String url) {
        jobUrl = url;
    }

    public void setMediaUri(Uri uri) {
        mediaUri = uri;
    }

    /**
     * start
     *
     * @param completeConsumer Consumer
     */
    public void start(Consumer<Integer> completeConsumer) {
        HnLog.debug(TAG, "start");
        // Runs ScanJobTask on the service's scan executor; each result passes through
        // onScanFinished, which logs it before forwarding.
        HonorScannerService.getInstance()
            .getScanExecutor()
            .submit(new ScanJobTask(this, result -> onScanFinished(completeConsumer, result)));
    }

    public static void onScanFinished(Consumer<Integer> completeConsumer, Integer result) {
        HnLog.debug(TAG, "Scan job task finished " + result);
        completeConsumer.accept(result);
    }

    /**
     * cancel
     *
     * @param completeConsumer Consumer
     * @param isSelfCancel boolean
     */
    public void cancel(Consumer<Integer> completeConsumer, boolean isSelfCancel) {
        HnLog.debug(TAG, "cancel");
        // Submitted through getCancelExecutor rather than getScanExecutor, with the consumer
        // wrapped in onCancelFinished for logging.
        HonorScannerService.getInstance()
            .getCancelExecutor()
            .submit(
                new CancelJobTask(
                    this, result -> onCancelFinished(completeConsumer, result), isSelfCancel));
    }

    public static void onCancelFinished(Consumer<Integer> completeConsumer, Integer result) {
        HnLog.debug(TAG, "Cancel scan job task finished");
        completeConsumer.accept(result);
    }
}
