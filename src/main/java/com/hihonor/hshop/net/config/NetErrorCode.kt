/*
 * Holds network error code constants, nested in an interface whose companion object is empty.
 */
package com.hihonor.hshop.net.config

/**
 * 网络错误通用错误码
 */
class NetErrorCode {

    interface NetWorkErrorConstants {
        companion object
    }
}
