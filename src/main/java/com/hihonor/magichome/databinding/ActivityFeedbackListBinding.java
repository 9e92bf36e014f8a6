/*
 * Exposes three of the feedback list screen's RelativeLayouts to callers. The constructor takes
 * seventeen mapped views in a fixed order and hands the binding component, root and observed-field
 * count to ViewDataBinding. It stores only the FAQ root, the outer root and the feedback layout as
 * final fields.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityFeedbackListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout faqRootLayout;

    @NonNull
    public final RelativeLayout rootRelativeLayout;

    @NonNull
    public final RelativeLayout feedbackRelativeLayout;

    public ActivityFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HonorAppBar appBar
        , HwButton btnFaqFeedback
        , HwTextView btnFaqFeedbackHint
        , RelativeLayout faqRootLayout
        , LinearLayout contentFaqSubclassContnet
        , HwRecyclerView contentFaqSubclassList
        , View contentFaqSubclassTitle
        , HwScrollView contentReboundScrollView
        , RelativeLayout rootRelativeLayout
        , HwRecyclerView hotList
        , HwImageView icWifi
        , LinearLayout linFeedbackBtnRoot
        , View linHotKnowledgeRoot
        , RelativeLayout loadFail
        , LinearLayout lvHot
        , RelativeLayout feedbackRelativeLayout
        , HwTextView tvFailDesc
    ) {
        // Parameter order is a contract with the casts in ActivityFeedbackListBindingImpl; adding
        // or reordering a parameter means changing the matching slot there too.
        super(_bindingComponent, _root, _localFieldCount);
        this.faqRootLayout = faqRootLayout;
        this.rootRelativeLayout = rootRelativeLayout;
        this.feedbackRelativeLayout = feedbackRelativeLayout;
    }
}
