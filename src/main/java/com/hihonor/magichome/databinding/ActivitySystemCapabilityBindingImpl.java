/*
 * Connects a view model's title LiveData to the app bar and an adapter to the RecyclerView. Each
 * setter stores the value, sets a dirty bit, fires notifyPropertyChanged and requests a rebind.
 * executeBindings later snapshots and clears the bits, registers an observer on the current title
 * LiveData as local field 0, and pushes only the values whose bits are set. When that LiveData
 * emits, onFieldChange sets bit 0x1 so the next pass reads the title again.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings({"unchecked","deprecation"})
public class ActivitySystemCapabilityBindingImpl extends ActivitySystemCapabilityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null, so mapBindings finds every view by its binding tag, filling slots
        // 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivitySystemCapabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivitySystemCapabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, used for the title LiveData.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both the 0xd and 0xa masks, so a full invalidate runs both update
                // blocks in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Id 4 goes to setAdapter and id 82 to setViewModel; any other id returns false, so the
        // caller knows the value was not taken.
        if (4 == variableId) {
            setAdapter((com.hihonor.magichome.scene.ui.system.SystemCapabilityAdapter) variable);
        }
        else if (82 == variableId) {
            setViewModel((com.hihonor.magichome.scene.ui.system.SystemCapabilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.hihonor.magichome.scene.ui.system.SystemCapabilityAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 is caught only by the adapter mask 0xa, not by the title mask 0xd.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.hihonor.magichome.scene.ui.system.SystemCapabilityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 runs the title block again, so the observer moves to the new view model's
            // LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title LiveData registered in executeBindings; other ids are not
        // tracked and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitleLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleLiveData, int fieldId) {
        // fieldId 0 means the whole value changed; returning true makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so bits set by a setter during this pass
        // are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleLiveData = null;
        java.lang.String viewModelTitleLiveDataValue = null;
        com.hihonor.magichome.scene.ui.system.SystemCapabilityAdapter adapter1 = mAdapter;
        com.hihonor.magichome.scene.ui.system.SystemCapabilityViewModel viewModel = mViewModel;

        // Example: after setViewModel the snapshot is 0x4; 0x4 & 0xd is nonzero, so the title is
        // refreshed, while 0x4 & 0xa is 0 and the adapter is left alone.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleLiveData
                    viewModelTitleLiveData = viewModel.getTitleLiveData();
                }
                // Called even with null, so the LiveData of an earlier view model stops being
                // observed.
                updateLiveDataRegistration(0, viewModelTitleLiveData);


                // A null view model or LiveData leaves the title null, and that null is still
                // passed to the app bar.
                if (viewModelTitleLiveData != null) {
                    // read viewModel.titleLiveData.getValue()
                    viewModelTitleLiveDataValue = viewModelTitleLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read adapter
            adapter = adapter1;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.appBar.setTitleText(viewModelTitleLiveDataValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleLiveData
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
