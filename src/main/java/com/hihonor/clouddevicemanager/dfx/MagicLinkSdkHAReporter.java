/*
 * Encrypts device report fields and posts them to the DFX server. Construction takes the server
 * URL from ConfigManager, builds an OkHttp client with SecureSSLSocketFactory and a logging
 * interceptor, creates the Retrofit api, and loads an RSA public key from the app assets. A setup
 * step that fails leaves its field null or unchanged rather than throwing. postHaMessage checks
 * those fields, joins the listed keys into one text line, RSA-encrypts it in chunks, hex-encodes
 * each chunk and posts the result synchronously, returning an int status code.
 */
package com.hihonor.clouddevicemanager.dfx;

import android.content.Context;
import android.util.Log;

import com.hihonor.clouddevicemanager.url.ConfigManager;
import com.hihonor.clouddevicemanager.utils.CommonUtils;
import com.hihonor.hwddmp.utils.EncryptRSA;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

@NBSInstrumented
public class MagicLinkSdkHAReporter {
    /**
     * Double-checked creation: volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    public static volatile MagicLinkSdkHAReporter instance = null;

    public String serverUrl = null;
    public HAMagicLinkSdkApi api = null;
    public byte[] publicKey;

    /**
     * The status codes from both init calls are discarded, so a built instance may still lack the
     * api or the key; postHaMessage checks both again.
     */
    public MagicLinkSdkHAReporter(Context context) {
        initHttpsClient(context);
        initPublicKey(context);
    }

    public static MagicLinkSdkHAReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (MagicLinkSdkHAReporter.class) {
                if (instance == null) {
                    instance = new MagicLinkSdkHAReporter(context);
                }
            }
        }

        return instance;
    }

    /**
     * Pass-through interceptor that logs the Request-Id header with the HTTP status, so a logged
     * post can be matched to its result; the response is returned untouched.
     */
    public static Response logResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String requestId = request.header("Request-Id");

        Log.i("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]requestId=" + requestId + ", return="
                + response.code());
        return response;
    }

    public final byte[] loadRsaPublicKey(Context context) {
        try (InputStream fin = context.getAssets().open("ha_rsa_key.pub")) {
            // available() is taken as the whole file size; a short read returns null rather than a
            // partial key.
            int length = fin.available();
            byte[] buffer = new byte[length];
            if (fin.read(buffer) != length) {
                Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]getRSAPublicKeyFromFile: "
                        + "get rsa public key from file failed");
                return null;
            }

            // The asset holds Base64 text, which is decoded here to the raw key bytes passed to
            // EncryptRSA.
            String publicKeyBase64 = new String(buffer, StandardCharsets.UTF_8);
            return Base64.getDecoder().decode(publicKeyBase64);
        } catch (IOException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]getRSAPublicKeyFromFile: IOException: "
                    + e.getMessage());
            return null;
        }
    }

    public final String fetchBaseUrl() {
        return ConfigManager.getInstance().getDfxUrl();
    }

    public synchronized int initHttpsClient(Context context) {
        int ret;
        // A URL that is already set is reused, so later calls keep the first non-empty URL even if
        // ConfigManager changes.
        if (serverUrl == null || serverUrl.equals("")) {
            serverUrl = fetchBaseUrl();
        }

        Log.i("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]initHttpsClient: server url is " + serverUrl);

        // Without a URL no client is built, and api keeps its previous value, which is null on the
        // first call.
        if (serverUrl == null || serverUrl.equals("")) {
            return 10305012;
        }

        try {
            SecureSSLSocketFactory ssf = SecureSSLSocketFactory.getInstance(context);
            OkHttpClient.Builder okb = new OkHttpClient.Builder()
                    .sslSocketFactory(ssf, ssf.getX509TrustManager())
                    .addInterceptor(MagicLinkSdkHAReporter::logResponse);
            OkHttpClient client = (okb == null) ? okb.build() : NBSOkHttp3Instrumentation.builderInit(okb);
            Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl).
                    client(client).build();

            // api is assigned only on this path; each exception branch below logs and returns
            // 10305014 without touching it.
            api = retrofit.create(HAMagicLinkSdkApi.class);

            return 10305001;
        } catch (CertificateException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]CertificateException " + e.getMessage());
            ret = 10305014;
        } catch (IOException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]IOException " + e.getMessage());
            ret = 10305014;
        } catch (NoSuchAlgorithmException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]NoSuchAlgorithmException " + e.getMessage());
            ret = 10305014;
        } catch (KeyStoreException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]KeyStoreException " + e.getMessage());
            ret = 10305014;
        } catch (KeyManagementException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]KeyManagementException " + e.getMessage());
            ret = 10305014;
        } catch (IllegalAccessException e) {
           Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]IllegalAccessException " + e.getMessage());
           ret = 10305014;
        }
       return ret;
    }

    public synchronized int initPublicKey(Context context) {
       // The key is reloaded on every call, and a failed load replaces a previously loaded key
       // with null.
       publicKey = loadRsaPublicKey(context);
        if (publicKey == null) {
            return 10305021;
        }

        return 10305001;
    }

    /**
     * Whitelist and order of report fields: only these keys are sent, in this order, and any other
     * entries in the caller's map are ignored.
     */
    public final String[] reportKeys = {
            "prdID",
            "prdName",
            "manufactureID",
            "manufactureName",
            "prdTypeId",
            "prdTypeName",
            "protocolType",
            "supportNetCfg",
            "supportRegister",
            "pinMode",
            "authMode",
            "supportCloudCtrl",
            "netCfgWlan",
            "udid",
            "sn",
            "mac",
            "devModel",
            "subDevType",
            "firmwareVersion",
            "sdkVersion",
            "hardwareVersion",
            "code",
            "ret",
            "failure_info",
    };

    public int postHaMessage(String deviceType, HashMap<String, String> fields) {
        // The checks run in a fixed order, so a missing key is reported as 10305021 even when the
        // URL or api is also missing.
        if (publicKey == null) {
            return 10305021;
        }

        if (serverUrl == null || serverUrl.equals("")) {
            return 10305012;
        }

        if (api == null) {
            return 10305011;
        }

        // Builds key:value pairs joined by '|'. For example, fields {code=0, sn=A1, extra=x} give
        // "sn:A1|code:0", because sn comes before code in reportKeys and extra is not listed. Keys
        // with null values are skipped.
        StringBuilder fieldsList = new StringBuilder();
        for (String key : reportKeys) {
            if (fields.get(key) != null) {
                if (fieldsList.length() != 0) {
                    fieldsList.append('|');
                }

                fieldsList.append(key);
                fieldsList.append(':');
                fieldsList.append(fields.get(key));
            }
        }

        String message = fieldsList.toString();
        // If every listed key is absent or null, there is nothing to send, and 10305002 is
        // returned.
        if (message.equals("")) {
            return 10305002;
        }

        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        // 明文按每段最多170字节分段进行RSA加密
        int lengthLimit = 170;

        // A 400-byte message splits into [0,170), [170,340) and [340,400). Each chunk is encrypted
        // separately and its hex text appended, giving three hex blocks joined by '|'.
        StringBuilder encrypt = new StringBuilder();
        try {
            int from = 0;
            while (from < bytes.length) {
                int end = Math.min(from + lengthLimit, bytes.length);
                byte[] encryptRet = EncryptRSA.encryptMessageWithECBSHA1(Arrays.copyOfRange(bytes, from, end), publicKey);
                // A null result from the encryptor aborts the whole post at once.
                if (encryptRet == null) {
                    Log.e("MagicLink", "postMagicLinkSdkHAMessage: encrypt message end with null");
                    return 10305023;
                }
                if (encrypt.length() != 0) {
                    encrypt.append('|');
                }

                String hexString = CommonUtils.bytesToHexLower(encryptRet);
                encrypt.append(hexString);
                from += lengthLimit;
            }
        } catch (InvalidKeySpecException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]postMagicLinkSdkHAMessage: InvalidKeySpecException: "
                    + e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]postMagicLinkSdkHAMessage: InvalidKeyException: "
                    + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]postMagicLinkSdkHAMessage: IllegalBlockSizeException: "
                    + e.getMessage());
        } catch (BadPaddingException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]postMagicLinkSdkHAMessage: BadPaddingException: "
                    + e.getMessage());
        }

        // Empty output here means one of the caught exceptions was thrown before any chunk was
        // appended.
        if (encrypt.length() == 0) {
            Log.e("MagicLink", "postMagicLinkSdkHAMessage: encrypt message failed");
            return 10305023;
        }

        String encryptMessage = encrypt.toString();
        RequestBody body = RequestBody.create(encryptMessage, MediaType.parse("text/plain;charset=UTF-8"));
        // Six random digits tag the request; the same value is logged here and by logResponse.
        String requestId = CommonUtils.randomDigits(6);
        Log.i("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]postMagicLinkSdkHAMessage: post, requestId=" + requestId);

        // The path is appended to serverUrl on every call. The length header counts the characters
        // of the hex text, which for this ASCII-only string equals its byte length.
        Call<ResponseBody> call = api.postMessage(
                serverUrl + "/common/common2",
                requestId,
                deviceType,
                String.valueOf(encryptMessage.length()),
                body
        );
        try {
            // Blocks the calling thread until the server answers. Any HTTP response, whatever its
            // status code, returns 10305001; only an IOException falls through to 10305000.
            call.execute();
            return 10305001;
        } catch (IOException e) {
            Log.e("MagicLink", "[Common][DFx][MagicLinkSdkHAReporter]postMagicLinkSdkHAMessage: IOException: "
                    + e.getMessage());
        }

        return 10305000;
    }
}
