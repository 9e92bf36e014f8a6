/*
 * Wires a scene fragment layout's views into typed fields and forwards all binding work to two
 * included layouts. A static table says which slots host includes and which view ids go to which
 * slot of a 23-entry bindings array. The constructor resolves that array once through mapBindings
 * and passes the views to the superclass. The layout has no variables of its own, so the
 * dirty-flag word only tracks the two includes and a full invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each reach into both includes so they
 * stay in step with this binding.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;

public class SFragmentSceneBindingImpl extends SFragmentSceneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 is the total slot count (indexes 0 to 22 are used below) and must equal the count
        // passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The view in slot 1 hosts one include, whose binding mapBindings stores in slot 4; the
        // constructor passes that slot to the superclass as the LayoutEmptyZhouxinBinding, later
        // reached as includeNetworkException.
        sIncludes.setIncludes(1, 
            new String[] {"layout_empty_zhouxin"},
            new int[] {4},
            new int[] { com.hihonor.magichome.R.layout.layout_empty_zhouxin});
        // Slot 2 hosts the other include, stored in slot 3, which becomes includeSceneException.
        sIncludes.setIncludes(2, 
            new String[] {"s_layout_item_no_scene"},
            new int[] {3},
            new int[] { com.hihonor.magichome.R.layout.s_layout_item_no_scene});
        // Views that carry an id but no binding expression; each id maps to the slot where
        // mapBindings puts the view, for example the refresh layout in slot 5 and the progress bar
        // in slot 22.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.R.id.hiRefreshLayoutView, 5);
        sViewsWithIds.put(com.hihonor.magichome.R.id.scroll_view, 6);
        sViewsWithIds.put(com.hihonor.magichome.R.id.notice_card_container, 7);
        sViewsWithIds.put(com.hihonor.magichome.R.id.notice_card_container_service, 8);
        sViewsWithIds.put(com.hihonor.magichome.R.id.operation_container, 9);
        sViewsWithIds.put(com.hihonor.magichome.R.id.hw_recycler_view, 10);
        sViewsWithIds.put(com.hihonor.magichome.R.id.sc_top_conainer, 11);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_titlebar, 12);
        sViewsWithIds.put(com.hihonor.magichome.R.id.scene, 13);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_right_create, 14);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_right_create_img, 15);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_right_more, 16);
        sViewsWithIds.put(com.hihonor.magichome.R.id.iv_right_more_img, 17);
        sViewsWithIds.put(com.hihonor.magichome.R.id.rl_set_network_top, 18);
        sViewsWithIds.put(com.hihonor.magichome.R.id.discover_nonetwork, 19);
        sViewsWithIds.put(com.hihonor.magichome.R.id.fl_loading, 20);
        sViewsWithIds.put(com.hihonor.magichome.R.id.ll_loading, 21);
        sViewsWithIds.put(com.hihonor.magichome.R.id.hw_progressbar, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * Walks the view tree once to fill the 23-slot array, then hands it to the private
     * constructor.
     */
    public SFragmentSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SFragmentSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: field 0 is the network include and field 1
        // the scene include, matching the onFieldChange switch. The casts must follow the
        // superclass parameter order, and a cast throws ClassCastException if a view's type in the
        // layout changes.
        super(bindingComponent, root, 2
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.hihonor.magichome.widget.refresh.HiRefreshLayoutView) bindings[5]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[22]
            , (com.hihonor.magichome.scene.view.MySceneRecyclerView) bindings[10]
            , (com.hihonor.magichome.databinding.LayoutEmptyZhouxinBinding) bindings[4]
            , (com.hihonor.magichome.databinding.SLayoutItemNoSceneBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            );
        // Clears the tag that marked this view during mapping, so the view's tag is free again.
        this.exceptionLay.setTag(null);
        // Links each included binding to this one so its rebind requests go through this parent.
        setContainedBinding(this.includeNetworkException);
        setContainedBinding(this.includeSceneException);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Sets the dirty flags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of flag 0x4 replaces the all-ones starting value rather than
                // adding to it.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated as well, because executeBindings re-runs them in the same
        // pass.
        includeSceneException.invalidateAll();
        includeNetworkException.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is still pending if either include has pending bindings, even when this binding's
        // own flags are zero.
        if (includeSceneException.hasPendingBindings()) {
            return true;
        }
        if (includeNetworkException.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeNetworkException(com.hihonor.magichome.databinding.LayoutEmptyZhouxinBinding IncludeNetworkException, int fieldId) {
        // Only whole-object changes (BR._all) mark flag 0x1; any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeSceneException(com.hihonor.magichome.databinding.SLayoutItemNoSceneBinding IncludeSceneException, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 follow the field order set up by the local field count of 2; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeNetworkException((com.hihonor.magichome.databinding.LayoutEmptyZhouxinBinding) object, fieldId);
            case 1 :
                return onChangeIncludeSceneException((com.hihonor.magichome.databinding.SLayoutItemNoSceneBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so nothing is stored whatever id or value is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner down so LiveData used inside the includes is observed against this
        // fragment's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeSceneException.setLifecycleOwner(lifecycleOwner);
        includeNetworkException.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the includes run, so a change that arrives during
            // execution sets fresh flags and schedules another pass.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings now, so they finish in the same pass as this one.
        executeBindingsOn(includeSceneException);
        executeBindingsOn(includeNetworkException);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeNetworkException
        flag 1 (0x2L): includeSceneException
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
