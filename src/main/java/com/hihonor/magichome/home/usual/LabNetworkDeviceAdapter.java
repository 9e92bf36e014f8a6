/*
 * Adapter for the lab device list that turns each folder's main device into a card.
 * onCreateViewHolder inflates a card and stores its data binding in creation order.
 * onBindViewHolder looks up that binding by adapter position, fills it from the folder at the same
 * position, sizes the card to a square once it is laid out, and wires the listeners. The switch
 * runs a device control task, a tap starts the device plugin, touch drives the press animation,
 * and a long press hands the folder to the caller's menu callback. Switch changes and card taps
 * are reported as analytics events.
 */
package com.hihonor.magichome.home.usual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.animation.SwitchAnimationManager;
import com.hihonor.magichome.databinding.DeviceItemDetailBinding;
import com.hihonor.magichome.databinding.DeviceNewItemBinding;
import com.hihonor.magichome.devicemanager.helper.AnimatorHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.TouchFeedbackUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * 描述
 *      设备列表界面:网关、三方设备适配器
 */
@NBSInstrumented
public class LabNetworkDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "LabNetworkDeviceAdapter";
    public final Context context;
    /**
     * One binding per created view, appended in onCreateViewHolder; onBindViewHolder indexes it by
     * adapter position.
     */
    public List<DeviceNewItemBinding> bindings = new ArrayList<>();
    /**
     * The caller's list reference is held directly, so changes the caller makes to it show up on
     * the next bind.
     */
    public final List<Folder> folders;
    /**
     * Receives the card's hook view and its folder on long press.
     */
    public final BiConsumer<View, Folder> folderLongClickCallback;
    public final View.OnClickListener itemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public LabNetworkDeviceAdapter(Context context, final List<Folder> folders,
                                   final BiConsumer<View, Folder> folderLongClickCallback,
                                   final View.OnClickListener itemClickListener) {
        this.context = context;
        this.folders = folders;
        this.folderLongClickCallback = folderLongClickCallback;
        this.itemClickListener = itemClickListener;
        this.bindings.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // If no binding exists at this position, the holder is left unbound.
        final DeviceNewItemBinding binding = ArrayUtils.getItemAt(bindings, position);

        if (binding == null) {
            return;
        }

        if (holder instanceof LabNetworkDeviceAdapter.ViewHolder) {
            // Sizing waits until layout, because adjustCardSize needs the measured width.
            ViewUtils.doOnLayout(holder.itemView, its -> {
                applyCardSizeOnLayout(binding, its);
            });
            DeviceItemDetailBinding itemBinding = binding.deviceItem;
            itemBinding.cardSubtitle.setSelected(true);
            itemBinding.redPoint.setVisibility(View.GONE);
            Folder folder = ArrayUtils.getItemAt(folders, position);
            // A missing folder gives a null deviceInfo, which is then passed on to bindView and
            // the listeners.
            DeviceInfo deviceInfo = folder != null ? folder.getMainDeviceInfo() : null;
            DeviceUtil.bindView(context, itemBinding, deviceInfo);
            // The click callback captures this folder's device as folderMainDev. onCardClick
            // passes the same deviceInfo back as deviceInfo2.
            setupCardListeners(context, binding, deviceInfo,
                    deviceInfo2 -> startPlugin(itemBinding, deviceInfo, deviceInfo2));
            binding.deviceCardContainer.setOnLongClickListener(v -> {
                return onCardLongClick(binding, folder, v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty folder list.
        return ArrayUtils.isEmptyCollection(folders) ? 0 : folders.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.device_new_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(rootView);
        // DataBindingUtil.bind returns the binding that onBindViewHolder later reads by position.
        bindings.add(DataBindingUtil.bind(rootView));
        return viewHolder;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public static void setupCardListeners(Context context, DeviceNewItemBinding binding,
                                          final DeviceInfo deviceInfo,
                                          final Consumer<DeviceInfo> callback) {
        DeviceItemDetailBinding itemBinding = binding.deviceItem;
        itemBinding.switchinfo.setOnClickListener(new SafeOnClickListener(v -> {
            onSwitchClick(deviceInfo, context, itemBinding, v);
        }));
        binding.deviceCardContainer.setOnClickListener(new SafeOnClickListener(v -> {
            onCardClick(callback, deviceInfo, v);
        }));
        binding.deviceCardContainer.setOnTouchListener((v, event) -> {
            return onCardTouch(context, binding, v, event);
        });
    }

    /**
     * Records control source 2 in preferences before any checks. Nothing happens if the device is
     * not on, or if it is an HD device whose switch value is "2". Each return path calls
     * onClickEventExit, so enter and exit stay paired.
     */
    public static void onSwitchClick(DeviceInfo deviceInfo, Context context,
                                     DeviceItemDetailBinding itemDetailBinding, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 2);

        if (!DeviceUtil.isStatusOn(deviceInfo)) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is offline.");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (DeviceUtil.isHDDevice(deviceInfo.getDevType()) && !TextUtils.isEmpty(deviceInfo.getSwitchValue())
                && "2".equals(deviceInfo.getSwitchValue())) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is hd off.");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        TouchFeedbackUtil.performSwitchFeedback(context, itemDetailBinding.switchinfo);
        // 保存开关状态
        boolean oldSwitchStatus =
                itemDetailBinding.quickmenuLayout.getTag() instanceof Boolean
                        ? (Boolean) itemDetailBinding.quickmenuLayout.getTag()
                        : false;

        LogUtil.logInfo(TAG, "controlDevice start switch:" + !oldSwitchStatus);

        DeviceUtil.DeviceControlTask deviceControlTask = new DeviceUtil.DeviceControlTask(context, itemDetailBinding,
                !oldSwitchStatus, deviceInfo);
        // Runs on the thread-pool executor, not AsyncTask's default serial one, so control tasks
        // do not queue behind each other.
        deviceControlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceInfo);
        // 添加开关动画
        SwitchAnimationManager.getInstance().setAnimationEvent(context,
                itemDetailBinding.switchinfo, oldSwitchStatus);
        // 埋点上报 OnClickSwitch
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000123");
        map.put("eventDesc", "switch");
        map.put("operName", "switch");
        // The reported result reflects oldSwitchStatus, the state before this click.
        map.put("operResult", oldSwitchStatus ? "turn on" : "turn off");
        map.put("productID", deviceInfo.getDevType());
        HAUtil.reportEvent880012100(map);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The callback, which starts the plugin, runs first. After that, the plugin page source is set
     * to 2 with this device and the tap is reported, including the device data map.
     */
    public static void onCardClick(Consumer callback, DeviceInfo deviceInfo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        callback.accept(deviceInfo);
        PluginPageExposeUtil.setSourceAndDevice(2, deviceInfo);
        // 埋点上报 OnClickDeviceCard
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000124");
        map.put("eventDesc", "DeviceCardClick");
        map.put("operName", "itemClick");
        map.put("productID", deviceInfo.getDevType());
        map.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        HAUtil.reportEvent880012100(map);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The card scales up on press and back down on release. It also scales down on cancel, so a
     * scroll that takes over the gesture still restores the card size.
     */
    public static boolean onCardTouch(Context context, DeviceNewItemBinding binding, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 触发点击反馈效果
                TouchFeedbackUtil.performPressFeedback(context, binding.deviceCardContainer);
                // 开始缩放动画
                AnimatorHelper.getInstance().animateScaleUp(binding.deviceCardIn);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 停止缩放效果
                AnimatorHelper.getInstance().animateScaleDown(binding.deviceCardIn);
                break;
            default:
                break;
        }
        // 允许 click 与 longClick 都可以触发（返回 false）
        return false;
    }

    /**
     * Makes the card's height equal to its measured width. The icon side becomes 3/7 of the width,
     * dividing before multiplying: width 350 gives 50*3 = 150, and width 100 gives 14*3 = 42. The
     * router view is made square by setting its smaller side to its larger one; for example, width
     * 40 and height 30 set the height to 40.
     */
    public static void adjustCardSize(View v, DeviceNewItemBinding binding, ViewGroup.LayoutParams layoutParams) {
        int width = v.getMeasuredWidth();
        // 设置高度等于宽度
        if (width != layoutParams.height) {
            layoutParams.height = width;
        }
        // 调整设备图标大小（3/7）
        ViewGroup.LayoutParams devconLayoutParams =
                binding.deviceItem.devicon.getLayoutParams();
        devconLayoutParams.width = devconLayoutParams.height = (width / 7 * 3);
        // 保证 FV 宽高一致
        DeviceItemDetailBinding itemBinding = binding.deviceItem;
        if (itemBinding.itemDetailRouter.getWidth() != itemBinding.itemDetailRouter.getHeight()) {
            ViewGroup.LayoutParams FVLayoutParams =
                    itemBinding.itemDetailRouter.getLayoutParams();
            if (itemBinding.itemDetailRouter.getWidth() > itemBinding.itemDetailRouter.getHeight()) {
                FVLayoutParams.height =
                        itemBinding.itemDetailRouter.getWidth();
            } else {
                FVLayoutParams.width =
                        itemBinding.itemDetailRouter.getHeight();
            }
        }
    }

    /**
     * The size is applied through updateLayoutParams on the item view, once the view has a
     * measured width.
     */
    public static void applyCardSizeOnLayout(DeviceNewItemBinding binding, View itemView) {
        ViewUtils.updateLayoutParams(itemView, layoutParams -> {
            adjustCardSize(itemView, binding, layoutParams);
        });
    }

    /**
     * Hides the red point first. The plugin is then started with the node id and device type of
     * the folder's main device, with the plugin version check turned on.
     */
    public final void startPlugin(DeviceItemDetailBinding itemDetailBinding, DeviceInfo folderMainDev,
                                  DeviceInfo deviceInfo) {
        itemDetailBinding.redPoint.setVisibility(View.GONE);
        // 启动插件入口
        StartPluginParam startPluginParam = StartPluginParam.newBuilder().setNodeId(folderMainDev.getNodeId())
                .setDevType(folderMainDev.getDevType()).setCanUsedPluginVersionChecked(true).build();
        PluginApiManager.getInstance().startPlugin(context, folderMainDev, startPluginParam, (status, traceId) -> {
            onPluginStarted(folderMainDev, status, traceId);
        });
    }

    /**
     * Tags the hook view with the card container's layout direction under
     * menu_card_decoration_tag, for whoever draws the menu. Returning true consumes the long
     * press, so no click follows it.
     */
    public final boolean onCardLongClick(DeviceNewItemBinding binding, Folder folder, View v) {
        binding.hookView.setTag(R.id.menu_card_decoration_tag,
                ViewCompat.getLayoutDirection(binding.deviceCardContainer));
        folderLongClickCallback.accept(binding.hookView, folder);
        return true;
    }

    /**
     * The long-press widget menu is refreshed only when the plugin start reports success.
     */
    public static void onPluginStarted(DeviceInfo folderMainDev, boolean status, String traceId) {
        // 插件启动结果
        LogUtil.logInfo(TAG, "onStart suc =  " + status);
        // 刷新设备长按卡片菜单
        if (status) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(folderMainDev);
        }
    }
}
