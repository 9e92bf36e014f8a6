/*
 * Concrete binding for the GPS selection layout. Its static table maps view ids to slots in the
 * array that ViewDataBinding.mapBindings fills from the inflated tree, and the private constructor
 * casts those slots into the parent's fields. The layout declares no binding variables and no
 * observed fields, so the rebind cycle only tracks a dirty flag. The constructor calls
 * invalidateAll, which marks the binding dirty and requests a rebind; executeBindings then clears
 * the flag without touching any view.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsNestedScrollContainer;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsRangeSelectBar;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsSceneMapView;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsSearchViewGroup;
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsSelectNestedScrollView;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public class FragmentSceneGpsSelectBindingImpl extends FragmentSceneGpsSelectBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 in the constructor, to 1 by invalidateAll and to 0 by executeBindings;
     * hasPendingBindings reports any non-zero value as pending.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers start at 2 because slots 0 and 1 hold the root FrameLayout and the
        // container ConstraintLayout, which are not listed here. mapBindings locates those two
        // through their view tags, and the constructor clears the tags afterwards.
        sparseIntArray.put(R.id.dialog_title, 2);
        sViewsWithIds.put(R.id.view_map, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.ll_container, 5);
        sViewsWithIds.put(R.id.view_empty, 6);
        sViewsWithIds.put(R.id.ll_zoom, 7);
        sViewsWithIds.put(R.id.img_zoom_in, 8);
        sViewsWithIds.put(R.id.img_zoom_out, 9);
        sViewsWithIds.put(R.id.ll_cur, 10);
        sViewsWithIds.put(R.id.img_cur, 11);
        sViewsWithIds.put(R.id.vg_search, 12);
        sViewsWithIds.put(R.id.seekBarRange, 13);
        sViewsWithIds.put(R.id.search_view, 14);
        sViewsWithIds.put(R.id.ll_refresh, 15);
        sViewsWithIds.put(R.id.rv_addr, 16);
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Nothing is bound from variables, so a rebind reduces to clearing the dirty flag under
        // the same lock used by the other flag accessors.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set under the lock before the rebind is scheduled, so a pending rebind sees
        // it as set.
        requestRebind();
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    public FragmentSceneGpsSelectBindingImpl(@Nullable DataBindingComponent dataBindingComponent,
            @NonNull View view) {
        // 17 is one more than the highest slot index, 16, so the array has room for every mapped
        // view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17,
                sIncludes, sViewsWithIds));
    }

    private FragmentSceneGpsSelectBindingImpl(DataBindingComponent dataBindingComponent, View view,
            Object[] objArr) {
        // Passes 0 observed local fields. Slot 2 is wrapped in TitleToolbarLayoutBinding, and a
        // null slot gives a null dialogTitle.
        super(dataBindingComponent, view, 0, (ConstraintLayout) objArr[1],
                objArr[2] != null ? TitleToolbarLayoutBinding.bind((View) objArr[2]) : null,
                (ImageView) objArr[11], (ImageView) objArr[8], (ImageView) objArr[9],
                (GpsNestedScrollContainer) objArr[5], (HwCardView) objArr[10],
                (HiRefreshLayoutView) objArr[15], (HwCardView) objArr[7],
                (HwRecyclerView) objArr[16], (GpsSelectNestedScrollView) objArr[4],
                (HwSearchView) objArr[14], (GpsRangeSelectBar) objArr[13],
                (GpsSearchViewGroup) objArr[12], (View) objArr[6], (GpsSceneMapView) objArr[3],
                (FrameLayout) objArr[0]);
        // All bits are set until invalidateAll below narrows the flag to 1 and schedules the first
        // rebind.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.viewRoot.setTag(null);
        // Associates the root view with this binding, so the library can look the binding up from
        // the view.
        setRootTag(view);
        invalidateAll();
    }
}
