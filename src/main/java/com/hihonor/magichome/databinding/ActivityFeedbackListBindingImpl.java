/*
 * Builds ActivityFeedbackListBinding from an inflated view tree. mapBindings fills a
 * seventeen-slot array: slots 0 to 2 are the three RelativeLayouts the superclass keeps, and slots
 * 3 to 16 come from the id table. The array constructor casts every slot into the superclass's
 * parameter order, clears those three layouts' tags, sets the root tag, and then marks the binding
 * dirty and requests a rebind. With no variables or observed fields, later passes only reset
 * mDirtyFlags.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityFeedbackListBindingImpl extends ActivityFeedbackListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lin_hot_knowledge_root, 3);
        sViewsWithIds.put(R.id.content_faq_subclass_title, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.load_fail, 6);
        sViewsWithIds.put(R.id.ic_wifi, 7);
        sViewsWithIds.put(R.id.tv_fail_desc, 8);
        sViewsWithIds.put(R.id.content_rebound_scrollView, 9);
        sViewsWithIds.put(R.id.lv_hot, 10);
        sViewsWithIds.put(R.id.hot_list, 11);
        sViewsWithIds.put(R.id.content_faq_subclass_contnet, 12);
        sViewsWithIds.put(R.id.content_faq_subclass_list, 13);
        sViewsWithIds.put(R.id.lin_feedback_btn_root, 14);
        sViewsWithIds.put(R.id.btn_faq_feedback, 15);
        sViewsWithIds.put(R.id.btn_faq_feedback_hint, 16);
    }

    public ActivityFeedbackListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the three tag-cleared layouts plus the fourteen ids above; a new id placed at slot
        // 17 would need this raised to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityFeedbackListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parameter order, not slot order. For example, the app bar is slot 5 but the
        // first view argument, and rootRelativeLayout is slot 0 but the ninth. A wrong index
        // throws ClassCastException only where the two types differ; between same-typed views it
        // silently binds the wrong one.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[5]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[15]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[13]
            , (android.view.View) bindings[4]
            , (com.hihonor.uikit.hwscrollview.widget.HwScrollView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[11]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            );
        // Clears the tags of the three layouts that have no id entry, before setRootTag ties the
        // root to this binding.
        this.faqRootLayout.setTag(null);
        this.rootRelativeLayout.setTag(null);
        this.feedbackRelativeLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the dirty bit is set only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
