/*
 * Wraps two account server calls. uploadPhoto builds a multipart form from caller fields plus an
 * image file and adds digest Authorization and cookie headers through setRequestHeaders. It posts
 * the form synchronously with OkHttp and returns the response body text on HTTP 200, or ""
 * otherwise. getUserInfo validates its inputs, looks up the stored account and, when the c.m check
 * allows it, hands a GetUserInfoUseCase to a thread-pool runner. Checked failures are logged or
 * sent to the handler as an ErrorStatus rather than thrown.
 */
package cloudservice.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.honorid.usecase.GetUserInfoUseCase;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.ThreadPoolScheduler;
import com.hihonor.honorid.util.SecureRandomFactory;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import account.sdk.cloudservice.support.log.SdkLogger;

public class UserUtil {
    /**
     * execute() blocks the calling thread for the whole exchange. str2 is used only to pick the
     * account in setRequestHeaders.
     */
    public static String uploadPhoto(Context context, File file, String str, HashMap<String, String> hashMap, String str2) {
        SdkLogger.info("UserUtil", "begin to upLoad photo", true);
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MultipartBody buildUploadBody = buildUploadBody(file, hashMap);
            String str3 = "";
            // A null body means the file or fields were unusable; no request is made and "" is
            // returned.
            if (buildUploadBody == null) {
                SdkLogger.error("UserUtil", "param is null or not enough", true);
                return stringBuffer.toString();
            }
            URL url = new URL(str);
            String replace = str.replace(url.getFile(), str3);
            SdkLogger.info("UserUtil", "host: " + url.getHost(), false);
            SdkLogger.info("UserUtil", "File Url: " + url.getFile(), false);
            SdkLogger.info("UserUtil", "baseUrl: " + replace, false);
            Request.Builder post = new Request.Builder().url(str).post(buildUploadBody);
            setRequestHeaders(context, str2, post);
            // The client comes from RestHttpClientHolder, given the context, the URL and 25 as
            // passed here.
            OkHttpClient buildClient = com.hihonor.honorid.http.RestHttpClientHolder.getClient(context, str, 25);
            SdkLogger.info("UserUtil", "requestURL: " + str, false);
            Response execute = buildClient.newCall(post.build()).execute();
            // Every status other than 200, including other 2xx codes, leaves the buffer empty, so
            // the caller gets "" both for failures and for an empty successful body.
            if (200 == execute.code()) {
                stringBuffer.append(new String(execute.body().bytes(), "UTF-8"));
            }
        } catch (MalformedURLException e) {
            SdkLogger.error("UserUtil", "upload photo failed, MalformedURLException ", true);
        } catch (IOException e2) {
            SdkLogger.error("UserUtil", "upload photo failed, IOException ", true);
        }
        return stringBuffer.toString();
    }

    public static MultipartBody buildUploadBody(File file, HashMap<String, String> hashMap) {
        // Needs an existing regular file and a map with at least four entries; otherwise null is
        // returned.
        if (file == null || !file.isFile() || hashMap == null || hashMap.isEmpty() || hashMap.entrySet().size() < 4) {
            SdkLogger.error("UserUtil", "init body failed", true);
            return null;
        }
        Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
        SdkLogger.info("UserUtil", "begin to init body", true);
        MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Fields follow HashMap iteration order, which is unspecified; the image part always comes
        // last, named "BigImage" and carrying the file's own name.
        for (Map.Entry<String, String> entry : entrySet) {
            type.addFormDataPart(entry.getKey(), entry.getValue());
        }
        type.addFormDataPart("BigImage", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        return type.build();
    }

    public static void getUserInfo(Context context, String str, String str2, CloudRequestHandler cloudRequestHandler) {
        SdkLogger.info("UserUtil", "do getUserInfoReq in BaseUtil", true);
        // With a null context or handler there is no one to notify, so this only logs and returns.
        if (context == null || cloudRequestHandler == null) {
            SdkLogger.info("UserUtil", "context or requestHandler is null", true);
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            SdkLogger.info("UserUtil", "userId  or queryRangeFlag is null", true);
            // An empty userId or flag is reported through the handler's a method as ErrorStatus
            // 1002.
            cloudRequestHandler.a(new ErrorStatus(1002, "userId  or queryRangeFlag is null"));
        } else {
            HonorAccount account = com.hihonor.honorid.o.c.a(context, str);
            if (account == null) {
                SdkLogger.info("UserUtil", "no account by userId", true);
                cloudRequestHandler.a(new ErrorStatus(13, "no account by userId"));
            } else if (com.hihonor.honorid.o.c.m(context, "getUserInfo", 30000)) {
                SdkLogger.info("UserUtil", "start GetUserInfoUseCase req", true);
                // Runs asynchronously on ThreadPoolScheduler's pool, with str2 carried in
                // RequestValues and the handler held by the use case; the runner's third argument
                // is null.
                new com.hihonor.honorid.UseCaseRunner(ThreadPoolScheduler.getInstance()).execute(new GetUserInfoUseCase(context, account, cloudRequestHandler), new GetUserInfoUseCase.RequestValues(str2), null);
            } else {
                SdkLogger.info("UserUtil", "Too many recent requests have been made and last request hasn't callback", true);
                cloudRequestHandler.a(new ErrorStatus(25, "Too many recent requests have been made and last request hasn't callback"));
            }
        }
    }

    public static void setRequestHeaders(Context context, String str, Request.Builder builder) {
        SdkLogger.info("UserUtil", "setRequestHeader start.", true);
        // The account is looked up by str; when none is found only an error is logged and no
        // headers are added, so the request is sent without them.
        HonorAccount account = com.hihonor.honorid.y.a_2.a(context).a(context, str, null);
        if (account != null) {
            String token = account.n0();
            String userId = account.w0();
            String cookie = com.hihonor.honorid.account.AccountManager2.getInstance(context).getCookie(userId);
            // Checked after the cookie lookup; if either value is empty, neither header is added.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                SdkLogger.error("UserUtil", "token or userId is null", true);
                return;
            }
            // Digest authorization: a timestamp-based nonce plus the last path segment of the request URL, signed with the token
            String nonce = System.currentTimeMillis() + ":" + SecureRandomFactory.newStrongSecureRandom().nextInt(1000);
            // The path segment comes from ReleaseVersionManager's path, not from the URL given to the builder, and
            // "?Version=51200" is removed. For example, nonce "1700000000000:42" with
            // ".../getInfo?Version=51200" gives "1700000000000:42:getInfo".
            String digestSource = nonce + ":";
            // With an empty path the digest source is just the nonce followed by a colon.
            if (!TextUtils.isEmpty(network.ssl.ReleaseVersionManager.getInstance().getPath())) {
                digestSource = digestSource + network.ssl.ReleaseVersionManager.getInstance().getPath().substring(network.ssl.ReleaseVersionManager.getInstance().getPath().lastIndexOf("/") + 1).replace("?Version=51200", "");
            }
            // The response value is b.a applied to the digest source and the token, while userId
            // and nonce are sent in plain form next to it.
            builder.addHeader("Authorization", "Digest user=" + userId + ",nonce=" + nonce + ",response=" + com.hihonor.honorid.core.encrypt.b.a(digestSource, token));
            // The Cookie header is added only when AccountManager2 returned a non-empty cookie for
            // this userId.
            if (!TextUtils.isEmpty(cookie)) {
                builder.addHeader("Cookie", cookie);
            }
        } else {
            SdkLogger.error("UserUtil", "account is null", true);
        }
    }
}
