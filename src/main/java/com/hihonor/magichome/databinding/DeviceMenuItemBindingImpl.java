/*
 * Fills a DeviceMenuItemBinding from an inflated device_menu_item tree and pushes a
 * DeviceOptionInfo into it. The constructor collects four views into a bindings array, hands three
 * to the superclass, clears their tags and marks everything dirty. Setters and invalidateAll set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits. If either of the two low bits was set, it reads sortIndex and optionValue from the
 * bean and hands them to MenuBindingAdapter.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.DeviceOptionInfo;
import com.hihonor.magichome.devicemanager.view.MenuBindingAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

 public class DeviceMenuItemBindingImpl extends DeviceMenuItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only home_item_ll is matched by id, into slot 3; slots 0 to 2 are filled from the views'
        // binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.home_item_ll, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DeviceMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root LinearLayout, the image, the name and the
        // RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are registered, which matches onFieldChange returning false
        // for every call.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (HwImageView) bindings[1]
            , (HwTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionImage.setTag(null);
        this.optionName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x2, which still passes the 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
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
        if (BR.deviceOptionBean == variableId) {
            setDeviceOptionBean((DeviceOptionInfo) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceOptionBean(@Nullable DeviceOptionInfo DeviceOptionBean) {
        this.mDeviceOptionBean = DeviceOptionBean;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceOptionBean);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter running during this
            // pass sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values stay 0 when the bean is null, so clearing the bean still drives the image
        // and name through the adapter with zeros.
        int deviceOptionBeanOptionValueDeviceOptionBean = 0;
        com.hihonor.magichome.devicemanager.data.DeviceOptionInfo deviceOptionBean = mDeviceOptionBean;
        int deviceOptionBeanSortIndexDeviceOptionBean = 0;

        // For example, after setDeviceOptionBean dirtyFlags is 0x1 and after invalidateAll it is
        // 0x2; either one ANDed with 0x3 is nonzero, while 0 skips the whole update.
        if ((dirtyFlags & 0x3L) != 0) {



                if (deviceOptionBean != null) {
                    // read DeviceOptionBean.optionValue
                    deviceOptionBeanOptionValueDeviceOptionBean = deviceOptionBean.optionValue;
                    // read DeviceOptionBean.sortIndex
                    deviceOptionBeanSortIndexDeviceOptionBean = deviceOptionBean.sortIndex;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            MenuBindingAdapter.setOptionImage(this.optionImage, deviceOptionBeanSortIndexDeviceOptionBean);
            MenuBindingAdapter.setOptionName(this.optionName, deviceOptionBeanOptionValueDeviceOptionBean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceOptionBean
        flag 1 (0x2L): null
        flag 2 (0x3L): null
    flag mapping end*/
}
