/*
 * Declares only a private log tag and no other members.
 */
package com.hihonor.sceneservice.util

object PkgSignUtil {
    private const val TAG = "PkgSignUtil"
}
