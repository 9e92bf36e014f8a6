// Stand-in for com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hnblurbasepattern.widget;

public interface HnBlurCallBack {
}
