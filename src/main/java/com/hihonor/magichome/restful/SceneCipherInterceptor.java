/*
 * Encrypts outgoing request bodies and decrypts incoming response bodies for an OkHttp client.
 * intercept copies the chain's request and passes it through encryptRequestBody, which replaces
 * the body with ciphertext only when the content type matches the encrypted marker. It then sends
 * the request, buffers the whole response body, and checks it for error codes. If no error code
 * matches, it rebuilds the response around the decrypted text. Both directions use the
 * SceneCipherManager singleton. Every failure falls back to the unencrypted request or the
 * original response instead of throwing.
 */
package com.hihonor.magichome.restful;

import android.text.TextUtils;

import com.hihonor.magichome.scene.cipher.SceneCipherManager;
import com.hihonor.magichome.scene.cipher.core.CipherParamsException;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public class SceneCipherInterceptor implements Interceptor {
    private static final String TAG = SceneCipherInterceptor.class.getSimpleName();

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    /**
     * Returns null only for a null request. Otherwise it returns either srcRequest itself or a
     * copy that carries the ciphertext body and an appPubKey header.
     */
    public final Request encryptRequestBody(Request srcRequest) {
        if (srcRequest == null) {
            LogUtil.w(TAG, "encryptRequestBody: request is null");
            return null;
        }

        RequestBody srcBody = srcRequest.body();
        if (srcBody == null) {
            return srcRequest;
        }

        //是否需要进行加密
        MediaType mediaType = srcBody.contentType();
        // The whole content type string, parameters included, must equal the marker. Any other
        // type, or no type, leaves the body as plain text.
        if (mediaType == null || !StringUtil.isEqual(mediaType.toString(), "application/encrypted;charset=UTF-8")) {
            LogUtil.d(TAG, "encryptRequestBody: not need encrypt.");
            return srcRequest;
        }

        String plainText = null;
        // Writing the body into an in-memory Buffer turns it into UTF-8 text. On any read error
        // plainText stays null, and the empty check below sends the request unchanged.
        try (Buffer buffer = new Buffer()) {
            srcBody.writeTo(buffer);
            plainText = buffer.readString(StandardCharsets.UTF_8);
        } catch (IOException ioException) {
            LogUtil.e(TAG, "encryptRequestBody: throw IOException# " + ioException);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "encryptRequestBody: throw throwable# " + throwable);
        }

        if (StringUtil.isEmpty(plainText)) {
            LogUtil.e(TAG, "encryptRequestBody: request string is null");
            return srcRequest;
        }

        try {
            RequestBody requestBody = RequestBody.create(
                    SceneCipherManager.getInstance().encrypt(plainText),
                    MediaType.parse("application/encrypted;charset=UTF-8")
            );
            // post() also forces the method to POST. addHeader appends, so an appPubKey header
            // already on the request is kept next to the new one.
            return srcRequest.newBuilder()
                    .post(requestBody)
                    .addHeader("appPubKey", SceneCipherManager.getInstance().getAppPublicKey())
                    .build();
        } catch (Exception exception) {
            // Any encryption or build error sends the original plaintext request.
            LogUtil.e(TAG, "encryptRequestBody: encrypt throw exception#" + exception);
        }

        return srcRequest;
    }

    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = null;
        Request encrypedRequest =null;

        // Works on a rebuilt copy, so the request held by the chain is never modified.
        request = chain.request().newBuilder().build();


        encrypedRequest = encryptRequestBody(request);
        // encryptRequestBody returns null only for a null input. Here the copy goes out as it is.
        if (encrypedRequest == null) {
            LogUtil.w(TAG, "intercept: encrypt fail");
            return chain.proceed(request);
        }

        Response response = chain.proceed(encrypedRequest);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }

        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        try {
            // Asking for Long.MAX_VALUE buffers the entire body without consuming it. clone()
            // below reads a copy, so a response returned unchanged still has its full body for the
            // caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            Charset charset = UTF8_CHARSET;
            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                // The content type's charset parameter is used when present. Otherwise the charset
                // stays UTF-8.
                charset = mediaType.charset(charset);
            }
            // contentLength is -1 when the length is unknown, so this only skips bodies declared
            // as empty.
            if (contentLength != 0 && charset != null) {
                String bodyString = buffer.clone().readString(charset);
                if (TextUtils.isEmpty(bodyString)) {
                    LogUtil.w(TAG, "getErrorCode readString failed");
                    return response;
                }

                // These error codes are matched as substrings anywhere in the raw body. On a match
                // the response is returned without decryption.
                if (bodyString.contains("100003") || bodyString.contains("100019")) {
                    //服务器异常
                    LogUtil.w(TAG, "Server Error " + bodyString);
                    return response;
                }

                if (bodyString.contains("100017") || bodyString.contains("100016")) {
                    //服务器异常，刷新密钥
                    LogUtil.w(TAG, "Server Error " + bodyString);
                    // reset runs before the response is returned, so any later call uses whatever
                    // state reset leaves.
                    SceneCipherManager.getInstance().reset();
                    return response;
                }

                //解密响应体
                byte[] plainText = SceneCipherManager.getInstance().decrypt(bodyString.replace("\"", ""));
                if (plainText == null || plainText.length <= 0) {
                    LogUtil.e(TAG, "SceneCipherHeaderInterceptor 解密失败 plainText is null");
                    return response;
                }
                LogUtil.i(TAG, "SceneCipherHeaderInterceptor 解密成功");
                //重构返回对象
                MediaType jsonMediaType = MediaType.parse("application/json;charset=UTF-8");
                // The plaintext is always decoded as UTF-8 and labelled as JSON, whatever charset
                // the server declared.
                String responseBody = new String(plainText, UTF8_CHARSET);
                ResponseBody newBody = ResponseBody.create(responseBody, jsonMediaType);
                return response.newBuilder()
                        .body(newBody)
                        .build();
            }
            // Reached when the body was declared empty or no charset resolved; the response passes
            // through untouched.
            return response;
        } catch (IOException e) {
            LogUtil.e(TAG, "getErrorCode request source failed" + e.getMessage());
            return response;
        } catch (CipherParamsException e) {
            LogUtil.e(TAG, "getErrorCode request source failed" + e.getMessage());
            return response;
        } catch (Exception e) {
            LogUtil.e(TAG, "getErrorCode request source failed" + e.getMessage());
            return response;
        }
    }

}
