/*
 * Declares an empty public class in the utils package, with no members.
 */
package com.hihonor.mh.webview.cache.utils;

public class AppUtil {

}
