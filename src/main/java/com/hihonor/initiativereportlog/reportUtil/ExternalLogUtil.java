/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.initiativereportlog.reportUtil;

public class ExternalLogUtil {
}
