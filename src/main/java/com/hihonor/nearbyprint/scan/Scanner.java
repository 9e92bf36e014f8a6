/*
 * Holds one network scanner's base URI and its latest state and capabilities, and refreshes them
 * with HTTP GET requests. requestCapabilities and requestState submit a task to the shared work
 * executor. Each task builds a URL from the base URI, configures a connection, and on HTTP 200
 * hands the body to an XmlPullParser reader that writes results back into this Scanner. The
 * completion consumer runs from the task itself, so it receives whatever the Scanner holds at that
 * moment, including the previous or partly filled value after a failed request.
 */
package com.hihonor.nearbyprint.scan;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.nearbyprint.util.HnLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The class that stores the scanner information
 *
 */
public class Scanner {
    private static final String TAG = "Scanner";
    /**
     * Scanner State
     */
    public ScannerState state;

    /**
     * Scanner Capabilities
     */
    public ScannerCapabilities capabilities;

    public final String scannerName;
    /**
     * Base URI that the capabilities, status and jobs URLs are built from by appending a fixed
     * path segment to its string form.
     */
    public Uri uri;

    /**
     * Taken from the HonorScannerService singleton at construction and left null when no service
     * instance exists yet; both request methods call it, so they require the service to exist when
     * this Scanner is built.
     */
    public ExecutorService executor;

    /**
     * Constructor with initiation
     *
     * @param scannerName name of the scanner
     * @param uri base uri of the scanner
     */
    public Scanner(String scannerName, Uri uri) {
        // Starts with an empty state so getState() and the status task's completion have an object
        // before any status response arrives, and so JobInfo entries have somewhere to be added.
        this.state = new ScannerState();
        this.scannerName = scannerName;
        this.uri = uri;
        HonorScannerService service = HonorScannerService.getInstance();
        if (service != null) {
            executor = service.getWorkExecutor();
        }
    }

    /**
     * GetCapabilitiesTask - Get the capabilities of scanner
     */
    @NBSInstrumented
    public static class GetCapabilitiesTask implements Runnable {
        /**
         * Instrumentation handle that goes with the preRunMethod/sufRunMethod calls bracketing
         * run; being transient, Java serialization skips it.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private final Scanner mScanner;
        private final Consumer<ScannerCapabilities> mCompleteConsumer;

        /**
         * Stores the Scanner whose capabilities are refreshed and the callback that receives them;
         * no network work happens until run is executed.
         */
        public GetCapabilitiesTask(Scanner scanner, Consumer<ScannerCapabilities> completeConsumer) {
            mScanner = scanner;
            mCompleteConsumer = completeConsumer;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            HnLog.debug(TAG, "GetCapabilitiesTask, run...");
            HttpURLConnection connection = null;
            String url = mScanner.getCapabilitiesUrl();
            URL myUrl;
            try {
                myUrl = new URL(url);
            } catch (MalformedURLException e) {
                HnLog.error(TAG, "GetCapabilitiesTask MalformedURLException");
                mCompleteConsumer.accept(mScanner.getCapabilities());
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            try {
                // The instrumentation wrapper returns the connection; the cast assumes the URL
                // uses http or https.
                connection = (HttpURLConnection) NBSInstrumentation.openConnection(myUrl.openConnection());
                // Timeouts, method and HTTPS settings must be applied before connect(), since a
                // connection can't be reconfigured once it is open.
                prepareConnection(connection);
                connection.connect();
                int responseCode = connection.getResponseCode();
                HnLog.info(TAG, "GetCapabilitiesTask, responseCode: " + responseCode);
                // Only a 200 body is parsed; any other code leaves the stored capabilities
                // unchanged.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = connection.getInputStream();
                    readCapabilities(mScanner, responseStream);
                }
            } catch (IOException | XmlPullParserException | NoSuchAlgorithmException | KeyManagementException e) {
                // Failures are only logged by exception class; values parsed before the failure
                // stay in the Scanner.
                HnLog.error(TAG, "GetCapabilitiesTask" + e.getClass().getName());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Runs on every path past URL creation, so the callback fires exactly once per
                // run. This includes a runtime exception such as NumberFormatException from a bad
                // width, which still propagates afterwards.
                mCompleteConsumer.accept(mScanner.getCapabilities());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }

    /**
     * GetStateTask - Get the State of scanner
     */
    @NBSInstrumented
    public static class GetStateTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private final Scanner mScanner;
        private final Consumer<ScannerState> mCompleteConsumer;

        /**
         * Stores the Scanner whose state is refreshed and the callback that receives the resulting
         * ScannerState.
         */
        public GetStateTask(Scanner scanner, Consumer<ScannerState> completeConsumer) {
            mScanner = scanner;
            mCompleteConsumer = completeConsumer;
        }

        /**
         * Each State element replaces the Scanner's state with a fresh ScannerState holding the
         * parsed code, and each JobInfo is appended to whichever state is current at that point.
         * Order in the document therefore matters: jobs listed before State are attached to the
         * object that State then replaces.
         */
        private void parseStateXml(InputStream xml) throws XmlPullParserException, IOException {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns the local name without any prefix, which
            // is what the string cases below compare against.
            factory.setNamespaceAware(true);

            XmlPullParser parser = factory.newPullParser();
            InputStreamReader inputStreamReader = new InputStreamReader(xml, StandardCharsets.UTF_8);
            parser.setInput(inputStreamReader);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        HnLog.verbose(TAG, "Start document");
                        break;

                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        HnLog.verbose(TAG, "Start tag " + tagName);
                        switch (tagName) {
                            case "State":
                                ScannerState state = new ScannerState();
                                // readScannerState consumes events up to State's end tag, and the
                                // outer loop's next() then continues after it.
                                state.setState(readScannerState(parser));
                                mScanner.setState(state);
                                break;
                            case "Jobs":
                                HnLog.verbose(TAG, "TAG_JOBS");
                                break;
                            case "JobInfo":
                                mScanner.getState().addJob(Scanner.readJobInfo(parser));
                                break;
                            default:
                                HnLog.verbose(TAG, "default: tag: " + tagName);
                                break;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        HnLog.verbose(TAG, "Text " + parser.getText());
                        break;

                    case XmlPullParser.END_TAG:
                        HnLog.verbose(TAG, "End tag " + parser.getName());
                        break;
                    default:
                        // IGNORE
                }
                eventType = parser.next();
            }
            HnLog.debug(TAG, "End document");
            // Closing the reader also closes the response stream it wraps.
            inputStreamReader.close();
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            HnLog.debug(TAG, "GetStateTask, run...");
            HttpURLConnection connection = null;
            String url = mScanner.getStatusUrl();
            URL myUrl;
            try {
                myUrl = new URL(url);
            } catch (MalformedURLException e) {
                HnLog.error(TAG, "GetStateTask MalformedURLException");
                // Same fallback as the capabilities task: the callback receives the current state
                // object, and instrumentation is closed because finally is skipped.
                mCompleteConsumer.accept(mScanner.getState());
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            try {
                connection = (HttpURLConnection) NBSInstrumentation.openConnection(myUrl.openConnection());
                prepareConnection(connection);
                connection.connect();
                int responseCode = connection.getResponseCode();
                HnLog.debug(TAG, "GetStateTask, responseCode: " + responseCode);
                // Only a 200 body is parsed; any other code leaves the stored state unchanged.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = connection.getInputStream();
                    parseStateXml(responseStream);
                }
            } catch (IOException | XmlPullParserException | NoSuchAlgorithmException | KeyManagementException e) {
                HnLog.error(TAG, "GetStateTask" + e.getClass().getName());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Every path past URL creation ends here, so the callback fires once with the
                // state as it stands after parsing or after a failure.
                mCompleteConsumer.accept(mScanner.getState());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }

    /**
     * Must be called on an unconnected connection.
     */
    public static void prepareConnection(HttpURLConnection connection) throws ProtocolException, NoSuchAlgorithmException, KeyManagementException {
        configureConnection(connection);
    }

    public static int readScannerState(XmlPullParser parser) throws XmlPullParserException, IOException {
        return parseScannerState(parser);
    }

    public static ScanJobState readJobInfo(XmlPullParser parser) {
        return createJobState(parser);
    }

    /**
     * Replaces the capabilities object when the root element appears, then fills it from the
     * sections that follow.
     */
    public static void readCapabilities(Scanner scanner, InputStream xml) throws XmlPullParserException, IOException {
        parseCapabilities(scanner, xml);
    }

    public static void parseColorModes(Scanner scanner, XmlPullParser parser) throws XmlPullParserException, IOException {
        // Entered with the parser on the ColorModes start tag; returns with it on the matching end
        // tag so the caller's loop resumes after the section.
        if (parser == null) {
            return;
        }
        // Example: ColorMode children RGB24 with default="true", Grayscale8 and BlackAndWhite1
        // give colorModes [RGB24, Grayscale8] and default RGB24.
        List<String> colorModesList = new ArrayList<>();
        int eventType = parser.getEventType();
        String tagName = parser.getName();

        // The loop ends only on an END_TAG named ColorModes, so the end tags of the child elements
        // don't stop it.
        while (eventType != XmlPullParser.END_TAG || !"ColorModes".equals(tagName)) {
            HnLog.verbose(TAG, "eventType: " + eventType + ", tagName: " + tagName);
            if (eventType == XmlPullParser.START_TAG && "ColorMode".equals(tagName)) {
                // Attributes can only be read while the parser sits on the start tag, so this
                // happens before next().
                String attrDefault = parser.getAttributeValue(null, "default");
                // Assumes the mode text immediately follows the start tag; the ColorMode end tag
                // is then skipped by the next() at the bottom of the loop.
                eventType = parser.next();
                String colorModeExt = parser.getText();
                // "BlackAndWhite1" modes are skipped
                if (!"BlackAndWhite1".equals(colorModeExt)) {
                    colorModesList.add(colorModeExt);
                    if ("true".equals(attrDefault)) {
                        scanner.getCapabilities().setDefaultColorMode(colorModeExt);
                    }
                }
            }
            eventType = parser.next();
            tagName = parser.getName();
        }
        // Replaces any earlier list and yields an empty array when no entries were found. The
        // capabilities object must already exist, which the ScannerCapabilities root tag ensures.
        scanner.getCapabilities().setColorModes(colorModesList.toArray(new String[0]));
    }

    public static void parseContentTypes(Scanner scanner, XmlPullParser parser) throws XmlPullParserException, IOException {
        // Same walk as parseColorModes, ending on the ContentTypes end tag. No values are
        // filtered, and if several entries are flagged default, the last one wins.
        if (parser == null) {
            return;
        }
        List<String> contentTypesList = new ArrayList<>();

        int eventType = parser.getEventType();
        String tagName = parser.getName();
        while (eventType != XmlPullParser.END_TAG || !"ContentTypes".equals(tagName)) {
            if (eventType == XmlPullParser.START_TAG && "ContentType".equals(tagName)) {
                String attrDefault = parser.getAttributeValue(null, "default");
                eventType = parser.next();
                String contentType = parser.getText();
                contentTypesList.add(contentType);
                if ("true".equals(attrDefault)) {
                    scanner.getCapabilities().setDefaultContentType(contentType);
                }
            }
            eventType = parser.next();
            tagName = parser.getName();
        }
        scanner.getCapabilities().setContentTypes(contentTypesList.toArray(new String[0]));
    }

    public static void parseDocumentFormats(Scanner scanner, XmlPullParser parser) throws XmlPullParserException, IOException {
        // Same walk, ending on the DocumentFormats end tag. Only DocumentFormatExt children are
        // read, and other child elements are ignored.
        if (parser == null) {
            return;
        }
        List<String> documentFormatsList = new ArrayList<>();

        int eventType = parser.getEventType();
        String tagName = parser.getName();
        while (eventType != XmlPullParser.END_TAG || !"DocumentFormats".equals(tagName)) {
            if (eventType == XmlPullParser.START_TAG && "DocumentFormatExt".equals(tagName)) {
                String attrDefault = parser.getAttributeValue(null, "default");
                eventType = parser.next();
                String documentFormatExt = parser.getText();
                // Keeps a format only if its lower-cased text contains pdf, jpeg or jpg:
                // image/jpeg and application/pdf are kept, image/png is dropped, and so is its
                // default flag. Locale.ENGLISH keeps the lower-casing independent of the device
                // language.
                if (documentFormatExt.toLowerCase(Locale.ENGLISH).contains("pdf")
                        || documentFormatExt.toLowerCase(Locale.ENGLISH).contains("jpeg")
                        || documentFormatExt.toLowerCase(Locale.ENGLISH).contains("jpg")) {
                    documentFormatsList.add(documentFormatExt);
                    if ("true".equals(attrDefault)) {
                        scanner.getCapabilities().setDefaultDocumentFormat(documentFormatExt);
                    }
                }
            }
            eventType = parser.next();
            tagName = parser.getName();
        }
        scanner.getCapabilities().setDocumentFormats(documentFormatsList.toArray(new String[0]));
    }

    public static ScanJobState createJobState(XmlPullParser parser) {
        return new ScanJobState();
    }

    public static void parseCapabilities(Scanner scanner, InputStream xml) throws XmlPullParserException, IOException {
        // Top-level walk of the capabilities document. Each section tag hands the same parser to
        // its sub-parser, which returns positioned on that section's end tag.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser parser = factory.newPullParser();
        InputStreamReader inputStreamReader = new InputStreamReader(xml, StandardCharsets.UTF_8);
        parser.setInput(inputStreamReader);

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    HnLog.verbose(TAG, "Start document");
                    break;

                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    HnLog.verbose(TAG, "Start tag " + tagName);
                    if (tagName.equals("ScannerCapabilities")) {
                        // Later setters write into this fresh object, so the root tag must come
                        // before any section.
                        scanner.setCapabilities(new ScannerCapabilities());
                    } else if (tagName.equals("ColorModes")) {
                        parseColorModes(scanner, parser);
                    } else if (tagName.equals("ContentTypes")) {
                        parseContentTypes(scanner, parser);
                    } else if (tagName.equals("DocumentFormats")) {
                        parseDocumentFormats(scanner, parser);
                    } else if (tagName.equals("SupportedResolutions")) {
                        parseSupportedResolutions(scanner, parser);
                    } else if (tagName.equals("MinWidth")) {
                        // Assumes the value text is the very next event. Integer.parseInt throws
                        // NumberFormatException on non-numeric or whitespace-padded text, and this
                        // method does not catch it.
                        eventType = parser.next();
                        int minWidth = Integer.parseInt(parser.getText());
                        // The dimension setters keep the first positive value, so if MaxWidth
                        // appears twice with 2550 and then 2480, 2550 stays.
                        scanner.getCapabilities().setMinWidth(minWidth);
                    } else if (tagName.equals("MaxWidth")) {
                        eventType = parser.next();
                        int maxWidth = Integer.parseInt(parser.getText());
                        scanner.getCapabilities().setMaxWidth(maxWidth);
                    } else if (tagName.equals("MinHeight")) {
                        eventType = parser.next();
                        int minHeight = Integer.parseInt(parser.getText());
                        scanner.getCapabilities().setMinHeight(minHeight);
                    } else if (tagName.equals("MaxHeight")) {
                        eventType = parser.next();
                        int maxHeight = Integer.parseInt(parser.getText());
                        scanner.getCapabilities().setMaxHeight(maxHeight);
                    }
                    break;

                case XmlPullParser.TEXT:
                    // IGNORE
                    break;

                case XmlPullParser.END_TAG:
                    HnLog.verbose(TAG, "End tag " + parser.getName());
                    break;
                default:
                    // IGNORE
            }
            eventType = parser.next();
        }
        HnLog.debug(TAG, "End document");
        inputStreamReader.close();
    }

    /**
     * States: 0 idle, 1 processing, 2 testing, 3 stopped, 4 unknown
     */
    public static int parseScannerState(XmlPullParser parser) throws XmlPullParserException, IOException {
        HnLog.debug(TAG, "parseScannerState");
        // Entered on the State start tag; a null parser yields 4.
        if (parser == null) {
            return 4;
        }
        int state = 4;
        int eventType = parser.getEventType();
        // Stops at the first end tag of any name and returns the code for the last text seen. For
        // example, Processing gives 1, and unknown text or no text gives 4.
        while (eventType != XmlPullParser.END_TAG) {
            if (eventType == XmlPullParser.TEXT) {
                String text = parser.getText();
                HnLog.verbose(TAG, "parseScannerState, Text " + text);
                switch (text) {
                    case "Idle":
                        state = 0;
                        break;
                    case "Processing":
                        state = 1;
                        break;
                    case "Testing":
                        state = 2;
                        break;
                    case "Stopped":
                        state = 3;
                        break;
                    default:
                        state = 4;
                        break;
                }
            }
            eventType = parser.next();
        }
        return state;
    }

    public static void parseSupportedResolutions(Scanner scanner, XmlPullParser parser) throws XmlPullParserException, IOException {
        // Entered on the SupportedResolutions start tag; each DiscreteResolution is expected to
        // hold XResolution followed by YResolution.
        if (parser == null) {
            return;
        }
        List<String> resolutionsList = new ArrayList<>();
        int eventType = parser.getEventType();
        String tagName = parser.getName();

        while (eventType != XmlPullParser.END_TAG || !"SupportedResolutions".equals(tagName)) {
            if (eventType == XmlPullParser.START_TAG && "DiscreteResolution".equals(tagName)) {
                // getName() is null for text events, so this skips whitespace until the next named
                // tag, normally the XResolution start tag.
                do {
                    eventType = parser.next();
                } while (TextUtils.isEmpty(parser.getName()));

                boolean isXResolution = "XResolution".equals(parser.getName());
                String attrDefault = "";
                String xResolution = "";
                String yResolution = "";
                if (isXResolution) {
                    attrDefault = parser.getAttributeValue(null, "default");
                    HnLog.verbose(TAG, "attrDefault: " + attrDefault);
                    eventType = parser.next();
                    xResolution = parser.getText();
                    // Moves onto the XResolution end tag, so the next skip loop starts past it and
                    // stops at YResolution.
                    eventType = parser.next();
                }

                do {
                    eventType = parser.next();
                } while (TextUtils.isEmpty(parser.getName()));

                if ("YResolution".equals(parser.getName())) {
                    // The YResolution default attribute overwrites the one from XResolution, so
                    // when YResolution is present its flag is the one that counts.
                    attrDefault = parser.getAttributeValue(null, "default");
                    HnLog.verbose(TAG, "attrDefault: " + attrDefault);
                    eventType = parser.next();
                    yResolution = parser.getText();
                    eventType = parser.next();
                }

                // Example: XResolution 300 and YResolution 600 with default="true" on YResolution
                // give the entry "300 x 600" and make it the default resolution.
                String combineResolution = xResolution + " x " + yResolution;
                resolutionsList.add(combineResolution);
                if ("true".equals(attrDefault)) {
                    scanner.getCapabilities().setDefaultResolution(combineResolution);
                }
            }
            eventType = parser.next();
            tagName = parser.getName();
        }
        scanner.getCapabilities().setResolutions(resolutionsList.toArray(new String[0]));
    }

    public static void configureConnection(HttpURLConnection connection) throws ProtocolException, NoSuchAlgorithmException, KeyManagementException {
        // Allows 5 seconds to connect and 20 seconds between reads, and issues a plain GET.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("GET");

        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsUrl = (HttpsURLConnection) connection;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] tmdList = new TrustManager[] {
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                                throws CertificateException {

                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                                throws CertificateException {

                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };

            sslContext.init(null, tmdList, null);
            httpsUrl.setSSLSocketFactory(sslContext.getSocketFactory());
            httpsUrl.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return sslSession.getPeerHost().equalsIgnoreCase(s);
                }
            });
        }
    }

    public ScannerCapabilities getCapabilities() {
        return capabilities;
    }

    public String getCapabilitiesUrl() {
        // Appends to the base URI's string form, so a base ending in a slash would produce a
        // double slash.
        return uri.toString() + "/ScannerCapabilities";
    }

    public String getJobsUrl() {
        return uri.toString() + "/ScanJobs";
    }

    public String getName2() {
        return scannerName;
    }

    public ScannerState getState() {
        return state;
    }

    public String getStatusUrl() {
        return uri.toString() + "/ScannerStatus";
    }

    public void requestCapabilities(Consumer<ScannerCapabilities> completeConsumer) {
        HnLog.debug(TAG, "requestCapabilities");
        // The rest of this method relies on the executor having been set at construction.
        if (uri == null) {
            completeConsumer.accept(null);
        }
        // Runs asynchronously, so the callback fires on an executor thread. If the executor is
        // shut down, nothing is submitted and the task's callback never fires.
        if (!executor.isShutdown()) {
            executor.submit(new GetCapabilitiesTask(this, completeConsumer));
        }
    }

    public void requestState(Consumer<ScannerState> completeConsumer) {
        HnLog.debug(TAG, "requestState");
        if (uri == null) {
            completeConsumer.accept(state);
        }

        // Same asynchronous delivery as requestCapabilities, and no callback from the task once
        // the executor is shut down.
        if (!executor.isShutdown()) {
            executor.submit(new GetStateTask(this, completeConsumer));
        }
    }

    public void setCapabilities(ScannerCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    public void setState(ScannerState state) {
        // parseStateXml calls this once per State element, replacing the whole object including
        // any jobs it held.
        this.state = state;
    }
}
