/*
 * Holds only a private log tag and declares no other members.
 */
package com.hihonor.servicecore.utils

internal object RomUtils {

  private const val TAG = "RomUtils"
}
