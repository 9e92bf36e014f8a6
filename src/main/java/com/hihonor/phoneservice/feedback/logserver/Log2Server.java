/*
 * Uploads a list of log files to a log service in four phases chained through callbacks:
 * getDomainFromNet fetches an access token, uploadFilesInfo2Server sends file hashes and receives
 * one upload target per file, uploadFile sends the files one at a time on a single worker thread,
 * and sendUploadSuccess2Sever reports completion. setBaseInfo must be called before startUpload,
 * which validates files, device fields and state before starting phase one. Each request's
 * Authorization header holds the result of d.a over a string of method, path, appID and body,
 * given initSecret in phase one and the accessToken from phase one afterwards. The fields
 * logFiles, callback, logServerPath, domainRequestBody and totalStep are set at the start and read
 * by the later phases. isUploadingFlag blocks a second run until onUploadError or onUploadSuccess
 * clears it.
 */
package com.hihonor.phoneservice.feedback.logserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.phoneservice.faq.base.util.AssetsUtil;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.feedback.utils.f;
import com.hihonor.phoneservice.feedbackbase.utils.d;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.xutilsfaqedition.common.util.IOUtil;
import org.xutilsfaqedition.common.util.MD5;
import org.xutilsfaqedition.http.RequestParams;
import org.xutilsfaqedition.x;

@NBSInstrumented
public class Log2Server {

    public static final String TAG = "Log2ServerManager";

    /**
     * Values for the code argument of onProgress; step one also passes START and FINISH as its
     * step numbers 0 and 1.
     */
    public static final int STATUS_CODE_START = 0;

    public static final int STATUS_CODE_FINISH = 1;

    public static final int STATUS_CODE_ERROR = -1;

    /**
     * Codes passed to onUploadError; each call ends the run and clears isUploadingFlag.
     */
    public static final int ERROR_NO_NET = 10;

    public static final int ERROR_FILES_UPLOADING = 11;

    public static final int ERROR_GET_DOMIAN_FAIL = 12;

    public static final int ERROR_FILE_NOT_EXIT = 13;

    public static final int ERROR_FILE_INFO_UPLOAD_FAIL = 14;

    public static final int ERROR_FILE_UPLOAD_COMPLET_FAIL = 15;

    public static final int ERROR_CALLBACK_IS_NULL = 16;

    public static final int ERROR_BASE_INFO_IS_NULL = 17;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    public final String appId;

    public final String initSecret;

    public final Context context;

    public String model;

    public String romVersion;

    public String magicVersion;

    public String osVersion;

    public String countryCode;

    public String shaSn;

    public final ExecutorService singleThreadExecutor;

    /**
     * Base URL read in step one and prefixed to the request paths of steps one, two and four.
     */
    public String logServerPath;

    /**
     * Form body of the six device fields built in step one; steps two and four begin their bodies
     * with it, so it must stay unchanged until the run ends.
     */
    public String domainRequestBody;

    /**
     * Filtered list from startUpload; the file at index i is uploaded to entry i of the server's
     * uploadInfoList.
     */
    public List<File> logFiles;

    public CallbackListener callback;

    /**
     * Apache strict host name verifier, set on every upload connection opened by
     * getHttpsURLConnection.
     */
    public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    /**
     * Total number of upload steps
     */
    public int totalStep;

    /**
     * file is uploading or not
     */
    public boolean isUploadingFlag;

    /**
     * Only the application context is kept. The single-thread executor created here runs every
     * file upload, so files are sent one after another.
     */
    public Log2Server(@NonNull Context context, @NonNull String appId, @NonNull String initSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.initSecret = initSecret;
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Set the device information sent with every request
     */
    public void setBaseInfo(@NonNull String model, @NonNull String romVersion,
        @NonNull String magicVersion, @NonNull String osVersion, @NonNull String countryCode,
        @NonNull String shaSn) {
        // All six values must be non-empty when startUpload runs, which checks them with
        // TextUtils.isEmpty; together they form domainRequestBody.
        this.model = model;
        this.romVersion = romVersion;
        this.magicVersion = magicVersion;
        this.osVersion = osVersion;
        this.countryCode = countryCode;
        this.shaSn = shaSn;
    }

    /**
     * initiate the upload file
     * 
     * @param logFiles
     * @param callback
     */
    public void startUpload(@NonNull List<File> logFiles, @NonNull CallbackListener callback) {
        // listFiles is the caller's own list, so dropped entries are removed from it too; it must
        // be modifiable whenever it holds an entry to drop.
        List<File> listFiles = logFiles;
        //filter files
        if (listFiles != null) {
            for (int i = 0; i < listFiles.size(); i++) {
                File file = listFiles.get(i);
                if (file == null || (!file.exists()) || (!file.isFile())
                    || file.length() <= 0) {
                    // After a removal i is stepped back so the element shifted into slot i is
                    // checked next; e.g. [a, missing, b] drops missing at i=1, then rechecks i=1,
                    // which now holds b.
                    listFiles.remove(file);
                    i--;
                }
            }
        }
        if (listFiles == null || listFiles.size() == 0) {
            onUploadError(ERROR_FILE_NOT_EXIT, "Upload file does not exist");
            return;
        }

        if (TextUtils.isEmpty(model)
            || TextUtils.isEmpty(romVersion)
            || TextUtils.isEmpty(magicVersion)
            || TextUtils.isEmpty(osVersion)
            || TextUtils.isEmpty(countryCode)
            || TextUtils.isEmpty(shaSn)) {
            onUploadError(ERROR_BASE_INFO_IS_NULL,
                "Please enter the basic information first, it is not allowed to be empty");
            return;
        }

        // f.a must return true, otherwise the run fails with ERROR_NO_NET.
        if (!f.a(context)) {
            onUploadError(ERROR_NO_NET, "The network is not connected");
            return;
        }
        if (callback == null) {
            onUploadError(ERROR_CALLBACK_IS_NULL, "Callback cannot be null");
            return;
        }
        if (isUploadingFlag) {
            onUploadError(ERROR_FILES_UPLOADING, "There are files uploading");
            return;
        }
        // Only one run at a time: the flag stays set until onUploadError or onUploadSuccess clears
        // it.
        isUploadingFlag = true;
        // totalStep = 2 + 1 + n; e.g. two files give 5, with step one reported as 0 and 1, step
        // two as 2 and the files as 3 and 4.
        this.logFiles = listFiles;
        this.callback = callback;
        //Total steps need to send completion
        totalStep = 2 + 1 + listFiles.size();
        //get domain name
        getDomainFromNet();
    }

    /**
     * first step is get the server domain and access token
     */
    private void getDomainFromNet() {
        onProgress(STATUS_CODE_START, totalStep, STATUS_CODE_START, "Start to get the domain name");
        // Read from the LOG_SERVICE_URL key of the assets JSON and kept for the later steps.
        logServerPath = getLogServerPath();
        // The six values are inserted as they are, without URL encoding, and the same string is
        // both signed and sent as the body.
        domainRequestBody = String.format("model=%s&romVersion=%s&magicVersion=%s&osVersion=%s&countryCode=%s&shaSN=%s", model, romVersion, magicVersion, osVersion, countryCode, shaSn);
        String header_appId = "appID=" + appId;
        // The signed string joins method, path, appID query, body and appID again with '&'; e.g.
        // for appId 42 it starts 'POST&/v2/getServerDomain&appID=42&model='.
        String requestStr = "POST&/v2/getServerDomain&" + header_appId + "&"
                + domainRequestBody + "&" + header_appId;
        // d.a is given initSecret here; steps two and four pass the accessToken from this step's
        // response instead.
        String signature = d.a(requestStr, initSecret);
        String authorization = MessageFormat.format("HMAC-SHA256 appID={0}, signature=\"{1}\"",appId,signature);
        String url = logServerPath + "/v2/getServerDomain?" + header_appId;
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
        requestParams.addHeader("Authorization", authorization);
        requestParams.setBodyContent(domainRequestBody);
        FaqLogger.i("requestBody = " + domainRequestBody);
        // XCallback parses the response into DomainResponseBean; on success the bean goes straight
        // on to step two.
        x.http().post(requestParams, new XCallback<>(new XCallback.CallbackListener<DomainResponseBean>() {
                    @Override
                    public void onError(String msg) {
                        String s = "Error getting domian: " + msg;
                        onProgress(STATUS_CODE_FINISH, totalStep, STATUS_CODE_ERROR, s);
                        onUploadError(ERROR_GET_DOMIAN_FAIL, s);
                    }

                    @Override
                    public void onSuccess(DomainResponseBean resultBean) {
                        onProgress(STATUS_CODE_FINISH, totalStep, STATUS_CODE_FINISH, "Acquired domian successfully");
                        FaqLogger.i("first step  resultBean = " + resultBean);
                        uploadFilesInfo2Server(resultBean, domainRequestBody);
                    }
                }));
    }

    /**
     * second step is get uplaod sign and file path
     */
    private void uploadFilesInfo2Server(@NonNull DomainResponseBean resultBean, @NonNull String requestBody) {
        // Step two reports progress as step 2.
        onProgress(2, totalStep, STATUS_CODE_START, "Start uploading file information");
        // startUpload already rejects an empty list, so this guards only a later change to
        // logFiles.
        if (logFiles == null || logFiles.size() == 0) {
            onProgress(2, totalStep, STATUS_CODE_ERROR, "Upload file does not exist");
            onUploadError(ERROR_FILE_NOT_EXIT, "Upload file does not exist");
            return;
        }
        String header_appId = "appID=" + appId;
        String url = logServerPath + "/v2/getUploadInfo?" + header_appId;
        int type = 0;
        // Only the first file's name is sent as fileName, while fileHashList covers every file.
        String logZipName = logFiles.get(0).getName();
        long totalFileSize = 10; //file total b
        long patchSize = 10000;

        String fileHashList = getFileHashList(logFiles);
        // The body is domainRequestBody followed by the upload fields; type, fileSize, encryptKey,
        // patch fields and others take the fixed values below, not values derived from the files.
        String requestPar = "%s&logType=%s&fileName=%s&fileSize=%s&encryptKey=%s&patchSize=%s&patchNum=%s&patchVer=%s&fileHashList=%s&others=%s";

        String requestStr = String.format(requestPar, requestBody, type, logZipName, totalFileSize, 0,
                patchSize, 2, 0, fileHashList, "123");
        String sign = "POST&/v2/getUploadInfo&" + header_appId + "&"
                + requestStr + "&" + header_appId;

        // d.a is given the accessToken from step one, over the same method&path&appID&body&appID
        // layout as step one.
        String signature = d.a(sign, resultBean.accessToken);
        String authorization = MessageFormat.format("HMAC-SHA256 appID={0}, signature=\"{1}\"", appId, signature);
        FaqLogger.i("second step  request params = " + requestStr);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
        requestParams.addHeader("Authorization", authorization);
        requestParams.setBodyContent(requestStr);
        // On success the response's uploadInfoList drives step three; on error the run ends with
        // ERROR_FILE_INFO_UPLOAD_FAIL.
        x.http().post(requestParams,
                new XCallback<>(new XCallback.CallbackListener<UploadInfoResponse>() {
                    @Override
                    public void onError(String msg) {
                        String s = "Upload file information Error: " + msg;
                        onProgress(1, totalStep, STATUS_CODE_ERROR, s);
                        onUploadError(ERROR_FILE_INFO_UPLOAD_FAIL, s);
                    }

                    @Override
                    public void onSuccess(UploadInfoResponse uploadInfoResponse) {
                        onProgress(2, totalStep, STATUS_CODE_FINISH, "Upload file information successfully");
                        FaqLogger.i("second step  resultBean = " + uploadInfoResponse);
                        uploadFiles2Server(resultBean, uploadInfoResponse);
                    }
                }));
    }

    /**
     *  Fourth, send the complete message to the server
     */
    private void sendUploadSuccess2Sever(@NonNull DomainResponseBean resultBean, @NonNull UploadInfoResponse results) {
        // Step four sends fileUniqueFlag and currentTime from the step two response with the
        // device fields; it reports no onProgress step of its own.
        String signatureAndTime = results.fileUniqueFlag;
        String realUploadTime = results.currentTime;
        String accessToken = resultBean.accessToken;
        String header_appId = "appID=" + appId;
        String url = logServerPath + "/v2/notifyUploadSucc?" + header_appId;
        String body = this.domainRequestBody + "&fileUniqueFlag=" + signatureAndTime + "&uploadTime=" + realUploadTime;
        String sign = "POST&/v2/notifyUploadSucc&" + header_appId + "&"
                + body + "&" + header_appId;

        String signature = d.a(sign, accessToken);
        String authorization = MessageFormat.format("HMAC-SHA256 appID={0}, signature=\"{1}\"", appId, signature);

        RequestParams request = new RequestParams(url);
        request.addHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
        request.addHeader("Authorization", authorization);
        request.setBodyContent(body);
        x.http().post(request, new XCallback<>(new XCallback.CallbackListener<CompletionResponseBean>() {
                    @Override
                    public void onError(String msg) {
                        onUploadError(ERROR_FILE_UPLOAD_COMPLET_FAIL, msg);
                    }

                    @Override
                    public void onSuccess(CompletionResponseBean resultBean) {
                        // A parsed response counts as success only when resCode is 0; otherwise
                        // its reason goes to onUploadError.
                        if (resultBean.resCode == 0) {
                            onUploadSuccess(logFiles);
                        } else {
                            onUploadError(ERROR_FILE_UPLOAD_COMPLET_FAIL, resultBean.reason);
                        }
                    }
                }));
    }

    /**
     * third step is loop upload logs files
     */
    private void uploadFiles2Server(@NonNull DomainResponseBean resultBean, @NonNull UploadInfoResponse results) {
        // Step three starts at index 0; uploadFile then advances one index per finished upload.
        uploadFile(resultBean, results, 0);
    }

    private void prepareUploadNextFile(@NonNull DomainResponseBean domainBean,
        @NonNull UploadInfoResponse results, int index) {
        // Called from the executor thread after each upload, whatever its result, so a failed file
        // does not stop the run.
        uploadFile(domainBean, results, index + 1);
    }

    private void uploadFile(@NonNull DomainResponseBean resultBean,
        @NonNull UploadInfoResponse results, int index) {
        // A missing response or list ends here without any callback.
        if (results == null || results.uploadInfoList == null) {
            return;
        }
        List<UploadInfo> requestList = results.uploadInfoList;
        // Files and server entries are matched by position: with two entries, indexes 0 and 1
        // upload and index 2 sends completion. The server list must not be longer than logFiles.
        if (requestList.size() == index) {
            sendUploadSuccess2Sever(resultBean, results);
        } else {
            File file = logFiles.get(index);
            UploadInfo request = requestList.get(index);
            FaqLogger.i("three step  request  info = " + request);
            // File i is reported as progress step i + 3.
            onProgress(index + 3, totalStep, STATUS_CODE_START, "start upload file:" + file.getName());
            uploadFile2Obs(file, request, resultBean, results, index);
        }
    }

    /**
     * Upload files to OBS
     *
     * @param file
     * @param info
     */
    private void uploadFile2Obs(File file, UploadInfo info, DomainResponseBean resultBean,
                                  UploadInfoResponse results, int index) {
        // Work runs on the single-thread executor, so at most one upload is in flight and its
        // progress callbacks come from that thread; the next file is queued from inside the task.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection httpsConn = getHttpsURLConnection(info);
                boolean startUploadFile = startUploadFile(httpsConn, file);
                // isSuccess is true only when a connection was opened and no IOException occurred
                // while sending.
                onProgress(index + 3, totalStep,  STATUS_CODE_FINISH, "upload file:" + file.getName() + ",isSuccess=" + startUploadFile);
                //upload next file
                prepareUploadNextFile(resultBean, results, index);
            }
        });
    }

    /**
     * Upload file from stream
     *
     * @param httpsURLConnection
     * @param file
     * @return true = succ,false = fail
     */
    private boolean uploadFileByStream(HttpsURLConnection httpsURLConnection, File file) {
        // Streams the file in 1024-byte reads, closes both streams, then reads response code and
        // message for the log only; the result reflects whether an IOException was thrown, not the
        // HTTP status.
        try {
            httpsURLConnection.connect();
            OutputStream ous = httpsURLConnection.getOutputStream();
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while((len=fis.read(buffer))!=-1){
                ous.write(buffer, 0, len);
            }
            IOUtil.closeQuietly(fis);
            IOUtil.closeQuietly(ous);
            int responseCode = httpsURLConnection.getResponseCode();
            String responseMessage = httpsURLConnection.getResponseMessage();
            FaqLogger.i("uploadFile file=" + file.getName() + "-responseCode=" + responseCode + "-msg=" + responseMessage);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            FaqLogger.i("ioException === " + e.toString());
            return false;
        } finally {
            // The connection is disconnected on every path, success or IOException.
            httpsURLConnection.disconnect();
        }
    }

    /**
     * Get a list of file signatures
     *
     * @param fileNames
     * @return
     */
    private String getFileHashList(List<File> fileNames) {
        // Builds a JSON array with one object per file, each followed by a comma; the last comma
        // is that trailing one and is removed. E.g. one file gives
        // [{'fileMd5':'…','fileSha256':'…','fileSize':'120'}] with double quotes, and no files
        // give [].
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        String algoMD5 = "MD5";
        String algoSHA256 = "SHA-256";
        for (int i = 0; i < fileNames.size(); i++) {
            File file = fileNames.get(i);
            // Files that no longer exist are skipped, so the array can be shorter than the list.
            if (file != null && file.exists() && file.isFile()) {
                String format = "{\"fileMd5\":\"%s\",\"fileSha256\":\"%s\",\"fileSize\":\"%s\"},";
                // Each file is read twice, once per algorithm; a failed digest appears as "0".
                String fileMd5 = getFileAlgoValue(file, algoMD5);
                String fileSHA256 = getFileAlgoValue(file, algoSHA256);
                String fileSize = file.length() + "";
                String data = String.format(format, fileMd5, fileSHA256, fileSize);
                builder.append(data);
            }
        }
        int index = builder.lastIndexOf(",");
        if (index != -1) {
            builder.deleteCharAt(index);
        }
        return builder.append("]").toString();
    }

    /**
     * get log file md5 and sha256 message digest algorithms
     *
     * @param file
     * @return
     */
    private String getFileAlgoValue(File file, String algo) {
        // Maps the whole file read-only, feeds it to the MessageDigest in one update, then
        // hex-encodes the digest.
        boolean fail = false;
        byte[] hashs = null;
        FileInputStream fis = null;
        FileChannel fileChannel = null;
        try {
            MessageDigest mdInstance = MessageDigest.getInstance(algo);
            fis = new FileInputStream(file);
            fileChannel = fis.getChannel();
            MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            mdInstance.update(byteBuffer);
            hashs = mdInstance.digest();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unknown algorithm or a file too large to map
            // (FileChannel.map rejects sizes above Integer.MAX_VALUE), yields the string "0".
            fail = true;
        } finally {
            // Both the stream and its channel are closed on every path.
            IOUtil.closeQuietly(fis);
            IOUtil.closeQuietly(fileChannel);
        }
        return fail ? "0" : MD5.toHexString(hashs);
    }

    /**
     * Upload the file if a connection could be opened
     */
    private boolean startUploadFile(HttpsURLConnection httpsConn, File file) {
        // A null connection from getHttpsURLConnection counts as a failed upload without throwing.
        if (httpsConn == null) {
            return false;
        }
        return uploadFileByStream(httpsConn, file);
    }

    /**
     * get  domain
     *
     * @return
     */
    private String getLogServerPath() {
        // Returns the LOG_SERVICE_URL value from the assets JSON; it prefixes every request URL in
        // steps one, two and four.
        return AssetsUtil.getInstance().getValueFromJson("LOG_SERVICE_URL");
    }

    /**
     * Progress is forwarded only when a callback is stored.
     */
    private void onProgress(int step, int totalStep, int code, String msg) {
        if (callback != null) {
            callback.onProgress(step, totalStep, code, msg);
        }
    }

    private void onUploadError(int code, String msg) {
        // The flag is cleared before the listener runs, so onUploadError may start a new upload
        // right away.
        isUploadingFlag = false;
        if (callback != null) {
            callback.onUploadError(code, msg);
        }
    }

    private void onUploadSuccess(List<File> fileNames) {
        // Cleared before the listener runs, so onUploadSuccess may start a new upload right away.
        isUploadingFlag = false;
        if (callback != null) {
            callback.onUploadSuccess(fileNames);
        }
    }

    /**
     * Listener for one run: onProgress gets the step, totalStep and a STATUS_CODE_* value;
     * onUploadSuccess receives the filtered file list; onUploadError receives one of the ERROR_*
     * codes.
     */
    public interface CallbackListener {

        void onProgress(int step, int total, int code, String msg);

        void onUploadSuccess(List<File> fileNames);

        void onUploadError(int code, String msg);
    }

    /**
     * Opens the server-given URL through NBSInstrumentation.openConnection and prepares a chunked
     * upload with the server-given method; returns null on IOException or when the connection is
     * not an HttpsURLConnection.
     */
    private HttpsURLConnection getHttpsURLConnection(UploadInfo uploadInfo) {
        HttpsURLConnection maBiConn = null;
        try {
            URL url = new URL(uploadInfo.uploadUrl);
            URLConnection urlConn = NBSInstrumentation.openConnection(url.openConnection());
            maBiConn = (HttpsURLConnection) urlConn;
            maBiConn.setRequestMethod(uploadInfo.method);
            // Read and connect timeouts are 8000 ms each.
            maBiConn.setReadTimeout(8000);
            maBiConn.setConnectTimeout(8000);
            maBiConn.setSSLSocketFactory(AndroidCaTrustManager.getSslContext());
            maBiConn.setDoOutput(true);
            maBiConn.setDoInput(true);
            maBiConn.setUseCaches(false);
            maBiConn.setRequestProperty("Charset", "UTF-8");
            // Chunk length 0 lets HttpURLConnection use its default chunk size, so the file length
            // need not be set in advance.
            maBiConn.setChunkedStreamingMode(0);
            maBiConn.setHostnameVerifier(STRICT_HOSTNAME_VERIFIER);
            // Server headers are applied last, so they can replace earlier properties such as
            // Charset; Integer values become strings, String values are used as they are, and any
            // other value, including null, is skipped.
            for (Map.Entry<String, Object> entry : uploadInfo.headers.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                String keyStr = null;
                if (value instanceof Integer) {
                    keyStr = value + "";
                } else if (value instanceof String) {
                    keyStr = (String) value;
                }
                if (keyStr != null) {
                    maBiConn.setRequestProperty(key, keyStr);
                }
            }
            FaqLogger.d("connect success.");
            return maBiConn;
        } catch (IOException e) {
            FaqLogger.d("IOException in connect.");
        } catch (ClassCastException e) {
            FaqLogger.d("ClassCastException in connect.");
        }
        FaqLogger.d("connect failed.");
        return null;
    }
}
