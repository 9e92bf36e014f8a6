/*
 * Turns one device card into views and listeners. ItemViewData carries the device, its folder, the
 * plugin update status, a spacing rect and a long-press callback. bind hides the red point,
 * records a start time and fills the card through DeviceUtil.bindView. It then attaches click,
 * switch, touch and long-press handlers and defers a height fix until the view has been laid out.
 * Card clicks reach the repo supplied by the page's common params, and switch taps start a
 * background control task whose target state comes from a tag on the quick menu layout. copy
 * rebuilds the folder through deepCopyFolder, so each copy holds its own Folder and DeviceInfo
 * instances.
 */
package com.hihonor.magichome.home.vh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.animation.SwitchAnimationManager;
import com.hihonor.magichome.databinding.DeviceItemDetailBinding;
import com.hihonor.magichome.databinding.DeviceNewItemBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.AnimatorHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.usual.subpage.HomeUsualSubPage;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.TouchFeedbackUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "device_new_item")
@NBSInstrumented
public class DeviceCardVH extends LVH<DeviceCardVH.ItemViewData> {
    private static final String TAG = "DeviceCardVH";

    /**
     * Item model for one card; diffing treats two items as equal in content when folder, plugin
     * status, rect and span size all match.
     */
    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String deviceId;

        public DeviceInfo deviceInfo;
        public Folder folder;
        public String pluginUpdateStatus;
        /**
         * Receives the hook view and this item's folder on a long press; it must be non-null,
         * because onCardLongClick calls it without a check.
         */
        public BiConsumer<View, Folder> onLongClickListener;

        public ItemViewData(String deviceId, DeviceInfo deviceInfo, Folder folder, String pluginUpdateStatus, Rect outRect, BiConsumer<View, Folder> onLongClickListener) {
            super(outRect);
            // Every device card takes a single span.
            this.spanSize = 1;
            this.deviceId = deviceId;
            this.deviceInfo = deviceInfo;
            this.folder = folder;
            this.pluginUpdateStatus = pluginUpdateStatus;
            // outRect is assigned again after super(outRect), so this field holds the passed rect
            // even if the superclass stores it differently.
            this.outRect = outRect;
            this.onLongClickListener = onLongClickListener;
        }

        @Override
        @NotNull
        public LItemData copy() {
            // The copy takes deviceInfo from the copied folder's getMainDeviceInfo rather than
            // from this.deviceInfo, so the copy's deviceInfo belongs to its own folder.
            Folder copyFolder = copyFolder(this.folder);
            return new ItemViewData(deviceId, copyFolder.getMainDeviceInfo(), copyFolder, pluginUpdateStatus, outRect, onLongClickListener);
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData data) {
            boolean sameFlag = false;
            if (data instanceof ItemViewData) {
                ItemViewData target = (ItemViewData) data;

                // deviceId and deviceInfo are not compared here; device changes count only through
                // Folder equality. TextUtils.equals treats two null statuses as equal, and an item
                // of another type always yields false.
                sameFlag = this.checkFolderIsSame(target.folder, this.folder)
                        && TextUtils.equals(this.pluginUpdateStatus, target.pluginUpdateStatus)
                        && this.outRect.equals(target.outRect)
                        && this.spanSize == target.spanSize;
            }
            return sameFlag;
        }

        private boolean checkFolderIsSame(Folder newFolder, Folder oldFolder) {
            return Objects.equals(newFolder, oldFolder);
        }
    }

    /**
     * Delegates to deepCopyFolder; folder must be non-null, since its getters are called directly.
     */
    public static Folder copyFolder(Folder folder) {
        return deepCopyFolder(folder);
    }

    /**
     * Builds a new Folder with the same id, name, home, sort and local-sort flag, plus a new list
     * holding a fresh DeviceInfo for each old entry, filled through its setters from the old
     * entry's getters.
     */
    public static Folder deepCopyFolder(Folder folder) {
        Folder newFolder = new Folder();
        newFolder.setFolderId(folder.getFolderId());
        newFolder.setFolderName(folder.getFolderName());
        newFolder.setHomeId(folder.getHomeId());
        newFolder.setSort(folder.getSort());
        newFolder.setLocalSort(folder.isLocalSort());

        List<DeviceInfo> newDeviceList = new ArrayList<>();
        // A null or empty device list still yields an empty list rather than null on the copy.
        if (!ArrayUtils.isEmptyCollection(folder.getDeviceInfoList())) {
            for (DeviceInfo oldDeviceInfo : folder.getDeviceInfoList()) {
                DeviceInfo newDeviceInfo = new DeviceInfo();
                newDeviceInfo.setDevId(oldDeviceInfo.getDevId());
                newDeviceInfo.setNodeId(oldDeviceInfo.getNodeId());
                newDeviceInfo.setDevType(oldDeviceInfo.getDevType());
                newDeviceInfo.setCategoryId(oldDeviceInfo.getCategoryId());
                newDeviceInfo.setSubDevType(oldDeviceInfo.getSubDevType());
                newDeviceInfo.setVersion(oldDeviceInfo.getVersion());
                newDeviceInfo.setDevMac(oldDeviceInfo.getDevMac());
                newDeviceInfo.setDevName(oldDeviceInfo.getDevName());
                newDeviceInfo.setConnType(oldDeviceInfo.getConnType());
                newDeviceInfo.setDevSn(oldDeviceInfo.getDevSn());
                newDeviceInfo.setIpAddress(oldDeviceInfo.getIpAddress());
                newDeviceInfo.setProdId(oldDeviceInfo.getProdId());
                newDeviceInfo.setProdInfo(oldDeviceInfo.getProdInfo());
                newDeviceInfo.setRoomId(oldDeviceInfo.getRoomId());
                // The room name is read through getRealRoomName, not a plain room-name getter.
                newDeviceInfo.setRoomName(oldDeviceInfo.getRealRoomName());
                newDeviceInfo.setRoom(oldDeviceInfo.getRoom());
                newDeviceInfo.setPersonalDevice(oldDeviceInfo.isPersonalDevice());
                newDeviceInfo.setSharedDevice(oldDeviceInfo.isSharedDevice());
                newDeviceInfo.setDevice(oldDeviceInfo.getDevice());
                newDeviceInfo.setSort(oldDeviceInfo.getSort());
                newDeviceInfo.setType(oldDeviceInfo.getType());
                newDeviceInfo.setDeviceType(oldDeviceInfo.getDeviceType());
                newDeviceInfo.setStatus(oldDeviceInfo.getStatus());
                newDeviceInfo.setRunStatus(oldDeviceInfo.getRunStatus());
                newDeviceInfo.setLongTermOffline(oldDeviceInfo.getLongTermOffline());
                newDeviceInfo.setModelId(oldDeviceInfo.getModelId());
                newDeviceInfo.setBatteryLevels(oldDeviceInfo.getBatteryLevels());
                newDeviceInfo.setChargingState(oldDeviceInfo.getChargingState());
                newDeviceInfo.setSoftVersion(oldDeviceInfo.getSoftVersion());
                newDeviceInfo.setSubModelId(oldDeviceInfo.getSubModelId());
                newDeviceInfo.setSwitchOn(oldDeviceInfo.isSwitchOn());
                newDeviceInfo.setSwitchOnStr(oldDeviceInfo.getSwitchOnStr());
                newDeviceInfo.setSwitchValue(oldDeviceInfo.getSwitchValue());
                newDeviceInfo.setThirdStatus(oldDeviceInfo.getThirdStatus());
                newDeviceInfo.setPort(oldDeviceInfo.getPort());
                newDeviceInfo.setPackageName(oldDeviceInfo.getPackageName());
                newDeviceInfo.setClassName(oldDeviceInfo.getClassName());
                newDeviceInfo.setDeviceUrl(oldDeviceInfo.getDeviceUrl());
                newDeviceInfo.setPartnerId(oldDeviceInfo.getPartnerId());
                newDeviceInfo.setFunctionType(oldDeviceInfo.getFunctionType());
                newDeviceInfo.setHasQuestionInvestigation(oldDeviceInfo.hasQuestionInvestigation());
                newDeviceInfo.setLabDevList(oldDeviceInfo.getLabDevList());
                newDeviceInfo.setNeedCheck(oldDeviceInfo.getNeedCheck());
                newDeviceInfo.setThirdDevId(oldDeviceInfo.getThirdDevId());
                newDeviceInfo.setUdid(oldDeviceInfo.getUdid());
                newDeviceInfo.setFamilyDevModel(oldDeviceInfo.getFamilyDevModel());
                newDeviceInfo.setPairMode(oldDeviceInfo.getPairMode());
                newDeviceList.add(newDeviceInfo);
            }
        }
        // The list order matches the source folder, so the first entry stays first in the copy.
        newFolder.setDeviceInfoList(newDeviceList);
        return newFolder;
    }

    /**
     * Bound once per view in the constructor and reused for every item this holder shows.
     */
    public final DeviceNewItemBinding binding;

    public DeviceCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Refreshed on every bind; the switch, card and battery helpers read it.
     */
    public Context context;

    @Override
    public void bind(@NonNull ItemViewData itemData) {
        super.bind(itemData);
        context = getContext();
        DeviceItemDetailBinding deviceItemDetailBinding = binding.deviceItem;
        // Sets the subtitle view's selected state on every bind.
        deviceItemDetailBinding.cardSubtitle.setSelected(true);
        // The red point is hidden before DeviceUtil.bindView runs, so a recycled view never keeps
        // it from an earlier item.
        deviceItemDetailBinding.redPoint.setVisibility(View.GONE);
        DeviceProfileManager.recordNodeStartTime(itemData.deviceInfo);
        DeviceUtil.bindView(context, deviceItemDetailBinding, itemData.deviceInfo, itemData.pluginUpdateStatus);
        // Listeners are set again on each bind, replacing those left from the item this recycled
        // view showed before; a card click ends in onDeviceInfoUpdate.
        bindCardListeners(context, binding, itemData.deviceInfo, deviceInfo -> onDeviceInfoUpdate(deviceItemDetailBinding, deviceInfo));
        // 长按监听
        binding.deviceCardContainer.setOnLongClickListener(v -> onCardLongClick(itemData, v));
        // 卡片绑定完成后执行的布局调整逻辑
        ViewUtils.doOnLayout(itemView, v -> onCardLayoutReady(deviceItemDetailBinding, v));
    }

    /**
     * Returns the adapter's common params only when they are a HomeUsualSubPage.Params, otherwise
     * null.
     */
    public final HomeUsualSubPage.Params getParams() {
        Object o = getCommonParams();
        if (o instanceof HomeUsualSubPage.Params) {
            return (HomeUsualSubPage.Params) o;
        }
        return null;
    }

    public final void onDeviceInfoUpdate(DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo) {
        HomeUsualSubPage.Params params = getParams();
        // Without page params a card click does nothing here; onCardClick still reports its event.
        if (params == null) {
            return;
        }
        // Clears the red point as soon as the card is clicked, before the repo opens the device
        // detail.
        deviceItemDetailBinding.redPoint.setVisibility(View.GONE);
        KExt.ifPresent(
                (DeviceInteractionRepo) params.repoSupplier.get(),
                repo -> notifyRepoDeviceClick(deviceInfo, repo)
        );
    }

    /**
     * The tag stores the container's layout direction so the listener can read it from the hook
     * view it receives; returning true consumes the long press.
     */
    public final boolean onCardLongClick(ItemViewData itemData, View v) {
        // 记录布局方向后回调长按
        binding.hookView.setTag(
                R.id.menu_card_decoration_tag,
                ViewCompat.getLayoutDirection(binding.deviceCardContainer)
        );
        // Passes the hook view, not the pressed container, together with the item's folder.
        itemData.onLongClickListener.accept(binding.hookView, itemData.folder);
        return true;
    }

    /**
     * Runs after layout: the container height is set to the hook view's measured height, then the
     * battery view is refreshed for the card's measured width. The layoutParams argument is not
     * used.
     */
    public final void adjustCardHeight(View v, DeviceItemDetailBinding deviceItemDetailBinding, ViewGroup.LayoutParams layoutParams) {
        ViewGroup.LayoutParams lp = binding.deviceCardContainer.getLayoutParams();
        lp.height = binding.hookView.getHeight();
        binding.deviceCardContainer.setLayoutParams(lp);
        int width = v.getMeasuredWidth();
        DeviceUtil.refreshBatteryView(context, width, deviceItemDetailBinding);
    }

    /**
     * Called from ViewUtils.doOnLayout in bind, so sizes are known by the time adjustCardHeight
     * reads them.
     */
    public final void onCardLayoutReady(DeviceItemDetailBinding deviceItemDetailBinding, View v) {
        ViewUtils.doWithLayoutParams(v, (layoutParams) -> {
            adjustCardHeight(v, deviceItemDetailBinding, layoutParams);
        });
    }

    /**
     * Static so it can wire any DeviceNewItemBinding. Switch taps go to onSwitchClick, card taps
     * to onCardClick with the given consumer, and touches to onCardTouch for the press animation;
     * click handlers are wrapped in SafeOnClickListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindCardListeners(Context context, DeviceNewItemBinding binding, @NonNull DeviceInfo deviceInfo, Consumer<DeviceInfo> onDeviceClickListener) {
        DeviceItemDetailBinding deviceItemDetailBinding = binding.deviceItem;
        deviceItemDetailBinding.rippleView.setCenterFromBottomRight(true);
        //设备操作按钮监听
        deviceItemDetailBinding.switchinfo.setOnClickListener(
                new SafeOnClickListener(v -> DeviceCardVH.onSwitchClick(deviceItemDetailBinding, deviceInfo, context, v))
        );
        //卡片点击跳转插件监听
        binding.deviceCardContainer.setOnClickListener(new SafeOnClickListener(v -> DeviceCardVH.onCardClick(onDeviceClickListener, deviceInfo, v)));
        //卡片按压动效
        binding.deviceCardContainer.setOnTouchListener((v, event) -> DeviceCardVH.onCardTouch(context, binding, v, event));
    }

    /**
     * Opens the device detail for the clicked card through the repo from the page params.
     */
    public static void notifyRepoDeviceClick(DeviceInfo deviceInfo, DeviceInteractionRepo deviceInteractionRepo) {
        deviceInteractionRepo.openDeviceDetail(deviceInfo);
    }

    /**
     * The ripple starts before the checks, so a tap on an offline device, an HD device whose
     * switch value is "2", or a device needing a rights check still shows it but sends no command.
     * Every early return calls onClickEventExit to pair with the enter call.
     */
    public static void onSwitchClick(DeviceItemDetailBinding deviceItemDetailBinding, DeviceInfo deviceInfo, Context context, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Records 2 as the control source in preferences before any check runs.
        PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 2);
        deviceItemDetailBinding.rippleView.startRipple();
        if (!DeviceUtil.isStatusOn(deviceInfo)) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is offline.");
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (DeviceUtil.isHDDevice(deviceInfo.getDevType()) && !TextUtils.isEmpty(deviceInfo.getSwitchValue()) && "2".equals(deviceInfo.getSwitchValue())) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is hd off.");
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (deviceInfo.needCheckRights()) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is needCheck.");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Past the checks, the current state comes from the Boolean tag on quickmenuLayout,
        // defaulting to false when the tag is missing or not a Boolean; the task is asked for the
        // opposite. Example: tag Boolean.TRUE gives isCurrentOn true, so the log shows
        // "switch:false" and the task gets false.
        TouchFeedbackUtil.performSwitchFeedback(context, deviceItemDetailBinding.switchinfo);
        boolean isCurrentOn = false;
        if (deviceItemDetailBinding.quickmenuLayout.getTag() instanceof Boolean) {
            isCurrentOn = (boolean) deviceItemDetailBinding.quickmenuLayout.getTag();
        }
        LogUtil.logInfo(TAG, "controlDevice start switch:" + !isCurrentOn);
        DeviceUtil.DeviceControlTask deviceControlTask = new DeviceUtil.DeviceControlTask(context, deviceItemDetailBinding, !isCurrentOn, deviceInfo);
        // Runs on the shared thread pool executor rather than the serial default, so control tasks
        // from several cards can run at once.
        deviceControlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceInfo);
        // The animation receives the state before the toggle, not the requested one.
        SwitchAnimationManager.getInstance().setAnimationEvent(context, deviceItemDetailBinding.switchinfo, isCurrentOn);
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("eventTag", "020000123");
        mapParams.put("eventDesc", "switch");
        mapParams.put("operName", "switch");
        // operResult is chosen from isCurrentOn, the state before the toggle.
        mapParams.put("operResult", isCurrentOn ? "turn on" : "turn off");
        mapParams.put("productID", deviceInfo.getDevType());
        HAUtil.reportEvent880012100(mapParams);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Calls the listener first, so opening the device detail happens before the source is recorded
     * and the click event is reported.
     */
    public static void onCardClick(Consumer onDeviceClickListener, DeviceInfo deviceInfo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        onDeviceClickListener.accept(deviceInfo);
        // Records 2 as the page source together with the clicked device.
        PluginPageExposeUtil.setSourceAndDevice(2, deviceInfo);
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("eventTag", "020000124");
        mapParams.put("eventDesc", "DeviceCardClick");
        mapParams.put("operName", "itemClick");
        mapParams.put("productID", deviceInfo.getDevType());
        // Device data is merged last, so any of its keys that match the fixed ones replace them.
        mapParams.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        HAUtil.reportEvent880012100(mapParams);
        NBSActionInstrumentation.onClickEventExit();
    }

    // 卡片按压时的缩放动画
    public static boolean onCardTouch(Context context, DeviceNewItemBinding binding, View v, MotionEvent event) {
        // 获取用户点击事件
        switch (event.getAction()) {
            // 按下事件
            case MotionEvent.ACTION_DOWN:
                // On press the container gives touch feedback and the inner card scales down.
                TouchFeedbackUtil.performPressFeedback(context, binding.deviceCardContainer);
                AnimatorHelper.getInstance().animateScaleDown(binding.deviceCardIn);
                break;

            // 按下结束
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release, so a drag that leaves the card still scales it
                // back up.
                AnimatorHelper.getInstance().animateScaleUp(binding.deviceCardIn);
                break;
            default:
                break;
        }
        // true=自己消耗所有事件
        return false;
    }
}
