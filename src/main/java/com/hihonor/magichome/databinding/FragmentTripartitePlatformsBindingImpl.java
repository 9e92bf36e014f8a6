/*
 * Connects the partner response to three views. It watches the response's view status LiveData,
 * and on each rebind it shows the guide text and recycler view only when that status is VISIBLE.
 * It also passes the status to BindingAdapterHelper for the frame container. Changes are tracked
 * as bits in mDirtyFlags: setData, invalidateAll and LiveData callbacks set bits under a lock and
 * request a rebind. executeBindings takes and clears those bits, then updates views only if a
 * relevant bit was set.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.mvvm.base.BasePresenter;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.thirdplatforms.viewmodel.TripartitePlatformsViewModel;
import com.hihonor.magichome.utils.BindingAdapterHelper;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 *类FragmentTripartitePlatformsBindingImpl.java的实现描述：第三方平台数据绑定Impl类
 */
public class FragmentTripartitePlatformsBindingImpl extends FragmentTripartitePlatformsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id map, all four view slots are filled from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Bit 0x1 means the observed view status changed, 0x4 means setData ran, and 0x8 means a full
     * invalidation; the initial -1 marks everything dirty until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;

    public FragmentTripartitePlatformsBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Maps the root's views into a four-slot array: slot 0 is the root layout, 1 the frame
        // container, 2 the guide text and 3 the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentTripartitePlatformsBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Declares one local field, so slot 0 can hold the observer for the view status LiveData.
        super(bindingComponent, root, 1, (HwTextView)bindings[2], (HwRecyclerView)bindings[3]);
        // Clears the binding tags used during mapping, so the views keep no leftover tags.
        this.connectThirdGuide.setTag(null);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to evaluate every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by BR id; ids this layout does not declare return false, so the caller can
        // tell the variable was not set.
        if (BR.presenter == variableId) {
            setPresenter((BasePresenter)variable);
        } else if (BR.data == variableId) {
            setData((TripartitePlatformsViewModel.ResponsePartnerData)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable BasePresenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    public void setData(@Nullable TripartitePlatformsViewModel.ResponsePartnerData Data) {
        this.mData = Data;
        synchronized (this) {
            // Sets the data bit so the next executeBindings reads the view status from the new
            // object.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; its change callback
                // sets bit 0x1.
                return onChangeDataViewStatus((MutableLiveData<LoadDataStatus.ViewStatus>)object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataViewStatus(MutableLiveData<LoadDataStatus.ViewStatus> DataViewStatus, int fieldId) {
        // Only a BR._all change marks the status dirty; any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes that arrive during binding set new
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer androidxDatabindingViewDataBindingSafeUnboxDataViewStatusGetValue = null;
        LoadDataStatus.ViewStatus dataViewStatusGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxDataViewStatus = 0;
        MutableLiveData<LoadDataStatus.ViewStatus> dataViewStatus = null;
        LoadDataStatus data = mData;

        // Mask 0xd combines bits 0x1, 0x4 and 0x8 (1 + 4 + 8 = 13); any of them requires the
        // visibility to be recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

                if (data != null) {
                    // read data.viewStatus
                    dataViewStatus = data.getViewStatus();
                }
                // Points local field 0 at the current data's LiveData, so replacing the data moves
                // the observer off the old one.
                updateLiveDataRegistration(0, dataViewStatus);

                if (dataViewStatus != null) {
                    // read data.viewStatus.getValue()
                    dataViewStatusGetValue = dataViewStatus.getValue();
                }

                // Null data, a null LiveData or a null value all compare unequal to VISIBLE, so
                // the views are hidden. Example: status VISIBLE gives 0 (View.VISIBLE) for both
                // views; any other status gives View.GONE.
                boolean ViewStatusVISIBLE = (dataViewStatusGetValue) == (LoadDataStatus.ViewStatus.VISIBLE);
                if((dirtyFlags & 0xdL) != 0) {
                    if(ViewStatusVISIBLE) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read data.viewStatus.getValue() == (LoadDataStatus.ViewStatus.VISIBLE) ? 0 : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxDataViewStatus = ((ViewStatusVISIBLE) ? (0) : (View.GONE));

                    // read data.viewStatus.getValue() == (LoadDataStatus.ViewStatus.VISIBLE) ? 0 : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxDataViewStatusGetValue = ((ViewStatusVISIBLE) ? (0) : (View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.connectThirdGuide.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDataViewStatus);
            // The helper receives both the data and its status value, either of which may be null.
            BindingAdapterHelper.bindViewStatus(this.mboundView1, data, dataViewStatusGetValue);
            this.recyclerView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDataViewStatusGetValue);
        }
    }
}
