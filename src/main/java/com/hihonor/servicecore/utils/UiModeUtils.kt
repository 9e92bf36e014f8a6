/*
 * Holds only a private log tag and declares no other members.
 */
package com.hihonor.servicecore.utils

object UiModeUtils{
    private const val TAG = "UiModeUtils"
}
