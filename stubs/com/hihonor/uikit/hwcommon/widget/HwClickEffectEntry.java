// Stand-in for com.hihonor.uikit.hwcommon.widget.HwClickEffectEntry of the UI kit SDK (not served by any registry): the settings of
// the press highlight of a widget (colour, corner radius, press alpha).
package com.hihonor.uikit.hwcommon.widget;

public class HwClickEffectEntry {
    public int color = 0x0D000000;
    public float cornerRadius;
    public float maxRecScale = 1f;
    public float minRecScale = 1f;
    public boolean forceDoScaleAnim;
}
