package com.hihonor.securityengine.keymanager.cryption.algorithm;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.securityengine.keymanager.constants.ErrorCode;
import com.hihonor.securityengine.keymanager.cryption.CryptoEngine;
import com.hihonor.securityengine.keymanager.cryption.androidkeystore.KeyStoreHelper;
import com.hihonor.securityengine.keymanager.database.DatabaseAlgorithm;
import com.hihonor.securityengine.keymanager.database.KeyData;
import com.hihonor.securityengine.keymanager.database.KeyDataController;
import com.hihonor.securityengine.keymanager.entity.AssetResult;
import com.hihonor.deviceauthengine.structs.AsymKeyPair;
import com.hihonor.securityengine.keymanager.service.KeyStoreClientManager;
import com.hihonor.securityengine.keymanager.utils.BundleUtils;
import com.hihonor.securityengine.keymanager.utils.ErrorMessagePrinter;
import com.hihonor.securityengine.keymanager.utils.HashUtils;
import com.hihonor.securityengine.keymanager.utils.HnLog;
import com.hihonor.securityengine.keymanager.utils.ValidateArgsUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates the process of Ed25519 asset operations.
 */
public class AssetEd25519 {

    /**
     * The controller is fetched once, when this class is first loaded, and shared by all calls.
     */
    private static final KeyDataController DATA_CONTROLLER = KeyStoreClientManager.getInstance()
        .getKeyStoreDataHelper();

    private static final String TAG = "AssetEd25519";

    private static final int DEFAULT_QUERY_TYPE = 0;

    /**
     * Every insert here adds one row. A count other than 1 from the controller is treated as
     * failure, and 1 is returned as the result count.
     */
    private static final int KEYSTORE_DATA_SIZE = 1;

    /**
     * Key size in bits, stored with each row and fed into the aad; it must stay equal to what
     * existing rows were encrypted with.
     */
    private static final int ED25519_KEY_SIZE = 256;

    /**
     * Fill value used to wipe key and input buffers after use.
     */
    private static final byte EMPTY_BYTE = (byte) 0;

    private AssetEd25519() {
    }

    /**
     * Deletes the key specified by the key alias.
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains the specified key alias for deletion
     * @return the result data indicating the status of key deletion
     */
    public static AssetResult delete(String caller, Bundle extras) {
        HnLog.debug(TAG, "delete");
        if (extras == null || TextUtils.isEmpty(caller)) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        String keyAlias = extras.getString("alias");
        if (TextUtils.isEmpty(keyAlias)) {
            HnLog.error(TAG, "Alias is empty");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        // A count of zero or less is failure; otherwise the number of rows removed is returned as
        // the result count.
        int deleteNum = DATA_CONTROLLER.deleteByKeyAlias(keyAlias, caller);
        if (deleteNum <= 0) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        return new AssetResult(0, Collections.emptyList(), deleteNum);
    }

    /**
     * Encodes KeyData into Json type data that can be returned directly to the caller.
     *
     * @param keyData the keyData to be encoded
     * @return the encoded result
     */
    private static JSONObject encodeJson(KeyData keyData) {
        // A null KeyData gives an empty object rather than null, so callers can always call
        // toString.
        JSONObject build = new JSONObject();
        if (keyData == null) {
            HnLog.info(TAG, "Invalid KeyData.");
            return build;
        }
        try {
            // org.json drops a key whose value is null, so absent attributes are omitted from the
            // output rather than written as null.
            build.put("alias", keyData.getKeyAlias());
            build.put("keyAttr", keyData.getKeyAttribute());
            build.put("keyType", keyData.getKeyType());
            build.put("serviceType", keyData.getServiceType());
            build.put("authId", keyData.getAuthId());
            build.put("dataCreator", keyData.getDataCreator());
            build.put("dataOwner", keyData.getOwnerPkgName());
            build.put("dataOwnerPubKey", keyData.getStringOwnerPubKey());
            build.put("extInfo", keyData.getExtInfo());
            build.put("digestAlgo", keyData.getKeyDigest());
            build.put("keyPurpose", keyData.getKeyPurpose());
            build.put("algExtInfo", keyData.getAlgExtInfo());
        } catch (JSONException jsonException) {
            // On failure the fields put so far are kept and returned as a partial object.
            HnLog.error(TAG, "Convert to json failed.");
        }
        return build;
    }

    /**
     * Generate key pair.
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains all necessary parameters for generate key
     * @return the result data indicating the status of generate key
     */
    public static AssetResult generateKeyPair(String caller, Bundle extras) {
        HnLog.debug(TAG, "generateKeyPair");
        if (extras == null || TextUtils.isEmpty(caller)) {
            HnLog.info(TAG, "bundle == null");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 1: obtain KeyData from extras */
        KeyData keyData = getKeyDataForGenerateKeyPair(extras);
        if (keyData == null) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 2: generate key pair */
        AsymKeyPair keyPair = CryptoEngine.generateKeyPair(1);
        if (keyPair == null) {
            HnLog.error(TAG, "keyPair == null");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /*
         * step 3: encrypt key by AndroidKeyStore and store in keyData
         * generate aad based on the owner package name, then encrypt the PrivateKey
         */
        String aad = KeyStoreHelper.generateAad(keyData.getOwnerPkgName(),
            DatabaseAlgorithm.ED25519.ordinal(), ED25519_KEY_SIZE);
        // The aad above uses the same owner, algorithm ordinal and size the builder stores in the
        // row. Later reads rebuild it from the stored keyAlg and keySize, so they get the same
        // value. Reordering DatabaseAlgorithm would change the ordinal and stop stored rows from
        // decrypting.
        byte[] privateKey = keyPair.getPrivateKey();
        byte[] encryptedPrivateKey = KeyStoreHelper.encrypt(privateKey, caller, aad);
        // An empty result counts as failure; nothing is stored unless both halves encrypt.
        if (encryptedPrivateKey.length == 0) {
            HnLog.error(TAG, "Encrypt failed, encryptedPrivate len is 0");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        keyData.setPrivateKey(encryptedPrivateKey);

        /* encrypt PublicKey */
        byte[] publicKey = keyPair.getPublicKey();
        // The public key is encrypted with the same caller and aad as the private key, so one
        // rebuilt aad decrypts both.
        byte[] encryptedPublicKey = KeyStoreHelper.encrypt(publicKey, caller, aad);
        if (encryptedPublicKey.length == 0) {
            HnLog.error(TAG, "Encrypt failed, encryptedPublic len is 0");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        keyData.setPublicKey(encryptedPublicKey);

        /* step 4: DATA_CONTROLLER insert keyData */
        if (DATA_CONTROLLER.insert(keyData, caller) != KEYSTORE_DATA_SIZE) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        HnLog.debug(TAG, "Insert success");
        return new AssetResult(0, Collections.emptyList(), KEYSTORE_DATA_SIZE);
    }

    /**
     * Get KeyData from data base based on keyAlias and caller.
     *
     * @param caller the caller, which is package name
     * @param keyAlias key alias
     * @return KeyData
     */
    private static KeyData getAssetInfo(String caller, String keyAlias) {
        if (keyAlias == null) {
            return null;
        }
        List<KeyData> keyDataList = DATA_CONTROLLER.queryByKeyAlias(keyAlias, caller);
        if (keyDataList == null || keyDataList.size() == 0) {
            HnLog.info(TAG, "get key failed!");
            return null;
        }
        // More than one row for the alias is refused rather than picking one, so sign, verify and
        // agreement never act on an ambiguous key.
        if (keyDataList.size() != 1) {
            HnLog.error(TAG, "get more than one data");
            return null;
        }
        return keyDataList.get(0);
    }

    /**
     * Get key from the database
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains key alias and key type
     * @return the result data, which includes the key and the attribute json object
     */
    public static AssetResult getKeyAndAttr(String caller, Bundle extras) {
        HnLog.debug(TAG, "getKeyAndAttr");
        if (extras == null || TextUtils.isEmpty(caller)) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        // queryType is 0 when absent. Only 0 (one key plus attributes) and 1 (attributes of every
        // match) are accepted.
        int queryList = extras.getInt("queryType", DEFAULT_QUERY_TYPE);
        if (queryList < 0
            || queryList > 1) {
            HnLog.warn(TAG, "queryKeyType is out of range");
            return ErrorCode.ERROR_ASSET_RESULT;
        }    /* get specific key */
        List<KeyData> keyDataList = DATA_CONTROLLER.queryByUnionFields(extras, caller);
        if (keyDataList == null || keyDataList.size() == 0) {
            HnLog.warn(TAG, "Get no keyAndAttribute");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        List<String> keyAndAttrList = new ArrayList<>();
        // Mode 0 returns the decrypted public key followed by the attribute JSON, count 1.
        if (queryList == 0) {
            // Extra matches are ignored; only the first row's key is decrypted and returned.
            if (keyDataList.size() > 1) {
                HnLog.warn(TAG, "Get more than one result, only return the first one");
            }
            KeyData keyData = keyDataList.get(0);
            // The aad is rebuilt from the stored row's owner, algorithm and size; it must equal
            // the one used when the row was encrypted.
            String aad = KeyStoreHelper.generateAad(keyData.getOwnerPkgName(), keyData.getKeyAlg(),
                keyData.getKeySize());
            byte[] decryptPublicKey = KeyStoreHelper.decrypt(keyData.getPublicKey(), caller, aad);
            if (decryptPublicKey.length == 0) {
                HnLog.error(TAG, "Decrypt failed!");
                return ErrorCode.ERROR_ASSET_RESULT;
            }

            // ISO-8859-1 maps each byte 0..255 to one char, so the caller can get the exact key
            // bytes back by encoding the string as ISO-8859-1.
            keyAndAttrList.add(new String(decryptPublicKey, StandardCharsets.ISO_8859_1));
            keyAndAttrList.add(encodeJson(keyData).toString()); // attr json object
            // The wipe clears only the byte array; the String built from it still holds a copy.
            Arrays.fill(decryptPublicKey, EMPTY_BYTE);
            return new AssetResult(0, keyAndAttrList, 1);
        }

        // Mode 1 returns attribute JSON only, one entry per match, and decrypts no key material.
        for (KeyData keyData : keyDataList) {
            keyAndAttrList.add(encodeJson(keyData).toString());
        }
        return new AssetResult(0, keyAndAttrList, keyAndAttrList.size());
    }

    /**
     * Create the KeyData object for generating key pair.
     *
     * @param extras the bundle contains the related data to create the KeyData object
     * @return KeyData for generating key pair
     */
    private static KeyData getKeyDataForGenerateKeyPair(Bundle extras) {
        if (extras == null) {
            return null;
        }

        String keyAlias = extras.getString("alias");
        if (TextUtils.isEmpty(keyAlias)) {
            HnLog.error(TAG, "Alias is not valid");
            return null;
        }
        // deriveAlg must be 0, and 0 is also its default when absent; it becomes the stored key
        // type.
        int keyType = extras.getInt("deriveAlg", 0);
        if (keyType != 0) {
            HnLog.error(TAG, "KeyType is not valid");
            return null;
        }
        // An absent keyPurpose reads as 0 and is rejected, so the caller must supply a non-zero
        // purpose.
        if (extras.getInt("keyPurpose") == 0) {
            HnLog.error(TAG, "KeyPurpose is null");
            return null;
        }
        return new KeyData.Builder(keyAlias)
            .setOwnerPkgName(extras.getString("dataOwner"))
            .setOwnerPubKey(BundleUtils.getByteArray(extras, "dataOwnerPubKey"))
            .setAuthId(extras.getString("authId"))
            .setExtInfo(extras.getString("extInfo"))
            .setServiceType(extras.getString("serviceType"))
            .setKeyType(keyType)
            .setKeyAlg(DatabaseAlgorithm.ED25519.ordinal())
            .setKeySize(ED25519_KEY_SIZE)
            .setKeyAttribute(extras.getString("keyAttr"))
            .setKeyDigest(extras.getInt("digestAlgo"))
            .setKeyPurpose(extras.getInt("keyPurpose"))
            .setAlgExtInfo(extras.getString("algExtInfo"))
            .setDataCreator(extras.getString("dataCreator"))
            .build();
    }

    /**
     * Create the KeyData object for insert key.
     *
     * @param extras the bundle contains the related data to create the KeyData object
     * @return KeyData for insert key
     */
    private static KeyData getKeyDataForInsert(Bundle extras) {
        if (extras == null) {
            return null;
        }
        // keyType defaults to 1 when absent, and any other value is rejected. Inserted public keys
        // are always stored as type 1.
        int keyType = extras.getInt("keyType", 1);
        String keyAlias = extras.getString("alias");
        if (TextUtils.isEmpty(keyAlias)) {
            HnLog.error(TAG, "Invalid parameters");
            return null;
        }
        if (keyType != 1) {
            HnLog.error(TAG, "KeyType is not valid");
            return null;
        }
        return new KeyData.Builder(keyAlias)
            .setOwnerPkgName(extras.getString("dataOwner"))
            .setOwnerPubKey(BundleUtils.getByteArray(extras, "dataOwnerPubKey"))
            .setAuthId(extras.getString("authId"))
            .setExtInfo(extras.getString("extInfo"))
            .setKeyAttribute(extras.getString("keyAttr"))
            .setServiceType(extras.getString("serviceType"))
            .setKeyType(keyType)
            .setKeyAlg(DatabaseAlgorithm.ED25519.ordinal())
            .setKeySize(ED25519_KEY_SIZE)
            .setKeyDigest(extras.getInt("digestAlgo"))
            .setKeyPurpose(extras.getInt("keyPurpose"))
            .setAlgExtInfo(extras.getString("algExtInfo"))
            .setDataCreator(extras.getString("dataCreator"))
            .build();
    }

    /**
     * Create the KeyData object for key agreement operation.
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains the related data to create the KeyData object
     * @return KeyData for key agreement operation
     */
    private static KeyData getKeyDataForKeyAgreement(String caller, Bundle extras) {
        if (extras == null) {
            return null;
        }
        // This check returns true only when every step passed: both aliases are present and
        // differ, the private key decrypts, the peer key is non-empty, and derivation and
        // encryption succeed. False means the agreement is refused.
        if (!isKeyDataForKeyAgreementNull(caller, extras)) {
            return null;
        }

        String keyAlias = extras.getString("alias");
        // The result record is keyed by targetAlias; the private key is read under alias.
        String targetAlias = extras.getString("targetAlias");
        byte[] privateKey = getPrivateKey(caller, keyAlias);
        byte[] keyAgreementDataOwnerPubKey = BundleUtils.getByteArray(extras, "publicKey");

        /* Agreement to get shared secret based on private key and dataOwnerPublicKey */
        byte[] sharedSecret = CryptoEngine.computeSharedSecret(1,
            privateKey, keyAgreementDataOwnerPubKey);
        String ownerPkgName = extras.getString("dataOwner");

        /*
         * encrypt the shared secret by AndroidKeyStore
         * generate aad based on the owner package name
         */
        String aad = KeyStoreHelper.generateAad(ownerPkgName, DatabaseAlgorithm.ED25519.ordinal(),
            ED25519_KEY_SIZE);
        // The encrypted shared secret goes into the record's public-key field, with key type 2,
        // under targetAlias rather than alias.
        byte[] encryptedSharedSecret = KeyStoreHelper.encrypt(sharedSecret, caller, aad);

        /* store encrypted shared secret in keyData */
        return new KeyData.Builder(targetAlias)
            .setOwnerPkgName(extras.getString("dataOwner"))
            .setOwnerPubKey(BundleUtils.getByteArray(extras, "dataOwnerPubKey"))
            .setAuthId(extras.getString("authId"))
            .setExtInfo(extras.getString("extInfo"))
            .setKeyAttribute(extras.getString("keyAttr"))
            .setKeyType(2)
            .setKeyAlg(DatabaseAlgorithm.ED25519.ordinal())
            .setKeySize(ED25519_KEY_SIZE)
            .setPublicKey(encryptedSharedSecret)
            .setKeyDigest(extras.getInt("digestAlgo"))
            .setKeyPurpose(extras.getInt("keyPurpose"))
            .setAlgExtInfo(extras.getString("algExtInfo"))
            .setDataCreator(extras.getString("dataCreator"))
            .build();
    }

    /**
     * Get private key from the keyData base on the key alias and package name.
     *
     * @param caller the caller, which is package name
     * @param keyAlias key alias
     * @return private key
     */
    private static byte[] getPrivateKey(String caller, String keyAlias) {
        // A missing or ambiguous row yields an empty array, not null. A decrypt result is passed
        // through unchanged, so callers treat length 0 as failure.
        KeyData keyData = getAssetInfo(caller, keyAlias);
        if (keyData == null) {
            HnLog.error(TAG, "Cannot get KeyStoreData from databases");
            return new byte[0];
        }

        String aad = KeyStoreHelper.generateAad(keyData.getOwnerPkgName(), keyData.getKeyAlg(),
            keyData.getKeySize());
        byte[] privateKey = KeyStoreHelper.decrypt(keyData.getPrivateKey(), caller, aad);
        return privateKey;
    }

    /**
     * Insert a new key
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains all necessary parameters for insert
     * @return the result data indicating the status of insert
     */
    public static AssetResult insert(String caller, Bundle extras) {
        HnLog.debug(TAG, "Insert");
        if (extras == null || TextUtils.isEmpty(caller)) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        // Only a public key is imported; the stored record has no private key, so sign cannot use
        // it.
        byte[] publicKey = BundleUtils.getByteArray(extras, "publicKey");
        if (publicKey == null || publicKey.length == 0) {
            HnLog.error(TAG, "Input data is not valid");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 1: create keyData for insert */
        KeyData keyData = getKeyDataForInsert(extras);
        if (keyData == null) {
            // The caller's public key buffer is wiped on every exit after it is read.
            Arrays.fill(publicKey, EMPTY_BYTE);
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 2: encrypt publicKey by AndroidKeyStore */
        String aad = KeyStoreHelper.generateAad(keyData.getOwnerPkgName(),
            DatabaseAlgorithm.ED25519.ordinal(), ED25519_KEY_SIZE);
        byte[] encryptedPublicKey = KeyStoreHelper.encrypt(publicKey, caller, aad);
        if (encryptedPublicKey.length == 0) {
            Arrays.fill(publicKey, EMPTY_BYTE);
            HnLog.error(TAG, "Encrypt failed");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        keyData.setPublicKey(encryptedPublicKey);

        /* step 3: insert data into the database */
        if (DATA_CONTROLLER.insert(keyData, caller) != KEYSTORE_DATA_SIZE) {
            Arrays.fill(publicKey, EMPTY_BYTE);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        HnLog.debug(TAG, "Insert success");
        Arrays.fill(publicKey, EMPTY_BYTE);
        return new AssetResult(0, Collections.emptyList(), KEYSTORE_DATA_SIZE);
    }

    /**
     * Checks that the parameters for key agreement are usable.
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains the related data for key agreement
     * @return true if the key agreement can be performed, false otherwise
     */
    private static boolean isKeyDataForKeyAgreementNull(String caller, Bundle extras) {
        String keyAlias = extras.getString("alias");
        String targetAlias = extras.getString("targetAlias");
        // Both the source and target aliases are required.
        if (ValidateArgsUtil.hasEmptyString(new String[] {keyAlias, targetAlias})) {
            HnLog.error(TAG, "Has empty parameters");
            return false;
        }
        // The result is inserted under targetAlias, so it must name a different record from the
        // source key.
        if (keyAlias.equals(targetAlias)) {
            HnLog.error(TAG, "TargetAlias is not valid");
            return false;
        }
        /* get privateKey */
        byte[] privateKey = getPrivateKey(caller, keyAlias);
        if (privateKey.length == 0) {
            HnLog.error(TAG, "Can not get key.");
            return false;
        }

        /* Agreement to get shared secret based on private key and dataOwnerPublicKey */
        byte[] keyAgreementDataOwnerPubKey = BundleUtils.getByteArray(extras, "publicKey");
        if (keyAgreementDataOwnerPubKey == null || keyAgreementDataOwnerPubKey.length == 0) {
            HnLog.error(TAG, "Can not get key.");
            return false;
        }

        byte[] sharedSecret = CryptoEngine.computeSharedSecret(1, privateKey,
            keyAgreementDataOwnerPubKey);
        if (sharedSecret.length == 0) {
            HnLog.error(TAG, "KeyAgreement failed");
            return false;
        }

        /*
         * encrypt the shared secret by AndroidKeyStore
         * generate aad based on the owner package name
         */
        String ownerPkgName = extras.getString("dataOwner");
        String aad = KeyStoreHelper.generateAad(ownerPkgName, DatabaseAlgorithm.ED25519.ordinal(),
            ED25519_KEY_SIZE);
        // Encryption is tried here so that a failure is reported before any record is built.
        byte[] encryptedSharedSecret = KeyStoreHelper.encrypt(sharedSecret, caller, aad);
        if (encryptedSharedSecret.length == 0) {
            Arrays.fill(sharedSecret, EMPTY_BYTE);
            HnLog.error(TAG, "Encrypt failed");
            return false;
        }
        return true;
    }

    /**
     * Key agreement operation.
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains all necessary parameters for key agreement operation
     * @return the result data indicating the status of key agreement operation
     */
    public static AssetResult keyAgreement(String caller, Bundle extras) {
        HnLog.debug(TAG, "keyAgreement");
        if (extras == null || TextUtils.isEmpty(caller)) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        // A null here covers every refusal from validation, missing key or derivation.
        KeyData keyData = getKeyDataForKeyAgreement(caller, extras);
        if (keyData == null) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* insert data into the database */
        if (DATA_CONTROLLER.insert(keyData, caller) != KEYSTORE_DATA_SIZE) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        HnLog.debug(TAG, "Insert success");
        return new AssetResult(0, Collections.emptyList(), KEYSTORE_DATA_SIZE);
    }

    /**
     * Sign the srcData with the key specified by key alias.
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains all necessary parameters for signature operations
     * @return the result of signature
     */
    public static AssetResult sign(String caller, Bundle extras) {
        HnLog.debug(TAG, "sign");
        if (extras == null || TextUtils.isEmpty(caller)) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        String keyAlias = extras.getString("alias");
        if (TextUtils.isEmpty(keyAlias)) {
            HnLog.error(TAG, "Has empty parameters");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        byte[] data = BundleUtils.getByteArray(extras, "srcData");
        if (data == null || data.length == 0) {
            HnLog.error(TAG, "Source data is empty");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 1: get keyData from data base based on keyAlias and caller */
        KeyData keyData = getAssetInfo(caller, keyAlias);
        if (keyData == null) {
            HnLog.error(TAG, "Can not get key.");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 2: get private key from keyData */
        String aad = KeyStoreHelper.generateAad(keyData.getOwnerPkgName(),
            keyData.getKeyAlg(), keyData.getKeySize());
        // Decrypting with the caller and the rebuilt aad must both match how the key was
        // encrypted, or the result is empty.
        byte[] privateKey = KeyStoreHelper.decrypt(keyData.getPrivateKey(), caller, aad);
        if (privateKey.length == 0) {
            HnLog.error(TAG, "Can not use this key.");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        // Sign hashes srcData with SHA-256 and signs the 32-byte digest, not the raw data. verify
        // hashes the same way before checking, so both sides must keep the same pre-hash for
        // signatures to match.
        byte[] signData = HashUtils.sha256(data);
        if (signData.length == 0) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 3: sign */
        byte[] signature = CryptoEngine.sign(signData, privateKey);
        if (signature.length == 0) {
            HnLog.error(TAG, "Sign failed");
            Arrays.fill(privateKey, EMPTY_BYTE);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        List<String> resultList = new ArrayList<>(1);
        // ISO-8859-1 keeps every byte value; the caller encodes the string back as ISO-8859-1 to
        // get the raw signature.
        resultList.add(new String(signature, StandardCharsets.ISO_8859_1));
        // The decrypted private key is wiped once the signature is built.
        Arrays.fill(privateKey, EMPTY_BYTE);
        return new AssetResult(0, resultList, 1);
    }

    /**
     * Verifies a signed data.
     *
     * @param caller the caller, which is package name
     * @param extras the bundle contains all necessary parameters for signature operations
     * @return the result of verification, with count 1 if verify success, else the error result
     */
    public static AssetResult verify(String caller, Bundle extras) {
        HnLog.debug(TAG, "verify");
        if (extras == null || TextUtils.isEmpty(caller)) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        String keyAlias = extras.getString("alias");
        if (TextUtils.isEmpty(keyAlias)) {
            HnLog.error(TAG, "Has empty parameters");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        byte[] data = BundleUtils.getByteArray(extras, "srcData");
        if (data == null || data.length == 0) {
            HnLog.error(TAG, "Src data is null");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        /* step 1: get Signature */
        byte[] signature = BundleUtils.getByteArray(extras, "signature");
        if (signature == null || signature.length == 0) {
            HnLog.error(TAG, "Signature is null");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 2: get keyData from data base based on keyAlias and caller */
        KeyData keyData = getAssetInfo(caller, keyAlias);
        if (keyData == null) {
            HnLog.error(TAG, "Can not get key.");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        // Same SHA-256 pre-hash as sign; a signature over the unhashed data will not verify here.
        byte[] signData = HashUtils.sha256(data);
        if (signData.length == 0) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        /* step 3: get public key from keyData */
        String aad = KeyStoreHelper.generateAad(keyData.getOwnerPkgName(),
            keyData.getKeyAlg(), keyData.getKeySize());
        byte[] publicKey = KeyStoreHelper.decrypt(keyData.getPublicKey(), caller, aad);
        if (publicKey.length == 0) {
            HnLog.error(TAG, "Decrypt failed.");
            return ErrorCode.ERROR_ASSET_RESULT;
        }

        // Success returns count 1. A failed check returns the same error result as bad input, so
        // the two cannot be told apart.
        if (CryptoEngine.verify(signData, signature, publicKey)) {
            HnLog.debug(TAG, "Verify success");
            // The decrypted public key is wiped on both the success and mismatch paths.
            Arrays.fill(publicKey, EMPTY_BYTE);
            return new AssetResult(0, Collections.emptyList(), 1);
        }
        Arrays.fill(publicKey, EMPTY_BYTE);
        return ErrorCode.ERROR_ASSET_RESULT;
    }
}
