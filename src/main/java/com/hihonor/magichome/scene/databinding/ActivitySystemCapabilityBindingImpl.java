/*
 * Concrete binding for the system-capability screen. It records which inputs changed in a bit mask
 * of dirty flags, then applies only the affected view updates in executeBindings. Setting the view
 * model or adapter sets its flag and requests a rebind. The view model's title LiveData is watched
 * through local field slot 0, so a new title sets flag 0x1 and causes another pass. Flags are read
 * and written under the instance lock, and executeBindings takes a snapshot and clears the mask
 * before it touches any view.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityAdapter;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityViewModel;

/**
 * ActivitySystemCapabilityBindingImpl.
 */
public class ActivitySystemCapabilityBindingImpl extends ActivitySystemCapabilityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, all bits set, so any check made before the constructor's invalidateAll sees
     * pending work.
     */
    private long mDirtyFlags = -1;

    public ActivitySystemCapabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 3 views by binding slot; this
        // layout needs no includes and no id-only lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySystemCapabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: a single observable slot, used for viewModel.title.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern) bindings[0]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            );
        // Clears the binding tags the layout leaves on these views, so after mapping they behave
        // as ordinary views.
        this.addSceneAppBar.setTag(null);
        this.hnBlurBase.setTag(null);
        this.systemCapabilityRecyclerView.setTag(null);
        // Attaches this binding to root so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is flag 3, the full-invalidation bit. Masks 0xd and 0xa both include it, so the
            // next pass refreshes both the title and the adapter.
            mDirtyFlags = 8L;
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
        // Dispatches on the BR id. An id that is neither viewModel nor adapter changes nothing and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SystemCapabilityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is scheduled rather than run at once, so several setter calls in a row merge
        // into one executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable SystemCapabilityAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only a BR._all change, the kind LiveData observation reports, marks the title dirty;
        // returning true tells the base class to request a rebind.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a change that arrives during the
            // pass sets a fresh bit and is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityAdapter adapter = mAdapter;
        com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityViewModel viewModel = mViewModel;

        // 0xd covers 0x1, 0x4 and 0x8: a new title value, a new view model, or full invalidation.
        // For example, after setViewModel alone dirtyFlags is 0x4; 0x4 & 0xd is 4, so the title is
        // re-read, while 0x4 & 0xa is 0, so the adapter step is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Slot 0 is re-registered even with null, so after the view model changes or
                    // is cleared, the binding stops watching the old title LiveData.
                    updateLiveDataRegistration(0, viewModelTitle);

                    if (viewModelTitle != null) {
                        // With a null view model or null LiveData, the title text stays null.
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.addSceneAppBar.setTitleText(viewModelTitleGet);
        }
        // 0xa is the adapter flag 0x2 plus full invalidation 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            this.systemCapabilityRecyclerView.setAdapter(adapter);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
