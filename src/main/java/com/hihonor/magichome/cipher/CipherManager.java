/*
 * Process-wide holder of the client key pair, the cloud public key and the shared secret derived
 * from them, used to encrypt and decrypt strings as "iv:ciphertext" and to sign data. init loads
 * user config and saved keys at once, then on a pool thread builds KeyAgreementCryptography and
 * generates keys before setting initialized, so negotiateKey does nothing until that step ends.
 * negotiateKey sends the client public key through RestAPIManager; the response stores the cloud
 * key, derives and saves the secret, and tells listeners the outcome. Key fields are guarded by
 * the static LOCK and saved to secure prefs as one colon-joined string.
 */
package com.hihonor.magichome.cipher;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.cipher.ecdh.Configuration;
import com.hihonor.magichome.cipher.ecdh.CryptographyException;
import com.hihonor.magichome.cipher.ecdh.KeyAgreementCryptography;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bouncycastle.util.encoders.Base64;

/**
 * CipherManager
 *
 */
public class CipherManager {
    private static final String TAG = "CipherManager";

    /**
     * One static monitor shared by key generation, negotiation, secret derivation, encrypt and
     * decrypt, so none of them sees a half-built key set.
     */
    public static final Object LOCK = new Object();

    /**
     * Created only in init; addListener, removeListener and notifyListeners need init to have run
     * first.
     */
    public List<KeyNegotiationStatusListener> listeners = null;
    public Context context = null;
    public boolean initialized = false;
    /**
     * Set once the request is subscribed and cleared by the response or error handler; while true,
     * encrypt and decrypt hand back their input unchanged.
     */
    public boolean negotiating = false;
    /**
     * Non-null means negotiation succeeded; negotiateKey returns early and encrypt uses it to
     * derive the secret.
     */
    public String cloudPubKey = null;
    /**
     * Key pair map from generateKeys; an empty map makes ensureKeys generate a new pair.
     */
    public Map<String, Key> keys = null;
    public Map<String, Key> sharedKeys = null;

    public Configuration configuration = null;
    public KeyAgreementCryptography cryptography = null;
    public String negoParam = null;
    public String signAlgorithm = null;
    public String secParam = null;

    /**
     * Volatile because getClientPubKey and getClientPrivateKey read these outside LOCK before
     * their locked recheck.
     */
    public volatile String clientPubKey = null;
    public volatile String clientPrivateKey = null;
    public volatile String sharedSecret = null;

    public CipherManager() {
        this.initialized = false;
    }

    /**
     * generate a random version 4 uuid
     *
     * @return uuid
     */
    public static String generateUuid() {
        // Builds a version 4 UUID from 16 strong random bytes instead of UUID.randomUUID.
        UUID uid = null;
        try {
            SecureRandom random = SecureRandom.getInstanceStrong();
            byte[] randomBytes = new byte[16];
            random.nextBytes(randomBytes);
            // Keeps the low nibble of byte 6 and sets its high nibble to 4 (e.g. 0xA7 becomes
            // 0x47), then forces the top two bits of byte 8 to 10, giving the version and variant
            // fields.
            randomBytes[6] &= 0x0f;
            randomBytes[6] |= 0x40;
            randomBytes[8] &= 0x3f;
            randomBytes[8] |= 0x80;
            long msb = 0;
            long lsb = 0;
            // Packs bytes 0 to 7 big-endian into the high long and bytes 8 to 15 into the low
            // long.
            for (int i = 0; i < 8; i++) {
                msb = (msb << 8) | (randomBytes[i] & 0xff);
            }
            for (int i = 8; i < 16; i++) {
                lsb = (lsb << 8) | (randomBytes[i] & 0xff);
            }
            uid = new UUID(msb, lsb);
        } catch (NoSuchAlgorithmException nsae) {
            LogUtil.error(TAG, "NoSuchAlgorithmException");
            return "";
        }
        return uid.toString();
    }

    /**
     * get instance of CipherManager
     *
     * @return CipherManager
     */
    public static final CipherManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Reads negoParam and secParam, so it must follow loadUserConfig; init orders it that way.
     */
    public final void initCryptography() {
        this.configuration = new Configuration();
        this.configuration.setNegoParam(this.negoParam)
                .setSecParam(this.secParam)
                .setKeySize(256);
        this.cryptography = new KeyAgreementCryptography(this.configuration);
    }

    /**
     * is cloud public key negotiated
     *
     * @return true/false
     */
    public boolean isKeyNegotiated() {
        return this.cloudPubKey != null;
    }

    /**
     * Non-null data marks the cloud status up, stores the key (which derives and saves the secret)
     * and then notifies true; null data notifies false. The in-flight flag is cleared after
     * listeners run.
     */
    public final void onNegotiateResponse(ResponseEntity response) throws Throwable {
        LogUtil.debug(TAG, response.toString());

        KeyInfo key = (KeyInfo) response.getData();
        if (key != null) {
            HAdmLink.deviceCloudStatus = true;
            setCloudPubKey(key.getCloudPubKey());
            LogUtil.info(TAG, "negotiateKey true");
            notifyListeners(true);
        } else {
            HAdmLink.deviceCloudStatus = false;
            LogUtil.info(TAG, "negotiateKey false");
            notifyListeners(false);
        }
        this.negotiating = false;
    }

    /**
     * negotiate key
     */
    public void negotiateKeyAsync() {
        // Runs on a pool thread under LOCK and returns early while a negotiation is in flight.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (negotiating) {
                        return;
                    }
                    negotiating = false;
                    CipherManager.this.negotiateKey();
                }
            }
        });
    }

    /**
     * Checks run in order: init finished, no cloud key yet, nothing in flight. Only then are keys
     * ensured and the client public key sent.
     */
    public final void negotiateKey() {
        if (!initialized) {
            LogUtil.error(TAG, "not initialized");
            return;
        }
        if (this.cloudPubKey != null) {
            LogUtil.error(TAG, "already negotiated pub key");
            return;
        }
        if (this.negotiating) {
            LogUtil.error(TAG, "negotiation ongoing");
            return;
        }
        ensureKeys();
        LogUtil.debug(TAG, "negotiateKeyInternal ClientPrivateKey : " + (getClientPrivateKey() != null));
        Flowable publisher = RestAPIManager.getInstance().negotiateKey(getClientPubKey());
        // A null publisher means no request was made, so the flag stays false and no listener is
        // told.
        if (publisher == null) {
            HAdmLink.deviceCloudStatus = false;
            LogUtil.error(TAG, "failed to negotiate key");
            return;
        }
        // Success goes to onNegotiateResponse; an error notifies false and clears the in-flight
        // flag.
        publisher.subscribe((Consumer<ResponseEntity>) response -> CipherManager.this.onNegotiateResponse(response),
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.error(TAG, "negotiateKey throwable ", throwable.getMessage());
                        CipherManager.this.notifyListeners(false);
                        HAdmLink.deviceCloudStatus = false;
                        CipherManager.this.negotiating = false;
                    }
                }
        );
        // Marks the request in flight so further negotiateKey calls return early and encrypt and
        // decrypt pass data through.
        this.negotiating = true;
    }

    /**
     * notify negotiation result
     *
     * @param status status
     */
    public void notifyListeners(boolean status) {
        // Runs on whichever thread delivers the response or error, not the thread that added the
        // listener.
        for (KeyNegotiationStatusListener listener : listeners) {
            listener.onStatusChanged(status);
        }
    }

    /**
     * add key negotiation status listener
     *
     * @param listener KeyNegotiationStatusListener
     */
    public void addListener(KeyNegotiationStatusListener listener) {
        listeners.add(listener);
    }

    /**
     * remove key negotiation status listener
     *
     * @param listener KeyNegotiationStatusListener
     */
    public void removeListener(KeyNegotiationStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * reset all security related data
     */
    public void resetData() {
        // Drops all keys in memory, blanks the saved uuid and the REST key id, makes a new alias
        // "magichome-<uuid>" for CipherUtil, then negotiates again. Since clearData nulls the
        // cloud key and empties the key map, negotiateKey passes its checks and ensureKeys makes a
        // fresh pair.
        LogUtil.info(TAG, "resetData");
        this.clearData();
        Context context = HonorApplication.getAppContext();
        PrefManager.putSecureStringPref(context, PrefType.PREF_APP_UUID, "");
        RestAPIManager.getInstance().setKeyId("");
        String uuid = "magichome-" + generateUuid()
                .toLowerCase(Locale.ENGLISH);
        LogUtil.debug(TAG, "randomUUID uuid:" + uuid);
        CipherUtil.getInstance().setKeyAlias(uuid);
        PrefManager.putSecureStringPref(this.context, PrefType.PREF_APP_UUID, uuid);
        this.negotiateKeyAsync();
    }

    /**
     * clear all security related data
     */
    public void clearData() {
        // Touches only memory; the string saved under PREF_APP_KEY stays as it was.
        LogUtil.info(TAG, "clear data");
        this.cloudPubKey = null;
        this.clientPubKey = null;
        this.clientPrivateKey = null;
        this.sharedSecret = null;
        if (this.keys != null) {
            this.keys.clear();
        }
        if (this.sharedKeys != null) {
            this.sharedKeys.clear();
        }
    }

    /**
     * Stored as "cloudPub:clientPub:clientPriv:secret"; the Base64 alphabet has no ':', so
     * loadKeysFromPrefs can split on it.
     */
    public final void saveKeysToPrefs() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.cloudPubKey).append(":");
        sb.append(this.clientPubKey).append(":");
        sb.append(this.clientPrivateKey).append(":");
        sb.append(this.sharedSecret);
        PrefManager.putSecureStringPref(
                this.context,
                PrefType.PREF_APP_KEY,
                sb.toString());
    }

    /**
     * Only a value that splits into exactly four parts is applied; any other shape leaves every
     * field as it was.
     */
    public final void loadKeysFromPrefs() {
        String sk = PrefManager.getStringPref(this.context, PrefType.PREF_APP_KEY);
        if (sk == null) {
            LogUtil.info(TAG, "no keys");
            return;
        }
        LogUtil.info(TAG, "getKeys, keys exist.");
        String[] sks = sk.split(":");
        if (sks.length == 4) {
            this.cloudPubKey = sks[0];
            this.clientPubKey = sks[1];
            this.clientPrivateKey = sks[2];
            this.sharedSecret = sks[3];
        }
    }

    /**
     * set cloud public key
     *
     * @param cloudPubKey cloud public key
     */
    public void setCloudPubKey(String cloudPubKey) {
        // computeSharedSecret returns any secret already held, so a new cloud key changes the
        // secret only after clearData has nulled it.
        synchronized (LOCK) {
            this.cloudPubKey = cloudPubKey;
            this.sharedSecret = computeSharedSecret(this.cloudPubKey);
            saveKeysToPrefs();
        }
    }

    /**
     * get cloud public key
     *
     * @return cloud public key
     */
    public String getCloudPubKey() {
        return this.cloudPubKey;
    }

    /**
     * initialize CipherManager
     */
    public void init(Context context) {
        // Runs once; later calls only log.
        if (this.initialized) {
            LogUtil.error(TAG, "already initialized");
            return;
        }

        this.context = context;

        // The string key alias comes from the app uuid; the account alias is read from prefs, or
        // made and saved on first run.
        CipherUtil.getInstance().setKeyAlias(SysUtil.getAppUuid(this.context));
        CipherUtil.getInstance().setAccountKeyAlias(getAccountKeyAlias());
        this.listeners = new ArrayList<>();
        this.keys = new HashMap<>();
        this.sharedKeys = new HashMap<>();
        loadUserConfig();
        loadKeysFromPrefs();

        // Keys are generated off the calling thread, and initialized turns true only after
        // cryptography and keys exist, all under LOCK.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    CipherManager.this.initCryptography();
                    CipherManager.this.refreshKeys();
                    CipherManager.this.initialized = true;
                }
            }
        });
    }

    /**
     * Reads a JSON object and takes the "common_nego", "common_sign" and "commone_sec" entries.
     * With empty or unparseable data the three fields stay null and are used as null later.
     */
    public final void loadUserConfig() {
        String userData = ConfigManager.getInstance().getUserConfig(context);
        if (StringUtil.isNullOrEmpty(userData)) {
            LogUtil.error(TAG, "failed to get user data");
            return;
        }

        Map<String, String> userConfig = JSON.parseObject(userData, Map.class);
        if (userConfig == null) {
            LogUtil.error(TAG, "failed to parse user data");
            return;
        }

        this.negoParam = userConfig.get("common_nego");
        this.signAlgorithm = userConfig.get("common_sign");
        this.secParam = userConfig.get("commone_sec");
    }

    /**
     * Generates a pair only when the map is empty, so existing keys are reused.
     */
    public final void ensureKeys() {
        synchronized (LOCK) {
            if (this.keys == null) {
                this.keys = new HashMap<String, Key>();
            }
            if (this.keys.size() == 0) {
                refreshKeys();
            }
        }
    }

    public final String getAccountKeyAlias() {
        // Uses a null context; the first call makes a lowercase random UUID and saves it, and
        // later calls return the saved value.
        String keyAlias = PrefManager.getStringPref(null, PrefType.PREF_ACCOUNT_KEY_ALIAS);
        if (TextUtils.isEmpty(keyAlias)) {
            keyAlias = generateUuid().toLowerCase(Locale.ENGLISH);
            PrefManager.putSecureStringPref(null, PrefType.PREF_ACCOUNT_KEY_ALIAS, keyAlias);
            LogUtil.info(TAG, "set AccountKeyAlias.");
        }
        LogUtil.info(TAG, "get AccountKeyAlias.");
        return keyAlias;
    }

    /**
     * Replaces the pair; does nothing before initCryptography. Cached Base64 key strings are not
     * reset here.
     */
    public final void refreshKeys() {
        synchronized (LOCK) {
            if (this.cryptography != null) {
                this.keys = this.cryptography.generateKeys();
            }
        }
    }

    /**
     * Lazily Base64-encodes the private key from the key map, once, with a locked recheck; returns
     * null while cryptography is not built.
     */
    public final String getClientPrivateKey() {
        if (this.clientPrivateKey == null) {
            synchronized (LOCK) {
                if (this.clientPrivateKey == null) {
                    ensureKeys();
                    if (this.cryptography != null) {
                        this.clientPrivateKey = this.cryptography.encodeBase64(
                                this.cryptography.encodePrivateKey(this.keys));
                    }
                }
            }
        }
        return this.clientPrivateKey;
    }

    /**
     * get client public key
     *
     * @return client public key
     */
    public String getClientPubKey() {
        if (clientPubKey == null) {
            synchronized (LOCK) {
                if (clientPubKey == null) {
                    LogUtil.debug(TAG, "getClientPubKey clientPubKey synchronized is null");
                    ensureKeys();
                    if (this.cryptography != null) {
                        this.clientPubKey = this.cryptography.encodeBase64(
                                this.cryptography.encodePublicKey(this.keys));
                    }
                } else {
                    LogUtil.debug(TAG, "getClientPubKey clientPubKey synchronized not null " + clientPubKey);
                }
            }
        } else {
            LogUtil.debug(TAG, "getClientPubKey clientPubKey not null " + clientPubKey);
        }
        return this.clientPubKey;
    }

    /**
     * Returns the held secret if there is one, whatever key is passed. Otherwise it decodes the
     * cloud public key and the client private key from Base64, runs key agreement, and
     * Base64-encodes the result; null when either key is missing.
     */
    public final String computeSharedSecret(String cloudPubKey) {
        synchronized (LOCK) {
            if (sharedSecret != null) {
                return sharedSecret;
            }
            String cloudPriKey = getClientPrivateKey();
            if (cloudPubKey == null || cloudPriKey == null) {
                LogUtil.error(TAG, "null parameter");
                return null;
            }

            if (this.sharedSecret == null) {
                if (this.cryptography != null) {
                    sharedSecret = this.cryptography.encodeBase64(this.cryptography.computeSharedSecret(
                            this.cryptography.decodeString(cloudPubKey),
                            this.cryptography.decodeString(cloudPriKey)));
                }
            }
            return sharedSecret;
        }
    }

    /**
     * Fills size random bytes, falling back to a default SecureRandom when no strong one exists,
     * and returns Base64; 32 bytes gives 44 characters.
     */
    public final String generateIv(int size) {
        byte[] ivBytes = new byte[size];
        try {
            SecureRandom random = SecureRandom.getInstanceStrong();
            random.nextBytes(ivBytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "getIV:", e.getMessage());
            SecureRandom random = new SecureRandom();
            random.nextBytes(ivBytes);
            return Base64.toBase64String(ivBytes);
        }
        return Base64.toBase64String(ivBytes);
    }

    /**
     * encrypt string
     *
     * @param data data
     * @return encrypted string after base64 encoding
     */
    public String encrypt(String data) {
        // Returns null only for null input. While negotiating, with no cloud key, or with no
        // secret it returns the plaintext unchanged; otherwise it gives encryptWithKey's output,
        // which is null on failure.
        if (data == null) {
            LogUtil.error(TAG, "null parameter");
            return null;
        }
        synchronized (LOCK) {
            if (this.negotiating) {
                return data;
            }

            String cloudPubKey = getCloudPubKey();
            if (cloudPubKey == null) {
                LogUtil.error(TAG, "null pub key");
                return data;
            }
            String clientPrivKey = computeSharedSecret(cloudPubKey);
            if (clientPrivKey == null) {
                LogUtil.error(TAG, "null priv key");
                return data;
            }
            return encryptWithKey(data, clientPrivKey);
        }
    }

    /**
     * The IV is as long as the decoded secret, e.g. a 32-byte secret gives a 32-byte IV. Output is
     * "<Base64 IV>:<ciphertext>", and null if encryption throws.
     */
    public final String encryptWithKey(String data, String clientPrivKey) {
        if (data == null || clientPrivKey == null) {
            LogUtil.error(TAG, "null parameter");
            return null;
        }

        String iv = null;

        try {
            iv = generateIv(this.cryptography.decodeString(clientPrivKey).length);
            String encryptedData = this.cryptography.encryptString(
                    data, this.cryptography.decodeString(clientPrivKey), iv);
            return iv + ":" + encryptedData;
        } catch (CryptographyException ce) {
            LogUtil.error(TAG, "failed to encrypt data:", ce.getMessage());
        }

        return null;
    }

    /**
     * decrypt string
     *
     * @param data data after base64 encoding
     * @return decrypted string
     */
    public String decrypt(String data) {
        // Input without ':' is treated as plaintext and returned as is, e.g. "abc" gives "abc".
        // For "iv:ct" part 0 is the IV and part 1 the ciphertext; further parts are ignored.
        if (data == null) {
            LogUtil.error(TAG, "null parameter");
            return null;
        }
        synchronized (LOCK) {
            if (this.negotiating) {
                return data;
            }

            String[] inputs = data.split(":");
            if (inputs.length < 2) {
                return inputs[0];
            }

            String cloudPubKey = getCloudPubKey();
            if (cloudPubKey == null) {
                LogUtil.error(TAG, "null pub key");
                return data;
            }
            // The secret can be null here, in which case decryptWithKey returns null.
            String clientPrivKey = computeSharedSecret(cloudPubKey);
            return decryptWithKey(inputs[1], clientPrivKey, inputs[0]);
        }
    }

    public final String decryptWithKey(String data, String clientPrivKey, String iv) {
        if (data == null || clientPrivKey == null || iv == null) {
            LogUtil.error(TAG, "null parameter");
            return null;
        }
        try {
            return this.cryptography.decryptString(
                    data, this.cryptography.decodeString(clientPrivKey), iv);
        } catch (CryptographyException ce) {
            LogUtil.error(TAG, "failed to decrypt data:", ce.getMessage());
        }
        return null;
    }

    /**
     * sign data
     *
     * @param data data string to be signed
     * @return signature base64-encoded
     */
    public String signData(String data) {
        // Signs with the client private key, decoded from Base64, using the algorithm named by
        // "common_sign" in the user config.
        PrivateKey key = parsePrivateKey(getClientPrivateKey());
        return sign(data, key);
    }

    public final PrivateKey parsePrivateKey(String keyStr) {
        if (keyStr == null) {
            LogUtil.error(TAG, "null parameter");
            return null;
        }

        return this.cryptography.decodePrivateKey(this.cryptography.decodeString(keyStr));
    }

    /**
     * Hashes the UTF-8 bytes of data; any failure, including a bad algorithm name, is logged and
     * null is returned.
     */
    public final String sign(String data, PrivateKey key) {
        if (data == null || key == null) {
            LogUtil.error(TAG, "null parameter");
            return null;
        }
        try {
            Signature signature = Signature.getInstance(this.signAlgorithm);
            signature.initSign(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] sign = signature.sign();
            return Base64.toBase64String(sign);
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "runTimeException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.error("failed to sign data: " + e.getMessage());
        }
        return null;
    }

    /**
     * key negotiation status listener
     */
    public interface KeyNegotiationStatusListener {
        /**
         * client public and cloud public key status changed
         *
         * @param status true/false
         */
        void onStatusChanged(boolean status);
    }

    /**
     * SingleTonHolder class
     */
    public static final class SingleTonHolder {
        /**
         * Holder-class idiom: the instance is built when the holder class is first loaded, on the
         * first getInstance call.
         */
        public static final CipherManager INSTANCE = new CipherManager();

        public static CipherManager getInstance() {
            return INSTANCE;
        }
    }
}
