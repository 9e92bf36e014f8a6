// Stand-in for com.hihonor.uikit.hnbubble.widget.HnBubbleStyle of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hnbubble.widget;

public interface HnBubbleStyle {
}
