/*
 * Base binding type for a feedback list row. It holds a bindable FeedbackListItem plus three final
 * views: a list container, a divider and a switch view. Subclasses set the views in the
 * constructor and show the item's title on the switch.
 */
package com.hihonor.magichome.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem;

public abstract class FeedbackListItemBinding extends ViewDataBinding {

    @Bindable
    public FeedbackListItem mItem;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout faqList;
    @androidx.annotation.NonNull
    public final android.view.View faqListDividerLine;
    @androidx.annotation.NonNull
    public final com.hihonor.magichome.widget.HiPreferenceSwitchView itemSwitch;
    public FeedbackListItemBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout faqList
        , android.view.View faqListDividerLine
        , com.hihonor.magichome.widget.HiPreferenceSwitchView itemSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faqList = faqList;
        this.faqListDividerLine = faqListDividerLine;
        this.itemSwitch = itemSwitch;
    }
}
