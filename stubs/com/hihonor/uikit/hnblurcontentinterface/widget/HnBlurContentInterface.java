// Stand-in for com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hnblurcontentinterface.widget;

public interface HnBlurContentInterface {
}
