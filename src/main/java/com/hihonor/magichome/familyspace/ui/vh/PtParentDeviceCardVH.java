/*
 * Binds a card for one parent-helper device, showing its name, an online or offline summary and
 * its image, with a settings button and a whole-card click. A card click, unless the card is
 * disabled, reports the device category and opens the parent-helper home for the family and bound
 * user. The settings button opens a two-item popup whose item position chooses between unbinding,
 * after a confirmation dialog, and opening the change-family page. Both popup actions need a
 * network connection. Items are identified by deviceKey alone.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardCommonV2Binding;
import com.hihonor.magichome.familyspace.helper.PopupWindowUtils;
import com.hihonor.magichome.familyspace.ui.helper.FamilyDeviceUtils;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 显示设备VH卡片
 */
@Keep
@LVHImpl(layoutIdStr = "vh_card_common_v2")
public class PtParentDeviceCardVH extends LVH<PtParentDeviceCardVH.ItemViewData> {
    /**
     * Binding for the shared common card layout, bound once in the constructor.
     */
    public final VhCardCommonV2Binding binding;

    public PtParentDeviceCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.hwlistpatternTitle.setText(data.deviceName);
        // A deviceStatus of true shows the localized online text, and false shows the offline
        // text.
        String summary = data.deviceStatus
                ? StringUtil.getLocalizedString(getContext(), R.string.device_status_online)
                : StringUtil.getLocalizedString(getContext(), R.string.device_status_offline);
        binding.hwlistpatternSummary.setText(summary);

        FamilyDeviceUtils.loadDeviceImageUrl(getContext(), data.deviceUrl, binding.hwlistpatternIcon);

        // On every bind the settings container is made visible and wired to open the options
        // popup.
        binding.hwlistpatternSettingContainer.setOnClickListener(new SafeOnClickListener(v -> onSettingClick(data, v)));
        binding.hwlistpatternSettingContainer.setVisibility(View.VISIBLE);
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onItemClick(data, v)));
        //首页卡片复用处理禁用逻辑
        DisableCardUtils.applyCardState(binding.disableContainer, data);
    }

    /**
     * 设置设备更多选项
     *
     * @param data 卡片数据模型
     * @param v    View
     */
    public final void onSettingClick(ItemViewData data, View v) {
        // The popup is anchored to the settings container, whichever view was clicked.
        showPopup(binding.hwlistpatternSettingContainer, data.familyId, data.bindUserId,
                data.deviceType, data.deviceName, data.deviceCategory);
    }

    /**
     * 点击项
     *
     * @param data 卡片数据模型
     * @param v    View
     */
    public final void onItemClick(ItemViewData data, View v) {
        // A disabled card swallows the click: no event is reported and no page opens.
        if (data.disable) {
            return;
        }
        //上报点击事件
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("deviceCategory", data.deviceCategory);
        HAUtil.reportEventWithMapAndView("010003175", "clickDevice", linkedHashMap);

        // Opening the parent-helper home needs both the family ID and the bound user ID from the
        // item.
        ParentHelperManager.jumpToParentHelperHomeAct(getContext(), data.familyId, data.bindUserId);
    }

    /**
     * 删除设备
     *
     * @param familyId       家庭ID
     * @param bindUserId     要删除的目标设备对应的子账号ID
     * @param deviceName     要删除的目标设备名称
     * @param deviceTypeCode 要删除的目标设备类型
     * @param deviceCategory 要删除的目标设备型号
     */
    public final void unbindDevice(String familyId, String bindUserId, String deviceName, String deviceTypeCode, String deviceCategory) {
        // The unbind request goes out first and the event is reported after it. The map keys
        // differ from the parameter names: familyId goes under familyMemberId, and deviceTypeCode
        // goes under deviceTypesOf.
        ParentHelperManager.getInstance(getContext()).unBindDevice(familyId, bindUserId);

        // 埋点：常规页面点击上报通用事件
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // set eventTag
        map.put("eventTag", "010003173");
        // set familyMemberId
        map.put("familyMemberId", familyId);
        // set bindUserId
        map.put("bindUserId", bindUserId);
        // set deviceName
        map.put("deviceName", deviceName);
        // set deviceTypeCode
        map.put("deviceTypesOf", deviceTypeCode);
        // set deviceCategory
        map.put("deviceCategory", deviceCategory);
        HAUtil.reportEvent880010100Plain(map);
    }

    /**
     * popup 项点击
     *
     * @param familyId       家庭ID
     * @param bindUserId     要删除的目标设备对应的子账号ID
     * @param deviceName     要删除的目标设备名称
     * @param deviceTypeCode 要删除的目标设备类型
     * @param deviceCategory 要删除的目标设备型号
     * @param view           popup window view
     * @param position       position
     */
    public final void onPopupItemClick(String familyId, String bindUserId,
                                  String deviceName, String deviceTypeCode, String deviceCategory,
                                  View view, int position) {
        //没有网络
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // Without a network neither action runs; only the no-connection toast appears.
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        // Positions follow itemArrays in showPopup: 0 is unbind, 1 is change family, and any other
        // position does nothing.
        if (position == 0) {
            // Unbinding waits for the user to confirm in the dialog shared with
            // PtChildWatchDeviceCardVH.
            Runnable confirm = () -> unbindDevice(familyId, bindUserId, deviceName, deviceTypeCode, deviceCategory);
            PtChildWatchDeviceCardVH.showUnbindDialog(getContext(), confirm);
        } else if (position == 1) {
            // Opens the change-family route with the bound user ID, the family ID and the constant
            // device_id value phone_id, then reports the click.
            ARouter.getInstance()
                    .build("/family_lib/change_family_device")
                    .withString("bindUserid", bindUserId)
                    .withString("familyId", familyId)
                    .withString("device_id", "phone_id")//device_id
                    .navigation(getContext());
            //上报一级页面 “设备卡片” 事件
            HAUtil.reportViewClickWithName("010003184", "changeMember", "popup_card_view_text_view");
        }
    }

    /**
     * 显示Popup
     *
     * @param view           view
     * @param familyId       家庭ID
     * @param bindUserId     要删除的目标设备对应的子账号ID
     * @param deviceTypeCode 要删除的目标设备类型
     * @param deviceName     要删除的目标设备名称
     * @param deviceCategory 设备型号
     */
    public final void showPopup(View view, String familyId, String bindUserId,
                           String deviceTypeCode, String deviceName, String deviceCategory) {
        // The item order here fixes the positions that onPopupItemClick checks, so reordering one
        // means changing the other.
        String[] itemArrays = {
                view.getResources().getString(R.string.device_option_unbind),
                view.getResources().getString(R.string.sp_change_family)
        };
        HiPopupWindow hiPopupWindow = new HiPopupWindow(itemArrays, view.getContext());
        // The listener captures this card's IDs and names, so the chosen action targets the card
        // that opened the popup.
        hiPopupWindow.setItemClickListener((View itemView, int position) ->
                onPopupItemClick(familyId, bindUserId, deviceName, deviceTypeCode, deviceCategory, itemView, position));
        // Shows the popup aligned to the start edge of the anchor view.
        PopupWindowUtils.alignPopupStart(getContext(), hiPopupWindow, view);
    }

    /**
     * 首页卡片数据模型
     */
    @Keep
    public static class ItemViewData extends SimpleLItemData implements IDisableCard  {
        /**
         * The item's only identity: equals and hashCode use just this key.
         */
        @Key
        public String deviceKey;
        @Content
        public String deviceName;
        @Content
        public boolean deviceStatus;
        @Content
        public String deviceUrl;
        @Content
        public String familyId;
        @Content
        public String bindUserId;
        @Content
        public String deviceType;
        @Content
        public String deviceCategory;//设备型号
        @Content
        public boolean disable;

        public Runnable onRemove;

        /**
         * Items with the same deviceKey are equal whatever their content, and two null keys are
         * equal too. Because getClass is compared, a subclass instance never equals an instance of
         * this class.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }  if (o != null && getClass() == o.getClass()) {
                ItemViewData that = (ItemViewData) o;
                return Objects.equals(deviceKey, that.deviceKey);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // The hash uses only deviceKey, matching equals.
            return Objects.hash(deviceKey);
        }

        @Override
        public boolean isDisableCard() {
            // Backs IDisableCard; the same flag makes onItemClick return early.
            return disable;
        }
    }
}
