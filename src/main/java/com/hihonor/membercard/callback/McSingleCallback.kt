/*
 * Empty marker interface, which McSingle implements.
 */
package com.hihonor.membercard.callback

interface McSingleCallback {
}
