/*
 * Renders a battery card: a titled card whose nested list shows one row per battery item, with a
 * level text, a device icon and an optional arrow. bind stores the item list and the show-more
 * flag on the holder, collapses the card when the list is empty, and attaches a new inner adapter.
 * The inner adapter reads those holder fields, so rows always reflect the most recent bind. A row
 * click branches on the item's icon-res type. Phone items open the system battery usage screen,
 * spp items resolve a stored device and start its plugin (falling back to the home page), and
 * health items open the health app. Every branch reports the same analytics event with a different
 * click value.
 */
package com.hihonor.magichome.devicemanager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BatteryCardActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.bluetooth.BluetoothFactory;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.databinding.ItemBatteryCardBinding;
import com.hihonor.magichome.databinding.ItemBatteryInfoBinding;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.data.BatteryCardBean;
import com.hihonor.magichome.devicemanager.data.BatteryCardItemBean;
import com.hihonor.magichome.devicemanager.data.DeviceInfoMapper;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack2;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 设备管理页--电量卡片view holder
 *
 */
@LVHImpl(layoutIdStr = "item_battery_card")
public class BatteryCardVH extends LVH<BatteryCardBean> {
    /**
     * Bound once in the constructor from the inflated item view and reused by every later bind
     * call.
     */
    public ItemBatteryCardBinding binding;

    /**
     * List from the last bind. The inner adapter keeps the same list, and its row count and
     * divider logic read this field, so it must be assigned before the adapter is attached.
     */
    public List<BatteryCardItemBean> items;

    /**
     * Read when each row is bound, to show or hide that row's trailing arrow.
     */
    public boolean showMore;

    public final int iconRes = R.drawable.icsvg_public_bluetooth_bold;

    /**
     * Tag used for every log line here and passed to IntentHelper when starting activities.
     */
    public final String logTag = "BatterCardVH";

    public BatteryCardVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NonNull BatteryCardBean data) {
        // The base bind runs first, so the LVH base class has handled the data before the views
        // are filled.
        super.bind(data);
        binding.title.setText(data.getTitle());
        items = data.getList();
        // An empty list collapses the whole card to zero size. The inner list is still attached
        // below, with zero rows.
        setItemVisible(ArrayUtils.isEmptyCollection(items) ? View.GONE : View.VISIBLE);
        showMore = data.isShowMore();
        // A new layout manager and adapter are created on each bind, replacing the previous ones,
        // so a recycled card never shows rows from earlier data.
        binding.rlvBatteryDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        CardBatteryItemAdapter adapter = new CardBatteryItemAdapter(items);
        LogUtil.info(logTag, "bind");
        binding.rlvBatteryDevice.setAdapter(adapter);
    }

    /**
     * Holder for one battery row, wrapping the data binding of the item_battery_info layout.
     */
    public class BatteryCardItemVH extends RecyclerView.ViewHolder {
        public ItemBatteryInfoBinding binding;

        public BatteryCardItemVH(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Adapter for the rows inside one card; it is created per bind with the holder's current list.
     */
    public class CardBatteryItemAdapter extends RecyclerView.Adapter<BatteryCardItemVH> {
        public List<BatteryCardItemBean> items;

        public CardBatteryItemAdapter(List<BatteryCardItemBean> data) {
            this.items = data;
        }

        @NonNull
        @Override
        public BatteryCardItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_battery_info, parent, false);
            return new BatteryCardItemVH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BatteryCardItemVH holder, int position) {
            // Tags the row with its position for the click instrumentation that wraps onItemClick.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            BatteryCardItemBean itemBean = items.get(position);
            // The row title is taken from getIconUrl, and the same value is reported as the
            // clicked device in analytics.
            holder.binding.hwlistpatternTitle.setText(itemBean.getIconUrl());

            TextView textRight = holder.binding.layoutRight.findViewById(R.id.hwlistpattern_text_right);
            int status = itemBean.getStatus();
            // A status of 0 or -1 shows "--". Any other value is shown as a percentage, so a
            // status of 85 displays "85%".
            if (status == 0 || status == -1) {
                textRight.setText("--");
            } else {
                textRight.setText(status + "%");
            }
            // The text above is already set when these checks run, so a null, finishing or
            // destroyed context leaves the text but skips the icons and the click listener. Glide
            // rejects loads for a destroyed Activity.
            Context context = getContext();
            if (context == null) {
                LogUtil.warn(logTag, "context is null");
                return;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    LogUtil.warn(logTag, "Activity isFinishing or isDestroyed!");
                    return;
                }
            }

            int batteryLevel = itemBean.getBatteryLevel();
            int icon;
            // A non-zero getMaxValue is used directly as a drawable resource id. Only when it is 0
            // is the icon looked up from the battery level.
            icon = itemBean.getMaxValue();
            if (itemBean.getMaxValue() == 0) {
                icon = BluetoothFactory.getDeviceIcon(batteryLevel);
            }
            View viewLayoutRight = holder.binding.layoutRight.findViewById(R.id.hwlistpattern_arrow);
            viewLayoutRight.setVisibility(showMore ? View.VISIBLE : View.GONE);
            Glide.with(context).load(icon).into(holder.binding.hwlistpatternIcon);

            // The left and right headset icons get a matching overlay in ivIcon, and other icons
            // hide it. Hiding is needed because recycled rows may still show an overlay from an
            // earlier item.
            if (icon == R.drawable.ic_headset_left || icon == R.drawable.ic_headset_right) {
                holder.binding.ivIcon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(icon == R.drawable.ic_headset_left
                        ? R.drawable.ic_hnlife_left : R.drawable.ic_hnlife_right)
                        .into(holder.binding.ivIcon);
            } else {
                holder.binding.ivIcon.setVisibility(View.GONE);
            }
            holder.binding.ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorSecondary));

            // Hides the divider under the last row. With 3 items, positions 0 and 1 show it and
            // position 2 does not.
            holder.binding.vDivider.setVisibility(position != BatteryCardVH.this.items.size() - 1 ?
                    View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so a recycled row always opens its current
            // item, with the context checked above.
            holder.itemView.setOnClickListener(view -> onItemClick(itemBean, context, view));
        }

        /**
         * Dispatches on getIconRes by comparing it with the type constants of BatteryCardActivity.
         * Every exit path calls onClickEventExit, including the early return, so enter and exit
         * calls stay paired.
         */
        private void onItemClick(BatteryCardItemBean itemBean, Context context, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // 处理点击事件
            int iconRes = itemBean.getIconRes();
            if (iconRes == BatteryCardActivity.phoneBatteryType) {
                Intent intent = new Intent(Settings.ACTION_POWER_USAGE_SUMMARY);
                // The settings screen is started only if some activity resolves it. The analytics
                // event below is reported either way.
                if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                    IntentHelper.startActivitySafe(getContext(), intent, logTag);
                }
                LinkedHashMap<String, String> batteryCardClickMap = new LinkedHashMap<>();
                batteryCardClickMap.put("batteryCardClick", "1");
                HAUtil.reportEventWithMapAndView("030000212",
                        "battery_card_click", batteryCardClickMap);
            } else if (iconRes == BatteryCardActivity.sppBatteryType) {
                LinkedHashMap<String, String> batteryCardClickMap = new LinkedHashMap<>();
                batteryCardClickMap.put("batteryCardClick", "2");
                batteryCardClickMap.put("batteryCardClickDevice", itemBean.getIconUrl());
                HAUtil.reportEventWithMapAndView("030000212",
                        "battery_card_click", batteryCardClickMap);
                LogUtil.info(logTag, "plugin");
                // Looks the device up first as a personal device by getDeviceName. If none is
                // found, it scans the full list for an entry whose devMac equals that name, and a
                // later match overwrites an earlier one.
                DevInfoEntity devInfoEntity = HomeRepository.getInstance(getContext())
                        .getPersonalDevice(itemBean.getDeviceName());
                if (devInfoEntity == null) {
                    List<DevInfoEntity> devInfoList = HomeRepository.getInstance(getContext()).getDevInfoList();
                    for (DevInfoEntity devInfo : devInfoList) {
                        if (devInfo != null && TextUtils.equals(devInfo.devMac, itemBean.getDeviceName())) {
                            devInfoEntity = devInfo;
                        }
                    }
                }
                DeviceInfo device = DeviceInfoMapper.INSTANCE.transfer(devInfoEntity, null);
                // Without a login, shows the tip toast and asks for navigation to the home page.
                if (!LoginManager.getInstance().isLogin2()) {
                    LogUtil.info(logTag, "is not login");
                    ToastUtil.showToast(R.string.s_txt_no_login_tip_back);
                    navigateToHome();
                }
                // No mapped device means no plugin can be started, so the click ends after
                // navigating home.
                if (device == null) {
                    LogUtil.info(logTag, "DeviceInfo is null");
                    navigateToHome();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                String prodId = device.getProdId();
                // The product id falls back to the item's subtitle when the device has none. If a
                // product is known under that id and has an old product id, the old id is used for
                // the plugin and product lookups.
                if (TextUtils.isEmpty(prodId)) {
                    prodId = itemBean.getSubtitle();
                }
                ProductBase productBase = BluetoothUtil.getProductByOldProdId(prodId);
                if (productBase != null && !TextUtils.isEmpty(productBase.getOldProdId())) {
                    prodId = productBase.getOldProdId();
                }

                String kitVersion = PluginApiManager.getInstance().getPluginVersionName(prodId,
                        StringUtil.joinWithArrow(logTag, "onBindViewHolder"));
                // Only when the plugin version name equals "plugin" are the package and class
                // names copied from the first two plugin file entries. Fewer than two entries
                // leaves them unset.
                if ("plugin".equals(kitVersion)) {
                    String[] pluginInfo = PluginApiManager.getInstance().getPluginFiles(prodId);
                    if (pluginInfo != null && pluginInfo.length >= 2) {
                        String packageName = pluginInfo[0];
                        String className = pluginInfo[1];
                        device.setPackageName(packageName);
                        device.setClassName(className);
                    }
                }
                // The device type is filled from the device's own prodId, not the resolved one,
                // while the product info below is queried with the resolved id.
                if (TextUtils.isEmpty(device.getDevType())) {
                    device.setDevType(DeviceManager.getInstance().getDevTypeByProdId(device.getProdId()));
                }
                if (device.getProdInfo() == null) {
                    device.setProdInfo(HomeRepository.getInstance(context).queryProductInfo(prodId));
                }
                boolean isNewDevice = BluetoothUtil.isBleNewDevice(device);
                // 启动插件
                StartPluginParam.Builder startPluginParamBuilder = StartPluginParam.newBuilder()
                        .setNodeId(device.getNodeId())
                        .setDevType(TextUtils.isEmpty(device.getDevType()) ?
                                DeviceManager.getInstance().getDevTypeByProdId(device.getProdId())
                                : device.getDevType());
                // New BLE devices are marked as new with the MAGICLINK_BLE connect type, and their
                // devId is cleared to an empty string before the plugin starts.
                if (isNewDevice) {
                    startPluginParamBuilder.setNewDevice(true)
                            .setConnectType(ConnectType.MAGICLINK_BLE.toString());
                    device.setDevId("");
                }
                StartPluginParam param = startPluginParamBuilder.build();
                // A failed start falls back to the home page, and a successful one refreshes the
                // widget manager for this device.
                PluginApiManager.getInstance().startPlugin(getContext(), device, param,
                        new PluginStartStatusCallBack2() {
                            @Override
                            public void onStartStatus(boolean success, String message) {
                                if (!success) {
                                    LogUtil.info(logTag, "start main activity");
                                    navigateToHome();
                                } else {
                                    CreateWidgetDialogManager.getInstance().refreshWidgetManager(device);
                                }
                                LogUtil.info(logTag, "success : " + success);
                            }

                            @Override
                            public void onStartCode(int code) {
                                // Other start codes are ignored, and code 2 is only logged.
                                if (code == 2) {
                                    LogUtil.info(logTag, "plugin is loading!");
                                }
                            }
                        });
            } else if (iconRes == BatteryCardActivity.healthBatteryType) {
                LinkedHashMap<String, String> batteryCardClickMap = new LinkedHashMap<>();
                batteryCardClickMap.put("batteryCardClick", "2");
                batteryCardClickMap.put("batteryCardClickDevice", itemBean.getIconUrl());
                HAUtil.reportEventWithMapAndView("030000212",
                        "battery_card_click", batteryCardClickMap);
                // Health app versions below the threshold are launched generically. Newer ones
                // open the device detail deep link, but only if that link resolves inside the
                // health package; otherwise nothing opens.
                long healthVersionCode = SysUtil
                        .getPackageVersionCode("com.hihonor.health");
                LogUtil.info(logTag, "deviceLog_jump health app, versionCode " + healthVersionCode);
                if (healthVersionCode < 171100300L) {
                    HealthDeviceUtil.launchHealthApp(context);
                } else if (isIntentResolvable(context,
                        "hihonor://com.hihonor.health/device/device_detail", "com.hihonor.health")) {
                    // DEVICE_NAME carries the item's getIconUrl value and DEVICE_ID carries its
                    // label, joined into the query string as they are.
                    String url = "hihonor://com.hihonor.health/device/device_detail" + "?DEVICE_NAME="
                            + itemBean.getIconUrl()
                            + "&KEY_FROM_TYPE=" + "iconnect" +
                            "&DEVICE_ID=" + itemBean.getLabel();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Pins the intent to the health package so no other app can handle the deep
                    // link.
                    IntentHelper.setPackageSafe(intent, "com.hihonor.health");
                    IntentHelper.startActivitySafe(context, intent, logTag);
                }
            } else {
                // Items of any other type only report the click, with value "3", and open nothing.
                LinkedHashMap<String, String> batteryCardClickMap = new LinkedHashMap<>();
                batteryCardClickMap.put("batteryCardClick", "3");
                batteryCardClickMap.put("batteryCardClickDevice", itemBean.getIconUrl());
                HAUtil.reportEventWithMapAndView("030000212",
                        "battery_card_click", batteryCardClickMap);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields 0 rows, so the adapter is safe to attach when the card
            // is collapsed.
            return BatteryCardVH.this.items != null && !BatteryCardVH.this.items.isEmpty()
                    ? BatteryCardVH.this.items.size() : 0;
        }
    }

    /**
     * Opens the home route with CLEAR_TOP and NEW_TASK. When the route arrives and the holder's
     * context is an Activity, that Activity is finished, so Back does not return to it.
     */
    private void navigateToHome() {
        ARouter.getInstance().build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(getContext(), new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        Context context = getContext();
                        if (context != null && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Returns true when at least one activity matches a VIEW intent for the URI with
     * MATCH_DEFAULT_ONLY. An empty package name leaves the query unrestricted to any package.
     */
    private boolean isIntentResolvable(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!TextUtils.isEmpty(packageName)) {
            IntentHelper.setPackageSafe(intent, packageName);
        }
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfoList.isEmpty();
    }

    /**
     * Visibility alone is paired with a zero size so a hidden card takes no space in the list,
     * while a visible card gets full width and wraps its content height. The cast assumes the item
     * view sits in a RecyclerView.
     */
    private void setItemVisible(int visible) {
        itemView.setVisibility(visible);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible == View.VISIBLE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
