// Stand-in for com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hniconvectordrawable.widget;

public class HnIconVectorDrawable {
}
