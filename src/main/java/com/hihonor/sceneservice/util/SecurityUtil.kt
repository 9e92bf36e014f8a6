/*
 * Declares a singleton object with no members.
 */
package com.hihonor.sceneservice.util

object SecurityUtil
