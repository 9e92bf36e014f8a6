/*
 * Acts as the client-side entry point to a key store. It is a process-wide singleton that hands
 * out per-algorithm objects for "Ed25519", "X25519" and "AssetEd25519", and each supported
 * operation writes that name under the "algorithm" key of the caller's Bundle and forwards the
 * Bundle to a KeyStoreClient binder. The binder in mKeyClient is shared by every algorithm object
 * and created lazily in getAlgorithms, so callers go through getInstance, then getAlgorithms, then
 * an operation. Every local failure returns the single ERROR_ASSET_RESULT rather than throwing.
 */
package com.hihonor.securityengine.keymanager.sdk;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.securityengine.keymanager.database.KeyDataController;
import com.hihonor.securityengine.keymanager.entity.AssetResult;
import com.hihonor.securityengine.keymanager.service.KeyStoreClient;
import com.hihonor.securityengine.keymanager.service.KeyStoreClientManager;
import com.hihonor.securityengine.keymanager.utils.HnLog;

import java.util.Collections;

public class HnKeyManager {
    private static final String TAG = "HnKeyManager";

    private static final String ERROR_MESSAGE_METHOD_NOT_SUPPORTED = "Method not supported!";

    private static final String ERROR_MESSAGE_INVALID_CLIENT = "Invalid client!";

    private static final String ERROR_MESSAGE_EMPTY_BUNDLE = "Empty bundle";

    private static final int MIN_API_LEVEL = 1;

    // Package Name for securityEngine
    private static final String KIT_PACKAGE_NAME = "com.hihonor.securityengine";

    // Class Name for Key Manager Service
    private static final String KIT_CLASS_NAME =
        "com.hihonor.securityengine.keymanager.service.HnKeyManagerService";

    private static final int INIT_KIT_FRAMEWORK_SUCCESS = 0;

    /**
     * A fixed Binder created once per manager and handed, with the package name, to the
     * KeyStoreClient built in getAlgorithms.
     */
    private final IBinder mToken = new Binder();

    /**
     * One shared instance, built with -1 and an empty list, returned by every failure path in this
     * class, so all error replies are the same object.
     */
    private static final AssetResult ERROR_ASSET_RESULT = new AssetResult(-1, Collections.EMPTY_LIST, 0);

    @NonNull
    private Context mContext;

    private final String mPackageName;

    /**
     * Volatile so the double-checked read in getInstance never sees a reference to a partly
     * constructed manager.
     */
    private static volatile HnKeyManager sInstance = null;

    private KeyDataController mKeyDataController;
    private KeyStoreClientManager mClientManager;
    /**
     * Null until the first getAlgorithms call; the inner algorithm classes read it through their
     * enclosing manager, so objects from one getAlgorithms call share it with all later ones.
     */
    private KeyStoreClient.KeyStoreClientBinder mKeyClient;

    private HnKeyManager(Context context) {
        // The application context is kept rather than the caller's, so a long-lived singleton does
        // not hold on to a shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();

        mPackageName = mContext.getPackageName();
        HnLog.info(TAG, "Get package name : " + mPackageName);

        // Wires the data controller into the shared client manager; this must happen at
        // construction because nothing else in this class sets it.
        mKeyDataController = KeyDataController.getInstance(mContext);
        mClientManager = KeyStoreClientManager.getInstance();
        mClientManager.setKeyStoreDataHelper(mKeyDataController);
    }

    /**
     * get KeyManager instance
     *
     * @param context context from user
     * @return the shared KeyManager instance
     * @throws IllegalArgumentException if context is null
     */
    public static HnKeyManager getInstance(Context context) {
        // First unlocked check keeps the common path, after the manager exists, free of
        // synchronization.
        if (sInstance == null) {
            synchronized (HnKeyManager.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (sInstance == null) {
                    // The context is validated only when the manager is first created; once it
                    // exists, getInstance(null) returns it without throwing and any later context
                    // is ignored.
                    if (context == null) {
                        // Context not found throw exception
                        throw new IllegalArgumentException("Context is null");
                    }
                    sInstance = new HnKeyManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Get algorithms instance for a given algorithm
     *
     * @param algorithm algorithm need
     * @return algorithms object
     */
    public KeyStoreAlgorithms getAlgorithms(String algorithm) {
        HnLog.debug(TAG, "Request algorithm :" + algorithm);
        // The client is created before the algorithm name is checked, so even an unsupported name
        // leaves mKeyClient set for later calls.
        if (mKeyClient == null) {
            mKeyClient = new KeyStoreClient(mToken, mPackageName).getBinder();
        }
        // Names are matched exactly and case-sensitively; a null name makes this string switch
        // throw NullPointerException, and each matching call returns a new algorithm object.
        switch (algorithm) {
            case "Ed25519":
                return new AlgEd25519();
            case "X25519":
                return new AlgX25519();
            case "AssetEd25519":
                return new AssetEd25519();
            // Unknown names, for example "ed25519", log an error and return null, so callers must
            // null-check the result.
            default:
                HnLog.error(TAG, "Algorithm not support!");
                return null;
        }
    }

    /**
     * Key Store algorithm interface
     */
    public interface KeyStoreAlgorithms {
        /**
         * Every operation takes a Bundle of parameters and returns an AssetResult; which
         * operations really reach the key store depends on the implementing class, and the rest
         * fall back to DefaultKeyStoreAlgorithms.
         */
        AssetResult keyAgreement(Bundle input);

        AssetResult generateKeyPair(Bundle generateParam);

        AssetResult hash2Point(Bundle input);

        AssetResult sign(Bundle signParam);

        AssetResult verify(Bundle signResult);

        AssetResult getKeyAndAttr(Bundle getParam);

        AssetResult insert(Bundle mInputResult);

        AssetResult delete(Bundle deleteParam);

        AssetResult publicFromPrivate(Bundle input);
    }

    /**
     * Base for the algorithm classes: each of its nine methods only logs "Method not supported!"
     * and returns ERROR_ASSET_RESULT, so a subclass overrides just what its algorithm supports.
     */
    public static class DefaultKeyStoreAlgorithms implements KeyStoreAlgorithms {

        // private constructor to disable default constructor
        private DefaultKeyStoreAlgorithms() {
        }

        /**
         * Also the result of calling keyAgreement on AlgEd25519, which does not override it.
         */
        @Override
        public AssetResult keyAgreement(Bundle input) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult generateKeyPair(Bundle generateParam) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult hash2Point(Bundle input) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult sign(Bundle signParam) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult verify(Bundle signResult) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult getKeyAndAttr(Bundle getParam) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult insert(Bundle mInputResult) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult delete(Bundle deleteParam) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }

        @Override
        public AssetResult publicFromPrivate(Bundle input) {
            HnLog.error(TAG, ERROR_MESSAGE_METHOD_NOT_SUPPORTED);
            return ERROR_ASSET_RESULT;
        }
    }

    public class AssetEd25519 extends DefaultKeyStoreAlgorithms {

        /**
         * Private, so only getAlgorithms creates these; as an inner class each instance is bound
         * to the manager whose mKeyClient it uses.
         */
        private AssetEd25519() {
        }

        @Override
        public AssetResult generateKeyPair(Bundle generateParam) {
            // The client check comes before the Bundle check, so with no client the "Invalid
            // client!" error is reported even when the Bundle is also null.
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AssetEd25519 generateKeyPair.");
            // AssetEd25519 rejects a null Bundle for key generation, unlike AlgEd25519 and
            // AlgX25519, which substitute a new one.
            if (generateParam == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                // Writes into the caller's Bundle, overwriting any existing "algorithm" value; the
                // Bundle stays changed after the call returns.
                generateParam.putString("algorithm", "AssetEd25519");
                return mKeyClient.generateKeyPair(generateParam);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AssetEd25519 generate key pair failed");
                return ERROR_ASSET_RESULT;
            }
        }

        /**
         * Same sequence as generateKeyPair: client check, null check, tag with "AssetEd25519",
         * forward over the binder.
         */
        @Override
        public AssetResult keyAgreement(Bundle input) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AssetEd25519 keyAgreement.");
            if (input == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                input.putString("algorithm", "AssetEd25519");
                return mKeyClient.keyAgreement(input);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AssetEd25519 key agreement failed");
                return ERROR_ASSET_RESULT;
            }
        }

        @Override
        public AssetResult sign(Bundle signParam) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AssetEd25519 sign.");
            if (signParam == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                signParam.putString("algorithm", "AssetEd25519");
                return mKeyClient.sign(signParam);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AssetEd25519 sign failed");
                return ERROR_ASSET_RESULT;
            }
        }

        @Override
        public AssetResult verify(Bundle signResult) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AssetEd25519 verify.");
            if (signResult == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                signResult.putString("algorithm", "AssetEd25519");
                return mKeyClient.verify(signResult);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AssetEd25519 verify failed");
                return ERROR_ASSET_RESULT;
            }
        }

        /**
         * Forwards a lookup to the client; the contents of the Bundle beyond the added "algorithm"
         * key are passed through unchanged.
         */
        @Override
        public AssetResult getKeyAndAttr(Bundle getParam) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AssetEd25519 getKeyAndAttr.");
            if (getParam == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                getParam.putString("algorithm", "AssetEd25519");
                return mKeyClient.getKeyAndAttr(getParam);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AssetEd25519 get key and Attribute failed");
                return ERROR_ASSET_RESULT;
            }
        }

        /**
         * The Bundle named mInputResult is the caller's argument, not a field; it is tagged and
         * forwarded like the others.
         */
        @Override
        public AssetResult insert(Bundle mInputResult) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AssetEd25519 insert.");
            if (mInputResult == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                mInputResult.putString("algorithm", "AssetEd25519");
                return mKeyClient.insert(mInputResult);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AssetEd25519 insert failed");
                return ERROR_ASSET_RESULT;
            }
        }

        /**
         * AssetEd25519 overrides seven operations; hash2Point and publicFromPrivate are not
         * overridden here and return the default error.
         */
        @Override
        public AssetResult delete(Bundle deleteParam) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AssetEd25519 delete.");
            if (deleteParam == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                deleteParam.putString("algorithm", "AssetEd25519");
                return mKeyClient.delete(deleteParam);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AssetEd25519 delete failed");
                return ERROR_ASSET_RESULT;
            }
        }
    }

    /**
     * Supports generateKeyPair, sign and verify; every other operation falls back to the default
     * error result.
     */
    public class AlgEd25519 extends DefaultKeyStoreAlgorithms {
        private AlgEd25519() {
            // nothing need to handle here
        }

        @Override
        public AssetResult generateKeyPair(Bundle generateParam) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            try {
                HnLog.debug(TAG, "AlgEd25519 generate key pair");
                // A null Bundle is not an error here: it is logged, then replaced with a new
                // Bundle holding only "algorithm" = "Ed25519", so a key pair is still requested
                // with no other parameters.
                if (generateParam == null) {
                    HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("algorithm", "Ed25519");
                    return mKeyClient.generateKeyPair(bundle);
                }
                // The null branch sits inside the try, so a binder failure on either branch
                // returns ERROR_ASSET_RESULT.
                generateParam.putString("algorithm", "Ed25519");
                return mKeyClient.generateKeyPair(generateParam);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AlgEd25519 generate Key Pair failed");
                return ERROR_ASSET_RESULT;
            }
        }

        @Override
        public AssetResult sign(Bundle signParam) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AlgEd25519 sign.");
            // Unlike generateKeyPair, signing has no default parameters, so a null Bundle ends the
            // call with the error result.
            if (signParam == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                signParam.putString("algorithm", "Ed25519");
                return mKeyClient.sign(signParam);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AlgEd25519 sign failed");
                return ERROR_ASSET_RESULT;
            }
        }

        @Override
        public AssetResult verify(Bundle signResult) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AlgEd25519 verify.");
            if (signResult == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                // Overwrites any "algorithm" value the caller put in the verification Bundle with
                // "Ed25519".
                signResult.putString("algorithm", "Ed25519");
                return mKeyClient.verify(signResult);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AlgEd25519 verify failed");
                return ERROR_ASSET_RESULT;
            }
        }
    }

    /**
     * Supports generateKeyPair, keyAgreement, hash2Point and publicFromPrivate; sign, verify and
     * the storage operations fall back to the default error result.
     */
    public class AlgX25519 extends DefaultKeyStoreAlgorithms {
        private AlgX25519() {
            // nothing need to handle here
        }

        @Override
        public AssetResult generateKeyPair(Bundle generateParam) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            try {
                HnLog.debug(TAG, "AlgX25519 generate key pair");
                // As in AlgEd25519, a null Bundle is replaced by a new one carrying only
                // "algorithm" = "X25519", and the key pair is still requested.
                if (generateParam == null) {
                    HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("algorithm", "X25519");
                    return mKeyClient.generateKeyPair(bundle);
                }
                generateParam.putString("algorithm", "X25519");
                return mKeyClient.generateKeyPair(generateParam);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AlgoX25519 generate Key Pair failed");
                return ERROR_ASSET_RESULT;
            }
        }

        @Override
        public AssetResult keyAgreement(Bundle input) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            HnLog.debug(TAG, "AlgX25519 keyAgreement.");
            // Key agreement needs caller-supplied input, so a null Bundle returns the error result
            // instead of a substitute.
            if (input == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                input.putString("algorithm", "X25519");
                return mKeyClient.keyAgreement(input);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AlgX25519 keyAgreement failed");
                return ERROR_ASSET_RESULT;
            }
        }

        /**
         * No debug log is written on this path; only failures are logged.
         */
        @Override
        public AssetResult hash2Point(Bundle input) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            if (input == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                input.putString("algorithm", "X25519");
                return mKeyClient.hash2Point(input);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AlgX25519 hash to Point failed");
                return ERROR_ASSET_RESULT;
            }
        }

        /**
         * Same checks in the same order as the other X25519 operations: client, then null Bundle,
         * then tag with "X25519" and forward.
         */
        @Override
        public AssetResult publicFromPrivate(Bundle input) {
            if (mKeyClient == null) {
                HnLog.error(TAG, ERROR_MESSAGE_INVALID_CLIENT);
                return ERROR_ASSET_RESULT;
            }

            if (input == null) {
                HnLog.error(TAG, ERROR_MESSAGE_EMPTY_BUNDLE);
                return ERROR_ASSET_RESULT;
            }

            try {
                input.putString("algorithm", "X25519");
                return mKeyClient.publicFromPrivate(input);
            } catch (RemoteException e) {
                HnLog.error(TAG, "AlgX25519 get public from private failed");
                return ERROR_ASSET_RESULT;
            }
        }
    }
}
