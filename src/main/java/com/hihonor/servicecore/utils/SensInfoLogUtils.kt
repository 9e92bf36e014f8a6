/*
 * Holds only a private log tag and declares no other members.
 */
package com.hihonor.servicecore.utils

object SensInfoLogUtils {
    private const val TAG = "SensInfoLogUtils"
}
