// Stand-in for com.hihonor.uikit.hwcommon.utils.HwVibrateUtil of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwcommon.utils;

public class HwVibrateUtil {
}
