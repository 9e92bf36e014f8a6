/*
 * Declares an empty public utility class with no members.
 */
package com.hihonor.magichome.webViewLib;

public class BridgeUtil {
}
