// Stand-in for com.hihonor.uikit.hwrecyclerview.widget.HwOnOverScrollListener of the UI kit SDK (not
// served by any registry): the over-scroll listener of HwRecyclerView.
package com.hihonor.uikit.hwrecyclerview.widget;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

public interface HwOnOverScrollListener extends HnOnOverScrollListener {
}
