/*
 * Declares a public class that holds no constants, fields or methods.
 */
package com.hihonor.magichome.appupdate;

public class UpdateConstant {
}
