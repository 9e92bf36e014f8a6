/*
 * Drives the detail range layout from the ViewStatus LiveData of DetailRangeData. A frame receives
 * the status through BindingAdapterHelper.bindViewStatus, and a ConstraintLayout holding the
 * content is shown only when the status is VISIBLE. Three events mark the binding dirty: setData
 * sets bit 0x2, a LiveData change seen by onFieldChange sets bit 0x1, and invalidateAll sets bit
 * 0x4. executeBindings clears the flags under the lock, registers the current LiveData in field
 * slot 0, and refreshes both views when any of these bits is set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.viewmodel.DetailRangeViewModel;

public class FragmentDetailRangeBindingImpl extends FragmentDetailRangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five id-only views take slots 3 to 7; the root, frame and content take tag slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detail_des_bg, 3);
        sViewsWithIds.put(R.id.detail_range_img_rl, 4);
        sViewsWithIds.put(R.id.detail_range_img, 5);
        sViewsWithIds.put(R.id.detail_homor_logo, 6);
        sViewsWithIds.put(R.id.electric_support, 7);
    }
    @NonNull
    private final android.widget.FrameLayout boundRoot;
    @NonNull
    private final android.widget.FrameLayout boundFrame;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundContent;

    public FragmentDetailRangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one past the highest slot, 7. A smaller size would put slot 7 past the end of the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDetailRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field slot 0 for the LiveData. The cast order must match the
        // superclass constructor: background, logo, image, image container, then the electric
        // support layout.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (com.hihonor.crowdtestsdk.feedback.widgets.RoundImageView_ry) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.boundRoot = (android.widget.FrameLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.boundFrame = (android.widget.FrameLayout) bindings[1];
        this.boundFrame.setTag(null);
        this.boundContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.boundContent.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass applies the initial status even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so it alone forces a full recompute.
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
        // Only BR.data is handled; other ids report false and leave mData alone.
        if (BR.data == variableId) {
            setData((com.hihonor.magichome.thirdplatforms.viewmodel.DetailRangeViewModel.DetailRangeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable DetailRangeViewModel.DetailRangeData Data) {
        // Stored before the dirty bit, so the pass that consumes bit 0x2 reads this value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The only registered field is slot 0, the ViewStatus LiveData; other ids return
                // false.
                return onChangeDataViewStatus((androidx.lifecycle.MutableLiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataViewStatus(androidx.lifecycle.MutableLiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus> DataViewStatus, int fieldId) {
        // LiveData changes arrive as BR._all. Any other fieldId returns false and schedules no
        // rebind.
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
            // Reading and clearing together under the lock keeps any bit set after this point for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus> dataViewStatus = null;
        com.hihonor.magichome.thirdplatforms.viewmodel.DetailRangeViewModel.DetailRangeData data = mData;
        com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus dataViewStatusGetValue = null;
        boolean dataViewStatusViewVisibleEnumViewStatusVISIBLEBoolean = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // Null data leaves the LiveData null, so the registration below removes any
                // earlier observer.
                if (data != null) {
                    // read data.ViewStatus
                    dataViewStatus = data.getViewStatus();
                }
                // Each pass points slot 0 at the current data's LiveData, so a replaced
                // DetailRangeData no longer triggers rebinds.
                updateLiveDataRegistration(0, dataViewStatus);


                if (dataViewStatus != null) {
                    // read data.ViewStatus.getValue()
                    dataViewStatusGetValue = dataViewStatus.getValue();
                }


                // read data.ViewStatus.getValue() == ViewStatus.VISIBLE
                dataViewStatusViewVisibleEnumViewStatusVISIBLEBoolean = (dataViewStatusGetValue) == (com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus.VISIBLE);
            // Example: a LOADING-like status other than VISIBLE makes the comparison false, so 0x8
            // is set and the content is hidden; VISIBLE sets 0x10. Neither bit is tested
            // afterwards.
            if((dirtyFlags & 0x7L) != 0) {
                if(dataViewStatusViewVisibleEnumViewStatusVISIBLEBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The frame gets the data and the status, and either may be null.
            com.hihonor.magichome.utils.BindingAdapterHelper.bindViewStatus(this.boundFrame, data, dataViewStatusGetValue);
            // GONE rather than INVISIBLE, so hidden content takes no space. A null status, from
            // missing data or missing LiveData, also hides it.
            this.boundContent.setVisibility((androidx.databinding.ViewDataBinding.safeUnbox(dataViewStatusViewVisibleEnumViewStatusVISIBLEBoolean)) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L; 
    /* flag mapping
        flag 0 (0x1L): data.ViewStatus
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): data.ViewStatus.getValue() == ViewStatus.VISIBLE ? View.VISIBLE : View.GONE
        flag 4 (0x10L): data.ViewStatus.getValue() == ViewStatus.VISIBLE ? View.VISIBLE : View.GONE
    flag mapping end*/
}
