/*
 * Declares the views of a scene-list item layout (a recycler view, two linear layouts and a text
 * view) together with the bindable SceneListBean variable. setSceneList is left abstract, so the
 * implementation decides how the bean is observed and when a rebind is scheduled.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.bean.SceneListBean;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SLayoutItemMySceneBinding extends ViewDataBinding {

    @NonNull
    public final HwRecyclerView recyclerView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final HwTextView tagHolder;

    /**
     * Only setSceneList in the implementation writes this field, and executeBindings reads it to
     * get the title.
     */
    @Bindable
    public SceneListBean mSceneList;

    @NonNull
    public final LinearLayout itemLayout;

    /**
     * Stores the four views as final fields. _localFieldCount sizes the slots ViewDataBinding
     * keeps for observed objects.
     */
    public SLayoutItemMySceneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , HwRecyclerView recyclerView
            , LinearLayout rootLayout
            , HwTextView tagHolder
            , LinearLayout itemLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.tagHolder = tagHolder;
        this.itemLayout = itemLayout;
    }

    public abstract void setSceneList(@Nullable com.hihonor.magichome.scene.bean.SceneListBean SceneList);
}
