/*
 * Declares the key-store contract the requests call: registering and deleting local and peer auth
 * info, listing keys, trusted peers and registered apps, signing, verifying, and deriving shared
 * secrets or temporary keys. Many calls are scoped by a CallerInfo plus byte-array auth ids and
 * report status through KeyStructs.OpResult.
 */
package com.hihonor.deviceauthengine.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.deviceauthengine.structs.AddAuthInfoBackground;
import com.hihonor.deviceauthengine.structs.AsymKeyPair;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.KeyStructs;

import java.util.List;

public interface KeyManager {
    AsymKeyPair keypair();

    boolean verify(byte[] data, byte[] signature, byte[] publicKey);

    void init(Context context);

    boolean isKeyExist(CallerInfo callerInfo, byte[] authId, int keyType);

    KeyStructs.OpResult getLocalPubKeyInfo(CallerInfo callerInfo, byte[] authId);

    int computePsk(CallerInfo callerInfo, byte[] selfId, byte[] peerId);

    byte[] hash2Point(byte[] data);

    /**
     * AuthRequest turns the returned string into bytes and hex-encodes them as a PSK-SPEKE pin,
     * and it gives up on that step when the pin comes out null or empty.
     */
    String getTmpAuthKey(CallerInfo callerInfo, byte[] selfId, byte[] peerId, byte[] nonce);

    byte[] computeSharedSecret(byte[] localKey, byte[] peerKey);

    byte[] getPublicKey(CallerInfo callerInfo, byte[] authId, int keyType);

    /**
     * AuthRequest and BindRequest parse each returned string as a JSON object and read authId,
     * alias, keyAttr and dataOwner from it.
     */
    List<String> getKeyAndAttribute(CallerInfo callerInfo, int keyType, int flag);

    KeyStructs.OpResult register(CallerInfo callerInfo, byte[] authId);

    KeyStructs.OpResult deleteAuthInfo(CallerInfo callerInfo, byte[] authId);

    KeyStructs.OpResult deleteAuthInfo(CallerInfo callerInfo, byte[] authId, byte[] peerAuthId);

    KeyStructs.OpResult deleteAuthInfo(String serviceType);

    KeyStructs.OpResult deleteAllAuthInfo(CallerInfo callerInfo);

    KeyStructs.OpResult addAuthInfo(CallerInfo callerInfo, byte[] authId, byte[] authInfo, AddAuthInfoBackground addAuthInfoBackground);

    List<String> listTrustPeers(String pkgName, int keyType, String serviceType);

    List<String> listRegisteredApps(int keyType, String serviceType);

    KeyStructs.OpResult sign(CallerInfo callerInfo, byte[] authId, byte[] data);

    int verify(CallerInfo callerInfo, byte[] data, Bundle bundle);
}
