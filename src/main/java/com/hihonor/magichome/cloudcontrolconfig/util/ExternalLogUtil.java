/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

public class ExternalLogUtil {
}
