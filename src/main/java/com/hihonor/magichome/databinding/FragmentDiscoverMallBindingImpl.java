/*
 * Builds the concrete binding for the mall discover layout, with no variables and no expressions
 * to evaluate. Seven views are found by id into slots 1 to 7, and the root FrameLayout takes slot
 * 0. The exception ViewStub is wrapped in a proxy linked back to this binding. A binding pass only
 * clears the dirty bit and forwards execution to the stub's binding, if that stub has been
 * inflated.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class FragmentDiscoverMallBindingImpl extends FragmentDiscoverMallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers fix the order the constructor reads them in. Slot 0 is left for the root,
        // so eight slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_no_network, 1);
        sViewsWithIds.put(R.id.discover_nonetwork, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.view_search, 4);
        sViewsWithIds.put(R.id.hiRefreshLayoutView, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.viewstub_exception, 7);
    }

    public FragmentDiscoverMallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentDiscoverMallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The raw ViewStub in slot 7 is wrapped in a new ViewStubProxy before being passed to the
        // base constructor.
        super(bindingComponent, root, 0
            , (HwTextView) bindings[2]
            , (FrameLayout) bindings[0]
            , (HiRefreshLayoutView) bindings[5]
            , (HwRecyclerView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (HwSearchView) bindings[3]
            , (View) bindings[4]
            , new ViewStubProxy((ViewStub) bindings[7])
        );
        this.discoverVmallFragment.setTag(null);
        // Links the proxy back to this binding so the stub's layout, once inflated, has this
        // binding as its container.
        this.viewstubException.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and stands for no variable. It just marks a pending
                // pass.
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
        // The layout declares no variables. Every id is still reported as set, because true is
        // returned unconditionally.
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
        // getBinding is null until the stub has been inflated, so nested binding only runs after
        // that.
        if (viewstubException.getBinding() != null) {
            executeBindingsOn(viewstubException.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
