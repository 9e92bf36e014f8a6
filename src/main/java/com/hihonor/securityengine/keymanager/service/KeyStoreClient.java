/*
 * Serves one connected caller: each instance is bound to a binder token and a package name, and
 * its inner binder object receives a Bundle for each request, checks it and dispatches on the
 * "algorithm" string to the Ed25519, X25519 or AssetEd25519 handlers. Any rejected input returns
 * ErrorCode.ERROR_ASSET_RESULT. Before dispatching, the AssetEd25519 paths run a setup once per
 * binder, guarded by a lock. The setup uses the database controller held by the
 * KeyStoreClientManager singleton and prepares that package's keystore key and table. keyDerive
 * reads a stored row itself, decrypts it with the package key and derives a new key from it.
 * finish detaches the client from its token.
 */
package com.hihonor.securityengine.keymanager.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.securityengine.keymanager.constants.ErrorCode;
import com.hihonor.securityengine.keymanager.cryption.CryptoEngine;
import com.hihonor.securityengine.keymanager.cryption.algorithm.AlgEd25519;
import com.hihonor.securityengine.keymanager.cryption.algorithm.AlgX25519;
import com.hihonor.securityengine.keymanager.cryption.algorithm.AssetEd25519;
import com.hihonor.securityengine.keymanager.cryption.androidkeystore.KeyStoreHelper;
import com.hihonor.securityengine.keymanager.database.KeyData;
import com.hihonor.securityengine.keymanager.database.KeyDataController;
import com.hihonor.securityengine.keymanager.entity.AssetResult;
import com.hihonor.securityengine.keymanager.utils.BundleUtils;
import com.hihonor.securityengine.keymanager.utils.ErrorMessagePrinter;
import com.hihonor.securityengine.keymanager.utils.HnLog;
import com.hihonor.securityengine.keymanager.utils.ValidateArgsUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * aidl deal use client class, every client need one KeyStoreClient object
 *
 */
public class KeyStoreClient {
    private static final String TAG = "Client";

    /**
     * Used only to overwrite the decrypted key material in keyDerive once the derived key has been
     * computed.
     */
    private static final byte EMPTY_BYTE = (byte) 0;

    /**
     * This is both the default and the only accepted value of "deriveAlg", so a request that omits
     * "deriveAlg" passes the check.
     */
    private static final String DEFAULT_DERIVE_ALGORITHM = "HN_DERIVE_KEY_ALGO_HKDF";

    /**
     * Label used when "deriveLabel" is missing. It reaches the derivation as ISO-8859-1 bytes.
     */
    private static final String DEFAULT_DERIVE_LABEL = "hichain_tmp_auth_enc_key";

    /**
     * Appears only in log lines, in place of a missing "alias" or "targetAlias". It is never
     * passed to the crypto handlers.
     */
    private static final String DEFAULT_KEY_ALIAS = "none";

    /**
     * Flags argument passed to unlinkToDeath in finish.
     */
    private static final int DEFAULT_DEATH_FLAG = 0;

    /**
     * binder class to deal use client aidl interface request.
     * every function checks its arguments
     * and then call to its call-back implement function
     */
    public class KeyStoreClientBinder {
        // synchronized the first init operation, such as create table
        private boolean mIsInit = false;

        /**
         * Guards mIsInit so that concurrent binder threads cannot both run initDbAndKeyStore on a
         * binder's first asset request. A second run could regenerate the key and delete the table
         * again.
         */
        private final Object mLock = new Object();

        /**
         * Looks up a stored key row by alias, with the query scoped by the given package name. It
         * returns null in three cases: when no database controller has been set, when no row
         * matches, or when more than one row matches.
         */
        private @Nullable KeyData getAssetInfo(String alias, String callerPackageName) {
            KeyDataController keyStoreDataHelper = KeyStoreClientManager.getInstance().getKeyStoreDataHelper();
            if (keyStoreDataHelper == null) {
                HnLog.error(TAG, "Database open error!");
                return null;
            }
            List<KeyData> keyDataList = keyStoreDataHelper.queryByKeyAlias(alias, callerPackageName);
            if (keyDataList == null || keyDataList.size() == 0) {
                HnLog.info(TAG, "get key failed by alias " + alias);
                return null;
            }
            // A duplicated alias counts as a failure rather than picking one row arbitrarily, so
            // keyDerive never works on an ambiguous key.
            if (keyDataList.size() != 1) {
                HnLog.info(TAG, "get more than one data");
                return null;
            }
            return keyDataList.get(0);
        }

        /**
         * Shared guard for delete, getKeyAndAttr and insert, which accept only "AssetEd25519". It
         * returns false for a null bundle or any other algorithm, including a missing one.
         * Otherwise it ensures the one-time setup has run before returning true.
         */
        private boolean initForAssetEd25519(Bundle bundle) {
            if (bundle == null) {
                ErrorMessagePrinter.emptyParameters(TAG);
                return false;
            }
            String algorithm = bundle.getString("algorithm");
            if (!"AssetEd25519".equals(algorithm)) {
                HnLog.info(TAG, "Wrong algorithm!");
                return false;
            }
            synchronized (mLock) {
                if (!mIsInit) {
                    initDbAndKeyStore(mPackageName);
                    mIsInit = true;
                }
            }
            return true;
        }

        /**
         * delete key, delete key pair in keystore and remove key info in database
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return result of the delete operation
         */
        public AssetResult delete(Bundle assetArgs) throws RemoteException {
            // A null bundle and a wrong algorithm both end up here with the same error result.
            if (!initForAssetEd25519(assetArgs)) {
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            // The alias is read here only for logging. AssetEd25519.delete reads its own arguments
            // from the same bundle.
            HnLog.info(TAG, "delete, key alias:", assetArgs.getString("alias", DEFAULT_KEY_ALIAS));
            return AssetEd25519.delete(mPackageName, assetArgs);
        }

        /**
         * generate key pair by algorithm
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return generated key pair
         */
        public AssetResult generateKeyPair(Bundle assetArgs) throws RemoteException {
            if (assetArgs == null) {
                ErrorMessagePrinter.emptyParameters(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            String algorithm = assetArgs.getString("algorithm");
            // A null algorithm must be rejected before the switch, because switching on a null
            // String throws NullPointerException.
            if (algorithm == null) {
                ErrorMessagePrinter.algorithmNotSupported(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            HnLog.info(TAG, "generateKeyPair -- algorithm: " + algorithm + " -- bundle:" + assetArgs.toString());

            // The Ed25519 and X25519 cases generate a pair without the package name or the
            // database. Only AssetEd25519 depends on the per-package setup.
            switch (algorithm) {
                case "Ed25519":
                    return AlgEd25519.generateKeyPair();
                case "X25519":
                    return AlgX25519.generateKeyPair();
                case "AssetEd25519":
                    synchronized (mLock) {
                        HnLog.debug(TAG, "generateKeyPair -- ASSET synchronized: " + mIsInit);
                        if (!mIsInit) {
                            initDbAndKeyStore(mPackageName);
                            mIsInit = true;
                        }
                    }
                    // Setup has to finish first because this handler works with the package's
                    // table and keystore key, which initDbAndKeyStore creates.
                    return AssetEd25519.generateKeyPair(mPackageName, assetArgs);
                default:
                    ErrorMessagePrinter.algorithmNotSupported(TAG);
                    return ErrorCode.ERROR_ASSET_RESULT;
            }
        }

        /**
         * get key and its attr
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return key and its attributes
         */
        public AssetResult getKeyAndAttr(Bundle assetArgs) throws RemoteException {
            if (!initForAssetEd25519(assetArgs)) {
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            HnLog.info(TAG, "getKeyAndAttr, key alias:",
                    assetArgs.getString("alias", DEFAULT_KEY_ALIAS));
            return AssetEd25519.getKeyAndAttr(mPackageName, assetArgs);
        }

        /**
         * map source data to an X25519 point
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return point x25519
         */
        public AssetResult hash2Point(Bundle assetArgs) throws RemoteException {
            HnLog.info(TAG, "hash2Point");
            if (assetArgs == null) {
                ErrorMessagePrinter.emptyParameters(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            // The bytes are checked here, but the whole bundle is forwarded below, and
            // AlgX25519.hash2Point reads its inputs from it again.
            byte[] srcData = assetArgs.getByteArray("srcData");
            if (srcData == null || srcData.length == 0) {
                HnLog.error(TAG, "RandomBytes is empty");
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            String algorithm = assetArgs.getString("algorithm");
            // Only "X25519" is accepted, and this operation never triggers the per-package setup.
            if (!"X25519".equals(algorithm)) {
                ErrorMessagePrinter.algorithmNotSupported(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            return AlgX25519.hash2Point(assetArgs);
        }


        /**
         * save key info
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return result of the insert operation
         */
        public AssetResult insert(Bundle assetArgs) throws RemoteException {
            if (!initForAssetEd25519(assetArgs)) {
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            HnLog.info(TAG, "insert, key alias:",
                    assetArgs.getString("alias", DEFAULT_KEY_ALIAS));
            return AssetEd25519.insert(mPackageName, assetArgs);
        }

        /**
         * keyAgreement by algorithm
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return agreement result
         */
        public AssetResult keyAgreement(Bundle assetArgs) throws RemoteException {
            if (assetArgs == null) {
                ErrorMessagePrinter.emptyParameters(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            String algorithm = assetArgs.getString("algorithm");
            if (algorithm == null) {
                ErrorMessagePrinter.algorithmNotSupported(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            HnLog.info(TAG, "keyAgreement, algorithm:" + algorithm + ", key alias:"
                    + assetArgs.getString("alias", DEFAULT_KEY_ALIAS)
                    + ", key target alias:"
                    + assetArgs.getString("targetAlias", DEFAULT_KEY_ALIAS));
            // X25519 agreement is handled without the package name, while AssetEd25519 needs the
            // setup and the caller's package.
            switch (algorithm) {
                case "X25519":
                    return AlgX25519.keyAgreement(assetArgs);
                case "AssetEd25519":
                    synchronized (mLock) {
                        if (!mIsInit) {
                            initDbAndKeyStore(mPackageName);
                            mIsInit = true;
                        }
                    }
                    return AssetEd25519.keyAgreement(mPackageName, assetArgs);
                default:
                    ErrorMessagePrinter.algorithmNotSupported(TAG);
                    return ErrorCode.ERROR_ASSET_RESULT;
            }
        }

        /**
         * keyDerive, call query in dataHelper get key
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return derived key
         */
        public AssetResult keyDerive(Bundle assetArgs) throws RemoteException {
            if (assetArgs == null) {
                // A null bundle is logged through the unsupported-algorithm printer, but it
                // returns the same error result as the other checks.
                ErrorMessagePrinter.algorithmNotSupported(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }

            String alias = assetArgs.getString("alias");
            // The alias is mandatory here because it is the database lookup key; there is no
            // "none" fallback as in the logging calls.
            if (ValidateArgsUtil.hasEmptyString(alias)) {
                // check the argument alias
                HnLog.error(TAG, "Alias is empty");
                return ErrorCode.ERROR_ASSET_RESULT;
            }

            // For example, a missing "deriveAlg" yields the default and passes, while "HKDF" or
            // any other string is rejected.
            String algorithm = assetArgs.getString("deriveAlg",
                    DEFAULT_DERIVE_ALGORITHM);
            if (!DEFAULT_DERIVE_ALGORITHM.equals(algorithm)) {
                // only support HN_DERIVE_KEY_ALGO_HKDF algorithm now
                HnLog.error(TAG, "Only support HN_DERIVE_KEY_ALGO_HKDF");
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            HnLog.info(TAG, "keyDerive, derive algorithm:" + algorithm + ", key alias:" + alias);

            // A missing salt becomes a zero-length array, so CryptoEngine.keyDerive always
            // receives a non-null salt.
            byte[] salt = BundleUtils.getByteArray(assetArgs, "deriveSalt");
            if (salt == null) {
                salt = new byte[0];
            }

            // Bundle.getString with a default returns the default both when the key is absent and
            // when it maps to null.
            String label = assetArgs.getString("deriveLabel", DEFAULT_DERIVE_LABEL);
            if (label == null) {
                label = "";
            }

            // The lookup uses this client's own package name, not a package name taken from the
            // bundle.
            KeyData keyData = getAssetInfo(alias, mPackageName);
            if (keyData == null) {
                HnLog.error(TAG, "Can not get key for alias " + alias);
                return ErrorCode.ERROR_ASSET_RESULT;
            }

            // Rows whose key type is anything other than 2 are refused before any decryption is
            // attempted.
            if (keyData.getKeyType() != 2) {
                // only keys of type 2 can be used in deriving
                HnLog.error(TAG, "This key can not be used in deriving key.");
                return ErrorCode.ERROR_ASSET_RESULT;
            }

            // decrypt the stored key material
            byte[] keys = keyData.getPublicKey();
            // The AAD is rebuilt from the row's own owner, algorithm and size fields. It has to
            // equal the AAD used at encryption, or decryption fails.
            String aad = KeyStoreHelper.generateAad(
                    keyData.getOwnerPkgName(), keyData.getKeyAlg(), keyData.getKeySize());
            // The stored publicKey field holds the encrypted material here. A decrypt failure
            // shows up as an empty array rather than null, which the next check relies on.
            byte[] msg = KeyStoreHelper.decrypt(keys, mPackageName, aad);
            if (msg.length == 0) {
                HnLog.error(TAG, "Decrypt failed.");
                return ErrorCode.ERROR_ASSET_RESULT;
            }

            // Converting the label to ISO-8859-1 maps each character from U+0000 to U+00FF to one
            // byte. Characters outside that range are replaced, so such labels derive from
            // different bytes than they appear to.
            byte[] derivedKey = CryptoEngine.keyDerive(msg,
                    label.getBytes(StandardCharsets.ISO_8859_1), salt);
            if (derivedKey.length == 0) {
                HnLog.error(TAG, "Derive key failed");
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            List<String> list = new ArrayList<>();
            // ISO-8859-1 maps bytes to characters one to one. For example, byte 0xC3 becomes
            // U+00C3, so the caller recovers the exact key bytes by encoding the string back with
            // ISO-8859-1.
            list.add(new String(derivedKey, StandardCharsets.ISO_8859_1));
            // Wipes the plaintext key material once the result string has been built. This wipe
            // runs only on the success path.
            Arrays.fill(msg, EMPTY_BYTE);
            // The derived key is carried as the only entry of the result list.
            return new AssetResult(0, list, 0);
        }

        /**
         * get publicKey x25519 from X25519 privateKey
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return public key x25519
         */
        public AssetResult publicFromPrivate(Bundle assetArgs) throws RemoteException {
            // Validates that a non-empty "privateKey" is present and that the algorithm is
            // "X25519", then forwards the whole bundle. No per-package setup is needed.
            HnLog.info(TAG, "publicFromPrivate");
            if (assetArgs == null) {
                ErrorMessagePrinter.emptyParameters(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            byte[] privateKey = assetArgs.getByteArray("privateKey");
            if (privateKey == null || privateKey.length == 0) {
                HnLog.error(TAG, "PrivateKey is empty");
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            String algorithm = assetArgs.getString("algorithm");
            if (!"X25519".equals(algorithm)) {
                ErrorMessagePrinter.algorithmNotSupported(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            return AlgX25519.publicFromPrivate(assetArgs);
        }

        /**
         * sign by algorithm
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return signature result
         */
        public AssetResult sign(Bundle assetArgs) throws RemoteException {
            if (assetArgs == null) {
                ErrorMessagePrinter.emptyParameters(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            String algorithm = assetArgs.getString("algorithm");
            if (algorithm == null) {
                ErrorMessagePrinter.algorithmNotSupported(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            HnLog.info(TAG, "sign, algorithm:" + algorithm + ", key alias:" + assetArgs.getString(
                    "alias", DEFAULT_KEY_ALIAS));
            // X25519 gets its own case before the default so the log states why signing was
            // refused, though the returned error is the same.
            switch (algorithm) {
                case "X25519":
                    HnLog.error(TAG, "X25519 cannot sign");
                    return ErrorCode.ERROR_ASSET_RESULT;
                case "Ed25519":
                    return AlgEd25519.sign(assetArgs);
                case "AssetEd25519":
                    synchronized (mLock) {
                        if (!mIsInit) {
                            initDbAndKeyStore(mPackageName);
                            mIsInit = true;
                        }
                    }
                    return AssetEd25519.sign(mPackageName, assetArgs);
                default:
                    ErrorMessagePrinter.algorithmNotSupported(TAG);
                    return ErrorCode.ERROR_ASSET_RESULT;

            }
        }

        /**
         * verify by algorithm
         *
         * @param assetArgs Bundle parameter for assetArgs
         * @return verification result
         */
        public AssetResult verify(Bundle assetArgs) throws RemoteException {
            if (assetArgs == null) {
                ErrorMessagePrinter.emptyParameters(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            String algorithm = assetArgs.getString("algorithm");
            if (algorithm == null) {
                ErrorMessagePrinter.algorithmNotSupported(TAG);
                return ErrorCode.ERROR_ASSET_RESULT;
            }
            HnLog.info(TAG, "verify, algorithm:" + algorithm + ", key alias:" + assetArgs.getString(
                    "alias", DEFAULT_KEY_ALIAS));
            switch (algorithm) {
                // Verification is refused for X25519 just as signing is, with an extra
                // unsupported-algorithm message.
                case "X25519":
                    HnLog.error(TAG, "X25519 cannot sign");
                    ErrorMessagePrinter.algorithmNotSupported(TAG);
                    return ErrorCode.ERROR_ASSET_RESULT;
                case "Ed25519":
                    return AlgEd25519.verify(assetArgs);
                case "AssetEd25519":
                    synchronized (mLock) {
                        if (!mIsInit) {
                            initDbAndKeyStore(mPackageName);
                            mIsInit = true;
                        }
                    }
                    return AssetEd25519.verify(mPackageName, assetArgs);
                default:
                    ErrorMessagePrinter.algorithmNotSupported(TAG);
                    return ErrorCode.ERROR_ASSET_RESULT;
            }
        }
    }

    /**
     * The caller's binder token, also used as this client's key in KeyStoreClientManager. finish
     * uses it to unlink.
     */
    private final IBinder mToken;

    /**
     * the package name of this Client
     */
    private final String mPackageName;

    /**
     * Created once per client, so the init flag and lock are per client rather than per package.
     */
    private final KeyStoreClientBinder mClientBinder = new KeyStoreClientBinder();

    /**
     * packageName is stored unchecked and later scopes the keystore key, the database table and
     * every lookup.
     */
    public KeyStoreClient(@NonNull IBinder token, String packageName) {
        HnLog.info(TAG, "Generate a new client");
        this.mPackageName = packageName;

        mToken = token;
    }

    /**
     * Returns silently if no controller has been set. If KeyStoreHelper.generateKey returns true,
     * the package's existing table is deleted before createTable, dropping its stored rows. If it
     * returns false, createTable runs against whatever already exists.
     */
    private void initDbAndKeyStore(String packageName) {
        HnLog.info(TAG, "initDbAndKeyStore KeyStoreClientManager start");
        KeyDataController keyStoreDataHelper = KeyStoreClientManager.getInstance().getKeyStoreDataHelper();
        if (keyStoreDataHelper == null) {
            HnLog.error(TAG, "Database helper invalid, init failed!");
            return;
        }
        if (KeyStoreHelper.generateKey(packageName)) {
            keyStoreDataHelper.deleteTable(packageName);
        }
        keyStoreDataHelper.createTable(packageName);
    }

    /**
     * This function can finish the operation in the client
     */
    public void finish() {
        HnLog.info(TAG, "Remove algorithms of this client");
        try {
            // KeyStoreClient as shown implements no interfaces, so for a plain instance this test
            // is false and only the else branch logs. A subclass implementing DeathRecipient would
            // be unlinked.
            if (this instanceof IBinder.DeathRecipient) {
                mToken.unlinkToDeath((IBinder.DeathRecipient) this, DEFAULT_DEATH_FLAG);
            } else {
                HnLog.info(TAG, "Client is already closed, this is not IBinder.DeathRecipient");
            }
        } catch (NoSuchElementException e) {
            HnLog.info(TAG, "Client is already closed");
        }
    }

    /**
     * Returns the same binder object on every call. KeyStoreClientManager relies on this to hand
     * back the existing binder for a known token.
     */
    public KeyStoreClient.KeyStoreClientBinder getBinder() {
        return mClientBinder;
    }
}
