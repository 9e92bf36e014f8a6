/*
 * Declares only a private log tag and no other members.
 */
package com.hihonor.sceneservice.util

/**
 * 播报相关utils
 */
object TtsUtils {
    private const val TAG = "TtsUtils"
}
