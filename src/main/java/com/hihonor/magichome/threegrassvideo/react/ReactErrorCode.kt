/*
 * Fixed integer result codes: zero for success and a distinct negative value from -1 to -10 for
 * each failing operation, with OTHER_ERROR as the catch-all.
 */
package com.hihonor.magichome.threegrassvideo.react

object ReactErrorCode {
    // 成功
    const val SUCCESS = 0

    // 连接过程异常
    const val CONN_ERROR = -1

    // 保存图片异常
    const val SAVE_IMAGE_ERROR = -2

    // 录制异常
    const val RECORD_ERROR = -3

    // 开启云回放异常
    const val CLOUD_PLAY_ERROR = -4

    // 保存云回放异常
    const val CLOUD_SAVE_ERROR = -5

    // 开启本地回放异常
    const val LOCAL_PLAY_ERROR = -6

    // 暂停回放异常
    const val LOCAL_PAUSE_ERROR = -7

    // 恢复回放异常
    const val LOCAL_CONTINUE_ERROR = -8

    // 定位回放异常
    const val LOCAL_SEEK_ERROR = -9

    // 其他异常
     const val OTHER_ERROR = -10
}
