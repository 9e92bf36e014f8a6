/*
 * Declares DensityUtils as an internal object with no members.
 */
package com.hihonor.servicecore.utils

internal object DensityUtils
