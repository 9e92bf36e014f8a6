/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.hihonor.sceneservice.ha

object HAEventConstant
