/*
 * Binds the scene capability list: the view model's title LiveData drives the app bar title, and
 * the adapter is handed to the sub header. Each setter stores its variable, sets its dirty bit,
 * notifies the property change and requests a rebind. A change in the observed title LiveData
 * reaches onFieldChange and sets bit 0x1. executeBindings takes and clears the flags under the
 * lock, re-registers the title LiveData, then writes only the views whose inputs are dirty.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.ui.create.SceneCapabilityAdapter;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityViewModel;

public class ActivitySceneCapabilityListBindingImpl extends ActivitySceneCapabilityListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivitySceneCapabilityListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is passed, so the three slots hold the root at 0, the app bar at 1 and the
        // sub header at 2, the views the constructor then untags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivitySceneCapabilityListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of locally observed fields: the title LiveData, registered as local field
        // 0 in executeBindings.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwsubheader.widget.HwSubHeader) bindings[2]
            );
        this.appBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag with no input, yet it passes both masks, 0xd and 0xa, so the
                // first pass sets both the title and the adapter.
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
    public void setAdapter(@Nullable SceneCapabilityAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            // Bit 0x2 is only in mask 0xa, so a new adapter reaches the sub header without
            // rereading the title.
            mDirtyFlags |= 0x2L;
        }
        // 4 is the binding id of "adapter"
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SceneCapabilityViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd, so a new view model causes its title to be reread and its
            // LiveData re-registered.
            mDirtyFlags |= 0x4L;
        }
        // 82 is the binding id of "viewModel"
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves both variables untouched and returns false.
        if (4 == variableId) {
            setAdapter((com.hihonor.magichome.scene.ui.create.SceneCapabilityAdapter) variable);
        }
        else if (82 == variableId) {
            setViewModel((com.hihonor.magichome.scene.ui.create.SceneCapabilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title LiveData registered in executeBindings; every other
                // local field id returns false.
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // 0 is the binding id for "all properties"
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setter called during the pass sets bits
            // for the next pass rather than losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.scene.ui.create.SceneCapabilityAdapter adapter = this.adapter;
        com.hihonor.magichome.scene.ui.create.SceneCapabilityViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;

        // 0xd covers the title (0x1), the view model (0x4) and the initial bit (0x8). For example,
        // after only setAdapter the flags are 0x2 and this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Runs even when viewModelTitle is null, so clearing or replacing the view model
                // stops observation of the previous LiveData.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model, a null title LiveData or an unset value all pass null as the
            // title text.
            this.appBar.setTitleText(viewModelTitleGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // 0xa covers the adapter (0x2) and the initial bit (0x8), so a title change alone
            // skips this call.
            this.subHeader.setAdapter(adapter);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
