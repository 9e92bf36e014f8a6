package com.hihonor.magichome.cipher.ecdh;

import java.security.Provider;

/**
 * Algorithms and sizes of the key agreement with the cloud. The negotiation parameter names the
 * asymmetric algorithm (key pair, key factory, key agreement) and the security parameter the
 * symmetric cipher; both come from the cloud's user config (CipherManager.negoParam/secParam).
 */
public class Configuration {
    private static final String DEFAULT_ASYMMETRIC_ALGORITHM = "EC";

    private static final String DEFAULT_SYMMETRIC_ALGORITHM = "AES/GCM/NoPadding";

    private String asymmetricAlgorithm = DEFAULT_ASYMMETRIC_ALGORITHM;

    private String symmetricAlgorithm = DEFAULT_SYMMETRIC_ALGORITHM;

    private int keySize = 256;

    private String charset = "UTF-8";

    private String providerName;

    private Provider provider;

    public Configuration setNegoParam(String negoParam) {
        this.asymmetricAlgorithm = negoParam == null || negoParam.isEmpty() ? DEFAULT_ASYMMETRIC_ALGORITHM : negoParam;
        return this;
    }

    public Configuration setSecParam(String secParam) {
        this.symmetricAlgorithm = secParam == null || secParam.isEmpty() ? DEFAULT_SYMMETRIC_ALGORITHM : secParam;
        return this;
    }

    public Configuration setKeySize(int keySize) {
        this.keySize = keySize;
        return this;
    }

    public String getAsymmetricAlgorithm() {
        return asymmetricAlgorithm;
    }

    public String getSymmetricAlgorithm() {
        return symmetricAlgorithm;
    }

    public int getKeySize() {
        return keySize;
    }

    public String getCharset() {
        return charset;
    }

    public String getProviderName() {
        return providerName;
    }

    public Provider getProvider() {
        return provider;
    }
}
