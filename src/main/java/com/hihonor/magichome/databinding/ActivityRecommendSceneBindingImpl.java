/*
 * Pushes seven bound values onto the recommend-scene layout's views: title, left and right button
 * text, error type, error text, edit flag and a click listener. Each setter stores its value, sets
 * its own bit in mDirtyFlags, notifies listeners and asks for a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. invalidateAll sets
 * bit 0x80, which every mask in executeBindings includes, so a full invalidation (such as the one
 * at the end of construction) refreshes every bound view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ActivityRecommendSceneBindingImpl extends ActivityRecommendSceneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views reached by id get fixed slots here, 9 to 15. Slots 0 to 8 are filled by
        // mapBindings from the layout's binding tags, which is why the array it returns has 16
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scene_recycler_view, 9);
        sViewsWithIds.put(R.id.ll_btn_bar, 10);
        sViewsWithIds.put(R.id.ll_loading, 11);
        sViewsWithIds.put(R.id.tv_nonetwork, 12);
        sViewsWithIds.put(R.id.ll_error, 13);
        sViewsWithIds.put(R.id.rl_success_tips, 14);
        sViewsWithIds.put(R.id.tv_snackbar_msg, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRecommendSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRecommendSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[3]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[2]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[15]
            );
        // Once the tagged views are captured, their binding tags are cleared. setRootTag then
        // marks the root with this binding.
        this.appBar.setTag(null);
        this.cancelBtn.setTag(null);
        this.leftBtn.setTag(null);
        this.llNoNetwork.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rightBtn.setTag(null);
        this.rlErrorLayout.setTag(null);
        this.tvSceneName.setTag(null);
        this.tvSnackbarBtn.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings applies every value, including
        // the null and false defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone already selects every update branch, so any
                // bits set earlier add nothing.
                mDirtyFlags = 0x80L;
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
        // An unknown id returns false. A value of the wrong type throws ClassCastException, and a
        // null for BR.errorType throws NullPointerException when it is unboxed for setErrorType.
        if (BR.titleName == variableId) {
            setTitleName((String) variable);
        }
        else if (BR.leftBtnText == variableId) {
            setLeftBtnText((String) variable);
        }
        else if (BR.errorType == variableId) {
            setErrorType((Integer) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.isEdit == variableId) {
            setIsEdit((Boolean) variable);
        }
        else if (BR.rightBtnText == variableId) {
            setRightBtnText((String) variable);
        }
        else if (BR.error == variableId) {
            setError((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows this shape with its own bit: titleName 0x1, leftBtnText 0x2, errorType
     * 0x4, clickListener 0x8, isEdit 0x10, rightBtnText 0x20, error 0x40. The bit is ORed under
     * the lock so concurrent setters cannot drop each other's marks. The view update is left to
     * executeBindings, which requestRebind schedules.
     */
    @Override
    public void setTitleName(@Nullable String TitleName) {
        this.mTitleName = TitleName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleName);
        super.requestRebind();
    }
    @Override
    public void setLeftBtnText(@Nullable String LeftBtnText) {
        this.mLeftBtnText = LeftBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.leftBtnText);
        super.requestRebind();
    }
    @Override
    public void setErrorType(int errorType) {
        this.mErrorType = errorType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.errorType);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setIsEdit(@Nullable Boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isEdit);
        super.requestRebind();
    }
    @Override
    public void setRightBtnText(@Nullable String RightBtnText) {
        this.mRightBtnText = RightBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.rightBtnText);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable String Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter running while views are
        // updated marks a fresh bit for the next pass, instead of having it wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so the rest of the pass works from one set of
        // inputs.
        java.lang.String titleName = mTitleName;
        java.lang.String leftBtnText = mLeftBtnText;
        int errorType = mErrorType;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Boolean isEdit = mIsEdit;
        java.lang.String rightBtnText = mRightBtnText;
        java.lang.String error = mError;
        boolean isNetworkError = false;
        int llNonetworkVISIBLEGONE = 0;
        int rlErrorLayoutVISIBLEGONE = 0;
        int isEditVISIBLEGONE = 0;
        int isEditGONEVISIBLE = 0;
        boolean isEdit1 = false;
        boolean isErrorType = false;

        // Mask 0x84 is the errorType bit plus the full-refresh bit. Example: errorType 0 hides
        // both rlErrorLayout and llNoNetwork; 1 shows both; any other value, such as 2, shows
        // rlErrorLayout and hides llNoNetwork.
        if ((dirtyFlags & 0x84L) != 0) {
            // read errorType == 0
            isNetworkError = (errorType) == (0);
            // read errorType == 1
            isErrorType = (errorType) == (1);
        if((dirtyFlags & 0x84L) != 0) {
            if(isNetworkError) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if((dirtyFlags & 0x84L) != 0) {
            if(isErrorType) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
            // read errorType == 0 ? View.GONE : View.VISIBLE
            rlErrorLayoutVISIBLEGONE = ((isNetworkError) ? (View.GONE) : (View.VISIBLE));
            // read errorType == 1 ? View.VISIBLE : View.GONE
            llNonetworkVISIBLEGONE = ((isErrorType) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x90 covers an isEdit change or a full refresh, and safeUnbox maps a null isEdit to
        // false. With true, cancelBtn is shown and leftBtn hidden. With false or null it is the
        // reverse, so exactly one of the two is visible.
        if ((dirtyFlags & 0x90L) != 0) {
            // read ViewDataBinding.safeUnbox(isEdit)
            isEdit1 = androidx.databinding.ViewDataBinding.safeUnbox(isEdit);
        if((dirtyFlags & 0x90L) != 0) {
            if(isEdit1) {
                    dirtyFlags |= 0xa00L;
            }
            else {
                    dirtyFlags |= 0x500L;
            }
        }
            // read ViewDataBinding.safeUnbox(isEdit) ? View.GONE : View.VISIBLE
            isEditGONEVISIBLE = ((isEdit1) ? (View.GONE) : (View.VISIBLE));
            // read ViewDataBinding.safeUnbox(isEdit) ? View.VISIBLE : View.GONE
            isEditVISIBLEGONE = ((isEdit1) ? (View.VISIBLE) : (View.GONE));
        }

        // Each branch below pairs one variable's bit with 0x80, so a view is touched only when its
        // own input changed or everything was invalidated.
        if ((dirtyFlags & 0x81L) != 0) {

            this.appBar.setTitleText(titleName);
        }
        // cancelBtn and leftBtn both receive leftBtnText; isEdit alone decides which of them is on
        // screen.
        if (((dirtyFlags & 0x82L) != 0)) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelBtn, leftBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftBtn, leftBtnText);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.cancelBtn.setVisibility(isEditVISIBLEGONE);
            this.leftBtn.setVisibility(isEditGONEVISIBLE);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.llNoNetwork.setVisibility(llNonetworkVISIBLEGONE);
            this.rlErrorLayout.setVisibility(rlErrorLayoutVISIBLEGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightBtn, rightBtnText);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // tvSceneName shows the error string, driven by bit 0x40 and not by titleName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSceneName, error);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // A null clickListener clears any listener previously set on tvSnackbarBtn.
            this.tvSnackbarBtn.setOnClickListener(clickListener);
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x80. After that, every read and write of it here happens under
     * synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
