/*
 * Toggles the category layout between its full height and a collapsed height of two rows, using
 * the selected state of the shared expand icon to record which state is showing.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.content.Context;
import android.view.View;

import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 展开/收起分类布局的点击事件 .
 *
 */
@NBSInstrumented
class LeftSlidingItemEvent$1 implements View.OnClickListener {
    public Context context;
    public LeftSlidingItemEvent itemEvent;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Unselected icon: expand to WRAP_CONTENT (-2) and mark the icon selected; otherwise
        // collapse and unmark it.
        if (!this.itemEvent.expandIcon.isSelected()) {
            this.itemEvent.expandIcon.setSelected(true);
            this.itemEvent.layoutParams.height = -2;
            this.itemEvent.categoryLayout.setLayoutParams(this.itemEvent.layoutParams);
        } else {
            this.itemEvent.expandIcon.setSelected(false);
            // Collapsed height is twice the pixel value UIUtils.dpToPx returns for 38.
            this.itemEvent.layoutParams.height = UIUtils.dpToPx(this.context, 38.0F) * 2;
            this.itemEvent.categoryLayout.setLayoutParams(this.itemEvent.layoutParams);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
