/*
 * Fills the abstract action-notification binding with real views: static tables tell mapBindings
 * which of eight slots each view goes in, and the constructor casts those slots into the final
 * fields. The three included cards are registered as contained bindings, and invalidation, pending
 * checks, the lifecycle owner and bind passes are forwarded to them. A long mDirtyFlags, guarded
 * by synchronizing on this, records which card changed or that everything must rebind, and
 * executeBindings clears it.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter;
import com.hihonor.magichome.scene.widget.CustomContentLayout;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public class ActivityAddActionNotificationBindingImpl extends ActivityAddActionNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 the column layout, 2 to 4 the included cards, and 5 to 7
        // the views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The includes sit inside slot 1, and the three arrays line up by position, so the timbre
        // card goes to slot 2, the SMS order card to 3 and the SMS target card to 4.
        sIncludes.setIncludes(1, 
            new String[] {"vh_voice_timbre_card", "vh_send_sms_order_card", "vh_send_sms_target_card"},
            new int[] {2, 3, 4},
            new int[] {R.layout.vh_voice_timbre_card,
                R.layout.vh_send_sms_order_card,
                R.layout.vh_send_sms_target_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_scene_app_bar, 5);
        sViewsWithIds.put(R.id.custom_content, 6);
        sViewsWithIds.put(R.id.mask_view, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityAddActionNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns an array of eight entries in the slot order
        // set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAddActionNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, one per included card, matching ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[5]
            , (com.hihonor.magichome.scene.widget.CustomContentLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (com.hihonor.magichome.scene.databinding.VhSendSmsOrderCardBinding) bindings[3]
            , (com.hihonor.magichome.scene.databinding.VhSendSmsTargetCardBinding) bindings[4]
            , (com.hihonor.magichome.scene.databinding.VhVoiceTimbreCardBinding) bindings[2]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Linking each card as contained makes a rebind requested by that card go through this
        // binding.
        setContainedBinding(this.sceneSendSmsOrder);
        setContainedBinding(this.sceneSendSmsTarget);
        setContainedBinding(this.sceneSetTimbre);
        this.systemFunctionProcessStep3.setTag(null);
        // Stores this binding on the root view, so a later lookup of that view's binding finds
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any card bits with 0x10; any nonzero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x10L;
        }
        sceneSetTimbre.invalidateAll();
        sceneSendSmsOrder.invalidateAll();
        sceneSendSmsTarget.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock, then asks each card in turn.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sceneSetTimbre.hasPendingBindings()) {
            return true;
        }
        if (sceneSendSmsOrder.hasPendingBindings()) {
            return true;
        }
        if (sceneSendSmsTarget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.adapter is accepted. Any other id returns false so the caller knows nothing was set.
        if (BR.adapter == variableId) {
            setAdapter((com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter Adapter) {
        // Only stores the adapter: no dirty bit is set and no rebind is requested.
        this.mAdapter = Adapter;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sceneSetTimbre.setLifecycleOwner(lifecycleOwner);
        sceneSendSmsOrder.setLifecycleOwner(lifecycleOwner);
        sceneSendSmsTarget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow registration order: 0 is the SMS order card, 1 the SMS target card and 2 the
        // timbre card; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSceneSendSmsOrder((com.hihonor.magichome.scene.databinding.VhSendSmsOrderCardBinding) object, fieldId);
            case 1 :
                return onChangeSceneSendSmsTarget((com.hihonor.magichome.scene.databinding.VhSendSmsTargetCardBinding) object, fieldId);
            case 2 :
                return onChangeSceneSetTimbre((com.hihonor.magichome.scene.databinding.VhVoiceTimbreCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSceneSendSmsOrder(com.hihonor.magichome.scene.databinding.VhSendSmsOrderCardBinding SceneSendSmsOrder, int fieldId) {
        // Only fieldId BR._all marks a card dirty. Other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSceneSendSmsTarget(com.hihonor.magichome.scene.databinding.VhSendSmsTargetCardBinding SceneSendSmsTarget, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSceneSetTimbre(com.hihonor.magichome.scene.databinding.VhVoiceTimbreCardBinding SceneSetTimbre, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the cards bind, so a change that arrives during the card
            // passes sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(sceneSetTimbre);
        ViewDataBinding.executeBindingsOn(sceneSendSmsOrder);
        ViewDataBinding.executeBindingsOn(sceneSendSmsTarget);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll runs after this initializer
     * and replaces the value with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
