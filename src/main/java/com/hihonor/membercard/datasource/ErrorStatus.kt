/*
 * Declares an empty singleton object with no members.
 */
package com.hihonor.membercard.datasource

object ErrorStatus
