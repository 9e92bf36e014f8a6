/*
 * Groups the service's fixed values into nested objects: the base URL and app id, HTTP header
 * names and values, ad-config storage keys, mock system-property names, GRS lookup names, event
 * and result codes, and privacy switch states. Every member is a const val, so each value is
 * inlined at compile time and the object holds no state and needs no call order.
 */
package com.hihonor.batterycore.services.base.config

/**
 * <p>
 *     业务常量
 * </P>
 */
object Constant {

    object Value {
        /**
         * The host here matches GRS.HOST_NAME, so change both together.
         */
        const val DEFAULT_BASE_URL = "https://grs.battery.example/"
        const val DISCOVERY_CLOUD_APP_ID = "APP_ID_PLACEHOLDER"
        /**
         * Value meant for the header named by Header.HTTP_HEADER_CONNECTION.
         */
        const val HTTP_HEADER_CLOSE = "close"
    }

    object Header {
        const val CONTENT_TYPE = "application/json; charset=UTF-8"
        const val HEADER_DEVICE_TYPE = "x-device-type"
        const val HEADER_TIMESTAMP = "x-timestamp"
        /**
         * Same header name as HTTP_HEADER_REQEUSTID below, so both constants address one header
         * and must stay equal.
         */
        const val HEADER_REQUEST_ID = "x-request-nonce"
        const val HEADER_PACKAGE_NAME = "x-app-pkg"
        const val HEADER_APP_VERSION_NAME = "x-app-version-name"
        const val HEADER_APP_VERSION_CODE = "x-app-version-code"
        const val HEADER_BRAND = "x-brand"
        const val HEADER_MODEL = "x-model"
        const val HEADER_DEVICE_ID = "x-origin-devicecode"
        const val HEADER_ROM_VERSION = "x-rom-version"
        const val HEADER_CONTENT_TYPE = "Content-Type"
        const val HEADER_SIGNATURE_FIELDS = "signature-header"
        const val HEADER_LANGUAGE = "x-language"
        const val HEADER_COUNTRY = "x-country"
        const val HEADER_TIME_ZONE = "x-time-zone"
        const val HEADER_SIGNATURE = "sign"
        const val HEADER_JWT_TOKEN = "JWT_TOKEN_NAME:HEAD"
        const val HEADER_UDID_ID = "x-origin-udid"
        const val HTTP_HEADER_ACCESSTOKEN = "access-token"
        const val HTTP_HEADER_REQEUSTID = "x-request-nonce"
        const val HTTP_HEADER_XAPPID = "x-app-id"
        const val HTTP_HEADER_XUID = "x-user-id"
        const val HTTP_HEADER_CONNECTION = "Connection"
        const val HTTP_HEADER_KEYID = "keyId"
    }

    object AdConfig {
        const val FILE_NAME = "cardAdFile"
        const val KEY_AD_CONFIG = "adConfig"
        const val KEY_PRESET_CONFIG = "presetConfig"
        const val KEY_CODE = "code"
        const val KEY_MESSAGE = "message"
        const val KEY_EVENT_DATA = "eventData"
    }

    object Mark {
        /**
         * The pipe is a regex metacharacter, so it needs escaping if passed to a Regex;
         * String.split with a plain string treats it literally.
         */
        const val SEPARATOR = "|"
    }

    object Mock {
        const val PROPERTY_PRODUCT_MODEL = "mock.sc.product.model"
        const val PROPERTY_PRODUCT_BRAND = "ro.product.brand"
        const val PROPERTY_VERSION_MAGIC = "ro.build.version.magic"

        const val MOCK_DATA_ADDRESS = "batteryServices.address"
        const val MOCK_AGREEMENT_ADDRESS = "mock.asm.url"

    }

    object GRS {
        const val HOST_NAME = "grs.battery.example"
        const val SDK_NAME_BATTERY_SERVICE = "batteryservices"
        const val SDK_NAME_BATTERY_PACKAGE = "com.hihonor.batteryservices"
        const val GRS_ADDRESS_ROOT = "ROOT"
    }

    object Http {
        const val HEADER_INTERFACE_TYPE = "interfaceType"
    }

    object HosEvent {
        /**
         * The three codes are distinct: click is 0, fail is 1 and exposure is 2.
         */
        const val EVENT_FAIL = 1
        const val EVENT_EXPOSURE = 2
        const val EVENT_CLICK = 0
    }

    object CommandKey {
        const val KEY_DO_EXPOSE_EVENT = "doExposeEvent"
    }

    object ResultCode {
        /**
         * CODE_SUCCESS is 0 but REQUEST_SUCCESS is 1, the same number as CODE_SINGED_FAIL, so a
         * code must be read against the group it belongs to.
         */
        const val CODE_SUCCESS = 0
        const val CODE_SINGED_FAIL = 1
        const val CODE_INNER_ERR = 100
        const val CODE_SINGED_NULL = 98
        const val CODE_PKG_NULL = 99
        const val CODE_NOT_API = 105
        const val CODE_NOT_METHOD = 106
        const val CODE_METHOD_ERR = 104
        const val REQUEST_SUCCESS = 1
        const val REQUEST_PARAM_INVALID = 201
        const val REQUEST_PARAM_NULL = 202
        const val REQUEST_UNKNOWN_ERROR = 203
    }

    object PrivacySwitch {
        /**
         * Stored as strings, so compare them with string equality, not as integers.
         */
        const val STATUS_OPEN = "1"
        const val STATUS_CLOSE = "0"
    }
}
