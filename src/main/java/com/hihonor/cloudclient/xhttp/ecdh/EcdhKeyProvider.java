/*
 * Negotiates and caches a shared AES key with the server. It makes an EC key pair, posts the
 * Base64 public key to the ECDH endpoint, and derives the secret from the server's reply and the
 * local private key. getKey makes callers take turns on a static lock, and fetchKey returns the
 * cached key until it is empty or older than the cache duration. The key is stored through
 * SafeUtil under app_sec_item, loaded by the private constructor and deleted by reset.
 */
package com.hihonor.cloudclient.xhttp.ecdh;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.hihonor.cloudclient.xhttp.bean.HttpRsp;
import com.hihonor.cloudclient.xhttp.bean.SystemKeyReq;
import com.hihonor.cloudclient.xhttp.bean.SystemKeyRsp;
import com.hihonor.cloudclient.xhttp.core.BuiltInHttpClient;
import com.hihonor.cloudclient.xhttp.core.IKeyProvider;
import com.hihonor.cloudclient.xhttp.core.XHttpContext;
import com.hihonor.cloudclient.xhttp.util.Base64Util;
import com.hihonor.cloudclient.xhttp.util.EcdhUtil;
import com.hihonor.cloudclient.xhttp.util.LogUtil;
import com.hihonor.cloudclient.xhttp.util.SafeUtil;

import java.io.IOException;
import java.security.Key;
import java.security.KeyPair;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EcdhKeyProvider implements IKeyProvider {
    private static final String TAG = "EcdhKeyProvider";

    /**
     * Volatile, so a reset from another thread is seen by the next fetch.
     */
    public volatile byte[] secretKey = null;

    /**
     * Starts at zero, so the first fetch always renegotiates, even when the constructor loaded a
     * stored key, because the time elapsed since the epoch exceeds any cache duration.
     */
    public long lastUpdateTime = 0L;
    /**
     * Default lifetime: 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    public static long keyCacheDurationMs = 60 * 60 * 1000;
    public static Object lock = new Object();

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public byte[] getKey(XHttpContext context) {
        // With one static lock, only one key exchange runs at a time, and the blocking network
        // call in fetchServerPublicKey is made while the lock is held.
        synchronized (lock) {
            return fetchKey(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final byte[] fetchKey(XHttpContext httpContext) {
        // Example: a context timeout of 30000 makes a key older than 30 s stale; a timeout of 0 or
        // a null context keeps the one-hour default.
        long currentCacheDuration = keyCacheDurationMs;
        if (httpContext != null && httpContext.getTimeout() > 0) {
            currentCacheDuration = httpContext.getTimeout();
        }

        // when key is null or current time is over cacheTime, get new key
        if (secretKey == null
                || secretKey.length <= 0
                || (System.currentTimeMillis() - lastUpdateTime > currentCacheDuration)) {
            // obtain new key
            LogUtil.debug("appSecKey is null,try to create a new key");
            try {
                //创建sdk ECC密钥对
                KeyPair keyPair = EcdhUtil.generateKeyPair();
                //encode用于服务器协商的公钥
                String appPublicKeyStr = fetchServerPublicKey(httpContext,
                        Base64Util.encodeToBase64String(keyPair.getPublic().getEncoded()));

                if (TextUtils.isEmpty(appPublicKeyStr)) {
                    LogUtil.debug("get cloud public key failed: key is empty,return");
                    // lastUpdateTime is not updated on failure, so the next call tries the
                    // exchange again.
                    secretKey = null;
                    return secretKey;
                }

                Key key = EcdhUtil.deriveSharedSecret(EcdhUtil.parsePublicKey(appPublicKeyStr), keyPair.getPrivate());
                // Stores the derived key so the constructor can reload it; reset deletes the same
                // item.
                SafeUtil.saveEncrypted("app_sec_item", key.getEncoded());
                this.secretKey = key.getEncoded();
                lastUpdateTime = System.currentTimeMillis();
                LogUtil.info("create secret key success");
            } catch (Exception e) {
                LogUtil.error("EcdhUtil.initKey() fail,return null key");
                secretKey = null;
            }
        }
        return secretKey;
    }


    /**
     * Posts the Base64 public key s and returns the server's systemKey. It returns null for a null
     * context, a non-2xx status, an empty body or an I/O error. A new Retrofit client is built on
     * every call.
     */
    public final String fetchServerPublicKey(XHttpContext httpContext, String s) {
        LogUtil.debug("start to get server public key");
        if (httpContext == null) {
            LogUtil.error("httpContext is null,return");
            return null;
        }
        Retrofit retrofit = BuiltInHttpClient.createRetrofit(httpContext.getBaseUrl(),
                httpContext.getUuid(), httpContext.getLogLevel());

        IEcdhServer ecdhServer = retrofit.create(IEcdhServer.class);
        Call<HttpRsp<SystemKeyRsp>> call =  ecdhServer.requestSystemKey(new SystemKeyReq(s));
        Response<HttpRsp<SystemKeyRsp>> rspHttpRsp;
        try {
            rspHttpRsp = call.execute();
            if (!rspHttpRsp.isSuccessful()) {
                LogUtil.error("get public key form remote failed:" + rspHttpRsp.code());
                return null;
            }

            HttpRsp<SystemKeyRsp> httpRsp = rspHttpRsp.body();
            if (httpRsp == null) {
                LogUtil.error("get public key form remote failed:httpRsp == null");
                return null;
            }
            LogUtil.debug("get public key form remote :code =" + httpRsp.getCode());
            return httpRsp.getData().getSystemKey();
        } catch (IOException e) {
            LogUtil.error("IOException happened when call.execute(),check the service and network");
            LogUtil.debug("get server public key failed");
            return null;
        }
    }

    @Override
    public void reset() {
        secretKey = null;
        // delete app local encrypted data
        SafeUtil.remove("app_sec_item");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private EcdhKeyProvider(){
        secretKey = SafeUtil.loadEncrypted("app_sec_item");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static class EcdhKeyProviderHolder{
        /**
         * Created on first access of the holder class, which the JVM initializes once.
         */
        public static EcdhKeyProvider INSTANCE = new EcdhKeyProvider();
    }
}
