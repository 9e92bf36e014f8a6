/*
 * Pushes an AccountBindData and a presenter into the account-binding views. The data exposes five
 * MutableLiveData values: title, logo URL, description, a Boolean button mode and subtitle. Each
 * is registered in its own local-field slot, so a change sets one dirty bit, while the setters set
 * a bit for a whole variable. executeBindings snapshots and clears mDirtyFlags, re-reads only the
 * values whose masks overlap the snapshot, and writes them to the views. Both buttons share one
 * click listener that forwards clicks to the presenter.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.mvvm.base.BasePresenter;
import com.hihonor.magichome.thirdplatforms.viewmodel.AccountBindViewModel;
import com.hihonor.magichome.utils.BindingAdapterHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class FragmentAccountBindBindingImpl extends FragmentAccountBindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views are only referenced, never bound; the bound views occupy slots 0 to 6
        // from their tags in the layout.
        sViewsWithIds.put(R.id.account_bind_logo, 7);
        sViewsWithIds.put(R.id.ll_value, 8);
        sViewsWithIds.put(R.id.account_bind_btn, 9);
    }
    /**
     * Bound views kept here because the superclass exposes no field for them: rootLayout is slot 0
     * and logoImage is slot 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.hihonor.uikit.phone.hwimageview.widget.HwImageView logoImage;
    /**
     * Created lazily and then reused, so a presenter change only swaps the target it forwards to.
     */
    private OnClickListenerImpl presenterClickListener;

    public FragmentAccountBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9: seven tagged views plus the three IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, matching the five LiveData slots that onFieldChange and
        // updateLiveDataRegistration use (0 to 4).
        super(bindingComponent, root, 5
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.magichome.widget.OneThirdLayout) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[6]
            );
        // Clears the binding tags the layout put on bound views, so only the root carries this
        // binding.
        this.accountBind.setTag(null);
        this.accountBindDes.setTag(null);
        this.accountBindSubtitle.setTag(null);
        this.accountBindTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoImage = (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1];
        this.logoImage.setTag(null);
        this.takeLookSupport.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, for example 0xc1 = 0x80 | 0x40 |
                // 0x1, so it refreshes every view.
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
        // An unknown id leaves variableSet false, telling the caller this layout has no such
        // variable.
        if (BR.presenter == variableId) {
            setPresenter((BasePresenter) variable);
        }
        else if (BR.data == variableId) {
            setData((AccountBindViewModel.AccountBindData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable BasePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x20 appears only in mask 0xa0, so a presenter change rebuilds the click listeners
            // without re-reading any data.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable AccountBindViewModel.AccountBindData Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x40 is in every data mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so a new data object
            // re-reads and re-registers all five LiveData values.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot 0 is the title, 1
        // the logo URL, 2 the description, 3 the button mode and 4 the subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeDataAccountBindTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataLogoUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataAccountBindDes((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataAccountBindBtn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeDataAccountBindSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataAccountBindTitle(androidx.lifecycle.MutableLiveData<java.lang.String> DataAccountBindTitle, int fieldId) {
        // Only a whole-field change (BR._all) sets bit 0x1 and returns true, which tells the base
        // class to rebind; any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataLogoUrl(androidx.lifecycle.MutableLiveData<java.lang.String> DataLogoUrl, int fieldId) {
        // The same rule as the title, for bit 0x2 (logo URL).
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAccountBindDes(androidx.lifecycle.MutableLiveData<java.lang.String> DataAccountBindDes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAccountBindBtn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataAccountBindBtn, int fieldId) {
        // The same rule, for bit 0x8, which drives the main button's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAccountBindSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> DataAccountBindSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a change arriving during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BasePresenter presenter = mPresenter;
        AccountBindViewModel.AccountBindData data = mData;
        OnClickListenerImpl presenterOnClickListener = null;
        MutableLiveData<String> dataAccountBindTitle = null;
        MutableLiveData<String> dataLogoUrl = null;
        MutableLiveData<String> dataAccountBindDes = null;
        MutableLiveData<Boolean> dataAccountBindBtn = null;
        MutableLiveData<String> dataAccountBindSubtitle = null;
        String dataAccountBindTitleValue = null;
        String dataLogoUrlValue = null;
        String dataAccountBindDesValue = null;
        String accountBindText = null;
        String dataAccountBindSubtitleValue = null;

        // 0xa0 is presenter or invalidate-all. With a null presenter the listener stays null, and
        // the views then have their click listeners cleared.
        if ((dirtyFlags & 0xa0L) != 0 && presenter != null) {
            // one listener instance is reused across rebinds
            if (presenterClickListener == null) {
                presenterClickListener = new OnClickListenerImpl();
            }
            presenterOnClickListener = presenterClickListener.withPresenter(presenter);
        }
        // 0xdf is every low bit except 0x20, so a presenter-only change skips all LiveData reads.
        if ((dirtyFlags & 0xdfL) != 0) {

            // Example: only the title changed, so dirtyFlags is 0x1. 0x1 & 0xc1 is nonzero and the
            // title is re-read, while 0x1 & 0xc4 is 0 and the description is left alone.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (data != null) {
                    dataAccountBindTitle = data.getAccountBindTitle();
                }
                // Re-points slot 0 at the current LiveData so later changes reach
                // onChangeDataAccountBindTitle; with no data the slot gets null.
                updateLiveDataRegistration(0, dataAccountBindTitle);
                if (dataAccountBindTitle != null) {
                    dataAccountBindTitleValue = dataAccountBindTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (data != null) {
                    dataLogoUrl = data.getLogoUrl();
                }
                updateLiveDataRegistration(1, dataLogoUrl);
                if (dataLogoUrl != null) {
                    dataLogoUrlValue = dataLogoUrl.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (data != null) {
                    dataAccountBindDes = data.getAccountBindDes();
                }
                updateLiveDataRegistration(2, dataAccountBindDes);
                if (dataAccountBindDes != null) {
                    dataAccountBindDesValue = dataAccountBindDes.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (data != null) {
                    dataAccountBindBtn = data.getAccountBindBtn();
                }
                updateLiveDataRegistration(3, dataAccountBindBtn);
                Boolean dataAccountBindBtnValue = null;
                if (dataAccountBindBtn != null) {
                    dataAccountBindBtnValue = dataAccountBindBtn.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset value shows the bind
                // text.
                boolean showLogin = ViewDataBinding.safeUnbox(dataAccountBindBtnValue);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (showLogin) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // true selects the account_login string; false or unset selects account_bind.
                accountBindText = showLogin
                        ? accountBind.getResources().getString(R.string.account_login)
                        : accountBind.getResources().getString(R.string.account_bind);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (data != null) {
                    dataAccountBindSubtitle = data.getAccountBindSubtitle();
                }
                updateLiveDataRegistration(4, dataAccountBindSubtitle);
                if (dataAccountBindSubtitle != null) {
                    dataAccountBindSubtitleValue = dataAccountBindSubtitle.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Both buttons get the same listener, so the presenter's onClick receives either view
            // and must tell them apart itself.
            this.accountBind.setOnClickListener(presenterOnClickListener);
            this.takeLookSupport.setOnClickListener(presenterOnClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.accountBind, accountBindText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.accountBindDes, dataAccountBindDesValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.accountBindSubtitle, dataAccountBindSubtitleValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.accountBindTitle, dataAccountBindTitleValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The URL string, possibly null, goes to the helper, which loads it into logoImage.
            BindingAdapterHelper.loadLogoImage(this.logoImage, dataLogoUrlValue);
        }
    }
    @NBSInstrumented
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.hihonor.magichome.mvvm.base.BasePresenter value;
        public OnClickListenerImpl withPresenter(com.hihonor.magichome.mvvm.base.BasePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.onClick(arg0);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces it with 0x80 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.accountBindTitle
        flag 1 (0x2L): data.logoUrl
        flag 2 (0x4L): data.accountBindDes
        flag 3 (0x8L): data.accountBindBtn
        flag 4 (0x10L): data.accountBindSubtitle
        flag 5 (0x20L): presenter
        flag 6 (0x40L): data
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): accountBindBtn false, account_bind text
        flag 9 (0x200L): accountBindBtn true, account_login text
    flag mapping end*/
}
