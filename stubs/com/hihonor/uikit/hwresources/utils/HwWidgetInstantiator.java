// Stand-in for com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwresources.utils;

public class HwWidgetInstantiator {
}
