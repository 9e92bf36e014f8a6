/*
 * Declares EncryptionUtils as an empty singleton object with no members.
 */
package com.hihonor.servicecore.utils.encrypt

object EncryptionUtils
