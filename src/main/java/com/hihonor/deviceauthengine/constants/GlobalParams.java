/*
 * Fixed limits, lengths and timeouts shared across the engine. Timeouts and periods are in
 * milliseconds, so 60 * 1000 is one minute, as the AKA_TIMEOUT note states.
 */
package com.hihonor.deviceauthengine.constants;

/**
 * GlobalParams define some common parameters
 */
public class GlobalParams {
    public static final int CONCURRENT_TASK_NUM = 10;
    public static final int MAX_AUTH_ID_LEN = 64;
    public static final int MAX_KEY_LEN = 1024;
    public static final int MAX_PIN_LEN = 1024;
    public static final int MIN_PIN_LEN = 4;
    public static final int ED25519_SIGNATURE_LEN = 64;
    public static final int HICHAIN_VERSION = 2;
    public static final int BIND_TIMEOUT = 60 * 1000;
    public static final int AUTH_TIMEOUT = 60 * 1000;
    public static final int UNBIND_TIMEOUT = 60 * 1000;
    public static final int DEFAULT_SESSION_KEY_LEN = 32;
    public static final int MAX_TRUST_NUM = 101;
    public static final int TOTAL_MAX_TRUST_NUM = 500;
    public static final int PAKE_CHALLENGE_LENGTH = 16;
    public static final int PAKE_SECRET_LENGTH = 32;
    public static final int PAKE_SMALLER_SECRET_LENGTH = 28;
    public static final int PAKE_MODULE_LENGTH = 384;
    public static final int PAKE_SMALLER_MODULE_LENGTH = 256;
    public static final int X25519_PUBLIC_VALUE_LEN = 32;
    public static final int X25519_PRIVATE_KEY_LEN = 32;
    public static final int X25519_SHARED_KEY_LEN = 32;

    public static final int PSK_SPEKE_NONECE = 32; // 256bit.
    public static final int HKDF_SALT_LENGTH = 16;
    /**
     * A 12-byte IV and a 16-byte tag are the usual AES-GCM sizes.
     */
    public static final int AES_GCM_IV_LENGTH = 12;
    public static final int AES_GCM_TAG_LENGTH = 16;
    public static final String HMAC_ALGORITHM = "hmacSHA256";
    public static final int HMAC_BLOCKSIZE = 32;
    /**
     * Defined through PSK_SPEKE_NONECE, so changing the nonce length also changes this key length.
     */
    public static final int COMPUTE_PSK_KEY_LEN = PSK_SPEKE_NONECE;
    public static final int HMAC_KEY_LENGTH = 32;
    public static final int SESSION_KEY_LENGTH = 16;

    public static final int STS_CHALLENGE_LENGTH = 16;

    /**
     * With a 6000 ms period and at most 5 resends, resending spans 30 seconds, which is half of
     * the 60-second timeouts above.
     */
    public static final int RESEND_PERIOD = 6 * 1000;
    public static final int MAX_RESEND_TIMES = 5;

    /**
     * Set the timeout to 1min for start auth, and ak exchange
     */
    public static final int AKA_TIMEOUT = 60 * 1000;

    /**
     * Set the limit for Task here
     */
    public static final int MAX_TASK_NUM = 30;

    /**
     * Set the number of task can be performed long time
     */
    public static final int MAX_LONG_TIME_TASK_NUM = 20;

    /**
     * Set the maximum number of requests of single caller
     */
    public static final int MAX_REQUEST_PER_CALLER = 100;
    /**
     * The value 15 sets all four ConfiguredVersionInfo flags (DL_SPEKE 1, EC_SPEKE 2, STS 4,
     * PSK_SPEKE 8), matching the third field of a version string such as "2.0.15".
     */
    public static final int SUPPORT_ALGORITHMS = 0b0001111;

    /**
     * The private constructor means the class only carries constants and is never instantiated.
     */
    private GlobalParams() {}
}
