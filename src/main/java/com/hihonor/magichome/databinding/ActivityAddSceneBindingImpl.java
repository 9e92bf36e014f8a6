/*
 * Concrete binding with no bound variables. The static table gives twenty-one view ids slots 1 to
 * 21, and the first constructor asks mapBindings for a twenty-two-slot array that includes the
 * root at slot 0. The second constructor casts every slot into the superclass parameter of
 * matching type. The dirty-flag methods keep ViewDataBinding's rebind cycle, but with one
 * invalidate-all bit and no expressions, executeBindings only clears the flags, so later rebinds
 * leave all views untouched.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

@SuppressWarnings("unchecked")
public class ActivityAddSceneBindingImpl extends ActivityAddSceneBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the layout's order: app bar and base content first, then the name views (3
        // to 5), the condition section (6 to 13) and the action section (14 to 21).
        sViewsWithIds.put(R.id.add_scene_app_bar, 1);
        sViewsWithIds.put(R.id.baseContent, 2);
        sViewsWithIds.put(R.id.scene_name_edit, 3);
        sViewsWithIds.put(R.id.name_line, 4);
        sViewsWithIds.put(R.id.add_scene_edit_name_des, 5);
        sViewsWithIds.put(R.id.add_condtion_edit, 6);
        sViewsWithIds.put(R.id.condtion_edit, 7);
        sViewsWithIds.put(R.id.condtion_add, 8);
        sViewsWithIds.put(R.id.add_condition_card, 9);
        sViewsWithIds.put(R.id.condtion_card_normal, 10);
        sViewsWithIds.put(R.id.add_button_1, 11);
        sViewsWithIds.put(R.id.add_condition_text, 12);
        sViewsWithIds.put(R.id.add_condition_card_result, 13);
        sViewsWithIds.put(R.id.add_action_edit, 14);
        sViewsWithIds.put(R.id.action_edit, 15);
        sViewsWithIds.put(R.id.action_add, 16);
        sViewsWithIds.put(R.id.add_action_card, 17);
        sViewsWithIds.put(R.id.action_card_normal, 18);
        sViewsWithIds.put(R.id.add_button_2, 19);
        sViewsWithIds.put(R.id.add_action_text, 20);
        sViewsWithIds.put(R.id.add_action_card_result, 21);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityAddSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 is the array size: the root in slot 0 plus the twenty-one mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ActivityAddSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter list, not slot order. For example, bindings[16]
        // (action_add) is first and becomes actionAddText, bindings[9] (add_condition_card)
        // becomes addConditionCard, and bindings[3] (scene_name_edit) is last and becomes
        // sceneNameEdit.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[15]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[17]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[9]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[13]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root view so it no longer carries a tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer and leaves only flag 0x1 pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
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
            // Any variable id is reported as accepted, since the layout declares none.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does, so hasPendingBindings reports false
            // afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
