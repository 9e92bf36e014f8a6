package com.hihonor.servicecore.utils

/**
 * Holds only a log tag and has no other members.
 */
object VibratorUtils {

    private const val TAG = "VibratorUtils"
}
