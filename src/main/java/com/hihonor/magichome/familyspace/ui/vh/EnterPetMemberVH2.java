/*
 * Binds one cell of the pet member list, which shows either an add button or an existing pet. The
 * creator inflates the layout and the constructor binds it through data binding. bind branches on
 * isAddButton. Both branches set the avatar's top margin from hasBottomButton and install click
 * listeners. Pet cells start an asynchronous avatar load and keep its Disposable in
 * avatarDisposable until unbind disposes it. Tapping a pet passes petId to the item's mOnClick and
 * reports an analytics event. Long-pressing a pet offers a single menu entry that creates a
 * desktop shortcut. Add cells either open the add-pet page or show a limit toast.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.JumpIntoPetRnPageUtil;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.data.PetsRepository;
import com.hihonor.magichome.familyspace.databinding.VhCardSpMemberV3Binding;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMenuHelper;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_member_v3")
public class EnterPetMemberVH2 extends LVH<EnterPetMemberVH2.ItemViewData> {
    /**
     * Data for one cell. Add cells use only the boolean flags. Pet cells also need petBean and
     * mOnClick, because bind dereferences petBean and onPetClick calls mOnClick without a null
     * check.
     */
    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String petId;
        @Content
        public PetInfoDTO petBean;
        @Content
        public boolean isAddButton;
        @Content
        public boolean hasBottomButton;
        /**
         * Receives the cell's petId when a pet cell is tapped.
         */
        public Consumer<String> mOnClick;
        /**
         * Read only for add cells, where it picks the normal add icon and handler or the limit
         * icon and toast handler.
         */
        @Content
        public boolean addButtonEnable;
    }
    
    private static final String TAG = EnterPetMemberVH2.class.getSimpleName();
    public final VhCardSpMemberV3Binding binding;
    /**
     * Handle of the avatar load that bind starts for pet cells. Add cells leave it unchanged.
     */
    public Disposable avatarDisposable;
    
    public EnterPetMemberVH2(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }
    
    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        if (data.isAddButton) {
            // The cast requires the avatar's layout params to be MarginLayoutParams.
            ViewGroup.MarginLayoutParams petAvatarViewParams = (ViewGroup.MarginLayoutParams)binding.spMAv.getLayoutParams();
            if (data.hasBottomButton) {
                // With a bottom button the avatar sits flush at the top. Otherwise it is pushed
                // down 6dp, which is 18px at a display density of 3.
                petAvatarViewParams.topMargin = (int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0, this.getContext().getResources().getDisplayMetrics());
            } else {
                petAvatarViewParams.topMargin = (int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6, this.getContext().getResources().getDisplayMetrics());
            }
            // Setting the params again requests a new layout so that the changed margin takes
            // effect.
            binding.spMAv.setLayoutParams(petAvatarViewParams);
            
            binding.spMName.setText(StringUtil.getLocalizedString(getContext(), R.string.add));
            if (data.addButtonEnable) {
                // 未达到数量上限，正常点击事件
                binding.spMAv.setImageResource(R.drawable.ic_family_add_member_v3);
                binding.spMContainer.setOnClickListener(new SafeOnClickListener(this::onAddMemberClick));
            } else {
                // 已达到数量上限，点击事件处理成toast
                binding.spMAv.setImageResource(R.drawable.ic_family_add_member_limit);
                binding.spMContainer.setOnClickListener(new SafeOnClickListener(this::onAddMemberLimitClick));
                binding.driver.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.MarginLayoutParams petAvatarViewParams = (ViewGroup.MarginLayoutParams)binding.spMAv.getLayoutParams();
            // Pet cells always show the divider. This restores it when the holder was last bound
            // as a limit add cell, which hides it.
            binding.driver.setVisibility(View.VISIBLE);
            if (data.hasBottomButton) {
                petAvatarViewParams.topMargin = (int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0, this.getContext().getResources().getDisplayMetrics());
            } else {
                petAvatarViewParams.topMargin = (int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6, this.getContext().getResources().getDisplayMetrics());
            }
            binding.spMAv.setLayoutParams(petAvatarViewParams);
    
            // The last argument is true only when petType is 0. The returned Disposable is stored
            // so that unbind can cancel the load.
            avatarDisposable = FamilyMemberUtils.loadPetAvatar(getContext(), binding.spMAv, data.petBean.getFileUrl(),
                    data.petBean.getFileId(), data.petBean.getPetType() == 0);
            binding.spMName.setText(data.petBean.getPetNickName());
            // The lambda captures this bind's data, so a tap reports the item the holder was last
            // bound to.
            binding.spMContainer.setOnClickListener(new SafeOnClickListener(v -> onPetClick(data, v), 1000));
            // A new menu helper is made on each bind and captured by the long-click lambda.
            FamilyMenuHelper menuHelper = new FamilyMenuHelper(getContext());
            binding.spMContainer.setOnLongClickListener(v -> onPetLongClick(menuHelper, data, v));
        }
    }
    
    /**
     * Runs when the add limit is reached. It reports the add-pet event and shows the limit toast
     * instead of opening a page. The enter and exit calls bracket the handler for click
     * instrumentation.
     */
    private void onAddMemberLimitClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        HAUtil.reportAddPet("010003204", "2");
        ToastUtil.showTextToast(StringUtil.getLocalizedString(this.getContext(), R.string.pet_space_num_limit));
        NBSActionInstrumentation.onClickEventExit();
    }
    
    /**
     * Reports the same add-pet event as the limit handler. It opens the add-pet page only when the
     * network is available and otherwise shows a no-connection toast.
     */
    private void onAddMemberClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        HAUtil.reportAddPet("010003204", "2");
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            JumpIntoPetRnPageUtil.jumpToAddPet(getContext(), "pet_home_with_pet", "");
        } else {
            ToastUtil.showToast(R.string.msg_no_network_connection);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    
    /**
     * mOnClick runs before the report, so a null mOnClick throws and nothing is reported.
     */
    public final void onPetClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        data.mOnClick.accept(data.petId);
        trackPetClick(this.getContext(), "010003205", "GotoPetSpace", "avatar");
        NBSActionInstrumentation.onClickEventExit();
    }
    
    /**
     * Builds a one-entry menu holding the localized add-shortcut label and anchors it to the name
     * view. The chosen entry is routed to createDesktopShortcut. Returning true consumes the long
     * press, so no click follows it.
     */
    public final boolean onPetLongClick(FamilyMenuHelper menuHelper, ItemViewData data, View v) {
        List<String> menuList = new ArrayList<>();
        String menuName = StringUtil.getLocalizedString(getContext(), R.string.pet_space_add_shortcut);
        menuList.add(menuName);
        menuHelper.setItems(menuList);
        menuHelper.showMenu(binding.spMName, (index, pairs) -> createDesktopShortcut(data, index, pairs));
        return true;
    }
    
    /**
     * index and pairs are ignored because the menu has only one entry. With no petBean, nothing is
     * created.
     */
    public final void createDesktopShortcut(ItemViewData data, int index, Object pairs) {
        if (data.petBean == null) {
            return;
        }
        PetsRepository.INSTANCE.createDesktopIcon(getContext(), data.petBean);
    }
    
    /**
     * Fills an insertion-ordered map with two consent flags as "true" or "false", then eventTag,
     * eventDesc and viewName. A null eventName becomes "viewClick". For example, onPetClick's call
     * ends the map with eventTag 010003205, eventDesc GotoPetSpace and viewName avatar.
     */
    public void trackPetClick(Context context, String currentPage, String eventName, String viewId) {
        LinkedHashMap<String, String> properties = new LinkedHashMap<>();
        // joinUserExperience is taken from PREF_USER_PLAN_ACCEPTED, and
        // acceptPersonalContentOfInterest from PREF_MSG_PUSH_CONTENT_ACCEPTED.
        boolean isRnAccepted = PrefManager.getBooleanPrefDefault(context, PrefType.PREF_USER_PLAN_ACCEPTED);
        String isPrivacyAccepted = PrefManager.getBooleanPrefDefault(context, PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED) ? "true" : "false";
        properties.put("acceptPersonalContentOfInterest", isPrivacyAccepted);
        properties.put("joinUserExperience", isRnAccepted ? "true" : "false");
        if (eventName == null) {
            eventName = "viewClick";
        }
        properties.put("eventTag", currentPage);
        properties.put("eventDesc", eventName);
        properties.put("viewName", viewId);
        HAUtil.reportEventWithContext(context, properties);
    }
    
    @Override
    public void unbind() {
        super.unbind();
        // Stays null for a holder that has only ever shown add cells.
        if (avatarDisposable != null) {
            avatarDisposable.dispose();
        }
    }
}
