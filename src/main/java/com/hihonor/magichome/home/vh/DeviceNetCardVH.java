/*
 * Binds a DeviceNetCardVH.ItemViewData to the device_new_item card and wires up its interactions.
 * bind draws the device through DeviceUtil.bindView, installs the switch, click, touch and
 * long-click listeners, and sizes the card and icon once layout has run. A switch tap goes to
 * toggleDevice, which skips offline or blocked HD devices, starts a DeviceControlTask on the
 * thread pool, animates the switch and reports an event. A card tap goes to onCardClick, which
 * hands the device to handleInfoClick so that the repo from the page's HomeUsualSubPage.Params
 * opens the device detail. ItemViewData supplies the adapter's identity and content checks, and
 * its copy rebuilds the folder.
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
import com.hihonor.magichome.devicemanager.helper.AnimatorHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.home.helper.LItemViewData;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.usual.subpage.HomeUsualSubPage;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * 首页设备卡片的ViewHolder, 保持对控件的引用
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "device_new_item")
public class DeviceNetCardVH extends LVH<DeviceNetCardVH.ItemViewData> {
    private static final String TAG = "DeviceCardVH";

    /**
     * 首页设备卡片的binding
     */
    public final DeviceNewItemBinding binding;

    /**
     * Set from getContext() at the start of every bind, so it is null until the first bind. bind
     * passes it to DeviceUtil.bindView and to the card listeners.
     */
    public Context context;

    /**
     * DataBindingUtil.bind attaches the generated DeviceNewItemBinding to the inflated
     * device_new_item view, and the holder reaches the card's child views through binding.
     */
    public DeviceNetCardVH(@NotNull @NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);

    }

    public static Folder copyFolder(Folder folderSource) {
        return buildFolderCopy(folderSource);
    }

    /**
     * Builds a new Folder from the source's id, name, home id, sort and local-sort flag. It then
     * builds a fresh list holding one new DeviceInfo per source device, each filled through
     * setters from the source's getters. Setting fields on the copy's Folder, list or DeviceInfo
     * objects therefore leaves the source's own objects unchanged. folderSource must be non-null.
     */
    private static Folder buildFolderCopy(Folder folderSource) {
        Folder folderDestination = new Folder();

        folderDestination.setFolderId(folderSource.getFolderId());
        folderDestination.setFolderName(folderSource.getFolderName());
        folderDestination.setHomeId(folderSource.getHomeId());
        folderDestination.setSort(folderSource.getSort());
        folderDestination.setLocalSort(folderSource.isLocalSort());

        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        // When ArrayUtils.isEmptyCollection reports the source list as empty, the copy still gets
        // its own new, empty list rather than sharing the source's list.
        if (!ArrayUtils.isEmptyCollection(folderSource.getDeviceInfoList())) {
            for (DeviceInfo deviceInfo : folderSource.getDeviceInfoList()) {

                DeviceInfo info = new DeviceInfo();
                info.setDevId(deviceInfo.getDevId());
                info.setNodeId(deviceInfo.getNodeId());
                info.setDevType(deviceInfo.getDevType());
                info.setCategoryId(deviceInfo.getCategoryId());
                info.setSubDevType(deviceInfo.getSubDevType());
                info.setVersion(deviceInfo.getVersion());
                info.setDevMac(deviceInfo.getDevMac());
                info.setDevName(deviceInfo.getDevName());
                info.setConnType(deviceInfo.getConnType());
                info.setDevSn(deviceInfo.getDevSn());
                info.setIpAddress(deviceInfo.getIpAddress());
                info.setProdId(deviceInfo.getProdId());
                info.setProdInfo(deviceInfo.getProdInfo());
                info.setRoomId(deviceInfo.getRoomId());
                info.setRoomName(deviceInfo.getRealRoomName());
                info.setRoom(deviceInfo.getRoom());
                info.setPersonalDevice(deviceInfo.isPersonalDevice());
                info.setSharedDevice(deviceInfo.isSharedDevice());
                info.setDevice(deviceInfo.getDevice());
                info.setSort(deviceInfo.getSort());
                info.setType(deviceInfo.getType());
                info.setDeviceType(deviceInfo.getDeviceType());
                info.setStatus(deviceInfo.getStatus());
                info.setRunStatus(deviceInfo.getRunStatus());
                info.setLongTermOffline(deviceInfo.getLongTermOffline());
                info.setModelId(deviceInfo.getModelId());
                info.setBatteryLevels(deviceInfo.getBatteryLevels());
                info.setChargingState(deviceInfo.getChargingState());
                info.setSoftVersion(deviceInfo.getSoftVersion());
                info.setSubModelId(deviceInfo.getSubModelId());
                info.setSwitchOn(deviceInfo.isSwitchOn());
                info.setSwitchOnStr(deviceInfo.getSwitchOnStr());
                info.setSwitchValue(deviceInfo.getSwitchValue());
                info.setThirdStatus(deviceInfo.getThirdStatus());
                info.setPort(deviceInfo.getPort());
                info.setPackageName(deviceInfo.getPackageName());
                info.setClassName(deviceInfo.getClassName());
                info.setDeviceUrl(deviceInfo.getDeviceUrl());
                info.setPartnerId(deviceInfo.getPartnerId());
                info.setFunctionType(deviceInfo.getFunctionType());
                info.setHasQuestionInvestigation(deviceInfo.hasQuestionInvestigation());
                info.setNeedCheck(deviceInfo.getNeedCheck());
                info.setUdid(deviceInfo.getUdid());
                info.setFamilyDevModel(deviceInfo.getFamilyDevModel());
                deviceInfoList.add(info);
            }
        }
        folderDestination.setDeviceInfoList(deviceInfoList);
        return folderDestination;
    }

    /**
     * Consumer behind a card tap. It does nothing unless the holder's common params are
     * HomeUsualSubPage.Params. Otherwise it hides the red dot and, through KExt.ifPresent, passes
     * the repo from repoSupplier to dispatchDeviceInfo, which opens the device detail.
     */
    private void handleInfoClick(DeviceItemDetailBinding binding, DeviceInfo deviceInfo) {
        HomeUsualSubPage.Params v = getUsualParams();
        if (v == null) {
            return;
        }
        binding.redPoint.setVisibility(View.GONE);
        KExt.ifPresent(v.repoSupplier.get(), deviceInteractionRepo -> dispatchDeviceInfo(deviceInfo, deviceInteractionRepo));
    }

    private HomeUsualSubPage.Params getUsualParams() {
        Object commonParams = getCommonParams();
        if (commonParams instanceof HomeUsualSubPage.Params) {
            return (HomeUsualSubPage.Params) commonParams;
        }
        return null;
    }

    /**
     * Wires the listeners for one device card. A switch tap goes to toggleDevice. A card tap goes
     * to onCardClick, which hands deviceInfo to infoConsumer. Touch events go to onCardTouch for
     * press feedback and scaling. Both click listeners are wrapped in SafeOnClickListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindCardListeners(Context context, DeviceNewItemBinding binding, @NonNull DeviceInfo deviceInfo, Consumer<DeviceInfo> infoConsumer) {
        DeviceItemDetailBinding itemDetailBinding = binding.deviceItem;
        itemDetailBinding.switchinfo.setOnClickListener(new SafeOnClickListener(v -> toggleDevice(deviceInfo, context, itemDetailBinding, v)));
        binding.deviceCardContainer.setOnClickListener(new SafeOnClickListener(v -> onCardClick(infoConsumer, deviceInfo, v)));
        binding.deviceCardContainer.setOnTouchListener((v, event) -> onCardTouch(context, binding, v, event));
    }

    private static void dispatchDeviceInfo(DeviceInfo deviceInfo, DeviceInteractionRepo deviceInteractionRepo) {
        deviceInteractionRepo.openDeviceDetail(deviceInfo);
    }

    /**
     * Toggles the device from the switch. The current state is read from the quickmenu layout's
     * tag, and the control task is sent the opposite value. Every return path calls
     * onClickEventExit to close the onClickEventEnter at the top.
     */
    public static void toggleDevice(DeviceInfo deviceInfo, Context context, DeviceItemDetailBinding itemDetailBinding, View view) {
        boolean isOn;
        NBSActionInstrumentation.onClickEventEnter(view);
        // The control-source preference is written as 2 before any check, so even a tap that is
        // rejected below still records it.
        PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 2);

        // A device that DeviceUtil.isStatusOn reports as not on is logged as offline and left
        // untouched.
        if (!DeviceUtil.isStatusOn(deviceInfo)) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is offline.");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // For HD devices, a switch value of "2" also stops the control and is logged as hd off.
        if (DeviceUtil.isHDDevice(deviceInfo.getDevType())) {
            if (!TextUtils.isEmpty(deviceInfo.getSwitchValue())
                    && "2".equals(deviceInfo.getSwitchValue())) {
                LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is hd off.");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        TouchFeedbackUtil.performClickFeedback(context, itemDetailBinding.switchinfo);
        // A tag that is not a Boolean, including a missing tag, counts as off, so the first tap on
        // such a card sends true to the control task.
        if (itemDetailBinding.quickmenuLayout.getTag() instanceof Boolean) {
            isOn = (boolean) itemDetailBinding.quickmenuLayout.getTag();
        } else {
            isOn = false;
        }
        LogUtil.logInfo(TAG, "controlDevice start switch:" + !isOn);

        // THREAD_POOL_EXECUTOR lets control tasks from several cards run in parallel instead of
        // queuing on AsyncTask's default serial executor. The task receives the target state
        // !isOn.
        new DeviceUtil.DeviceControlTask(context, itemDetailBinding, !isOn, deviceInfo)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceInfo);
        SwitchAnimationManager.getInstance().setAnimationEvent(context, itemDetailBinding.switchinfo, isOn);

        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "020000123");
        reportMap.put("eventDesc", "switch");
        reportMap.put("operName", "switch");
        reportMap.put("operResult", isOn ? "turn on" : "turn off");
        reportMap.put("productID", deviceInfo.getDevType());

        HAUtil.reportEvent880012100(reportMap);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hands deviceInfo to the consumer first, which bind routes to handleInfoClick. It then
     * records source 2 and this device in PluginPageExposeUtil and reports the card-click event.
     */
    private static void onCardClick(Consumer consumer, DeviceInfo deviceInfo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        consumer.accept(deviceInfo);
        PluginPageExposeUtil.setSourceAndDevice(2, deviceInfo);
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("eventTag", "020000124");
        maps.put("eventDesc", "DeviceCardClick");
        maps.put("operName" , "itemClick");
        maps.put("productID", deviceInfo.getDevType());
        // putAll runs after the fixed keys, so a same-named key from getDevDataMap replaces their
        // value while keeping its original position in the LinkedHashMap.
        maps.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        HAUtil.reportEvent880012100(maps);
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * On press it plays touch feedback and scales the inner card down, and on release or cancel it
     * scales the card back up. Returning false leaves the event unconsumed, so the container's
     * click and long-click listeners still fire.
     */
    private static boolean onCardTouch(Context context, DeviceNewItemBinding binding, View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                TouchFeedbackUtil.performTouchFeedback(context, binding.deviceCardContainer);
                AnimatorHelper.getInstance().animateScaleDown(binding.deviceCardIn);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                AnimatorHelper.getInstance().animateScaleUp(binding.deviceCardIn);
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Runs each time the adapter reuses this holder for an item. Because holders are recycled, the
     * red dot is reset to hidden and every listener is installed again, so the lambdas capture
     * this item's deviceInfo and ItemViewData rather than a previous item's.
     */
    @Override
    public void bind(@NonNull DeviceNetCardVH.ItemViewData itemViewData) {
        super.bind(itemViewData);
        this.context = this.getContext();
        DeviceItemDetailBinding deviceItemDetailBinding = binding.deviceItem;
        deviceItemDetailBinding.cardSubtitle.setSelected(true);
        deviceItemDetailBinding.redPoint.setVisibility(View.GONE);
        DeviceUtil.bindView(context, binding.deviceItem, itemViewData.deviceInfo, itemViewData.pluginUpdateStatus);

        bindCardListeners(context, binding, itemViewData.deviceInfo, ((deviceInfo -> handleInfoClick(deviceItemDetailBinding, deviceInfo))));

        binding.deviceCardContainer.setOnLongClickListener(view -> onCardLongClick(itemViewData, view));

        // Sizing waits for doOnLayout because the measured width is zero until the card has been
        // measured.
        ViewUtils.doOnLayout(itemView, view -> observeLayoutSize(view));
    }

    /**
     * Tags hookView with the container's layout direction under menu_card_decoration_tag, then
     * hands hookView and the folder to the item's long-click callback, which can read the
     * direction from that tag. Returning true consumes the long press, so no click follows it.
     */
    public final boolean onCardLongClick(ItemViewData itemViewData, View view) {
        binding.hookView.setTag(R.id.menu_card_decoration_tag, ViewCompat.getLayoutDirection(binding.deviceCardContainer));
        itemViewData.onLongClickListener.accept(binding.hookView, itemViewData.folder);
        return true;
    }

    /**
     * Makes the card square and sizes the icon from the measured width. params.height is set to
     * the width, and each side of the icon becomes (width / 7) * 3 with the division done first as
     * integer division. For example, a 100 px card gets a 42 px icon, because 100 / 7 = 14 and 14
     * * 3 = 42.
     */
    public final void adjustIconSize(View view, ViewGroup.LayoutParams params) {
        int viewWidth = view.getMeasuredWidth();
        if (viewWidth != params.height) {
            params.height = viewWidth;
        }
        ViewGroup.LayoutParams layoutParams = binding.deviceItem.devicon.getLayoutParams();
        layoutParams.width = layoutParams.height = (viewWidth / 7) * 3;
    }

    public final void observeLayoutSize(View view) {
        ViewUtils.updateLayoutParams(view, deviceCard -> adjustIconSize(view, deviceCard));
    }

    /**
     * Adapter data for one home device card. deviceId is its identity, deviceInfo and
     * pluginUpdateStatus are drawn by DeviceUtil.bindView, and onLongClickListener receives the
     * hook view and the folder on a long press.
     */
    public static class ItemViewData extends LItemViewData {
        public String deviceId;
        public DeviceInfo deviceInfo;
        public Folder folder;
        public String pluginUpdateStatus;
        public BiConsumer<View, Folder> onLongClickListener;

        public ItemViewData(String deviceId, DeviceInfo deviceInfo, Folder folder, String pluginUpdateStatus, Rect outRect, BiConsumer<View, Folder> onLongClickListener) {
            super(1, outRect);
            this.deviceId = deviceId;
            this.deviceInfo = deviceInfo;
            this.folder = folder;
            this.pluginUpdateStatus = pluginUpdateStatus;
            this.outRect = outRect;
            this.onLongClickListener = onLongClickListener;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData anotherData) {
            if (anotherData instanceof DeviceNetCardVH.ItemViewData) {
                return TextUtils.equals(((DeviceNetCardVH.ItemViewData) anotherData).deviceId, deviceId);
            }
            return false;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData anotherData) {
            return anotherData instanceof DeviceNetCardVH.ItemViewData
                    && TextUtils.equals(GsonUtil.toJson5(((DeviceNetCardVH.ItemViewData) anotherData).folder), GsonUtil.toJson5(folder))
                    && TextUtils.equals(pluginUpdateStatus, ((DeviceNetCardVH.ItemViewData) anotherData).pluginUpdateStatus)
                    && outRect.equals(((DeviceNetCardVH.ItemViewData) anotherData).outRect)
                    && spanSize == ((DeviceNetCardVH.ItemViewData) anotherData).spanSize;
        }


        @NotNull
        @Override
        public LItemData copy() {
            Folder folder = copyFolder(this.folder);
            ItemViewData itemViewData = new ItemViewData(deviceId, deviceInfo, folder, pluginUpdateStatus, outRect, onLongClickListener);
            return itemViewData;
        }
    }
}
