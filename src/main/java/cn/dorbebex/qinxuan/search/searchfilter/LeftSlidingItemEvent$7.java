/*
 * Handles a click on an attribute value: it flips the view and the attribute's select flag and
 * adds or removes the pair in both shared labels, with the field name mapped to the key and the
 * display name mapped to the value.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

import android.text.TextUtils;
import android.view.View;

import cn.dorbebex.qinxuan.honorchoice.home.bean.AttributeBeen;
import cn.dorbebex.qinxuan.honorchoice.home.bean.LabelContent;

import com.hihonor.hshop.basic.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 属性标签的点击事件 .
 *
 */
@NBSInstrumented
class LeftSlidingItemEvent$7 implements View.OnClickListener {
    public AttributeBeen attribute;
    public LabelContent labelContent;
    public LeftSlidingItemEvent itemEvent;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        SearchLabelManager manager = SearchLabelManager.getInstance();
        if (!v.isSelected()) {
            v.setSelected(true);
            this.attribute.setSelect(true);
            // With no category chosen, the callback is asked to select a default category with
            // autoApply false and showDefault true; that can refresh through the category click
            // handler before the label updates below run.
            if (TextUtils.isEmpty(
                    SearchLabelManager.getInstance().getPrimaryLabel().getCategory())) {
                this.itemEvent.callback.selectDefaultCategory(false, true);
            } else {
                this.itemEvent.callback.refreshFilter();
            }
            // String concatenation turns a null key or value into the text "null".
            manager.updatePrimaryLabel(this.labelContent.getFieldName(), "" + this.attribute.getKey(), true);
            manager.updateSecondaryLabel(this.labelContent.getDisplayName(), "" + this.attribute.getValue(), true);
        } else {
            v.setSelected(false);
            this.attribute.setSelect(false);
            LogUtil.logInfoTagged("SearchEvent", "属性：" + this.labelContent.getFieldName());
            manager.updatePrimaryLabel(this.labelContent.getFieldName(), "" + this.attribute.getKey(), false);
            manager.updateSecondaryLabel(this.labelContent.getDisplayName(), "" + this.attribute.getValue(), false);
            this.itemEvent.callback.refreshFilter();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
