/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.hihonor.magichome.appupdate;

public class AppUpdateInfo {
}
