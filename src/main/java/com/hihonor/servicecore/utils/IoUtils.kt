/*
 * Declares an empty singleton object with no members or state.
 */
package com.hihonor.servicecore.utils

object IoUtils
