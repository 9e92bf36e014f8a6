/*
 * Binds a SupportListData to the support-list layout. It passes the data and its current view
 * status to BindingAdapterHelper.bindViewStatus for a FrameLayout, and shows the recycler view
 * only when that status is VISIBLE. Changes reach the binding in two ways. setData sets flag 0x2
 * and requests a rebind. A change in the observed status LiveData arrives through onFieldChange
 * for slot 0 and sets flag 0x1. executeBindings snapshots and clears the flags, re-registers the
 * LiveData from the current data and then updates both views.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.utils.BindingAdapterHelper;

public class FragmentSupportListBindingImpl extends FragmentSupportListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only ll_value is listed, at slot 3. Slots 1 and 2 hold the FrameLayout and the recycler
        // view that the constructor reads.
        sViewsWithIds.put(R.id.ll_value, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Receives the status through bindViewStatus in executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentSupportListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the FrameLayout at 1, the recycler view at 2 and llValue at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSupportListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, because slot 0 tracks the viewStatus LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x4, which falls inside the 0x7 mask, so the first pass runs even if
        // setData is never called. With null data the status stays null, and the list is set to
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 has no expression behind it and exists to force a full evaluation.
                mDirtyFlags = 0x4L;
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
        // Only BR.data is accepted; any other id returns false and stores nothing.
        if (BR.data == variableId) {
            setData((com.hihonor.magichome.thirdplatforms.viewmodel.SupportListViewModel.SupportListData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.hihonor.magichome.thirdplatforms.viewmodel.SupportListViewModel.SupportListData Data) {
        // mData is written before the flag is set. executeBindings reads mData after taking the
        // flags, so it sees this value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding's data property before scheduling the rebind.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, and any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDataViewStatus((androidx.lifecycle.MutableLiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataViewStatus(androidx.lifecycle.MutableLiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus> DataViewStatus, int fieldId) {
        // Marks 0x1 only when fieldId equals BR.viewStatus. Any other id returns false and leaves
        // the flags unchanged.
        if (fieldId == BR.viewStatus) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives mid-pass sets fresh
        // flags and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mData once, so the whole pass works from a single object even if setData runs
        // concurrently.
        com.hihonor.magichome.thirdplatforms.viewmodel.SupportListViewModel.SupportListData dataViewModel = mData;
        LiveData<LoadDataStatus.ViewStatus> dataViewStatus = null;
        com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus dataViewModelViewStatus = null;
        // Defaults to false, so null data or a null status makes the list hidden.
        java.lang.Boolean dataViewModelViewStatusVISIBLE = false;
        // 0 equals View.VISIBLE, so the list stays visible unless the branch at 639 changes this.
        int recyclerViewViewModelConstGONE = 0;

        // 0x7 covers flags 0 to 2, so any of data, its status or a full invalidation triggers
        // evaluation.
        if ((dirtyFlags & 0x7L) != 0) {



                // Null data leaves dataViewStatus null. The registration at 619 then drops any
                // LiveData observed before.
                if (dataViewModel != null) {
                    // read data.viewStatus
                    dataViewStatus = dataViewModel.getViewStatus();
                }
                LiveData<LoadDataStatus.ViewStatus> DataViewStatus1 = dataViewStatus;
                // Points observation slot 0 at the current LiveData, so replacing data moves the
                // listener from the old LiveData to the new one.
                updateLiveDataRegistration(0, DataViewStatus1);


                // getValue can return null before any value is set, and null compares as not
                // VISIBLE.
                if (DataViewStatus1 != null) {
                    // read data.viewStatus.getValue()
                    dataViewModelViewStatus = DataViewStatus1.getValue();
                }

                // read data.viewStatus.VISIBLE
                dataViewModelViewStatusVISIBLE = (dataViewModelViewStatus) == (com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus.VISIBLE);
            // Records which branch applies in the local copy of the flags, following the flag
            // mapping: 0x10 for VISIBLE, 0x8 otherwise.
            if((dirtyFlags & 0x7L) != 0) {
                if(dataViewModelViewStatusVISIBLE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // the list is shown only while the status is VISIBLE
                if (!dataViewModelViewStatusVISIBLE) {
                    // For example, a null status gives GONE, while VISIBLE keeps the value 0 and
                    // shows the list.
                    recyclerViewViewModelConstGONE = View.GONE;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views are updated under the same mask. bindViewStatus may receive null data and
            // a null status together.
            BindingAdapterHelper.bindViewStatus(this.mboundView1, dataViewModel, dataViewModelViewStatus);
            this.recyclerView.setVisibility(recyclerViewViewModelConstGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.viewStatus
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): data.viewStatus is not VISIBLE
        flag 4 (0x10L): data.viewStatus is VISIBLE
    flag mapping end*/
}
