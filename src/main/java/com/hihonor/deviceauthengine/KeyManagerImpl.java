/*
 * Manages device-authentication keys through a platform key store and asset store: Ed25519 key
 * pairs registered per calling app and service type, trusted peer public keys, pre-shared keys
 * made by key agreement, temporary auth keys derived from them, and standalone X25519 and Ed25519
 * operations. Each stored entry sits under an alias that is the hex of SHA-256 over key attribute
 * bytes, a key-type tag and the auth id, so the add, verify, compute and delete methods rebuild
 * the same alias independently. init must run before any other call, because until then every
 * algorithm handle is null and the methods return their failure values. Most methods fill a Bundle
 * with string keys, call the asset Ed25519 handle, and treat a non-null result with code 0 as
 * success.
 */
package com.hihonor.deviceauthengine;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.constants.KeyType;
import com.hihonor.deviceauthengine.interfaces.KeyManager;
import com.hihonor.deviceauthengine.structs.AddAuthInfoBackground;
import com.hihonor.deviceauthengine.structs.AsymKeyPair;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.KeyStructs;
import com.hihonor.deviceauthengine.structs.PublicKeyInfo;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.HashUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;
import com.hihonor.deviceauthengine.utils.PackageUtils;
import com.hihonor.deviceauthengine.utils.Serializer;
import com.hihonor.securityengine.keymanager.entity.AssetResult;
import com.hihonor.securityengine.keymanager.sdk.HnAssetManager;
import com.hihonor.securityengine.keymanager.sdk.HnKeyManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The standard implementation of keyManager.
 *
 */
public class KeyManagerImpl implements KeyManager {
    private static final String HN_DERIVE_KEY_ALG_HKDF = "HN_DERIVE_KEY_ALGO_HKDF";

    /**
     * keypair requires at least this many result entries: the public key at index 0 and the
     * private key at index 1.
     */
    private static final int KEY_PAIR_SIZE = 2;

    private static final String PACKAGE_NAME = "com.hihonor.securityengine";

    private static final String DEFAULT_KEYPAIR_EXINFO =
            "{" + "\"authId\":\"0000\"," + "\"dataOwner\":\"" + PACKAGE_NAME + "\"" + "}";

    /**
     * Starting capacity of the lists returned by listTrustPeers and listRegisteredApps; the lists
     * still grow past it.
     */
    private static final int INIT_CAPACITY = 10;

    private static final int TIME_OUT = 1000;

    /**
     * Passed as the derive label together with the caller's salt in getTmpAuthKey, so the derived
     * key depends on this fixed text as well as on the PSK and the salt.
     */
    private static final String TMP_AUTH_KEY_FACTOR = "hichain_tmp_auth_enc_key";

    /**
     * Created eagerly and shared by every caller; it holds no usable handles until init runs.
     */
    private static KeyManagerImpl sSingleIns = new KeyManagerImpl();

    /**
     * Set in init; getTmpAuthKey checks it for null before deriving anything.
     */
    private HnKeyManager mKeyStoreManager;

    /**
     * X25519 handle, used by computeSharedSecret, hash2Point and keypair; each of them returns an
     * empty result while it is null.
     */
    private HnKeyManager.KeyStoreAlgorithms mX25519Algorithms = null;

    /**
     * Ed25519 handle used only by the stateless verify overload, which takes the public key from
     * its caller.
     */
    private HnKeyManager.KeyStoreAlgorithms mED25519Algorithms = null;

    /**
     * Handle for Ed25519 keys kept in the asset store; nearly every alias-based method depends on
     * it and returns its failure value while it is null.
     */
    private HnKeyManager.KeyStoreAlgorithms mAssetED25519Algorithms = null;

    /**
     * Used only by getTmpAuthKey to derive the temporary auth key.
     */
    private HnAssetManager mAssetManager = null;

    /**
     * Needed to look up package signatures and to generate assets; it is set in init.
     */
    private Context mContext = null;

    private static final String TAG = "HichainKeyManager";

    private KeyManagerImpl() { }

    @Override
    public void init(Context context) {
        // Calling init again replaces every handle. The methods that use a handle check it for
        // null, so a failed lookup surfaces later as a failure value, not here.
        mContext = context;
        mKeyStoreManager = HnKeyManager.getInstance(context);
        mAssetED25519Algorithms = mKeyStoreManager.getAlgorithms("AssetEd25519");
        mED25519Algorithms = mKeyStoreManager.getAlgorithms("Ed25519");
        mX25519Algorithms = mKeyStoreManager.getAlgorithms("X25519");
        mAssetManager = HnAssetManager.getInstance(context);
    }

    @Override
    public KeyStructs.OpResult addAuthInfo(CallerInfo callerInfo, byte[] authId, byte[] publicKey,
            AddAuthInfoBackground addAuthInfoflag) {
        // Stores a peer's public key under sha256(keyAttr || public-key tag || authId). The authId
        // is echoed back as additional info. The returned result comes from the trust-limit check;
        // the insert outcome is only logged.
        LogUtils.debug(TAG, "start add authInfo");
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        // Returns the OpResult with its result left as constructed.
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "add fail, mAssetED25519Algorithms is null");
            return opResult;
        }
        String dataOwner = callerInfo.getPackageName();
        opResult.setAdditionalInfo(authId);
        opResult.setResult(checkTrustNum(dataOwner));
        // This is the code checkTrustNum returns when either trust limit is reached; 0 lets the
        // insert go ahead.
        if (opResult.getResult() == -268435448) {
            return opResult;
        }

        // The keyAttr bytes are written back as a string under "keyAttr" below, so the delete
        // methods can rebuild the PSK alias from the stored entry without a CallerInfo.
        byte[] keyAttr = CommonUtils.stringToBytes8859(callerInfo.getKeyAttribute());
        byte[] bAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(keyAttr, KeyType.getPublicKey(), authId));
        LogUtils.debug(TAG, "add alias = " + CommonUtils.toHexString(bAlias));
        // On a bind, whatever is already stored under this alias is deleted first, so the new key
        // takes the place of an older one for the same attribute and authId.
        if (addAuthInfoflag.getIsBind() == true) {
            deleteAuthInfoNum(bAlias);
        }

        Bundle bAddAuthInfoBundle = new Bundle();
        bAddAuthInfoBundle.putInt("keyType", 1);
        bAddAuthInfoBundle.putString("alias", CommonUtils.toHexString(bAlias));
        bAddAuthInfoBundle.putString("dataOwner", dataOwner);
        // The owner is recorded both by package name and by its package signature converted to
        // bytes.
        bAddAuthInfoBundle.putByteArray("dataOwnerPubKey",
                                        CommonUtils.stringToBytes8859(PackageUtils.getPackageSign(dataOwner, mContext)));
        bAddAuthInfoBundle.putByteArray("publicKey", publicKey);
        bAddAuthInfoBundle.putString("authId", CommonUtils.toHexString(authId));
        bAddAuthInfoBundle.putString("keyAttr", CommonUtils.bytesToString8859(keyAttr));
        bAddAuthInfoBundle.putString("serviceType", callerInfo.getServiceType());
        AssetResult assetResult =
                mAssetED25519Algorithms.insert(bAddAuthInfoBundle);
        if (assetResult != null && assetResult.getResultCode() == 0) {
            LogUtils.infoWithMask(TAG, "addId = ", authId);
            LogUtils.debug(TAG, "add authInfo = " + CommonUtils.toHexString(publicKey));
        }
        return opResult;
    }

    @Override
    public int computePsk(CallerInfo callerInfo, byte[] salt, byte[] authId) {
        // Asks the asset store to run key agreement and store the resulting PSK under targetAlias
        // = sha256(keyAttr || PSK tag || authId). Returns 0 on success and 1 on any failure,
        // including a missing handle.
        LogUtils.debug(TAG, "start compute PSK");
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "add fail, mAssetED25519Algorithms is null");
            return 1;
        }
        byte[] keyAttr = CommonUtils.stringToBytes8859(callerInfo.getKeyAttribute());
        byte[] bTargetAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(keyAttr, KeyType.getPsk(), authId));
        LogUtils.info(TAG, "compute PSK, targetAlias : " + CommonUtils.toHexString(bTargetAlias));

        String dataOwner = callerInfo.getPackageName();
        // keyType 1 is the type addAuthInfo and preLoadSelfPubKey insert, so this fetches the
        // stored peer key for authId. A null result is put into the bundle as it is.
        byte[] bPubKey = getPublicKey(callerInfo, authId, 1);
        Bundle bundle = new Bundle();
        bundle.putString("targetAlias", CommonUtils.toHexString(bTargetAlias));
        // Unlike targetAlias, this alias is taken directly from callerInfo and names the caller's
        // own key for the agreement.
        bundle.putString("alias", callerInfo.getAlias());
        bundle.putString("dataOwner", dataOwner);
        bundle.putByteArray("dataOwnerPubKey",
                            CommonUtils.stringToBytes8859(PackageUtils.getPackageSign(dataOwner, mContext)));
        bundle.putString("authId", CommonUtils.toHexString(authId));
        bundle.putByteArray("publicKey", bPubKey);
        bundle.putString("keyAttr", CommonUtils.bytesToString8859(keyAttr));
        LogUtils.debug(TAG, "invoke keyAgreement");
        AssetResult assetResult = mAssetED25519Algorithms.keyAgreement(bundle);
        LogUtils.debug(TAG, "invoke keyAgreement success");
        if (assetResult != null && assetResult.getResultCode() == 0) {
            LogUtils.debug(TAG, "compute PSK success");
            return 0;
        } else {
            LogUtils.error(TAG, "compute PSK failed");
            return 1;
        }
    }

    @Override
    public KeyStructs.OpResult deleteAuthInfo(CallerInfo callerInfo, byte[] authId) {
        // Queries every entry for this owner, service type and authId, deletes each one by its
        // stored alias, then deletes the matching PSK. num counts down once per successful delete.
        // Example: three entries with one failed delete leave num at 1, so the result stays as
        // constructed. An empty list gives num 0 and result 0.
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "delete fail, mAssetED25519Algorithms is null");
            return opResult;
        }
        Bundle bundle = new Bundle();
        String dataOwner = callerInfo.getPackageName();
        bundle.putInt("queryType", 1);
        bundle.putString("serviceType", callerInfo.getServiceType());
        bundle.putString("dataOwner", dataOwner);
        bundle.putString("authId", CommonUtils.toHexString(authId));
        AssetResult assetResult = mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult == null || assetResult.getResultCode() != 0 ||
            assetResult.getResultInfo() == null) {
            return opResult;
        }
        List<String> list = assetResult.getResultInfo();
        int num = list.size();
        try {
            // A JSON error on any entry jumps to the catch and ends the loop. Entries already
            // deleted stay deleted, but the result is left unset.
            for (String s : list) {
                JSONObject temp = new JSONObject(s);
                String alias = temp.getString("alias");
                Bundle bAlias = new Bundle();
                bAlias.putString("alias", alias);
                AssetResult deleteAssetResult =
                        mAssetED25519Algorithms.delete(bAlias);
                if (deleteAssetResult == null || deleteAssetResult.getResultCode() != 0) {
                    continue;
                }
                // keyAttr is read from the stored entry, not from callerInfo, so a PSK made under
                // a different attribute is still located.
                byte[] bKeyAttr = CommonUtils.stringToBytes8859(temp.getString("keyAttr"));
                byte[] bTargetAlias = HashUtils.sha256(
                        CommonUtils.concatenateAll(bKeyAttr, KeyType.getPsk(), authId));
                deleteAuthInfoNum(bTargetAlias);
                LogUtils.debug(TAG, "delete compute PSK, targetAlias : "
                        + CommonUtils.toHexString(bTargetAlias));
                num--;
            }
            if (num == 0) {
                opResult.setResult(0);
            }
        } catch (JSONException e) {
            LogUtils.error(TAG, "deleteAuthInfo resultInfo to json failed");
        }
        return opResult;
    }

    @Override
    public KeyStructs.OpResult deleteAuthInfo(CallerInfo callerInfo,
            byte[] additionalInfo, byte[] deleteFlag) {
        // Deletes by computed alias, with no query first. The public-key entry goes first, then
        // the PSK with the same attribute and id. deleteFlag is not read.
        LogUtils.debug(TAG, "start delete authInfo");
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        opResult.setAdditionalInfo(additionalInfo);
        byte[] bKeyAttr = CommonUtils.stringToBytes8859(callerInfo.getKeyAttribute());
        byte[] bTargetAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(bKeyAttr, KeyType.getPublicKey(), additionalInfo));
        LogUtils.info(TAG, "delete alias = " + Arrays.toString(bTargetAlias));
        // deleteAuthInfoNum returns the store's deleted count, or 0 on failure or a missing
        // handle. Only a negative count from the store takes this branch, so a missing entry still
        // ends with result 0.
        int deleteResult = deleteAuthInfoNum(bTargetAlias);
        if (deleteResult < 0) {
            opResult.setResult(deleteResult);
            LogUtils.debug(TAG, "delete auth info fail");
            return opResult;
        }
        opResult.setResult(0);
        // The outcome of the PSK delete is only logged; the result is already 0.
        bTargetAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(bKeyAttr, KeyType.getPsk(), additionalInfo));
        LogUtils.debug(TAG, "delete compute PSK, targetAlias : "
                + CommonUtils.toHexString(bTargetAlias));
        deleteAuthInfoNum(bTargetAlias);
        LogUtils.debug(TAG, "delete authInfo ok");
        return opResult;
    }

    @Override
    public KeyStructs.OpResult deleteAuthInfo(String packageName) {
        // Works like the authId overload, but filters on package name alone, across all service
        // types and auth ids. The PSK alias uses the hex authId stored in each entry. A failed
        // query returns -1 here, while the other overloads leave the result unset.
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "delete fail, mAssetED25519Algorithms is null");
            return opResult;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", 1);
        bundle.putString("dataOwner", packageName);
        AssetResult assetResult = mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult == null || assetResult.getResultCode() != 0 ||
            assetResult.getResultInfo() == null) {
            opResult.setResult(-1);
            return opResult;
        }
        List<String> list = assetResult.getResultInfo();
        int num = list.size();
        try {
            for (String s : list) {
                JSONObject temp = new JSONObject(s);
                String alias = temp.getString("alias");
                Bundle bAlias = new Bundle();
                bAlias.putString("alias", alias);
                AssetResult deleteAssetResult = mAssetED25519Algorithms.delete(bAlias);
                if (deleteAssetResult == null || deleteAssetResult.getResultCode() != 0) {
                    continue;
                }
                byte[] bKeyAttr = CommonUtils.stringToBytes8859(temp.getString("keyAttr"));
                byte[] bPrivateAlias = CommonUtils.toBytesFromHex(temp.getString("authId"));
                byte[] bTargetAlias = HashUtils.sha256(
                        CommonUtils.concatenateAll(bKeyAttr, KeyType.getPsk(), bPrivateAlias));
                deleteAuthInfoNum(bTargetAlias);
                LogUtils.debug(TAG, "delete compute PSK, targetAlias : "
                        + CommonUtils.toHexString(bTargetAlias));
                num--;
            }
            if (num == 0) {
                opResult.setResult(0);
            }
        } catch (JSONException e) {
            LogUtils.error(TAG, "deleteAuthInfo resultInfo to json failed");
        }
        return opResult;
    }

    @Override
    public int verify(CallerInfo callerInfo, byte[] authId, Bundle verifyDatas) {
        // Checks a signature against the public key stored for authId under the public-key alias.
        // Returns 0 when it verifies, 1 on verification failure or a missing handle, and
        // -268435455 on malformed input.
        LogUtils.debug(TAG, "start signature verification");
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "verify fail, mAssetED25519Algorithms is null");
            return 1;
        }
        if (verifyDatas == null) {
            return -268435455;
        }
        byte[] message;
        byte[] signature;
        try {
            // A missing key reads as null and is rejected below. The catch maps an exception
            // thrown while reading the bundle to the same malformed-input code.
            message = verifyDatas.getByteArray(GlobalConstants.KEY_INFO);
            signature = verifyDatas.getByteArray(GlobalConstants.KEY_INFO_SIGN);
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.error(TAG, "get verification data occur exception");
            return -268435455;
        }
        if (message == null || signature == null) {
            LogUtils.error(TAG, "bad data format for verification");
            return -268435455;
        }
        byte[] bKeyAttr = CommonUtils.stringToBytes8859(callerInfo.getKeyAttribute());
        byte[] bTargetAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(bKeyAttr, KeyType.getPublicKey(), authId));
        String dataOwner = callerInfo.getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("alias", CommonUtils.toHexString(bTargetAlias));
        bundle.putString("dataOwner", dataOwner);
        bundle.putByteArray("srcData", message);
        bundle.putByteArray("signature", signature);
        AssetResult assetResult = mAssetED25519Algorithms.verify(bundle);
        LogUtils.infoWithMask(TAG, "verify authId = ", authId);
        // Only the SHA-256 of the message is logged, never the message itself.
        LogUtils.info(TAG, "verify signature finish, verify message = "
                + CommonUtils.toHexString(HashUtils.sha256(message)) + " signature = "
                + CommonUtils.toHexString(signature));
        if (assetResult != null && assetResult.getResultCode() == 0) {
            LogUtils.debug(TAG, "verify success");
            return 0;
        }
        LogUtils.debug(TAG, "verify failed");
        return 1;
    }

    @Override
    public boolean verify(byte[] message, byte[] signature, byte[] pubKey) {
        // Stateless check: the public key comes from the caller, and no alias or stored entry is
        // involved. A missing handle or any non-zero code gives false.
        LogUtils.debug(TAG, "start verify ED25519 signature");
        if (mED25519Algorithms == null) {
            LogUtils.error(TAG, "verify fail, mED25519Algorithms is null");
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray("srcData", message);
        bundle.putByteArray("signature", signature);
        bundle.putByteArray("publicKey", pubKey);
        AssetResult assetResult = mED25519Algorithms.verify(bundle);
        return assetResult != null && assetResult.getResultCode() == 0;
    }

    @Override
    public byte[] computeSharedSecret(byte[] publicKey, byte[] privateKey) {
        // Returns the first result entry converted to bytes with ISO-8859-1, which maps each
        // character 0-255 back to a single byte. Every failure path returns an empty array, not
        // null.
        LogUtils.debug(TAG, "start compute shared secret");
        if (mX25519Algorithms == null) {
            LogUtils.error(TAG, "compute shared secret fail, mX25519Algorithms is null");
            return new byte[0];
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray("privateKey", publicKey);
        bundle.putByteArray("publicKey", privateKey);
        AssetResult result = mX25519Algorithms.keyAgreement(bundle);
        if (result == null || result.getResultCode() != 0) {
            return new byte[0];
        }
        List<String> sharedSecretList = result.getResultInfo();
        if (sharedSecretList == null || sharedSecretList.size() <= 0) {
            return new byte[0];
        }
        return sharedSecretList.get(0).getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public byte[] hash2Point(byte[] msg) {
        // Sends msg to the X25519 handle and returns the first result entry as ISO-8859-1 bytes. A
        // missing handle, a failed call or a null list gives an empty array.
        LogUtils.debug(TAG, "start hash2Point");
        if (mX25519Algorithms == null) {
            LogUtils.error(TAG, "hash to point fail, mX25519Algorithms is null");
            return new byte[0];
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray("srcData", msg);
        AssetResult result = mX25519Algorithms.hash2Point(bundle);
        if (result == null || result.getResultCode() != 0) {
            LogUtils.error(TAG, "hash2Point error");
            return new byte[0];
        }
        List<String> hashList = result.getResultInfo();
        if (hashList == null) {
            LogUtils.error(TAG, "hash2Point error");
            return new byte[0];
        }
        return hashList.get(0).getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public String getTmpAuthKey(CallerInfo callerInfo, byte[] salt, byte[] authId,
            byte[] deriveSalt) {
        // Returns the first string the asset manager yields when deriving a 256-bit key from the
        // stored PSK with deriveSalt and the fixed label. Returns null when the key store is
        // missing, the salt is null or empty, or the PSK computation or derivation fails.
        LogUtils.debug(TAG, "start get temp authkey");
        if (mKeyStoreManager == null) {
            LogUtils.error(TAG, "get temp auth key fail, mKeyStoreManager is null");
            return null;
        }
        if (deriveSalt == null || deriveSalt.length == 0) {
            LogUtils.error(TAG, "invalid parameter : nonce to get temp authkey");
            return null;
        }
        // The PSK has to exist before derivation, because the derive request names it only by
        // alias. keyPurpose 2 is the PSK query, which leaves out the service type. salt is passed
        // on to computePsk only when the PSK is missing.
        if (!isKeyExist(callerInfo, authId, 2)) {
            LogUtils.debug(TAG, "PSK doesn't exist");
            if (computePsk(callerInfo, salt, authId) != 0) {
                LogUtils.error(TAG, "compute PSK failed");
                return null;
            }
        }
        byte[] keyAttr = CommonUtils.stringToBytes8859(callerInfo.getKeyAttribute());
        // This is the same alias computePsk stores the PSK under, rebuilt from the same keyAttr
        // and authId.
        byte[] bAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(keyAttr, KeyType.getPsk(), authId));
        LogUtils.debug(TAG, "get temp authkey, targetAlias : " + CommonUtils.toHexString(bAlias));
        Bundle bGenKeyBundle = new Bundle();
        bGenKeyBundle.putString("alias", CommonUtils.toHexString(bAlias));
        bGenKeyBundle.putInt("algorithmType", 1001);
        bGenKeyBundle.putInt("keyLength", 256);
        bGenKeyBundle.putByteArray("deriveSalt", deriveSalt);
        bGenKeyBundle.putString("deriveLabel", TMP_AUTH_KEY_FACTOR);
        AssetResult assetResult = mAssetManager.assetGenerate(mContext, bGenKeyBundle);
        if (assetResult == null || assetResult.getResultCode() != 0) {
            LogUtils.error(TAG, "get temp auth key failed");
            return null;
        }
        List<String> tmpAuthKeyList = assetResult.getResultInfo();
        if (tmpAuthKeyList == null || tmpAuthKeyList.size() <= 0) {
            return null;
        }
        LogUtils.debug(TAG, "get temp authkey success");
        return tmpAuthKeyList.get(0);
    }

    @Override
    public byte[] getPublicKey(CallerInfo callerInfo, byte[] authId, int publicType) {
        // Looks up a key by authId, owner, package signature and service type, and returns the
        // first result entry as bytes. keyType 0 matches the key pair register generates, and 1
        // matches the entries addAuthInfo inserts. A failure or an empty list gives null.
        LogUtils.debug(TAG, "start get public key");
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "get public key fail, mAssetED25519Algorithms is null");
            return null;
        }
        String dataOwner = callerInfo.getPackageName();
        String packageSign = PackageUtils.getPackageSign(dataOwner, mContext);
        Bundle bKeyInfo = new Bundle();
        bKeyInfo.putInt("queryType", 0);
        bKeyInfo.putInt("keyType", publicType);
        bKeyInfo.putString("dataOwner", dataOwner);
        bKeyInfo.putString("authId", CommonUtils.toHexString(authId));
        bKeyInfo.putByteArray("dataOwnerPubKey", CommonUtils.stringToBytes8859(packageSign));
        bKeyInfo.putString("serviceType", callerInfo.getServiceType());
        AssetResult assetResult = mAssetED25519Algorithms.getKeyAndAttr(bKeyInfo);
        if (assetResult == null || assetResult.getResultCode() != 0) {
            LogUtils.error(TAG, "get public key failed");
            return null;
        }
        List<String> pubKeyList = assetResult.getResultInfo();
        if (pubKeyList != null && pubKeyList.size() > 0) {
            LogUtils.debug(TAG, "get public key success");
            return CommonUtils.stringToBytes8859(pubKeyList.get(0));
        }
        return null;
    }

    @Override
    public boolean isKeyExist(CallerInfo callerInfo, byte[] authId, int keyPurpose) {
        // True only when the query succeeds and returns at least one entry. A missing handle or a
        // failed call gives false.
        LogUtils.debug(TAG, "start query key info");
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "query fail, mAssetED25519Algorithms is null");
            return false;
        }
        Bundle bundle = new Bundle();
        String dataOwner = callerInfo.getPackageName();
        bundle.putInt("queryType", 1);
        bundle.putInt("keyType", keyPurpose);
        bundle.putString("dataOwner", dataOwner);
        // PSK entries are not bound to a service type
        if (keyPurpose != 2) {
            // The service type is left out when null instead of being put as a null value.
            if (callerInfo.getServiceType() != null) {
                bundle.putString("serviceType", callerInfo.getServiceType());
            }
        }
        bundle.putString("authId", CommonUtils.toHexString(authId));
        AssetResult assetResult = mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult != null && assetResult.getResultCode() == 0) {
            LogUtils.info(TAG, "isKeyExist assetResult is not null");
            List<String> list = assetResult.getResultInfo();
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        LogUtils.error(TAG, "query key failed");
        return false;
    }

    @Override
    public List<String> listTrustPeers(String dataowner, int queryMode, String serviceType) {
        // Returns the auth ids of matching entries. It never returns null: on any failure the list
        // is simply empty.
        List<String> authIdList = new ArrayList<>(INIT_CAPACITY);
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "query fail, mAssetED25519Algorithms is null");
            return authIdList;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", 1);
        bundle.putInt("keyType", queryMode);
        if (serviceType != null) {
            bundle.putString("serviceType", serviceType);
        }
        // With no owner given, the query filters on this app's own package signature instead of a
        // package name.
        if (dataowner == null) {
            bundle.putString("dataOwnerPubKey", PackageUtils.getPackageSign(mContext));
        } else {
            bundle.putString("dataOwner", dataowner);
        }
        AssetResult assetResult = mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult != null && assetResult.getResultCode() == 0) {
            LogUtils.info(TAG, "listTrustPeers assetResult is not null");
            List<String> list = assetResult.getResultInfo();
            if (list != null) {
                for (String s : list) {
                    // A malformed entry is skipped and the remaining entries are still collected.
                    try {
                        JSONObject temp = new JSONObject(s);
                        String authId = temp.getString("authId");
                        // The stored hex is decoded and encoded again, so every returned id comes
                        // from toHexString, the same encoder used when ids are written in this
                        // class.
                        authIdList.add(CommonUtils.toHexString(CommonUtils.toBytesFromHex(authId)));
                    } catch (JSONException e) {
                        LogUtils.error(TAG, "listTrustPeers resultInfo to json failed");
                    }
                }
            }
        }
        return authIdList;
    }

    @Override
    public List<String> listRegisteredApps(int type, String serviceType) {
        // Collects the dataOwner field of each matching entry. No deduplication is done, so an app
        // with several entries appears several times. A failure gives an empty list.
        List<String> pkgNameList = new ArrayList<>(INIT_CAPACITY);
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "query fail, mAssetED25519Algorithms is null");
            return pkgNameList;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", 1);
        bundle.putInt("keyType", type);
        if (serviceType != null) {
            bundle.putString("serviceType", serviceType);
        }
        AssetResult assetResult = mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult != null && assetResult.getResultCode() == 0) {
            LogUtils.info(TAG, "listRegisteredApps assetResult is not null");
            List<String> list = assetResult.getResultInfo();
            if (list != null) {
                for (String s : list) {
                    try {
                        JSONObject temp = new JSONObject(s);
                        pkgNameList.add(temp.getString("dataOwner"));
                    } catch (JSONException e) {
                        LogUtils.error(TAG, "listRegisteredApps resultInfo to json failed");
                    }
                }
            }
        }
        return pkgNameList;
    }

    @Override
    public AsymKeyPair keypair() {
        // Generates a fresh X25519 pair that is returned but not stored. On any failure the
        // AsymKeyPair comes back with its keys never set.
        LogUtils.debug(TAG, "start generate X25519 keypair");
        AsymKeyPair keyPair = new AsymKeyPair();
        if (mX25519Algorithms == null) {
            LogUtils.error(TAG, "get key pair fail, mX25519Algorithms is null");
            return keyPair;
        }
        Bundle bundle = new Bundle();
        AssetResult result = mX25519Algorithms.generateKeyPair(bundle);
        if (result == null) {
            return keyPair;
        }
        if (result.getResultCode() != 0) {
            return keyPair;
        }
        List<String> keyPairList = result.getResultInfo();
        if (keyPairList == null || keyPairList.size() < KEY_PAIR_SIZE) {
            return keyPair;
        }
        keyPair.setPublicKey(keyPairList.get(0).getBytes(StandardCharsets.ISO_8859_1));
        keyPair.setPrivateKey(keyPairList.get(1).getBytes(StandardCharsets.ISO_8859_1));
        return keyPair;
    }

    @Override
    public KeyStructs.OpResult register(CallerInfo callerInfo, byte[] authId) {
        // Generates an Ed25519 key pair in the asset store under sha256(keyAttr || key-pair tag ||
        // authId), then preloads the matching public key as a trusted entry so verify can find it
        // by the public-key alias. The result is the store's code, or 1 if the preload fails.
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "register fail, mAssetED25519Algorithms is null");
            return opResult;
        }
        Bundle bundle = new Bundle();
        String dataOwner = callerInfo.getPackageName();
        String packageSign = PackageUtils.getPackageSign(dataOwner, mContext);
        // keyAttr here is a hash of package name plus service type, not
        // callerInfo.getKeyAttribute(). Example: "com.example.app" and "svc" hash the text
        // "com.example.appsvc"; in Java string concatenation a null service type appends "null".
        byte[] bKeyAttr = HashUtils.sha256(dataOwner + callerInfo.getServiceType());
        byte[] bAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(bKeyAttr, KeyType.getKeyPair(), authId));
        bundle.putInt("keyType", 0);
        bundle.putInt("keyPurpose", 12);
        bundle.putString("alias", CommonUtils.toHexString(bAlias));
        bundle.putString("dataOwner", dataOwner);
        bundle.putByteArray("dataOwnerPubKey", CommonUtils.stringToBytes8859(packageSign));
        bundle.putString("authId", CommonUtils.toHexString(authId));
        bundle.putString("serviceType", callerInfo.getServiceType());
        bundle.putString("keyAttr", CommonUtils.bytesToString8859(bKeyAttr));
        AssetResult assetResult =
                mAssetED25519Algorithms.generateKeyPair(bundle);
        if (assetResult != null) {
            LogUtils.info(TAG, "register assetResult is not null");
            // If the store returns null, the result stays as constructed, and the preload runs
            // only when that value equals 0.
            opResult.setResult(assetResult.getResultCode());
        }
        LogUtils.info(TAG, "generateKeyPair result:" + opResult.getResult());

        if (opResult.getResult() == 0) {
            boolean result = preLoadSelfPubKey(callerInfo, authId, bKeyAttr);
            LogUtils.info(TAG, "preLoad result:" + result);
            // Rolls back through the query-based deleteAuthInfo, which removes every entry
            // matching owner, service type and authId, along with their PSKs.
            if (!result) {
                deleteAuthInfo(callerInfo, authId);
                opResult.setResult(1);
            }
        }
        return opResult;
    }

    @Override
    public KeyStructs.OpResult deleteAllAuthInfo(CallerInfo callerInfo) {
        // Same delete-and-count pattern as deleteAuthInfo, but without an authId filter, so every
        // entry for this owner and service type is removed. Example: five entries, all deleted,
        // bring num to 0 and the result to 0.
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "delete fail, mAssetED25519Algorithms is null");
            return opResult;
        }
        Bundle bundle = new Bundle();
        String dataOwner = callerInfo.getPackageName();
        bundle.putInt("queryType", 1);
        bundle.putString("serviceType", callerInfo.getServiceType());
        bundle.putString("dataOwner", dataOwner);
        AssetResult assetResult = mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult == null || assetResult.getResultCode() != 0 ||
            assetResult.getResultInfo() == null) {
            return opResult;
        }
        List<String> result = assetResult.getResultInfo();
        int num = result.size();
        try {
            for (String s : result) {
                Bundle aliasBundle = new Bundle();
                JSONObject temp = new JSONObject(s);
                aliasBundle.putString("alias", temp.getString("alias"));
                AssetResult deleteAssetResult =
                        mAssetED25519Algorithms.delete(aliasBundle);
                if (deleteAssetResult == null || deleteAssetResult.getResultCode() != 0) {
                    continue;
                }
                byte[] bKeyAttr = CommonUtils.stringToBytes8859(temp.getString("keyAttr"));
                byte[] bPrivateAlias = CommonUtils.toBytesFromHex(temp.getString("authId"));
                byte[] bTargetAlias = HashUtils.sha256(
                        CommonUtils.concatenateAll(bKeyAttr, KeyType.getPsk(), bPrivateAlias));
                deleteAuthInfoNum(bTargetAlias);
                LogUtils.debug(TAG, "delete compute PSK, targetAlias : "
                        + CommonUtils.toHexString(bTargetAlias));
                num--;
            }
            if (num == 0) {
                opResult.setResult(0);
            }
        } catch (JSONException e) {
            LogUtils.error(TAG, "deleteAuthInfo resultInfo to json failed");
        }
        return opResult;
    }

    @Override
    public KeyStructs.OpResult sign(CallerInfo callerInfo, byte[] authId, byte[] toBeSignedDatas) {
        // Signs with the key named by callerInfo.getAlias(). The result becomes 0, with the
        // signature bytes as additional info, only when the store returns a non-empty list. authId
        // appears only in the logs.
        LogUtils.debug(TAG, "start sign operation");
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "sign fail, mAssetED25519Algorithms is null");
            return opResult;
        }
        String dataOwner = callerInfo.getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("alias", callerInfo.getAlias());
        bundle.putString("dataOwner", dataOwner);
        bundle.putByteArray("srcData", toBeSignedDatas);
        AssetResult result = mAssetED25519Algorithms.sign(bundle);

        if (result == null || result.getResultCode() != 0) {
            LogUtils.error(TAG, "sign message failed");
            return opResult;
        }
        List<String> signList = result.getResultInfo();
        if (signList != null && signList.size() > 0) {
            LogUtils.debug(TAG, "sign message success");
            opResult.setResult(0);
            opResult.setAdditionalInfo(CommonUtils.stringToBytes8859(signList.get(0)));
        }
        byte[] bMessage = HashUtils.sha256(toBeSignedDatas);
        LogUtils.infoWithMask(TAG, "sign authId = ", authId);
        LogUtils.info(TAG, "sign message = " + CommonUtils.toHexString(bMessage)
                + " signature = "
                + CommonUtils.toHexString(opResult.getAdditionalInfo()));
        return opResult;
    }

    @Override
    public List<String> getKeyAndAttribute(CallerInfo callerInfo, int queryType, int keyType) {
        // Each filter is added only when it is non-null, so leaving a field out widens the query.
        // Returns the raw JSON strings, or null on failure or an empty result, never an empty
        // list.
        LogUtils.debug(TAG, "start get key and attribute");
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "get key attribute fail, mAssetED25519Algorithms is null");
            return null;
        }
        String dataOwner = callerInfo.getPackageName();
        String packageSign = null;
        // A signature supplied in callerInfo takes precedence. The package-manager lookup is used
        // only when none is given and a package name is known.
        if (callerInfo.getPackageSign() != null) {
            packageSign = callerInfo.getPackageSign();
        } else if (dataOwner != null) {
            packageSign = PackageUtils.getPackageSign(dataOwner, mContext);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", queryType);
        bundle.putInt("keyType", keyType);
        if (dataOwner != null) {
            bundle.putString("dataOwner", dataOwner);
        }
        if (packageSign != null) {
            bundle.putByteArray("dataOwnerPubKey", CommonUtils.stringToBytes8859(packageSign));
        }
        if (callerInfo.getServiceType() != null) {
            bundle.putString("serviceType", callerInfo.getServiceType());
        }
        AssetResult result =  mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (result != null && result.getResultCode() == 0) {
            List<String> resultInfo = result.getResultInfo();
            if (resultInfo != null && resultInfo.size() > 0) {
                LogUtils.debug(TAG, "get key and attribute success");
                return resultInfo;
            }
        } else {
            LogUtils.error(TAG, "get key and attribute failed");
        }
        return null;
    }

    @Override
    public KeyStructs.OpResult getLocalPubKeyInfo(CallerInfo callerInfo, byte[] authId) {
        // Fetches the caller's own public key (type 0) and serializes it with authId into a
        // PublicKeyInfo byte buffer. The result is -268435452 when no key exists, 1 when
        // serialization fails and 0 otherwise.
        LogUtils.debug(TAG, "get local publickey info");
        KeyStructs.OpResult opResult = new KeyStructs.OpResult();
        byte[] pubKey = getPublicKey(callerInfo, authId, 0);
        if (pubKey == null) {
            LogUtils.error(TAG, "has not register yet");
            opResult.setResult(-268435452);
            return opResult;
        }
        PublicKeyInfo info = new PublicKeyInfo();
        info.setAuthId(authId);
        info.setPublicKey(pubKey);
        byte[] buffer;
        try {
            buffer = Serializer.serializeToBytes(info);
        } catch (JSONException e) {
            LogUtils.error(TAG, "can't serialize public key info");
            opResult.setResult(1);
            return opResult;
        }
        opResult.setResult(0);
        opResult.setAdditionalInfo(buffer);
        return opResult;
    }

    /**
     * Copies the registered public key into a type 1 entry under the public-key alias, with the
     * same bundle layout addAuthInfo uses, but without the trust-limit check. bKeyAttr is the
     * hashed attribute from register, so this alias matches what register's key attribute
     * produces.
     */
    private boolean preLoadSelfPubKey(CallerInfo callerInfo, byte[] authId, byte[] bKeyAttr) {
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "preLoad PubKey fail, mAssetED25519Algorithms is null");
            return false;
        }
        byte[] pubKey = getPublicKey(callerInfo, authId, 0);
        // Returns false before inserting when the key is null or empty, which makes register roll
        // back.
        if (pubKey == null || pubKey.length == 0) {
            return false;
        }
        String dataOwner = callerInfo.getPackageName();
        byte[] bTargetAlias = HashUtils.sha256(
                CommonUtils.concatenateAll(bKeyAttr, KeyType.getPublicKey(), authId));
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", 1);
        bundle.putString("alias", CommonUtils.toHexString(bTargetAlias));
        bundle.putString("dataOwner", dataOwner);
        bundle.putByteArray("dataOwnerPubKey",
                CommonUtils.stringToBytes8859(PackageUtils.getPackageSign(dataOwner, mContext)));
        bundle.putByteArray("publicKey", pubKey);
        bundle.putString("authId", CommonUtils.toHexString(authId));
        bundle.putString("keyAttr", CommonUtils.bytesToString8859(bKeyAttr));
        bundle.putString("serviceType", callerInfo.getServiceType());
        AssetResult assetResult =
                mAssetED25519Algorithms.insert(bundle);
        if (assetResult != null && assetResult.getResultCode() == 0) {
            LogUtils.infoWithMask(TAG, "preLoad authId = ", authId);
            LogUtils.debug(TAG, "preLoad PubKey = " + CommonUtils.toHexString(pubKey));
            return true;
        }
        return false;
    }

    /**
     * Returns the count of deleted entries reported by the store. A missing handle or a failed
     * call also returns 0, so callers cannot tell "nothing deleted" from a failure.
     */
    private int deleteAuthInfoNum(byte[] bAlias) {
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "delete authInfo fail, mAssetED25519Algorithms is null");
            return 0;
        }
        Bundle bundle = new Bundle();
        bundle.putString("alias", CommonUtils.toHexString(bAlias));
        AssetResult result =  mAssetED25519Algorithms.delete(bundle);

        if (result == null || result.getResultCode() != 0) {
            LogUtils.error(TAG, "delete auth info failed");
            return 0;
        }
        return result.getResultNum();
    }

    /**
     * Returns the eager instance; init must still be called on it before use.
     */
    public static synchronized KeyManagerImpl getInstance() {
        return sSingleIns;
    }

    /**
     * Counts type 1 entries owned by dataOwner. A missing handle or a failed query counts as 0,
     * which never blocks an add.
     */
    private int getTrustPeerNum(String dataOwner) {
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "get trust peer fail, mAssetED25519Algorithms is null");
            return 0;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", 1);
        bundle.putInt("keyType", 1);
        bundle.putString("dataOwner", dataOwner);
        AssetResult assetResult =
                mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult != null && assetResult.getResultCode() == 0) {
            return assetResult.getResultNum();
        }
        LogUtils.error(TAG, "get trust peer num first");
        return 0;
    }

    /**
     * Counts type 1 entries across all owners, with the same zero-on-failure rule as
     * getTrustPeerNum.
     */
    private int getTotalTrustNum() {
        if (mAssetED25519Algorithms == null) {
            LogUtils.error(TAG, "get total trust number fail, mAssetED25519Algorithms is null");
            return 0;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", 1);
        bundle.putInt("keyType", 1);
        AssetResult assetResult =
                mAssetED25519Algorithms.getKeyAndAttr(bundle);
        if (assetResult != null && assetResult.getResultCode() == 0) {
            return assetResult.getResultNum();
        }
        LogUtils.error(TAG, "get total trust num first");
        return 0;
    }

    // Limits the number of trusted public keys overall and per calling app
    private int checkTrustNum(String dataOwner) {
        // The global limit is checked first, so the per-app query is skipped once it is hit.
        // Example: a total of 500 is rejected; a total of 120 with 101 entries for this app is
        // rejected; 120 and 100 returns 0. Both limits return the same code.
        int totalTrustNum = getTotalTrustNum();
        if (totalTrustNum >= 500) {
            LogUtils.error(TAG, "total trust number has reached upper bound");
            return -268435448;
        }
        int trustNum = getTrustPeerNum(dataOwner);
        LogUtils.debug(TAG, "total trust peer num = " + totalTrustNum);
        LogUtils.debug(TAG, "trust peer num = " + trustNum);
        if (trustNum >= 101) {
            LogUtils.error(TAG, "signal app's trust number has reached upper bound");
            return -268435448;
        }
        return 0;
    }
}
