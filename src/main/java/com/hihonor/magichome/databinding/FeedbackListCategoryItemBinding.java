/*
 * Base binding type for a feedback category row. It holds a bindable FeedBackCategoryInfo plus
 * three final views: a list container, a divider and a switch view. Subclasses fill the views in
 * the constructor and push the category into the switch's title.
 */
package com.hihonor.magichome.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.activity.mine.feedback.FeedBackCategoryInfo;

public abstract class FeedbackListCategoryItemBinding extends ViewDataBinding {

    @Bindable
    public FeedBackCategoryInfo mCategory;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout faqList;
    @androidx.annotation.NonNull
    public final android.view.View faqListDividerLine;
    @androidx.annotation.NonNull
    public final com.hihonor.magichome.widget.HiPreferenceSwitchView categorySwitch;
    public FeedbackListCategoryItemBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout faqList
        , android.view.View faqListDividerLine
        , com.hihonor.magichome.widget.HiPreferenceSwitchView categorySwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faqList = faqList;
        this.faqListDividerLine = faqListDividerLine;
        this.categorySwitch = categorySwitch;
    }
}
