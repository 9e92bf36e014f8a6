/*
 * Declares an empty singleton object with no state or behavior.
 */
package com.hihonor.magichomecore.utils.log

object ExternalLogUtil
