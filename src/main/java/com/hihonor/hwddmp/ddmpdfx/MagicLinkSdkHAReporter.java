/*
 * Sends selected device and result fields to an HTTPS endpoint as RSA-encrypted text. A single
 * lazily created instance is shared. On construction it loads the endpoint URL from the
 * common_uri_config.json asset and a Base64 public key from the ha_rsa_key.pub asset, then builds
 * a Retrofit client over a SecureSSLSocketFactory. postMagicLinkSdkHAMessage joins the whitelisted
 * map entries into one string, encrypts it in 170-byte chunks, hex-encodes and joins them, and
 * queues an asynchronous POST. The URL, key and client fields are shared state that the two init
 * methods set and each post reads; checked failures come back as the integer codes below.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.EncryptRSA;
import com.hihonor.hwddmp.utils.RandomUtils;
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * HA上报主体API类
 *
 */
@NBSInstrumented
public class MagicLinkSdkHAReporter {
    public static final String TAG = "MagicLink";
    public static final String MODULE = "[Common][DFx][MagicLinkSdkHAReporter]";
    /**
     * Result codes returned by the init and post methods. SUCCESS means success; every other code
     * names the step that failed.
     */
    public static final int SUCCESS = 10305001;
    public static final int UNKNOWN_ERROR = 10305000;
    public static final int INVALID_MESSAGE = 10305002;
    public static final int HA_API_NULL = 10305011;
    public static final int GET_SERVER_URL_FAILED = 10305012;
    public static final int GET_TRUST_MANAGER_FAILED = 10305013;
    public static final int GET_SOCKET_FACTORY_FAILED = 10305014;
    public static final int GET_RSA_PUB_KEY_FAILED = 10305021;
    public static final int ENCRYPT_MESSAGE_FAILED = 10305023;
    /**
     * Only these keys are taken from the caller's map, in this order; any other key is ignored
     * when the message is built.
     */
    private final String[] keysList = {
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

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MagicLinkSdkHAReporter instance;
    private String serverUrl = null;
    private HAMagicLinkSdkApi haAPI = null;
    private byte[] rsaPublic;

    /**
     * Runs both initializers and discards their codes. A failed setup therefore leaves haAPI or
     * rsaPublic null, and later posts return the matching error code.
     */
    private MagicLinkSdkHAReporter(Context context) {
        initHttpsClient(context);
        initRSAPublicKey(context);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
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

    private byte[] getRSAPublicKeyFromFile(Context context) {
        try (InputStream inputStream = context.getAssets().open("ha_rsa_key.pub")) {
            // Sizes the buffer from available() and treats a short single read as failure,
            // returning null.
            byte[] buffer = new byte[inputStream.available()];
            if (inputStream.read(buffer) != buffer.length) {
                Log.e(TAG, MODULE + "getRSAPublicKeyFromFile: get rsa public key from file failed");
                return null;
            }

            String publicKeyString = new String(buffer, StandardCharsets.UTF_8);
            // The asset holds the key as Base64 text. Invalid Base64 makes the decoder throw
            // IllegalArgumentException, which is not caught here.
            return Base64.getDecoder().decode(publicKeyString);
        } catch (IOException e) {
            Log.e(TAG, MODULE + "getRSAPublicKeyFromFile: IOException: " + e.getMessage());
            return null;
        }
    }

    private String getServerUrlFromFile(Context context) {
        String serverUrl = null;

        try (InputStream inputStream = context.getAssets().open("common_uri_config.json")) {
            int size = inputStream.available();
            byte[] b_json = new byte[size];

            if (inputStream.read(b_json) == size) {
                String json = new String(b_json, 0, size, StandardCharsets.UTF_8);
                JSONObject jsonObject = new JSONObject(json);
                // Looks up the object under key "1" and reads its HAUri. A missing HAUri gives the
                // empty string from optString, which initHttpsClient treats as no URL.
                JSONObject country = jsonObject.optJSONObject(String.valueOf(1));
                if (country != null) {
                    serverUrl = country.optString("HAUri");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, MODULE + "getServerUrlFromFile: IOException: " + e.getMessage());
        } catch (JSONException e) {
            Log.e(TAG, MODULE + "getServerUrlFromFile: JSONException: " + e.getMessage());
        }

        return serverUrl;
    }

    /**
     * Only stores the URL. The Retrofit client is rebuilt only when initHttpsClient runs again,
     * and that call then keeps this non-empty URL instead of reading the asset.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Synchronized like initRSAPublicKey, so the two initializers cannot interleave on this
     * instance. Returns GET_SERVER_URL_FAILED when no URL is set or found. Returns
     * GET_SOCKET_FACTORY_FAILED when building the socket factory or client throws one of the
     * listed checked exceptions. Otherwise returns SUCCESS with haAPI replaced.
     */
    public synchronized int initHttpsClient(Context context) {
        OkHttpClient client;
        if (this.serverUrl == null || this.serverUrl.equals("")) {
            this.serverUrl = getServerUrlFromFile(context);
        }

        Log.i(TAG, MODULE + "initHttpsClient: server url is " + this.serverUrl);

        if ((this.serverUrl != null) && (!(this.serverUrl.equals("")))){
            try {
                SecureSSLSocketFactory mSocketFactory = SecureSSLSocketFactory.getInstance(context);
                OkHttpClient.Builder client_builder = new OkHttpClient.Builder()
                        .sslSocketFactory(mSocketFactory, mSocketFactory.getX509TrustManager())
                        .addInterceptor(chain -> {
                            Request rawRequest = chain.request();
                            Response rawResponse = chain.proceed(rawRequest);
                            Log.i(TAG, MODULE + "requestId=" + rawRequest.header("Request-Id")
                                    + ", return=" + rawResponse.code());
                            return rawResponse;
                        });
                client = client_builder == null ? client_builder.build() : NBSOkHttp3Instrumentation.builderInit(client_builder);

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(this.serverUrl)
                        .client(client)
                        .build();

                this.haAPI = retrofit.create(HAMagicLinkSdkApi.class);
            } catch (CertificateException e) {
                Log.e(TAG, MODULE + "CertificateException " + e.getMessage());
                return GET_SOCKET_FACTORY_FAILED;
            } catch (IOException e) {
                Log.e(TAG, MODULE + "IOException " + e.getMessage());
                return GET_SOCKET_FACTORY_FAILED;
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, MODULE + "NoSuchAlgorithmException " + e.getMessage());
                return GET_SOCKET_FACTORY_FAILED;
            } catch (KeyStoreException e) {
                Log.e(TAG, MODULE + "KeyStoreException " + e.getMessage());
                return GET_SOCKET_FACTORY_FAILED;
            } catch (KeyManagementException e) {
                Log.e(TAG, MODULE + "KeyManagementException " + e.getMessage());
                return GET_SOCKET_FACTORY_FAILED;
            } catch (IllegalAccessException e) {
                Log.e(TAG, MODULE + "IllegalAccessException " + e.getMessage());
                return GET_SOCKET_FACTORY_FAILED;
            }
        } else {
            return GET_SERVER_URL_FAILED;
        }

        return SUCCESS;
    }

    /**
     * Reloads the key on each call. A failed load sets rsaPublic back to null, so posts fail until
     * a later load succeeds.
     */
    public synchronized int initRSAPublicKey(Context context) {
        this.rsaPublic = getRSAPublicKeyFromFile(context);

        return (this.rsaPublic == null) ? GET_RSA_PUB_KEY_FAILED : SUCCESS;
    }

    /**
     * Checks the key, the URL and the client in that order and returns the code for the first one
     * missing. map must not be null, since map.get would throw.
     */
    public int postMagicLinkSdkHAMessage(String syscode, HashMap<String, String> map) {
        if (this.rsaPublic == null) {
            return GET_RSA_PUB_KEY_FAILED;
        }

        if ((this.serverUrl == null) || (this.serverUrl.equals(""))){
            return GET_SERVER_URL_FAILED;
        }

        if (this.haAPI == null) {
            return HA_API_NULL;
        }

        StringBuilder msg = new StringBuilder();
        // Example: with map {sn=X1, prdID=A7, foo=1} the message is "prdID:A7|sn:X1". keysList
        // order wins, foo is dropped, and null values are skipped.
        for (String item : this.keysList) {
            if (map.get(item) != null) {
                if (msg.length() != 0) {
                    msg.append('|');
                }
                msg.append(item);
                msg.append(':');
                msg.append(map.get(item));
            }
        }

        String message = msg.toString();
        if (message.equals("")) {
            return INVALID_MESSAGE;
        }

        byte[] messageByte = message.getBytes(StandardCharsets.UTF_8);
        // The builder is cleared and reused to collect the encrypted chunks.
        msg.setLength(0);

        try {
            int messageLength = messageByte.length;
            // Plaintext is encrypted 170 bytes at a time. A 400-byte message gives chunks 0-170,
            // 170-340 and 340-400, each encrypted and hex-encoded, then joined by '|'.
            int split = 170;
            for (int i = 0; i < messageLength;) {
                int end = Math.min(i + split, messageLength);

                byte[] byteEncrypt = EncryptRSA.encryptMessageWithECBSHA1(Arrays.copyOfRange(messageByte, i, end), this.rsaPublic);
                // A null result for any chunk abandons the whole post.
                if (byteEncrypt == null) {
                    Log.e(TAG, "postMagicLinkSdkHAMessage: encrypt message end with null");
                    return ENCRYPT_MESSAGE_FAILED;
                }

                if (msg.length() != 0) {
                    msg.append('|');
                }
                msg.append(CommonUtils.bytesToHexString(byteEncrypt));
                i = end;
            }
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, MODULE + "postMagicLinkSdkHAMessage: InvalidKeySpecException: " + e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e(TAG, MODULE + "postMagicLinkSdkHAMessage: InvalidKeyException: " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, MODULE + "postMagicLinkSdkHAMessage: IllegalBlockSizeException: " + e.getMessage());
        } catch (BadPaddingException e) {
            Log.e(TAG, MODULE + "postMagicLinkSdkHAMessage: BadPaddingException: " + e.getMessage());
        }

        // Empty output means no chunk was encrypted, so nothing is sent.
        if (msg.length() == 0) {
            Log.e(TAG, "postMagicLinkSdkHAMessage: encrypt message failed");

            return ENCRYPT_MESSAGE_FAILED;
        }
        message = msg.toString();
        RequestBody requestBody = RequestBody.create(message, MediaType.parse("text/plain;charset=UTF-8"));
        // The id is logged here and in both callbacks, so a post can be matched with its outcome.
        String requestId = RandomUtils.generateRandomIntString(6);

        Log.i(TAG, MODULE + "postMagicLinkSdkHAMessage: post, requestId=" + requestId);

        // The length argument is the character count of the hex text, not of the plaintext.
        Call<ResponseBody> call = this.haAPI.postMessage(this.serverUrl + "/common/common2", requestId, syscode, String.valueOf(message.length()), requestBody);
        // enqueue sends in the background. SUCCESS below therefore means the request was queued,
        // not that the server accepted it.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                    retrofit2.Response<ResponseBody> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so
                // postSucc is logged even then.
                Log.i(TAG, "postMagicLinkSdkHAMessage: postSucc " + requestId);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.w(TAG, "postMagicLinkSdkHAMessage: postFailed " + requestId + " " + throwable.getMessage());
            }
        });
        return SUCCESS;
    }
}
