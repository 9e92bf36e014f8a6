/*
 * Encrypts and decrypts payloads with AesUtil, using the key that the ECDH key provider returns
 * for the stored context. Each call asks the provider for the key, so expiry and renegotiation
 * stay inside the provider. Without a provider, encrypt and decrypt return null and reset does
 * nothing.
 */
package com.hihonor.cloudclient.xhttp.ecdh;

import com.hihonor.cloudclient.xhttp.core.CryptData;
import com.hihonor.cloudclient.xhttp.core.IKeyProvider;
import com.hihonor.cloudclient.xhttp.core.ISecureAccess;
import com.hihonor.cloudclient.xhttp.core.XHttpContext;
import com.hihonor.cloudclient.xhttp.util.AesUtil;
import com.hihonor.cloudclient.xhttp.util.LogUtil;

public class EcdhAccess implements ISecureAccess {


    public IKeyProvider ecdhKeyProvider;

    public XHttpContext httpContext;

    @Override
    public CryptData encrypt(byte[] content) {
        if (ecdhKeyProvider == null) {
            LogUtil.error("ecdhKeyProvider is null when encrypt");
            return null;
        }
        // get key
        byte[] key = ecdhKeyProvider.getKey(httpContext);

        // The key is passed on even when the provider returned null after a failed exchange.
        return AesUtil.encrypt(key,  content);
    }

    @Override
    public byte[] decrypt(CryptData content) {
        if (ecdhKeyProvider == null) {
            LogUtil.error("ecdhKeyProvider is null when decrypt");
            return null;
        }
        if (content == null) {
            LogUtil.error("CryptData is null when decrypt");
            return null;
        }
        // get key
        byte[] key = ecdhKeyProvider.getKey(httpContext);
        // AesUtil.decrypt takes the cipher text first, then the key, then the IV, unlike encrypt's
        // key-then-content order.
        byte[] decryptContent = AesUtil.decrypt(content.getCipherData(), key, content.getIv());

        return decryptContent;
    }

    @Override
    public void reset() {
        if (ecdhKeyProvider == null) {
            return;
        }
        ecdhKeyProvider.reset();
    }
}
