/*
 * Binds the scene capability list screen: the view model's title LiveData feeds the app bar title,
 * the adapter feeds the HwRecyclerView, and an included item_scenes_fast layout is driven through
 * its own child binding. Each change sets a bit in mDirtyFlags, either from a setter or from
 * onFieldChange when the observed title or the child binding reports a change. executeBindings
 * then clears the mask and updates only what the bits select. Invalidation, pending checks,
 * lifecycle owner and execution are all forwarded to the child binding so both stay in step.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;

@SuppressWarnings("unchecked")
public class ActivitySceneCapabilityListBindingImpl extends ActivitySceneCapabilityListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. Slot 1, the LinearLayout, hosts the include, whose binding goes into
        // slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"item_scenes_fast"},
            new int[] {4},
            new int[] {com.hihonor.magichome.scene.R.layout.item_scenes_fast});
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 are found by view id. mapBindings fills the remaining slots from the
        // layout and the include table.
        sViewsWithIds.put(R.id.nested_scroll_view, 5);
        sViewsWithIds.put(R.id.tv_bottom_feedback, 6);
    }
        @NonNull
    private final LinearLayout mboundView1;

    public ActivitySceneCapabilityListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySceneCapabilityListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the observed title LiveData and 1 is the included binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[2]
            , (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern) bindings[0]
            , (com.hihonor.magichome.scene.databinding.ItemScenesFastBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            );
        this.addSceneAppBar.setTag(null);
        this.hnBlurBase.setTag(null);
        // Makes this binding the container of the include's binding, so changes in the include are
        // reported back here under local field 1.
        setContainedBinding(this.layoutFastScene);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.sceneCapabilityList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 has no variable of its own, but both masks in executeBindings (0x19 and
                // 0x14) contain it. A full invalidate therefore refreshes both the title and the
                // adapter.
                mDirtyFlags = 0x10L;
        }
        // The include keeps its own mask, so it has to be invalidated separately.
        layoutFastScene.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for the whole screen.
        if (layoutFastScene.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.hihonor.magichome.scene.createScene.ui.adapter.SceneCapabilityAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.hihonor.magichome.scene.createScene.viewmodel.SceneCapabilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.hihonor.magichome.scene.createScene.ui.adapter.SceneCapabilityAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.hihonor.magichome.scene.createScene.viewmodel.SceneCapabilityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside mask 0x19, so a new view model makes the next pass read its
            // title again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so that any LiveData in its own layout is observed on
        // the same lifecycle.
        layoutFastScene.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whatever LiveData was last registered by
                // updateLiveDataRegistration(0, ...), which is the view model's title.
                return onChangeViewModelLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLayoutFastScene((com.hihonor.magichome.scene.databinding.ItemScenesFastBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelLabel, int fieldId) {
        // Only a whole-value change (BR._all) marks the title bit. Returning true makes the
        // framework schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFastScene(com.hihonor.magichome.scene.databinding.ItemScenesFastBinding LayoutFastScene, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 is in neither mask in executeBindings. The rebind it triggers still
                // reaches the include through executeBindingsOn.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.scene.createScene.ui.adapter.SceneCapabilityAdapter adapter = mAdapter;
        com.hihonor.magichome.scene.createScene.viewmodel.SceneCapabilityViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleJavaLangObjectNull = null;

        // Mask 0x19 is the title bit 0x1 plus the view model bit 0x8 plus the invalidate bit 0x10.
        // Example: setViewModel alone leaves 0x8, and 0x8 & 0x19 is nonzero, so the title is read
        // again.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            // Registering under slot 0 replaces any earlier observed LiveData. With a null view
            // model, null is registered, so the old title stops being observed.
            updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleJavaLangObjectNull = viewModelTitle.getValue();
                    }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null view model, a null title LiveData or an unset value all give null, and that
            // null goes to the app bar.
            this.addSceneAppBar.setTitleText(viewModelTitleJavaLangObjectNull);
        }
        // Mask 0x14 is the adapter bit 0x4 plus 0x10. A title change alone (0x1) leaves the list
        // adapter untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            this.sceneCapabilityList.setAdapter(adapter);
        }
        // Runs the include's pending bindings on every pass, after this layout's views, whatever
        // the mask holds.
        executeBindingsOn(layoutFastScene);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): layoutFastScene
        flag 2 (0x4L): adapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
