/*
 * Concrete binding for activity_feedback_list: it finds each view of interest in the inflated tree
 * once, passes them to the abstract parent, and keeps a dirty-flag word that drives the rebind
 * cycle. The static id table sends views found by resource id to fixed slots. mapBindings fills an
 * 18-slot array from that table, and the private constructor casts each slot into a parent field.
 * The layout declares no binding variables, so the flag methods only set, test and clear bits
 * without touching any view.
 */
package com.hihonor.magichome.feedback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityFeedbackListBindingImpl extends ActivityFeedbackListBinding  {

    /**
     * No included binding layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slots in the bindings array. Slots 0 to 2 are
        // missing here because the root and two RelativeLayouts are found by their binding tags
        // instead. Each value must be unique and below 18, or a view lands in the wrong slot or
        // outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_hot_knowledge_root, 3);
        sViewsWithIds.put(R.id.content_faq_subclass_title, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.lin_feedback_btn_root, 6);
        sViewsWithIds.put(R.id.btn_faq_feedback, 7);
        sViewsWithIds.put(R.id.btn_faq_feedback_hint, 8);
        sViewsWithIds.put(R.id.faq_category_root, 9);
        sViewsWithIds.put(R.id.load_fail, 10);
        sViewsWithIds.put(R.id.ic_wifi, 11);
        sViewsWithIds.put(R.id.tv_fail_desc, 12);
        sViewsWithIds.put(R.id.content_rebound_scrollView, 13);
        sViewsWithIds.put(R.id.lv_hot, 14);
        sViewsWithIds.put(R.id.hot_list, 15);
        sViewsWithIds.put(R.id.content_faq_subclass_contnet, 16);
        sViewsWithIds.put(R.id.content_faq_subclass_list, 17);
    }

    /**
     * mapBindings walks root once and returns 18 entries, indexed by this id table and by binding
     * tag.
     */
    public ActivityFeedbackListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with the id table. For example, appBar is slot 5 because
        // R.id.app_bar maps to 5, and hnBlurBase is slot 0, the root itself.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[5]
            , (HwButton) bindings[7]
            , (HwTextView) bindings[8]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[16]
            , (HwRecyclerView) bindings[17]
            , (View) bindings[4]
            , (MagicHomeHwScrollView) bindings[13]
            , (RelativeLayout) bindings[9]
            , (HnBlurBasePattern) bindings[0]
            , (HwRecyclerView) bindings[15]
            , (HwImageView) bindings[11]
            , (LinearLayout) bindings[6]
            , (View) bindings[3]
            , (RelativeLayout) bindings[10]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[1]
            , (HwTextView) bindings[12]
        );
        // Clears the binding tags that were used to find these three tagged views, now that they
        // are mapped.
        this.contentFaqSubclass.setTag(null);
        this.hnBlurBase.setTag(null);
        this.relContentRoot.setTag(null);
        // Stores this binding on root, so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is this layout's only flag. Any nonzero value means a pass is pending,
                // and the field starts as all ones, so it reads pending even before this narrows
                // it.
                mDirtyFlags = 0x1L;
        }
        // Posts a pass instead of running it now. executeBindings runs later and clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a concurrent invalidateAll is not
            // missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is reported as set and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are tracked, so a field change never requires a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because there are no bound expressions to refresh.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
