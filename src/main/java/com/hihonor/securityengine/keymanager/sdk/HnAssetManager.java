package com.hihonor.securityengine.keymanager.sdk;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.securityengine.keymanager.constants.ErrorCode;
import com.hihonor.securityengine.keymanager.database.KeyDataController;
import com.hihonor.securityengine.keymanager.entity.AssetResult;
import com.hihonor.securityengine.keymanager.service.KeyStoreClientManager;
import com.hihonor.securityengine.keymanager.utils.HnLog;

/**
 * Asset side of the key manager SDK: derives keys from the caller's stored assets.
 */
public class HnAssetManager {
    private static final String TAG = "HnAssetManager";

    private static volatile HnAssetManager sInstance;

    private final IBinder mToken = new Binder();

    private HnAssetManager(Context context) {
        KeyStoreClientManager.getInstance().setKeyStoreDataHelper(KeyDataController.getInstance(context));
    }

    public static HnAssetManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HnAssetManager.class) {
                if (sInstance == null) {
                    sInstance = new HnAssetManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Derives a key (HKDF) from the stored key named by "alias", with "deriveSalt" and "deriveLabel".
     */
    public AssetResult assetGenerate(Context context, Bundle args) {
        if (context == null || args == null) {
            HnLog.error(TAG, "Empty parameters");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        try {
            return KeyStoreClientManager.getInstance()
                    .addAndGetClient(mToken, context.getPackageName()).keyDerive(args);
        } catch (RemoteException e) {
            HnLog.error(TAG, "assetGenerate failed");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
    }
}
