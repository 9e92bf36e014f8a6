/*
 * Declares a final class that has no members.
 */
package com.hihonor.hm.remoteconfigcore;

public final class Constants {
}
