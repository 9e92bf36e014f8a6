/*
 * Declares only a private log tag and no other members.
 */
package com.hihonor.sceneservice.util

object NetworkUtil {

    private const val TAG = "NetworkUtil"
}
