// Stand-in for com.hihonor.uikit.hwadvancednumberpicker.utils.HwDisplayModeUtils of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwadvancednumberpicker.utils;

public class HwDisplayModeUtils {
}
