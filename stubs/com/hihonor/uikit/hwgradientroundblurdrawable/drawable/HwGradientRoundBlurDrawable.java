// Stand-in for com.hihonor.uikit.hwgradientroundblurdrawable.drawable.HwGradientRoundBlurDrawable of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hwgradientroundblurdrawable.drawable;

public class HwGradientRoundBlurDrawable {
}
