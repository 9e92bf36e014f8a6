/*
 * Pushes the ViewStatus LiveData of AuthCodeData into the layout. A frame receives the status
 * through BindingAdapterHelper.bindViewStatus, and the WebView is shown only when the status is
 * VISIBLE. Three events mark the binding dirty: setData sets bit 0x2, a change to the observed
 * LiveData sets bit 0x1 through onFieldChange, and invalidateAll sets bit 0x4. executeBindings
 * takes and clears these bits under the instance lock. It then reads data.getViewStatus() again,
 * registers that LiveData in local field slot 0, and updates both views whenever any of the three
 * bits is set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.thirdplatforms.viewmodel.AuthCodeViewModel;

public class FragmentAuthCodeBindingImpl extends FragmentAuthCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null, so the three slots come from binding tags alone: the root in 0,
        // the frame in 1 and the WebView in 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;
    @NonNull
    private final android.widget.FrameLayout boundFrame;

    public FragmentAuthCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAuthCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, which executeBindings fills with
        // data.getViewStatus().
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[2]
            );
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.boundFrame = (android.widget.FrameLayout) bindings[1];
        this.boundFrame.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask checked in executeBindings, so the next pass
                // recomputes even if neither data nor its LiveData changed.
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
        // Only BR.data is accepted; any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setData((com.hihonor.magichome.thirdplatforms.viewmodel.AuthCodeViewModel.AuthCodeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable AuthCodeViewModel.AuthCodeData Data) {
        // mData is written before the dirty bit, so the executeBindings pass that picks up the bit
        // reads this value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers registered on this binding learn that BR.data changed.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only local field registered. Any other id falls through to false,
                // so no rebind is requested.
                return onChangeDataViewStatus((androidx.lifecycle.MutableLiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataViewStatus(androidx.lifecycle.MutableLiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus> DataViewStatus, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1. Returning true tells the base class to
        // schedule a rebind.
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
            // The flags are copied and cleared in one locked step, so a setData that arrives
            // during this pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus> dataViewStatus = null;
        com.hihonor.magichome.thirdplatforms.viewmodel.AuthCodeViewModel.AuthCodeData data = mData;
        com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus dataViewStatusGetValue = null;
        boolean dataViewStatusViewVisibleEnumViewStatusVISIBLEBoolean = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // With null data the LiveData stays null, and registering null in slot 0 drops any
                // earlier observer.
                if (data != null) {
                    // read data.ViewStatus
                    dataViewStatus = data.getViewStatus();
                }
                // Registering on every pass moves the observer to the current data's LiveData, so
                // after setData swaps objects, the old LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, dataViewStatus);


                if (dataViewStatus != null) {
                    // read data.ViewStatus.getValue()
                    dataViewStatusGetValue = dataViewStatus.getValue();
                }


                // read data.ViewStatus.getValue() == ViewStatus.VISIBLE
                dataViewStatusViewVisibleEnumViewStatusVISIBLEBoolean = (dataViewStatusGetValue) == (com.hihonor.magichome.mvvm.base.LoadDataStatus.ViewStatus.VISIBLE);
            // 0x10 marks a VISIBLE status and 0x8 marks any other status, null included. Only the
            // 0x7 bits are tested after this.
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

            // The frame gets data and the current status, and either may be null.
            com.hihonor.magichome.utils.BindingAdapterHelper.bindViewStatus(this.boundFrame, data, dataViewStatusGetValue);
            // Example: a VISIBLE status gives View.VISIBLE. Any other value, or null when data or
            // its LiveData is missing, gives View.GONE.
            this.webView.setVisibility((androidx.databinding.ViewDataBinding.safeUnbox(dataViewStatusViewVisibleEnumViewStatusVISIBLEBoolean)) ? android.view.View.VISIBLE : android.view.View.GONE);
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
