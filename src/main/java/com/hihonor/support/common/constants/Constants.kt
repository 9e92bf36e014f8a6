/*
 * Declares an empty singleton object with no members.
 */
package com.hihonor.support.common.constants

object Constants
