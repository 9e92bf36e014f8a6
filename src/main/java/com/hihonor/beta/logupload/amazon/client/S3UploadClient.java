/*
 * Uploads log files to a storage server over HTTPS, one patch at a time, and reports the outcome
 * to an optional listener. initUpload first fetches the server address and the tokens. A subclass
 * supplies uploadToS3, which upload(LogUpload) calls up to three times while it returns -2, and
 * then maps the final code to one listener callback. execute walks the patch list from the saved
 * cursor and stores the cursor before each patch. Each patch runs upload(), which connects,
 * streams the file, reads the response code and retries on I/O errors. The connection, output
 * stream and retry counter are instance fields shared by these steps, so connect must run before
 * writeFile and getResponse.
 */
package com.hihonor.beta.logupload.amazon.client;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.amazon.bean.DomainResponseBean;
import com.hihonor.beta.logupload.amazon.bean.TokenResponseBean;
import com.hihonor.beta.logupload.amazon.idaptunnel.conn.AndroidCATrustManager;
import com.hihonor.beta.logupload.amazon.idaptunnel.util.NetWorkState;
import com.hihonor.beta.logupload.amazon.idaptunnel.util.Utils;
import com.hihonor.beta.logupload.amazon.utils.S3Utils;
import com.hihonor.beta.logupload.amazon.utils.UploadUtil;
import com.hihonor.beta.logupload.database.LogUploadTable;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so that the whole-job transport, uploadToS3, comes from a subclass, while the per-patch
 * HTTPS transfer is shared here.
 */
@NBSInstrumented
public abstract class S3UploadClient
{
    /**
     * Returned by connect; innerUpload compares against the literal 101, and 101 is also the
     * generic failure result of execUpload and execute.
     */
    public static final int CONNECT_FAIL    = 101;
    public static final int CONNECT_SUCCESS = 100;

    /**
     * Number of retries after an IOException in upload(), so a failing patch is tried at most four
     * times before the result 110.
     */
    public static final int MAX_RETRY_TIMES = 3;

    private static final String LogUploadTag = "BETACLUB_SDK";
    
    /**
     * Replaced by each connect call and disconnected by getResponse; writeFile and getResponse act
     * on whichever connection connect opened last.
     */
    public HttpsURLConnection mHttpsConn;
    /**
     * Set by execute and read by upload, innerUpload and getResponse, so execute must run before
     * them.
     */
    public LogUpload          mLogUpload    = null;
    /**
     * Request body stream from the last connect; sendOut closes and clears it, after which write
     * returns false.
     */
    public OutputStream       mOutputStream;
    public OnUploadListener   onUploadListener;

    // 重试次数
    public int mRetryTime;

    /*************************************************************************
     * 执行一次上传并把存储服务器的返回码转换为内部结果码
     *
     * @return 执行结果
     *************************************************************************/
    private int execUpload()
    {
        int result;
        int resCode = upload();
        L.i(LogUploadTag, "[S3UploadClient.execUpload]storage server resCode:" + resCode);
        // 200 means the body was accepted and gives 0. 202 is the code getResponse substitutes for
        // a user stop and becomes 109. 110 is upload's give-up code after retries and passes
        // through. Anything else, including -1 when no response code was read, becomes 101.
        switch (resCode)
        {
            case 200:
                result = 0;
                break;
            case 202:
                result = 109;
                break;
            case 110:
                result = 110;
                break;
            default:
                result = 101;// 其他错误
                break;
        }
        return result;
    }

    /**
     * Runs one connect-write-read cycle for mLogUpload. A failed connect is raised as
     * ConnectException, so upload() retries it like any other I/O error. A disallowed network
     * returns "-1" instead, which execUpload maps to 101 without a retry.
     */
    private String innerUpload() throws IOException
    {
        if(101 == connect(mLogUpload))
        {
            throw (new ConnectException());
        }
        if(!NetWorkState.isAllowUpload(mLogUpload.getFlags()))
        {
            L.e(LogUploadTag, "[S3UploadClient.innerUpload]not allow in current network");
            return "-1";
        }
        writeFile(mLogUpload);
        return getResponse();
    }
    
    /**
     * Each forwarder does nothing when no listener is set, so the upload code can fire events
     * without its own null checks.
     */
    private void onUploadEncrypting(LogUpload logUploadInfo)
    {
        if (onUploadListener != null)
        {
            onUploadListener.onUploadEncrypting(logUploadInfo);
        }
    }
    
    private void onUploadError(LogUpload logUploadInfo, int errorCode)
    {
        if (onUploadListener != null)
        {
            onUploadListener.onUploadError(logUploadInfo, errorCode);
        }
    }
    
    private void onUploadFailed(LogUpload logUploadInfo)
    {
        if (onUploadListener != null)
        {
            onUploadListener.onUploadFailed(logUploadInfo);
        }
    }
    
    private void onUploadProgress(LogUpload logUploadInfo, int progress)
    {
        if (onUploadListener != null)
        {
            onUploadListener.onUploadProgress(logUploadInfo, progress);
        }
    }
    
    private void onUploadStopped(LogUpload logUploadInfo)
    {
        if (onUploadListener != null)
        {
            onUploadListener.onUploadStopped(logUploadInfo);
        }
    }
    
    private void onUploadSuccess(LogUpload logUploadInfo)
    {
        if (onUploadListener != null)
        {
            onUploadListener.onUploadSuccess(logUploadInfo);
        }
    }
    
    private void onUploadWaiting(LogUpload logUploadInfo)
    {
        if (onUploadListener != null)
        {
            onUploadListener.onUploadWaiting(logUploadInfo);
        }
    }

    /**
     * Streams the current patch file into mOutputStream in 1024-byte chunks, then closes the
     * stream through sendOut so the reply can be read. Progress covers all patches, with patches
     * before the cursor counted as already sent.
     */
    private void writeFile(LogUpload logUploadInfo) throws IOException
    {
        L.i(LogUploadTag, "[S3UploadClient.writeFile]send file begin");
        FileInputStream input = null;
        byte buf[] = new byte[1024];
        int len;
        try
        {
            List<LogUpload.PatchUploadInfo> patchUploadInfoList = logUploadInfo.getPatchUploadInfoList();
            if (patchUploadInfoList == null || patchUploadInfoList.isEmpty())
            {
                L.i(LogUploadTag, "[S3UploadClient.writeFile]patchUploadInfoList is null or Empty");
                return;
            }
            long totalFileSize = 0;
            long currentProgressFileSize = 0;
            for (int i = 0; i < patchUploadInfoList.size(); i ++)
            {
                LogUpload.PatchUploadInfo temp = patchUploadInfoList.get(i);
                totalFileSize += temp.getFileSize();//计算上传文件总长度
                // Example: three patches of 4, 4 and 2 MiB with cursor 1 give totalFileSize 10 MiB
                // and currentProgressFileSize 4 MiB.
                if (i < logUploadInfo.getPatchListCursor())
                {
                    //如果循环遍历到在开始上传点之前的记录则加上
                    currentProgressFileSize += temp.getFileSize();
                }
            }

            L.i(LogUploadTag, logUploadInfo.getUploadFile().toString());
            // An unreadable file throws here; the IOException reaches upload() and triggers a
            // retry.
            input = new FileInputStream(logUploadInfo.getUploadFile());
            int totalLen = 0;
            while ((len = input.read(buf)) != -1)
            {
                if (write(buf, 0, len))
                {
                    // The stop flag is checked after each chunk and left set, so getResponse can
                    // turn it into 202 and clear it.
                    if (UploadUtil.hasStop(logUploadInfo.getId()))
                    {
                        onUploadStopped(logUploadInfo);
                        break;
                    }
                    totalLen += len;
                    //每上传1M刷新上传进度
                    long currentLen = totalLen + currentProgressFileSize;
                    // With full 1024-byte chunks, currentLen lands once in the 1024-byte window
                    // after each MiB boundary. Continuing the example, after 1 MiB of this file
                    // currentLen is 5 MiB, the remainder is 0, and progress is 5*100/10 = 50.
                    if (currentLen % (1024 * 1024) < 1024)
                    {
                        int progress = (int)(currentLen *100 / totalFileSize);//上传进度以百分比计
                        onUploadProgress(logUploadInfo, progress);
                    }
                }
                else
                {
                    // A failed write ends the loop, but the stream is still closed and getResponse
                    // still decides the outcome.
                    break;
                }
            }
            L.i(LogUploadTag, "[S3UploadClient.writeFile]writeFile length:" + totalLen);
            sendOut();
        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    L.i(LogUploadTag, "[S3UploadClient.writeFile]IOException " + e.getMessage());
                }
            }
        }
        L.i(LogUploadTag, "[S3UploadClient.writeFile]send file end");
    }

    /**
     * Opens an HTTPS connection for the patch at the current cursor, using that patch's HTTP
     * method and its headers, which are stored as a JSON object string. The request body stream is
     * kept in mOutputStream. Each caught exception is logged and turned into CONNECT_FAIL rather
     * than thrown.
     */
    public int connect(LogUpload logUploadInfo)
    {
        try
        {
            int currentCursor = logUploadInfo.getPatchListCursor();
            L.i(LogUploadTag, "[S3UploadClient.connect]connect  listCursor:" + currentCursor);
            LogUpload.PatchUploadInfo patchUploadInfo = logUploadInfo.getPatchUploadInfoList().get(currentCursor);
            String type = patchUploadInfo.getUploadMethod();
            // Used for both the read and the connect timeout, in milliseconds.
            int tim = 30000;

            // A TLSv1.2 context whose only trust manager is AndroidCATrustManager;
            // setSSLSocketFactory applies it to this connection alone.
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, new TrustManager[] { new AndroidCATrustManager() }, null);

            mHttpsConn = (HttpsURLConnection) NBSInstrumentation.openConnection(
                    new URL(logUploadInfo.getConnectUrl()).openConnection());
            mHttpsConn.setRequestMethod(type);
            mHttpsConn.setReadTimeout(tim);
            mHttpsConn.setConnectTimeout(tim);
            // Output must be enabled before connecting, otherwise getOutputStream below throws.
            mHttpsConn.setDoOutput(true);
            mHttpsConn.setDoInput(true);
            mHttpsConn.setUseCaches(false);
            mHttpsConn.setRequestProperty("Charset", "UTF-8");

            mHttpsConn.setSSLSocketFactory(sc.getSocketFactory());

            L.i(LogUploadTag, "[S3UploadClient.connect]setChunkedStreamingMode() executed");
            String headerStr = patchUploadInfo.getUploadHeaders();
            JSONObject headerJson = new JSONObject(headerStr);
            Iterator<String> keys = headerJson.keys();
            String key;
            // Each JSON key becomes a request header with its value as a string. A repeated key,
            // including Charset, replaces the earlier value.
            while (keys.hasNext())
            {
                key = keys.next();
                mHttpsConn.setRequestProperty(key, headerJson.optString(key));
            }
            L.i(LogUploadTag, mHttpsConn.toString());
            mHttpsConn.connect();
            L.i(LogUploadTag, "[S3UploadClient.connect]connect success");
            mOutputStream = mHttpsConn.getOutputStream();
            return CONNECT_SUCCESS;
        }
        catch (IOException e)
        {
            L.e(LogUploadTag, "[S3UploadClient.connect]IOException " + e.getMessage());
        }
        catch (JSONException e)
        {
            L.e(LogUploadTag, "[S3UploadClient.connect]JSONException " + e.getMessage());
        }
        catch (NoSuchAlgorithmException e)
        {
            L.e(LogUploadTag, "[S3UploadClient.connect]NoSuchAlgorithmException " + e.getMessage());
        }
        catch (KeyManagementException e)
        {
            L.e(LogUploadTag, "[S3UploadClient.connect]KeyManagementException " + e.getMessage());
        }
        catch (ClassCastException e)
        {
            L.e(LogUploadTag, "[S3UploadClient.connect]ClassCastException " + e.getMessage());
        }
        catch (NullPointerException e)
        {
            L.e(LogUploadTag, "[S3UploadClient.connect]NullPointerException " + e.getMessage());
        }

        L.i(LogUploadTag, "[S3UploadClient.connect]connect fail");
        return CONNECT_FAIL;
    }

    /**
     * Uploads patches in order from the saved cursor, so a resumed job skips patches already sent.
     * It stops at the first non-zero result and returns it. Returns 101 for a null list, and also
     * for an empty list or a cursor past the end, since then no patch runs.
     */
    public int execute(LogUpload logUploadInfo)
    {
        mLogUpload = logUploadInfo;
        List<LogUpload.PatchUploadInfo> autoPatchUploadList = logUploadInfo.getPatchUploadInfoList();
        if (autoPatchUploadList == null)
        {
            return 101;
        }

        int result = 101;
        int i = 0;
        int savedPatchListCursor = mLogUpload.getPatchListCursor();
        for (LogUpload.PatchUploadInfo uploadInfos : autoPatchUploadList)
        {
            if (savedPatchListCursor > i)
            {
                ++i;
                continue;
            }

            // The cursor is set to the index of the patch being sent and written to the table
            // before the transfer, so an interrupted job resumes at this patch. Example: a saved
            // cursor of 2 skips indexes 0 and 1 and sends index 2 first.
            mLogUpload.setPatchListCursor(i ++);
            mLogUpload.setUploadFile(new File(uploadInfos.getFilePath()));
            mLogUpload.setConnectUrl(uploadInfos.getUploadUrl());
            L.i(LogUploadTag, "[S3UploadClient.execute]PatchUploadInfo: " + uploadInfos.toString());

            LogUploadTable.updatePatchCursor(logUploadInfo, logUploadInfo.getPatchListCursor());

            result = execUpload();
            if (result != 0)
            {
                break;
            }
        }
        return result;
    }

    /**
     * Returns the HTTP status as a string, or -1 when there is no connection or an IOException
     * occurs. When the upload was stopped it returns 202 and clears the stop flag, so the next
     * upload is not affected. The connection is disconnected in every case, so connect must run
     * again for the next patch.
     */
    public String getResponse()
    {
        L.i(LogUploadTag, "[S3UploadClient.getResponse]get response");
        int code = -1;
        try
        {
            if (mHttpsConn != null)
            {
                if (UploadUtil.hasStop(mLogUpload.getId())){
                    code = 202;
                    UploadUtil.removeStop(mLogUpload.getId());
                }else {
                    code = mHttpsConn.getResponseCode();
                }
            }
        }
        catch (IOException e)
        {
            L.i(LogUploadTag, "[S3UploadClient.getResponse]IOException: " + e.getMessage());
        }
        finally
        {
            if (mHttpsConn != null)
            {
                mHttpsConn.disconnect();
            }
        }
        return String.valueOf(code);
    }

    /**
     * Fetches the server domain and access token, then the upload token, and saves the job to the
     * table. Returns null on any failure. A null bean ends silently, while a non-zero resCode is
     * first reported to the listener with that code.
     */
    public LogUpload initUpload(LogUpload logUploadInfo)
    {
        DomainResponseBean domainResult = S3Utils.getUploadServerAddress(logUploadInfo);
        if (domainResult == null)
        {
            return null;
        }
        else if (domainResult.getResCode() != 0)
        {
            onUploadError(logUploadInfo, domainResult.getResCode());
            return null;
        }
        // Stored on the job before the token request, which receives this same object.
        logUploadInfo.setServerAddress(domainResult.getServerDomain());
        logUploadInfo.setAccessToken(domainResult.getAccessToken());

        TokenResponseBean tokenResult = S3Utils.getUploadToken(logUploadInfo, onUploadListener);
        if (tokenResult == null)
        {
            return null;
        }
        else if (tokenResult.getResCode() != 0)
        {
            onUploadError(logUploadInfo, tokenResult.getResCode());
            return null;
        }

        LogUploadTable.update(logUploadInfo, false);
        return logUploadInfo;
    }

    /**
     * Closing the body stream completes the request body; clearing the field makes later write
     * calls return false.
     */
    public void sendOut()
    {
        Utils.closeStream(mOutputStream);
        mOutputStream = null;
    }
    
    public void setOnUploadListener(OnUploadListener listener)
    {
        onUploadListener = listener;
    }
    
    /**
     * Runs the subclass upload and maps its result to one listener event. A result of -2 is
     * retried up to two more times. 101 becomes -2 only after the retry loop, so it is reported as
     * error 100001 without a retry. Any code outside -4 to 1 fires no callback.
     */
    public void upload(LogUpload logUploadInfo)
    {
        L.i(LogUploadTag, "=======S3UploadClient upload Start=======");
        int code = uploadToS3(logUploadInfo);
        L.i(LogUploadTag, "[S3UploadClient.upload]code:" + code);
        int sdkRetryCount = 2;
        while (code == -2 && sdkRetryCount > 0)
        {
            code = uploadToS3(logUploadInfo);
            sdkRetryCount --;
        }
        if (code == 101)
        {
            code = -2;
        }
        L.d(LogUploadTag, "S3UploadClient.upload] logUploadInfo==>(2):" + logUploadInfo.toString());

        L.i(LogUploadTag, "=======S3UploadClient upload End=======");
        
        switch (code)
        {
            case -1:
                onUploadFailed(logUploadInfo);
                break;
            case -2:
                onUploadError(logUploadInfo, 100001);
                break;
            case -3:
                onUploadError(logUploadInfo, 200008);
                break;
            case -4:
                onUploadError(logUploadInfo, -1);
                break;
            case 0:
                onUploadSuccess(logUploadInfo);
                break;
            case 1:
                onUploadStopped(logUploadInfo);
                break;
        }
    }

    /**
     * Returns false when the stream is absent, as after sendOut, or when the write throws;
     * writeFile stops sending on false.
     */
    public boolean write(byte[] data, int offset, int length)
    {
        try
        {
            if (mOutputStream != null)
            {
                mOutputStream.write(data, offset, length);
                return true;
            }
        }
        catch (IOException e)
        {
            L.e(LogUploadTag, "[S3UploadClient.write]IOException: " + e.getMessage());
        }
        return false;
    }

    /**
     * Implemented by a subclass to run the whole job; upload(LogUpload) gives meaning to codes -4
     * through 1 and treats 101 like -2.
     */
    public abstract int uploadToS3(LogUpload logUploadInfo);

    /**
     * Returns an HTTP status from innerUpload, 110 once retries are used up, or 101 when the
     * network is not allowed. On an IOException it calls itself, and the counter goes from 0 to 3
     * across three retries. On the fourth failure the check 3 < 3 is false, so it returns 110 and
     * the counter is reset to 0.
     */
    public int upload()
    {
        int result = 0;
        if (!NetWorkState.isAllowUpload(mLogUpload.getFlags()))
        {
            L.e(LogUploadTag, "[S3UploadClient.upload]not allow in current network");
            return 101;
        }
        try
        {
            result = Integer.parseInt(innerUpload());
        }
        catch (IOException e)
        {
            L.i(LogUploadTag, "[S3UploadClient.upload]upload IOException:" + e.getMessage());
            result = mRetryTime++ < MAX_RETRY_TIMES ? upload() : 110;
        }

        if (mRetryTime >= MAX_RETRY_TIMES)
        {
            mRetryTime = 0;
        }
        return result;
    }

    /**
     * Callbacks for upload state. The client's own calls go through the null-checking forwarders
     * above, so the client runs without events when no listener is set.
     */
    public interface OnUploadListener
    {
        void onUploadEncrypting(LogUpload logUploadInfo);
        
        void onUploadError(LogUpload logUploadInfo, int errorCode);
        
        void onUploadFailed(LogUpload logUploadInfo);
        
        void onUploadProgress(LogUpload logUploadInfo, int progress);
        
        void onUploadStopped(LogUpload logUploadInfo);
        
        void onUploadSuccess(LogUpload logUploadInfo);
        
        void onUploadWaiting(LogUpload logUploadInfo);
        
    }
}
