package com.hihonor.hwddmp.discover;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * Shared limits, keys and identifiers for building and parsing the BLE payload.
 */
class UniBleConstants {
    private static final String TAG = "UniBleConstants";
    /**
     * All encapsulated data version
     */
    static final int VERSION = 4;

    /**
     * user account hash length
     */
    static final int SHORT_USER_ID_HASH_LEN = 2;

    /**
     * error code
     */
    static final int ERROR = -1;

    /**
     * success code
     */
    static final int SUCCESS = 0;

    /**
     * scan connectable device
     */
    static final boolean SCAN_PARMS_CONNECTABLE = true;

    /**
     * scan scanable device
     */
    static final boolean SCAN_PARMS_SCANNABLE = true;

    /**
     * have not login account hash string
     */
    static final String NO_ACCOUNT = "0000";

    /**
     * max device name length
     */
    static final int DEVICE_NAME_MAX_LEN = 15;

    /**
     * max custom data length
     */
    static final int CUST_DATA_MAX_LEN = 14;

    /**
     * lowest valid rssi value
     */
    static final int VALID_RSSI_LOW_VALUE = -87;
    /**
     * advertise interval
     */
    static final int ADVERTISE_INTERVAL = 32;

    /**
     * max length of SCAN_RESPONSE_ADV_DATA
     */
    static final int SCANRESPONSEDATA_MAX_LEN = 27;

    /**
     * max length of ADVERTISE_ADV_DATA
     */
    static final int ADVERTISEDATA_MAX_LEN = 24;

    /**
     * total data length
     */
    static final int BROADCAST_MAX_LEN = SCANRESPONSEDATA_MAX_LEN + ADVERTISEDATA_MAX_LEN;

    /**
     * byte length
     */
    static final int BYTE_LENGTH = 8;

    /**
     * set bytes mask 0xff
     */
    static final int BYTE_MASK = 0xff;

    /**
     * top 4 bit for data type mask 0xf0
     */
    static final int DATA_TYPE_MASK = 0xf0;

    /**
     * low 4 bit for data length mask 0x0f
     */
    static final int DATA_LENGTH_MASK = 0x0f;

    /**
     * save data version and tlv num data
     */
    static final int BROADCAST_TL_LEN = 1;

    /**
     * terminator length
     */
    static final int TERMINATOR_LEN = 1;

    /**
     * companyID
     */
    static final int HONOR_COMPANY_ID = 0x027d;

    /**
     * Distinct from the company id above: 2502 is 0x09C6, not 0x027D.
     */
    static final int HONOR_MANUFACTURE_ID = 2502;
    /**
     * mlink version
     */
    static final int MLINK_VERSION = 0;

    /**
     * Max reply time default 6 second
     */
    static final long MAX_REPLY_MILLIS = 6 * 1000L;

    /**
     * device name terminator
     */
    static final byte DEVICE_NAME_TERMINATOR = (byte) 0x00;

    /**
     * device name default end
     */
    static final String DEFAULT_DEVICE_NAME = "unknow";

    /**
     * honor service uuid closerange
     */
    static final UUID UUID_CLOSERANGE = UUID.fromString("0000FDEE-0000-1000-8000-00805F9B34FB");

    /**
     * honor service uuid closerange
     */
    static final ParcelUuid PARCEL_UUID_CLOSERANGE = new ParcelUuid(UUID_CLOSERANGE);

    /**
     * alipay service uuid closerange
     */
    static final UUID ALI_PAY_UUID_CLOSERANGE = UUID.fromString("00003802-0000-1000-8000-00805F9B34FB");

    /**
     * alipay service uuid closerange
     */
    static final ParcelUuid ALI_PAY_PARCEL_UUID_CLOSERANGE = new ParcelUuid(ALI_PAY_UUID_CLOSERANGE);

    /**
     * honor uuid closerange
     */
    static final UUID HONOR_UUID_CLOSERANGE = UUID.fromString("0000FCF8-0000-1000-8000-00805F9B34FB");

    /**
     * honor uuid closerange
     */
    static final ParcelUuid HONOR_PARCEL_UUID_CLOSERANGE = new ParcelUuid(HONOR_UUID_CLOSERANGE);

    /**
     * advertise scan parameter
     */
    static final int[] SCAN_PARAMETER = {1003, 1011, 1015, 1019, 1020};

    /**
     * advertise scan mode position
     */
    static final int SCAN_MODE_POSITION = 0;

    /**
     * advertise scan window position
     */
    static final int SCAN_WINDOW_POSITION = 1;

    /**
     * advertise scan interval position
     */
    static final int SCAN_INTERVAL_POSITION = 2;

    /**
     * string honor service uuid closerange
     */
    static final String STRING_UUID_CLOSERANGE = "0000FDEE-0000-1000-8000-00805F9B34FB";

    /**
     * string alipay service uuid closerange
     */
    static final String ALI_PAY_STRING_UUID_CLOSERANGE = "00003802-0000-1000-8000-00805F9B34FB";

    /**
     * string honor uuid closerange
     */
    static final String HONOR_STRING_UUID_CLOSERANGE = "0000FCF8-0000-1000-8000-00805F9B34FB";

    /**
     * parcel uuid list
     */
    static final ParcelUuid[] UUID_LIST = {PARCEL_UUID_CLOSERANGE, ALI_PAY_PARCEL_UUID_CLOSERANGE};

    /**
     * common device info key
     */
    static final String COMMON_DEVICE_INFO_KEY_DEVICE_ID_HASH = "DeviceIdHash";

    /**
     * common device info key
     */
    static final String COMMON_DEVICE_INFO_KEY_DEVICE_TYPE = "DeviceType";

    /**
     * common device info key
     */
    static final String COMMON_DEVICE_INFO_KEY_DEVICE_NAME = "DeviceName";

    /**
     * magiclink info key
     */
    static final String MAGICLINK_DEVICE_INFO_KEY = "MagicLink";

    public UniBleConstants() {}

    /**
     * Codes start at 1, so none equals SUCCESS (0).
     */
    public static class DiscoverResult {
        /**
         * Parameter error
         */
        public static final int PARAMS_ERROR = 1;

        /**
         * Discovery map element list is abnormal
         */
        public static final int SUBSCRIBE_INFO_MAP_ERROR = 2;

        /**
         * Do not repeat discovery when using the service
         */
        public static final int REPEAT_INVOKE = 3;

        /**
         * Discovery mode does not fit
         */
        public static final int MODE_ILLEGAL = 4;

        /**
         * handler not init
         */
        public static final int HANDLER_NOT_INIT = 5;

        /**
         * bt off
         */
        public static final int BT_OFF = 6;

        /**
         * bt permission denied
         */
        public static final int BT_PERMISSION_DENIED = 7;
    }
}
