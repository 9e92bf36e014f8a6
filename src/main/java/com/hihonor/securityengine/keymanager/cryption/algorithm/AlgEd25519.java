package com.hihonor.securityengine.keymanager.cryption.algorithm;

import android.os.Bundle;

import com.hihonor.deviceauthengine.structs.AsymKeyPair;
import com.hihonor.securityengine.keymanager.constants.ErrorCode;
import com.hihonor.securityengine.keymanager.cryption.CryptoEngine;
import com.hihonor.securityengine.keymanager.entity.AssetResult;
import com.hihonor.securityengine.keymanager.utils.BundleUtils;
import com.hihonor.securityengine.keymanager.utils.ErrorMessagePrinter;
import com.hihonor.securityengine.keymanager.utils.HashUtils;
import com.hihonor.securityengine.keymanager.utils.HnLog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/**
 * Ed25519 on keys the caller holds. Keys and signatures travel as ISO-8859-1 strings, one char per
 * byte. The data is pre-hashed with SHA-256 as in AssetEd25519, so signatures of both agree.
 */
public final class AlgEd25519 {
    private static final String TAG = "AlgEd25519";

    private AlgEd25519() {
    }

    /**
     * Result info: public key, then private key.
     */
    public static AssetResult generateKeyPair() {
        AsymKeyPair keyPair = CryptoEngine.generateKeyPair(CryptoEngine.KEY_TYPE_ED25519);
        if (keyPair == null) {
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        return new AssetResult(0, Arrays.asList(
                new String(keyPair.getPublicKey(), StandardCharsets.ISO_8859_1),
                new String(keyPair.getPrivateKey(), StandardCharsets.ISO_8859_1)), 2);
    }

    public static AssetResult sign(Bundle args) {
        byte[] privateKey = BundleUtils.getByteArray(args, "privateKey");
        byte[] data = BundleUtils.getByteArray(args, "srcData");
        if (privateKey == null || data == null || data.length == 0) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        byte[] signature = CryptoEngine.sign(HashUtils.sha256(data), privateKey);
        if (signature.length == 0) {
            HnLog.error(TAG, "Sign failed");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        return new AssetResult(0,
                Collections.singletonList(new String(signature, StandardCharsets.ISO_8859_1)), 1);
    }

    public static AssetResult verify(Bundle args) {
        byte[] data = BundleUtils.getByteArray(args, "srcData");
        byte[] signature = BundleUtils.getByteArray(args, "signature");
        byte[] publicKey = BundleUtils.getByteArray(args, "publicKey");
        if (data == null || data.length == 0 || signature == null || publicKey == null) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        if (!CryptoEngine.verify(HashUtils.sha256(data), signature, publicKey)) {
            HnLog.error(TAG, "Verify failed");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        return new AssetResult(0, Collections.emptyList(), 1);
    }
}
