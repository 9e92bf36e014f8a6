/*
 * Concrete binding for activity_watch_select_family. It locates the root and 31 id-tagged views,
 * casts each to its widget class and passes them to the abstract parent, which exposes them as
 * fields. The layout binds no variables, so the only state is a dirty-flag long guarded by this
 * object's monitor. invalidateAll raises the flag, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityWatchSelectFamilyBindingImpl extends ActivityWatchSelectFamilyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings resolves views only by id.
        sIncludes = null;
        // The ids take slots 1 to 31 in the order listed here, and slot 0 is the root, so the
        // array needs 32 entries. Adding an id means adding a slot here, raising the count in the
        // constructor, and adding a matching parent argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.select_family_scroll_view, 2);
        sViewsWithIds.put(R.id.pick_layout, 3);
        sViewsWithIds.put(R.id.rl_dev_name, 4);
        sViewsWithIds.put(R.id.device_name_title, 5);
        sViewsWithIds.put(R.id.device_name_value, 6);
        sViewsWithIds.put(R.id.device_name_button, 7);
        sViewsWithIds.put(R.id.hwsubheader_title_left, 8);
        sViewsWithIds.put(R.id.nick_et, 9);
        sViewsWithIds.put(R.id.delete_iv, 10);
        sViewsWithIds.put(R.id.select_body_list, 11);
        sViewsWithIds.put(R.id.rl_head, 12);
        sViewsWithIds.put(R.id.head_iv, 13);
        sViewsWithIds.put(R.id.head_button, 14);
        sViewsWithIds.put(R.id.sex_boy, 15);
        sViewsWithIds.put(R.id.sex_girl, 16);
        sViewsWithIds.put(R.id.rl_birth, 17);
        sViewsWithIds.put(R.id.birth_tv, 18);
        sViewsWithIds.put(R.id.birth_button, 19);
        sViewsWithIds.put(R.id.call_et, 20);
        sViewsWithIds.put(R.id.family_button, 21);
        sViewsWithIds.put(R.id.rl_add_family, 22);
        sViewsWithIds.put(R.id.add_check, 23);
        sViewsWithIds.put(R.id.add_tv, 24);
        sViewsWithIds.put(R.id.add_bg, 25);
        sViewsWithIds.put(R.id.rl_add_family_to_widget, 26);
        sViewsWithIds.put(R.id.add_widget_check, 27);
        sViewsWithIds.put(R.id.add_widget_bg, 28);
        sViewsWithIds.put(R.id.add_widget_tv, 29);
        sViewsWithIds.put(R.id.rl_bottom, 30);
        sViewsWithIds.put(R.id.bt_finish, 31);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWatchSelectFamilyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 32 is the array length mapBindings allocates. It must exceed the largest slot, 31,
        // or indexing the array throws.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityWatchSelectFamilyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters. For example,
        // R.id.add_bg maps to slot 25, which is passed first and becomes addBg, while
        // R.id.bt_finish maps to slot 31 and is passed tenth as btFinish. The 0 tells the parent
        // that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[25]
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[23]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[24]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[28]
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[27]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[29]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[19]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[31]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[20]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[21]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[14]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[13]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[11]
            , (com.hihonor.magichome.widget.MagicHomeHwScrollView) bindings[2]
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[15]
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[16]
            );
        // The root comes from slot 0 and is kept privately; it is not among the parent's public
        // fields.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so lookups from that view return it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, replacing whatever value it held. requestRebind is then
     * called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts as pending, including the all-ones starting value before the
     * constructor's invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so true is returned for any id and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false because no observable fields are registered, so no field change can trigger a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag to 0, since there are no expressions to evaluate. The views keep
     * whatever state other code gives them.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
