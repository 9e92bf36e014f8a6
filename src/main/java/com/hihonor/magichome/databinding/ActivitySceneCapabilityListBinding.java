/*
 * Declares the scene capability list binding: two views from the layout plus two @Bindable
 * variables, a SceneCapabilityViewModel and a SceneCapabilityAdapter. Subclasses implement the
 * setters, which store the value, flag it dirty and schedule a rebind. The getters return the
 * current fields, which stay null until set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.ui.create.SceneCapabilityAdapter;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityViewModel;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwsubheader.widget.HwSubHeader;

public abstract class ActivitySceneCapabilityListBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwSubHeader subHeader;

    @Bindable
    public SceneCapabilityViewModel viewModel;

    @Bindable
    public SceneCapabilityAdapter adapter;

    public ActivitySceneCapabilityListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HonorAppBar appBar
        , HwSubHeader subHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.subHeader = subHeader;
    }
    /**
     * Abstract so the implementation can mark the change and notify property observers, not only
     * store the value.
     */
    public abstract void setViewModel(@Nullable SceneCapabilityViewModel viewModel);
    @Nullable
    public SceneCapabilityViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setAdapter(@Nullable SceneCapabilityAdapter adapter);
    @Nullable
    public SceneCapabilityAdapter getAdapter() {
        return adapter;
    }

}
