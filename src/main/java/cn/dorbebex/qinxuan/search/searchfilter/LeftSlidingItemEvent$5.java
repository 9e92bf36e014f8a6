/*
 * Handles a click on a category label. Selecting one records its category in the shared
 * SearchLabelManager, shows the attribute views tagged with it and refreshes. Clicking a selected
 * one clears the labels and hides all attribute views. The autoApply and showDefault flags set by
 * selectDefaultCategory affect only this one click.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.text.TextUtils;
import android.view.View;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分类标签的点击事件 .
 *
 */
@NBSInstrumented
class LeftSlidingItemEvent$5 implements View.OnClickListener {
    public ProductLabel label;
    public LeftSlidingItemEvent itemEvent;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Any earlier category wipes all labels and selections first; the isSelected check below
        // sees whatever state the clear() implementation leaves on this view.
        if (!TextUtils.isEmpty(
                SearchLabelManager.getInstance().getPrimaryLabel().getCategory())) {
            SearchLabelManager.getInstance().reset();
            this.itemEvent.callback.clear();
        }

        if (!v.isSelected()) {
            if (this.itemEvent.singleSelect) {
                this.itemEvent.clearAllSelected(this.itemEvent.sortOrder, true);
            }
            v.setSelected(true);
            this.label.setSelect(true);
            SearchLabelManager.getInstance().getPrimaryLabel().setCategory(this.label.getCategory());
            SearchLabelManager.getInstance().updateSecondaryLabel(this.itemEvent.context.getResources().getString(R.string.classificate), this.label.getCategoryName(), true);

            this.itemEvent.callback.showCategory(this.label.getCategory());
            if (!this.itemEvent.autoApply) {
                // When showDefault is true, as from an attribute click with no category chosen,
                // the refresh flag passed is false.
                this.itemEvent.callback.refreshWithFlag(!this.itemEvent.showDefault);
            }
        } else {
            SearchLabelManager.getInstance().reset();
            SearchLabelManager.getInstance().updateSecondaryLabel(this.itemEvent.context.getResources().getString(R.string.classificate), this.label.getCategoryName(), false);

            this.itemEvent.callback.clear();
            v.setSelected(false);
            this.label.setSelect(false);
            this.itemEvent.callback.showCategory(null);
            if (!this.itemEvent.autoApply) {
                this.itemEvent.callback.refreshWithFlag(true);
            }
        }
        // Consumed here so the next manual click refreshes normally.
        this.itemEvent.autoApply = false;
        this.itemEvent.showDefault = false;
        NBSActionInstrumentation.onClickEventExit();
    }
}
