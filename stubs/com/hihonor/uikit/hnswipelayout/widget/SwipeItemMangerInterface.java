// Stand-in for com.hihonor.uikit.hnswipelayout.widget.SwipeItemMangerInterface of the UI kit SDK (not
// served by any registry): the type of the swipe adapters that keep their rows' open state in a
// SwipeItemMangerImpl. The tree calls none of its methods, so it declares none.
package com.hihonor.uikit.hnswipelayout.widget;

public interface SwipeItemMangerInterface {
}
