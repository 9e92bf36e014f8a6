/*
 * Declares a public interface that has no methods to implement.
 */
package com.hihonor.magichome.appupdate;

public interface AppVersionCheckListener {
}
