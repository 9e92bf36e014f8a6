/*
 * Concrete binding for the manual scene card. The constructor has mapBindings collect the layout's
 * views into a 20-slot array, finding most of them through the id table and the root, title and
 * switch through their view tags, and then hands them to the base class. Changes are tracked in a
 * two-bit dirty mask guarded by the instance lock: invalidateAll and setManualBean set bits and
 * request a rebind. executeBindings later clears the mask and, if either bit was set, copies the
 * bean's scene name into the title text and the switch's content description.
 */
package com.hihonor.magichome.scenes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.scenes.BR;
import com.hihonor.magichome.scenes.R;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ManualSceneTypeLayoutBindingImpl extends ManualSceneTypeLayoutBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to their slot in the bindings array; slots 0 to 2 (root, title, switch) are
     * absent because mapBindings locates those views through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_item, 3);
        sViewsWithIds.put(R.id.fl_scene_detail, 4);
        sViewsWithIds.put(R.id.scene_execute_icon, 5);
        sViewsWithIds.put(R.id.iv_big_one, 6);
        sViewsWithIds.put(R.id.fl_one, 7);
        sViewsWithIds.put(R.id.iv_one, 8);
        sViewsWithIds.put(R.id.iv_two, 9);
        sViewsWithIds.put(R.id.fl_actions_root_first, 10);
        sViewsWithIds.put(R.id.iv_first, 11);
        sViewsWithIds.put(R.id.fl_first_inner, 12);
        sViewsWithIds.put(R.id.iv_first_inner, 13);
        sViewsWithIds.put(R.id.fl_actions_root_second, 14);
        sViewsWithIds.put(R.id.iv_second, 15);
        sViewsWithIds.put(R.id.fl_second_inner, 16);
        sViewsWithIds.put(R.id.iv_second_inner, 17);
        sViewsWithIds.put(R.id.view_divided, 18);
        sViewsWithIds.put(R.id.view_divided_bottom, 19);
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings already reports true before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ManualSceneTypeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, one more than the highest index, 19, in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ManualSceneTypeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 3 becomes
        // cardItem while slot 0 becomes main, so a new view must be added in both places
        // consistently.
        super(bindingComponent, root, 0, bindings[3] !=null ? (HwCardView) bindings[3] : null, bindings[10] !=null 
                ? (FrameLayout) bindings[10] : null, bindings[14] !=null ? (FrameLayout) bindings[14] 
                : null, bindings[12] !=null ? (FrameLayout) bindings[12] : null, bindings[7] !=null 
                ? (FrameLayout) bindings[7] : null, bindings[4] !=null ? (FrameLayout) bindings[4] 
                : null, bindings[16] !=null ? (FrameLayout) bindings[16] : null, bindings[6] !=null 
                ? (HwImageView) bindings[6] : null, bindings[11] !=null ? (HwImageView) bindings[11] 
                : null, bindings[13] !=null ? (HwImageView) bindings[13] : null, bindings[8] !=null 
                ? (HwImageView) bindings[8] : null, bindings[15] !=null ? (HwImageView) bindings[15] 
                : null, bindings[17] !=null ? (HwImageView) bindings[17] : null, bindings[9] !=null 
                ? (HwImageView) bindings[9] : null, bindings[0] !=null ? (LinearLayout) bindings[0] 
                : null, bindings[5] !=null ? (HwImageView) bindings[5] : null, bindings[2] !=null 
                ? (HwSwitch) bindings[2] : null, bindings[1] !=null ? (HwTextView) bindings[1] : null, 
                bindings[18] !=null ? (View) bindings[18] : null, bindings[19] !=null ? (View) bindings[19] 
                : null);
        // Clears the tags that were used to find these views, so no binding markers stay on them.
        this.main.setTag(null);
        this.switchAutoButton.setTag(null);
        this.tvTitle.setTag(null);
        // Tags the root with this binding so the library can look it up again from the view.
        setRootTag(root);
        // Schedules the first executeBindings so the title reflects the bean, or null, right after
        // creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because the full invalidation bit alone already
                // triggers every update.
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
        // Only the bean variable is known here; returning false tells the caller this layout has
        // no variable with that id.
        if (BR.bindingVariableId == variableId) {
            setManualBean((SceneRemoteBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManualBean(@Nullable SceneRemoteBean ManualBean) {
        this.mManualBean = ManualBean;
        synchronized(this) {
            // Example: after construction the flags are 0x2, this OR makes them 0x3, and
            // executeBindings later finds 0x3 & 0x3 nonzero and refreshes both views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the bean changed before the rebind is queued.
        notifyPropertyChanged(BR.bindingVariableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the same lock the setters use, so a bean set
            // during the update marks the flags again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String SceneExecuteIconsceneName = null;
        com.hihonor.magichome.scenes.model.SceneRemoteBean ManualBean = mManualBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the name null, so both the title text and the switch
                // description are cleared.
                if (ManualBean != null) {
                    // read ManualBean.sceneName
                    SceneExecuteIconsceneName = ManualBean.getSceneName();
                }


                // setContentDescription is guarded by build SDK level 4; it lets the switch be
                // announced by the scene name.
                if (getBuildSdkInt() >= 4) {
                    // api target 4

                    this.switchAutoButton.setContentDescription(SceneExecuteIconsceneName);
                }
                // The binding adapter skips setting the text when it equals what the view already
                // shows.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, SceneExecuteIconsceneName);
        }
    }
/* flag mapping
    flag 0 (0x1L): manualBean
    flag 1 (0x2L): null
flag mapping end*/
}
