/*
 * Shared integer and string constants: intent extra keys, noise-control values, and the connection
 * state codes that listeners such as BlueSppStateChangeListener compare against. The outer class
 * and both nested holder classes have private constructors, so they are used only through their
 * static fields.
 */
package com.hihonor.magichome.bluetooth;

/**
 * Constant
 */
public class Constant {
    /**
     * ERROR_CODE_EMPTY_URL
     */
    public static final int ERROR_CODE_EMPTY_URL = 201;

    /**
     * DEFAULT_INT_ZERO
     */
    public static final int DEFAULT_INT_ZERO = 0;

    /**
     * EXTRA_PRODUCT_ID
     */
    public static final String EXTRA_PRODUCT_ID = "productId";

    /**
     * EXTRA_MODEL_ID
     */
    public static final String EXTRA_MODEL_ID = "modelId";

    /**
     * EXTRA_DEVICE_NAME
     */
    public static final String EXTRA_DEVICE_NAME = "deviceName";

    /**
     * EXTRA_MAC
     */
    public static final String EXTRA_MAC = "mac";

    /**
     * HEALTH_CATGID
     */
    public static final String HEALTH_CATGID = "I000";

    /**
     * Noise
     */
    public static final class Noise {
        /**
         * 降噪模式
         */
        public static final int NOISE_MODE_CLOSE = 0;
        /**
         * Mode values 0 to 2 overlap with the reduction levels below: a bare 1 means OPEN as a
         * mode but COMFORTABLE as a level, so its meaning comes only from the field that holds it.
         */
        public static final int NOISE_MODE_OPEN = 1;
        public static final int NOISE_MODE_PENETRATE = 2;
        /**
         * 降噪等级
         */
        public static final int NOISE_REDUCTION_MODE_BALANCED = 0;
        public static final int NOISE_REDUCTION_MODE_COMFORTABLE = 1;
        public static final int NOISE_REDUCTION_MODE_DEPTH = 2;
        public static final int NOISE_REDUCTION_MODE_WISDOM_DYNAMIC = 3;

        private Noise() {

        }
    }

    /**
     * Connect
     */
    public static final class Connect {
        /**
         * Codes 0 to 3 describe the adapter and the device link, and codes 4 to 8 the SPP channel;
         * BlueSppStateChangeListener reacts only to 4, 6 and 7.
         */
        public static final int BLUETOOTH_STATE_OFF = 0;
        public static final int BLUETOOTH_STATE_ON = 1;
        public static final int BLUETOOTH_DEVICE_CONNECT = 2;
        public static final int BLUETOOTH_DEVICE_DISCONNECT = 3;
        public static final int SPP_NOT_CONNECTED = 4;
        public static final int SPP_CONNECTING = 5;
        public static final int SPP_CONNECT_FAILED = 6;
        public static final int SPP_CONNECTED = 7;
        public static final int SPP_READ_DATA_FAILED = 8;

        private Connect() {
        }
    }

    private Constant() {
    }

}
