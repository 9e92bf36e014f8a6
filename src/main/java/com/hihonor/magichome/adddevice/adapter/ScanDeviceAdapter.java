/*
 * Feeds a RecyclerView with the devices found during add-device scanning and turns a tap on a
 * device into the right connection flow. With scanMode 0 it shows one square card per group: the
 * group's first device plus a count badge. With any other scanMode it lists every device of the
 * first group. All data lives in uiData. addDevice, updateOrAddRouterDevice and updateEarPhoneInfo
 * change it and then rebind the whole list. Binding picks a per-type binder that installs a click
 * handler. A click runs a fast-click guard, an asynchronous health check, a support check, a
 * plugin version check and the activity's privacy dialog, then jumpPageByType opens the target
 * screen and posts a DevicePopEvent. The static helpers expose the same jump flow to other
 * classes.
 */
package com.hihonor.magichome.adddevice.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.DevicePopEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.home.SelectWifiActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.AddDeviceConnectingActivity;
import com.hihonor.magichome.adddevice.AddDevicePresent;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.GetPinActivity;
import com.hihonor.magichome.adddevice.MagicLinkConnectingActivity;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.adddevice.models.ScanDeviceInfoGroup;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.AddMeshDeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.network.ssl.HostnameVerifierUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.riskManage.TextIdentifyCallbackMask;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ScanDeviceUIData;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.routerplugin.activity.DiagnoseHiLinkDeviceNewScanActivity;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@NBSInstrumented
public class ScanDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Log tag for instance and static methods alike; getTag returns it to other classes, and
     * jumpRouterDevice copies it into a local of the same name.
     */
    private static final String TAG = "ScanDeviceAdapter";

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * built the adapter. onBindViewHolder posts the per-type binding through it, so that binding
     * runs after the current bind call has returned.
     */
    public Handler handler = new Handler();

    /**
     * Written only by handleConfigNetwork. On the "printer" jump that method runs on a pool
     * thread, so this field holds the last device checked there and may be written off the UI
     * thread.
     */
    public DeviceDiscoverInfo currentDevice;

    /**
     * Single model for both scan modes. Item counts, position lookups and every add, replace or
     * clear go through it, and each mutator here follows its change with notifyDataSetChanged.
     */
    public ScanDeviceUIData uiData;

    public Context context;

    /**
     * Taken from the activity in the constructor; in this class it is only logged.
     */
    public AddDevicePresent presenter;

    /**
     * Static, so one value is shared by every adapter instance and can be read by the static
     * jumpSelectWifi. That method forwards it as the "not_check_exist_mac" extra to the Wi-Fi
     * selection screen. It is set through setNotCheckExistMac.
     */
    public static String notCheckExistMac;

    /**
     * Used only by updateEarPhoneInfo, to build the replacement entry that carries an earphone's
     * new status.
     */
    public BluetoothDeviceManager bluetoothManager;

    // 0: auto scan (one item per group), otherwise: multi device list of the first group
    public int scanMode;

    /**
     * Filled in onBindViewHolder with device MAC as the key and the list-row holder as the value;
     * getHolderMap exposes it. A holder that is rebound keeps its earlier entry as well, so
     * several MACs can point at the same holder.
     */
    public Map<String, ViewHolder> holderMap = new ConcurrentHashMap<>();

    /**
     * Must be set through setActivityLauncher before a "qrCode" jump, because jumpQrConnect
     * launches the scan screen through it so that the result returns to the host activity.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Host screen. It supplies the presenter, the privacy dialog, group selection and the
     * multi-device list, and the jump paths exit or finish it.
     */
    public AddDeviceActivity activity;

    /**
     * Needs a non-null activity, because the presenter is read from it straight away. The context
     * is used for inflation, resources, preferences and starting screens. scanMode is fixed here
     * and decides layout, item count and position mapping for the adapter's whole life.
     */
    public ScanDeviceAdapter(int scanMode, Context mContext, AddDeviceActivity activity)
    {
        this.scanMode = scanMode;
        this.context = mContext;
        this.activity = activity;
        uiData = new ScanDeviceUIData();
        bluetoothManager = new BluetoothDeviceManager(mContext);
        this.presenter = activity.getPresent();
        LogUtil.logWarn(TAG, "  mAddDeviceP=" + presenter);
    }

    public void setActivityLauncher(ActivityResultLauncher<Intent> activityResultLauncher)
    {
        activityLauncher = activityResultLauncher;
    }

    /**
     * getItemViewType returns the same value for every item, so the layout depends on scanMode
     * alone: the square card with an AutoScanViewHolder in mode 0, the list row with a plain
     * ViewHolder otherwise.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (scanMode == 0)
        {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_card, parent, false);
            return new AutoScanViewHolder(itemView);
        }
        else
        {
            View itemView = LayoutInflater.from(context).inflate(R.layout.multi_device_scan_item, parent, false);
            return new ViewHolder(itemView);
        }
    }

    /**
     * One constant type means RecyclerView recycles every holder across every position, and each
     * holder is always the kind built for the current scanMode.
     */
    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    /**
     * Mode 0 counts groups, other modes count the devices of the first group, and a null list
     * counts as 0. Example: groups A with 3 devices and B with 1 give 2 items in mode 0 and 3
     * items otherwise.
     */
    @Override
    public int getItemCount()
    {
        if (scanMode == 0)
        {
            return uiData.getGroups().size();
        }
        else
        {
            List<DeviceDiscoverInfo> list = uiData.getGroups().get(0).getDeviceInfoList();
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Resolves the device for the position and starts asynchronous masking of its name. It then
     * posts the type-specific binding to the handler instead of running it inline.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (holder instanceof AutoScanViewHolder)
        {
            // Deferred until the card has been laid out, because syncCardHeight reads the measured
            // width.
            ViewUtils.doOnLayout(holder.itemView, view -> syncCardHeight(view));
        }
        // Null when the position is past the data, for example while a clear and a rebind overlap;
        // the holder is then left unbound.
        DeviceDiscoverInfo deviceInfo = getDeviceAt(position);
        if (deviceInfo == null)
        {
            LogUtil.logWarn(TAG, "mDevice is null");
            return;
        }
        String deviceMac = deviceInfo.getMac();
        String deviceName = deviceInfo.getName();
        String deviceModelId = deviceInfo.getModleType();
        int bDeviceStatus = deviceInfo.getStatus();
        LogUtil.logInfo(TAG, " onBindViewHolder deviceMac=" + SecurityUtil.maskContact(deviceMac) + ",, deviceModelId=" + deviceModelId
                + ",, bDeviceStatus=" + bDeviceStatus);
        // AutoScanViewHolder extends ViewHolder, so this covers both modes; only devices with a
        // non-null name are bound.
        if (holder instanceof ViewHolder && deviceName != null)
        {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Cleared first so that a recycled holder does not show the previous device's name
            // while the text check is still pending.
            viewHolder.nameView.setText("");
            holderMap.put(deviceMac, viewHolder);
            TextIdentifyProxy textIdentifyProxy = new TextIdentifyProxy();
            // On a positive result the callback shows the masked text, otherwise it shows the raw
            // name. Both paths write to the holder captured at bind time.
            textIdentifyProxy.doTextIdentifyAndMask2(deviceName, new TextIdentifyCallbackMask()
            {
                @Override
                public void onResult(boolean result, String maskData)
                {
                    if (result)
                    {
                        viewHolder.nameView.setText(maskData);
                    }
                    else
                    {
                        viewHolder.nameView.setText(deviceName);
                    }
                }
            });
            // Product ids in the customized universal-binding list are bound with an empty type,
            // which sends them down the generic branch of bindDeviceView whatever their real type.
            boolean customizedBindingDevice = ConfigInfoApiManager.getInstance().getConfigContentApi()
                    .isCustomizedUniversalBindingDevice(deviceInfo.getProductId());
            LogUtil.logInfo(TAG, "customizedBindingDevice = " + customizedBindingDevice);
            if (customizedBindingDevice)
            {
                handler.post(() -> bindUnknownTypeView(deviceInfo, viewHolder, position));
            }
            else
            {
                handler.post(() -> bindTypedView(deviceInfo, viewHolder, position));
            }
        }
    }

    /**
     * An empty type matches none of the specific type branches in bindDeviceView, so the device
     * gets the generic icon logic and bindOtherDeviceView's click flow.
     */
    private void bindUnknownTypeView(DeviceDiscoverInfo deviceInfo, ViewHolder viewHolder, int position)
    {
        bindDeviceView(deviceInfo, "", viewHolder, position);
    }

    private void bindTypedView(DeviceDiscoverInfo deviceInfo, ViewHolder viewHolder, int position)
    {
        bindDeviceView(deviceInfo, deviceInfo.getDeviceType(), viewHolder, position);
    }

    // keeps the card square: height follows the measured width
    private static void syncCardHeight(View view)
    {
        // Height is written only when it differs from the measured width. Example: width 320 px
        // and height 280 px sets the height to 320 px; width 320 px and height 320 px leaves the
        // parameters untouched.
        ViewUtils.updateLayoutParams(view, layoutParams -> {
            int width = view.getMeasuredWidth();
            if (width != layoutParams.height)
            {
                layoutParams.height = width;
            }
        });
    }

    // 更新设备连接状态文字
    public void setStatusText(ViewHolder viewHolder, boolean connected)
    {
        // A null holder is ignored, so callers need not check for one.
        if (viewHolder == null)
        {
            return;
        }
        String status;
        // An auto-scan card that stands for several devices always gets the disconnected text,
        // whatever the connected flag says. bindDeviceView keeps the status button of such cards
        // invisible.
        if ((viewHolder instanceof AutoScanViewHolder) && ((AutoScanViewHolder) viewHolder).hasMultiDevices)
        {
            status = context.getResources().getString(R.string.adddevice_disconnected);
        }
        else
        {
            status = connected ? context.getResources().getString(R.string.adddevice_connected)
                    : context.getResources().getString(R.string.adddevice_disconnected);
        }
        viewHolder.statusButton.setText(status);

    }

    /**
     * Maps an adapter position to a device. In mode 0 the position picks the group and item 0 of
     * that group is used; otherwise group 0 is used and the position picks the item. Example: in
     * mode 1, position 2 with a first group of 2 devices returns null. Null is also returned for a
     * missing group or an empty list, and callers must handle it.
     */
    public final DeviceDiscoverInfo getDeviceAt(int position)
    {
        List<ScanDeviceInfoGroup> groups = uiData.getGroups();
        int groupIndex;
        int selectItemIndex;
        if (scanMode == 0)
        {
            groupIndex = position;
            selectItemIndex = 0;
        }
        else
        {
            groupIndex = 0;
            selectItemIndex = position;
        }

        if (groups.size() <= groupIndex)
        {
            return null;
        }

        ScanDeviceInfoGroup deviceInfoGroup = groups.get(groupIndex);
        List<DeviceDiscoverInfo> infoList = deviceInfoGroup.getDeviceInfoList();
        if (ListUtil.isEmpty(infoList) || infoList.size() <= selectItemIndex)
        {
            return null;
        }
        return infoList.get(selectItemIndex);
    }

    /**
     * Merges a router entry into the model, or appends it. An existing entry matches when either
     * MAC contains the other and that entry's type is "001". If the existing entry already carries
     * the mesh bit it wins and nothing changes. Otherwise, when the scan sources differ, the
     * incoming device takes the OR of both and replaces the old entry. Equal sources keep the old
     * entry. No match in any group appends the device. This method does not notify the view;
     * addDevice does that after calling it.
     */
    public final void updateOrAddRouterDevice(DeviceDiscoverInfo aimDevice)
    {
        LogUtil.logDebug(TAG, "mesh, updateOrAddRouterDevice, softAp last 4 char is " + aimDevice.getMac());
        List<ScanDeviceInfoGroup> groups = uiData.getGroups();
        for (ScanDeviceInfoGroup group : groups)
        {
            if (ListUtil.isEmpty(group.getDeviceInfoList()))
            {
                continue;
            }
            for (DeviceDiscoverInfo device : group.getDeviceInfoList())
            {
                // A pair with an empty MAC on either side can never match, so it is skipped rather
                // than treated as the same device.
                if (StringUtil.isNullOrEmpty(aimDevice.getMac()) || StringUtil.isNullOrEmpty(device.getMac()))
                {
                    LogUtil.logInfo(TAG, "updateOrAddRouterDevice The mac is empty");
                    continue;
                }
                boolean isRouterMatch = false;
                // Matching by containment in either direction lets a shorter identifier match a
                // longer one. Example: "CC:DD" matches "AA:BB:CC:DD".
                if (device.getMac().contains(aimDevice.getMac())
                        || aimDevice.getMac().contains(device.getMac()))
                {
                    LogUtil.logDebug(TAG, "updateOrAddRouterDevice adapter already contains " + SysUtil.convertMac(device.getMac()));
                    isRouterMatch = true;
                }

                if (device.getDeviceType().equals("001")
                        && isRouterMatch)
                {
                    // scan source bit 2: found through mesh
                    if ((2 & device.getScanSource()) == 2)
                    {
                        return;
                    }

                    if (device.getScanSource() != aimDevice.getScanSource())
                    {
                        // Combines the discovery sources with a bitwise OR. Example: existing
                        // source 1 and incoming source 4 give 5, which is written onto the
                        // incoming object before it takes the old entry's place.
                        int newScanSource = device.getScanSource() | aimDevice.getScanSource();
                        LogUtil.logInfo(TAG, "updateOrAddRouterDevice--->" + newScanSource);
                        aimDevice.setScanSource(newScanSource);
                        uiData.replaceDevice(device, aimDevice);
                    }

                    // 同一个设备就不需要在处理了
                    return;
                }
            }
        }

        // Reached only when no "001" entry in any group matched, including when every MAC compared
        // was empty.
        uiData.addDevice(aimDevice);
    }

    /**
     * add device to mDevices
     *
     */
    public void addDevice(DeviceDiscoverInfo devices)
    {
        if (null == devices)
        {
            LogUtil.logError(TAG, "addDevice devices is null");
            return;
        }
        List<ScanDeviceInfoGroup> groups = uiData.getGroups();
        for (ScanDeviceInfoGroup group : groups)
        {
            if (ListUtil.isEmpty(group.getDeviceInfoList()))
            {
                continue;
            }
            for (DeviceDiscoverInfo device : group.getDeviceInfoList())
            {
                // Entries with an empty MAC, or an incoming device with an empty MAC, are never
                // treated as duplicates, so the device falls through to being added.
                if (StringUtil.isNullOrEmpty(device.getMac()) || StringUtil.isNullOrEmpty(devices.getMac()))
                {
                    LogUtil.logInfo(TAG, "The mac is empty");
                    continue;
                }
                if (devices.getMac().contains(device.getMac())
                        || device.getMac().contains(devices.getMac()))
                {
                    LogUtil.logInfoFormatted(TAG, true, "devices prdid is {}, devType is {}, deviceInfo prdid is {}",
                            devices.getProductId(), devices.getDeviceType(), device.getProductId());
                    LogUtil.logDebug(TAG, "adapter already contains " + SysUtil.convertMac(devices.getMac()));
                    // Example: an incoming lamp with product id P and MAC M is dropped when an
                    // entry with P and M exists. The same MAC with a different product id is added
                    // as a second entry.
                    if (!TextUtils.equals("001", devices.getDeviceType())
                            && TextUtils.equals(devices.getProductId(), device.getProductId())
                            && TextUtils.equals(devices.getMac(), device.getMac()))
                    {
                        LogUtil.logInfo(TAG, "filter this device");
                        return;
                    }
                }
            }
        }

        if (TextUtils.equals("001", devices.getDeviceType()))
        {
            updateOrAddRouterDevice(devices);
        }
        else
        {
            uiData.addDevice(devices);
        }
        // A full rebind, because the insert may have created a group, replaced an entry or changed
        // a group's count badge.
        notifyDataSetChanged();

        // In auto-scan mode each group is one card, so the activity selects the card for the group
        // this device joined.
        if (scanMode == 0)
        {
            activity.postGroupSelected(devices.getProductId());
        }
    }

    /**
     * set notCheckExistMac
     *
     */
    public void setNotCheckExistMac(String notCheckExistMac)
    {
        // Writes the shared static field, so the value also affects jumps started from other
        // adapter instances.
        ScanDeviceAdapter.notCheckExistMac = notCheckExistMac;
    }

    /**
     * Stores the device type, identifier and product id in secure preferences, then reports a
     * manual-add analytics event. Null or empty values are reported as "". The deviceId argument
     * is sent under "mac", while "devId" is always "".
     */
    public void reportManualAdd(String deviceName, String deviceType, String deviceId, String productId)
    {
        PrefManager.putSecureStringPref(context, PrefType.PRET_HA_DEV_TYPE, deviceType);
        PrefManager.putSecureStringPref(context, PrefType.PRET_HA_DEV_MAC, deviceId);
        PrefManager.putSecureStringPref(context, PrefType.PRET_HA_PRD_ID, productId);
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("eventTag", "020000135");
        data.put("operName", "manualAddDev");
        data.put("eventDesc", "manualAddDev");
        data.put("operResult", "connect");
        data.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        data.put("devName", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
        data.put("devType", StringUtil.isNullOrEmpty(deviceType) ? "" : deviceType);
        data.put("devId", "");
        data.put("prd_id", StringUtil.isNullOrEmpty(productId) ? "" : productId);
        data.put("mac", StringUtil.isNullOrEmpty(deviceId) ? "" : deviceId);
        data.put("devIsShared", "false");
        HAUtil.reportEvent880012100(data);
    }

    /**
     * Empties the model and rebinds. In non-zero modes getItemCount then reads the first group, so
     * the model must still hold one after a clear for the count to work.
     */
    public void clearDevices()
    {
        uiData.clear();
        notifyDataSetChanged();
    }

    public List<ScanDeviceInfoGroup> getGroups()
    {
        return uiData.getGroups();
    }

    /**
     * In mode 0 the position selects the group; in any other mode the first group is returned
     * whatever the position. Null when there are no groups or the index is past the end.
     */
    public final ScanDeviceInfoGroup getGroupAt(int position)
    {
        List<ScanDeviceInfoGroup> groups = uiData.getGroups();
        int pos = 0;
        if (scanMode == 0)
        {
            pos = position;
        }
        return ListUtil.isEmpty(groups) || groups.size() <= pos ? null : groups.get(pos);
    }

    /**
     * Returns the first group whose product id equals prodId. TextUtils.equals treats two nulls as
     * equal, so a null prodId matches a group with a null id. Null when nothing matches or there
     * are no groups.
     */
    public ScanDeviceInfoGroup findGroupByProdId(String prodId)
    {
        if (ListUtil.isEmpty(uiData.getGroups()))
        {
            return null;
        }
        return uiData.getGroups().stream().filter(g -> matchesProdId(prodId, g)).findFirst().orElse(null);
    }

    private static boolean matchesProdId(String prodId, ScanDeviceInfoGroup g)
    {
        return TextUtils.equals(prodId, g.getProdId());
    }

    /**
     * update bluetooth earphone status UI
     *
     */
    public void updateEarPhoneInfo(String mac, int status)
    {
        List<ScanDeviceInfoGroup> groups = uiData.getGroups();
        DeviceDiscoverInfo aimDevice = null;
        DeviceDiscoverInfo earPhoneDevice = null;
        for (ScanDeviceInfoGroup group : groups)
        {
            if (ListUtil.isEmpty(group.getDeviceInfoList()))
            {
                continue;
            }
            for (DeviceDiscoverInfo deviceInfo : group.getDeviceInfoList())
            {
                if (deviceInfo.getMac().equals(mac) && deviceInfo instanceof EarPhone)
                {
                    // The type comes from the product id through DeviceManager, not from the old
                    // entry, so the replacement's type follows the product catalogue.
                    String devType = DeviceManager.getInstance().getDevTypeByProdId(deviceInfo.getProductId());
                    aimDevice = bluetoothManager.createDeviceInfo(deviceInfo.getName(), mac, status, devType, deviceInfo.getModleType(),
                            deviceInfo.getSubModelId(), deviceInfo.getProductId());
                    earPhoneDevice = deviceInfo;
                }
            }
        }
        if (aimDevice != null && earPhoneDevice != null)
        {
            uiData.replaceDevice(earPhoneDevice, aimDevice);
            if(scanMode == 0)
            {
                activity.postGroupSelected(earPhoneDevice.getProductId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fills one holder for one device. It clears the previous click listener and hides the status
     * button first, because holders are recycled. The type code picks a default icon, loads a
     * remote icon when a product id is known and calls a type binder that installs the click
     * handler. Status text follows, then mode-specific parts: in auto-scan mode the count badge
     * and a possible group click, in list mode the subtitle.
     */
    public final void bindDeviceView(DeviceDiscoverInfo deviceInfo, String deviceType, ViewHolder viewHolder, int position)
    {
        viewHolder.cardLayout.setOnClickListener(null);
        viewHolder.statusButton.setVisibility(View.INVISIBLE);
        // Type "082" resolves its product from the model id, or from the bonded name when that
        // fails. The remote icon is used only when the product's model id and catalogue entry are
        // both found.
        if (StringUtil.isSameString(deviceType, "082"))
        {
            ProductBase productBase = BluetoothUtil.getProductByModelId(deviceInfo.getModleType());
            if (productBase == null)
            {
                productBase = BluetoothUtil.getProductByBondedName(deviceInfo.getName());
            }
            // set bluetooth image
            if (productBase != null && !TextUtils.isEmpty(productBase.getModelId()))
            {
                ProductInfoEntity productInfo = HomeRepository.getInstance(context).getProductInfoByProdId(productBase.getProdId());
                if (productInfo != null)
                {
                    DeviceUtil.loadIcon(context, viewHolder.iconView, productInfo.prodId, productInfo.iconId,
                            "Icon_S.png",
                            String.valueOf(deviceInfo.getSubModelId()),
                            "082", "");
                    // Fills in a missing product id from the catalogue. This writes to the shared
                    // model object, so later click handlers for this device see the product id.
                    if (TextUtils.isEmpty(deviceInfo.getProductId()) && !TextUtils.isEmpty(productInfo.prodId))
                    {
                        deviceInfo.setProductId(productInfo.prodId);
                    }
                }
            }
            bindBtDeviceView(deviceInfo, viewHolder);
        }
        else if (StringUtil.isSameString(deviceType, "001"))
        {
            // The local icon is set first, so a device with no product id still shows a type icon;
            // the remote load below applies only when a product id exists.
            viewHolder.iconView.setImageResource(R.mipmap.router_icon_s);
            if (!TextUtils.isEmpty(deviceInfo.getProductId()))
            {
                // Without link info the sub-product id is "", and the icon is looked up by product
                // id alone.
                String subProdId = deviceInfo.getDeviceInfoForLink() == null ? "" : deviceInfo.getDeviceInfoForLink().getSubProductId();
                DeviceUtil.loadIcon(context, viewHolder.iconView, deviceInfo.getProductId(), "/icon",
                        "Icon_S.png",
                        subProdId, null, "scan_node");
            }
            bindRouterView(deviceInfo, viewHolder, deviceInfo.getName());
        }
        else if (StringUtil.isSameString(deviceType, "09C"))
        {
            viewHolder.iconView.setImageResource(R.mipmap.tv_icon_s);
            if (!TextUtils.isEmpty(deviceInfo.getProductId()))
            {
                String subProdId = deviceInfo.getDeviceInfoForLink() == null ? "" : deviceInfo.getDeviceInfoForLink().getSubProductId();
                DeviceUtil.loadIcon(context, viewHolder.iconView, deviceInfo.getProductId(), "/icon",
                        "Icon_S.png",
                        subProdId, null, "scan_node");
            }
            bindTvDeviceView(deviceInfo, viewHolder);
        }
        else if (StringUtil.isSameString(deviceType, "13I"))
        {
            LogUtil.logInfo(TAG, "onBindViewHolder DEVICE_TYPE_PRINT");
            viewHolder.iconView.setImageResource(R.mipmap.print_icon_s);
            if (!TextUtils.isEmpty(deviceInfo.getProductId()))
            {
                String subProdId = deviceInfo.getDeviceInfoForLink() == null ? "" : deviceInfo.getDeviceInfoForLink().getSubProductId();
                DeviceUtil.loadIcon(context, viewHolder.iconView, deviceInfo.getProductId(), "/icon",
                        "Icon_S.png",
                        subProdId, null, "scan_node");
            }
            bindPrinterView(deviceInfo, viewHolder);
        }
        else
        {
            if (!TextUtils.isEmpty(deviceInfo.getProductId()))
            {
                boolean showCommonPrdNameOrIcon = false;
                DeviceInfo dev = deviceInfo.getDeviceInfoForLink();
                if (dev != null)
                {
                    List<String> ids = dev.getProductIdList();
                    if (ids != null && ids.size() > 1)
                    {
                        // Link info that lists more than one product id switches the icon file.
                        // Example: a product list of 2 ids requests "Icon_XL.png", while a single
                        // id or a missing list requests "Icon_S.png".
                        showCommonPrdNameOrIcon = true;
                    }
                }
                LogUtil.logInfo(TAG, "load device icon showCommonPrdNameOrIcon = " + showCommonPrdNameOrIcon);
                String subProdId = deviceInfo.getDeviceInfoForLink() == null ? "" : deviceInfo.getDeviceInfoForLink().getSubProductId();
                DeviceUtil.loadIcon(context, viewHolder.iconView, deviceInfo.getProductId(), "/icon",
                        showCommonPrdNameOrIcon ?
                                "Icon_XL.png" : "Icon_S.png",
                        subProdId, null, "scan_node");
            }
            bindOtherDeviceView(deviceInfo, viewHolder);
        }

        // status 2: connected, 3: unbound
        if (deviceInfo.getStatus() == 2)
        {
            setStatusText(viewHolder, true);
        }
        else if (deviceInfo.getStatus() == 3)
        {
            // The unbound state writes its own text directly instead of going through
            // setStatusText.
            viewHolder.statusButton.setText(context.getResources().getString(R.string.device_status_unbind));
        }
        else
        {
            setStatusText(viewHolder, false);
        }

        // In auto-scan mode the group's size decides the badge and whether the card opens the
        // device list.
        if (viewHolder instanceof AutoScanViewHolder)
        {
            // auto scan
            ScanDeviceInfoGroup group = getGroupAt(position);
            AutoScanViewHolder autoScanViewHolder = (AutoScanViewHolder) viewHolder;
            HwTextView countView = autoScanViewHolder.countView;
            // No group, or a group of 0 or 1 devices, hides the badge and clears hasMultiDevices,
            // so setStatusText and the click behaviour treat the card as a single device.
            if (group == null || group.getDeviceCount() <= 1)
            {
                autoScanViewHolder.hasMultiDevices = false;
                countView.setVisibility(View.GONE);
            }
            else
            {
                autoScanViewHolder.hasMultiDevices = true;
                countView.setVisibility(View.VISIBLE);
                int deviceCount = group.getDeviceCount();
                // The badge text and size follow the count. Example: 7 shows "7" in a fixed 16 dp
                // square, 42 shows "42" with wrap-content size, and 150 shows "99+" with
                // wrap-content size.
                if (deviceCount < 10)
                {
                    countView.setText(String.valueOf(deviceCount));
                    countView.setBackgroundResource(R.drawable.bg_device_count_less_10);
                    ViewGroup.LayoutParams params = countView.getLayoutParams();
                    params.width = SysUtil.dpToPx(context, 16.0F);
                    params.height = SysUtil.dpToPx(context, 16.0F);
                }
                else if (deviceCount > 99)
                {
                    countView.setText("99+");
                    countView.setBackgroundResource(R.drawable.bg_device_count_more_10);
                    ViewGroup.LayoutParams params = countView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else
                {
                    countView.setText(String.valueOf(deviceCount));
                    countView.setBackgroundResource(R.drawable.bg_device_count_more_10);
                    ViewGroup.LayoutParams params = countView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // In auto-scan mode the card is the click target of the type binders, so this
                // listener replaces theirs. Non-Matter groups with several devices open the device
                // list. Matter groups keep the type flow, which can pass the whole group on
                // through jumpMatterConnect.
                if (!MatterDeviceUtil.isMatterDeviceInfo(deviceInfo.getDeviceInfoForLink()))
                {
                    viewHolder.cardLayout.setOnClickListener(view -> {
                        onSelectDeviceClick(deviceInfo, view);
                    });
                }
            }
            // Auto-scan cards never show the status button or the subtitle, whatever the branches
            // above did to them.
            viewHolder.statusButton.setVisibility(View.INVISIBLE);
            viewHolder.subTitleView.setVisibility(View.INVISIBLE);
        }
        else
        {
            // multi device scan
            viewHolder.subTitleView.setVisibility(View.VISIBLE);
            viewHolder.statusButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(deviceInfo.getDevIdHash()))
            {
                viewHolder.subTitleView.setText(context.getString(R.string.title_sn, deviceInfo.getDevIdHash()));
            }
            else if (!TextUtils.isEmpty(deviceInfo.getMac()))
            {
                if (HostnameVerifierUtil.isIpAddress(deviceInfo.getMac()))
                {
                    viewHolder.subTitleView.setText(context.getString(R.string.title_ip, deviceInfo.getMac()));
                }
                else
                {
                    viewHolder.subTitleView.setText(context.getString(R.string.title_mac, deviceInfo.getMac()));
                }
            }
            else
            {
                viewHolder.subTitleView.setText("");
            }
        }
    }

    /**
     * Wraps the group click in the instrumentation's enter and exit calls and asks the activity to
     * show the devices of this product id.
     */
    private void onSelectDeviceClick(DeviceDiscoverInfo deviceInfo, View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view);
        activity.showMultiDeviceList(deviceInfo.getProductId());
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Installs the click handler for type "082". A connected device (status 2) opens its plugin
     * directly from the card, with no fast-click guard. Any other status starts the connection
     * flow from the click target. The name, MAC, model id, sub-model id and status are captured at
     * bind time, while the product id is read again at click time.
     */
    public final void bindBtDeviceView(final DeviceDiscoverInfo deviceInfo, ViewHolder viewHolder)
    {
        String mac = deviceInfo.getMac();
        String name = deviceInfo.getName();
        String modelId = deviceInfo.getModleType();
        int bDeviceStatus = deviceInfo.getStatus();
        int subModelId = deviceInfo.getSubModelId();
        LogUtil.logInfo(TAG, "Connect device, handleBtDeviceView bDeviceStatus : " + bDeviceStatus);
        // earphone is already pair
        if (bDeviceStatus == 2)
        {
            // A connected device leaves the status button without its own clicks; the card carries
            // the action.
            viewHolder.statusButton.setClickable(false);
            viewHolder.cardLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    LogUtil.logInfo(TAG, "Connect device, handleBtDeviceView bDeviceStatus : "
                            + bDeviceStatus + "subModelId=" + subModelId);
                    // 去检查是否为运动健康设备
                    HealthDeviceUtil.checkHealthDevice(deviceInfo.getProductId(), (isHealthDevice, isSportsHealthDevice) ->
                            UiHandler.getInstance().post(() ->
                    {
                        // The support check runs after the asynchronous health lookup and on the
                        // UI thread; an unsupported product stops the flow before the activity is
                        // exited.
                        if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProductId(), true))
                        {
                            LogUtil.logWarn(TAG, "handleBtDeviceView isSupportDevice false, prodId = "
                                    + SecurityUtil.maskContact(deviceInfo.getProductId()));
                            return;
                        }
                        if (activity != null)
                        {
                            activity.exitThisActivity();
                        }
                        // Reuses the stored record for this MAC when there is one, so fields not
                        // overwritten below, such as the device type passed to the plugin, come
                        // from it. A missing record gives an empty object whose identity fields
                        // are all set from the scan.
                        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfoDB =
                                DeviceUtil.getDeviceInfo(context, mac, false, false);
                        if (deviceInfoDB == null)
                        {
                            deviceInfoDB = new com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo();
                        }
                        deviceInfoDB.setDevId(mac);
                        deviceInfoDB.setNodeId(mac);
                        deviceInfoDB.setDevName(name);
                        deviceInfoDB.setModelId(modelId);
                        deviceInfoDB.setSubModelId(subModelId);
                        StartPluginParam param = StartPluginParam.newBuilder().setNodeId(mac)
                                .setDevType(deviceInfoDB.getDevType()).build();
                        // deviceInfoDB is reassigned above, so it is not effectively final; this
                        // final copy is what lets the plugin callback capture it.
                        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo pluginDeviceInfo = deviceInfoDB;
                        PluginApiManager.getInstance().startPlugin(context, deviceInfoDB, param, (bSucc, msg) ->
                        {
                            LogUtil.logInfo(TAG, "startAudioAssistant : " + bSucc);
                            if (bSucc)
                            {
                                CreateWidgetDialogManager.getInstance().refreshWidgetManager(pluginDeviceInfo);
                            }
                        });
                    }));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        else
        {
            getClickTarget(viewHolder).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view);

                    // The instrumentation exit is called before the early return so that each
                    // enter is paired with an exit.
                    if (DoubleClickUtil.isFastDoubleClick())
                    {
                        LogUtil.logInfo(TAG, "handleBtDeviceView fast click...");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    LogUtil.logInfo(TAG, "handleBtDeviceView conn btn click");
                    // 去检查是否为运动健康设备
                    HealthDeviceUtil.checkHealthDevice(deviceInfo.getProductId(), (isHealthDevice, isSportsHealthDevice) ->
                            UiHandler.getInstance().post(() ->
                    {
                        if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProductId(), true))
                        {
                            LogUtil.logWarn(TAG, "handleBtDeviceView isSupportDevice false, prodId = "
                                    + SecurityUtil.maskContact(deviceInfo.getProductId()));
                            return;
                        }

                        // An unconnected device goes through the plugin check with type
                        // "connecting" and showNetworkHint true, so a privacy-dialog network error
                        // stops with a toast instead of jumping.
                        checkPluginThenJump(deviceInfo, "connecting", true, "", false);
                    }));

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Auto-scan cards react on the whole card, list rows only on the status button; every type
     * binder installs its listener on this view.
     */
    public final View getClickTarget(ViewHolder viewHolder)
    {
        return viewHolder instanceof AutoScanViewHolder ? viewHolder.cardLayout :viewHolder.statusButton;
    }

    public final void bindTvDeviceView(DeviceDiscoverInfo deviceInfo, ViewHolder viewHolder)
    {
        View clickTarget = getClickTarget(viewHolder);
        // The TV flow is entered through handleHdClick, which applies the guards and then runs the
        // plugin check with type "configuration_guide".
        clickTarget.setOnClickListener(view ->
        {
            handleHdClick(deviceInfo, view);
        });
    }

    /**
     * Resolves the device type from the product id asynchronously, then opens the connecting
     * screen with the product id, type, fixed route index 0, hash id, port (0 when null) and, when
     * link info exists, its device name. FLAG_ACTIVITY_NEW_TASK lets the start work even when
     * context is not an Activity. A failed lookup is only logged and nothing opens. It is reached
     * from handlePluginVersion for an unbound device in the bind flow.
     */
    public final void startConfigDeviceActivity(DeviceDiscoverInfo deviceInfo)
    {
        DeviceManager.getInstance().getDevTypeByProdId(deviceInfo.getProductId(), new DeviceCallback<String>() {
            @Override
            public void onSuccess(String data)
            {
                LogUtil.logInfo(TAG, "startConfigDeviceActivity, devType = " + data);
                Intent intent = new Intent();
                intent.setClass(context, AddDeviceConnectingActivity.class);
                intent.putExtra("DEVICE_INFO_PROD_ID", deviceInfo.getProductId());
                intent.putExtra("devType", data);
                intent.putExtra("ROUTET_INDEX", 0);
                intent.putExtra("DEVICE_HASH_ID", deviceInfo.getDeviceId());
                intent.putExtra("DEVICE_PORT", deviceInfo.getPort() != null ? deviceInfo.getPort().intValue() : 0);
                if (deviceInfo.getDeviceInfoForLink() != null)
                {
                    intent.putExtra("DEVICE_NAME", deviceInfo.getDeviceInfoForLink().getDeviceName());
                }
                else
                {
                    LogUtil.logInfo(TAG, "startConfigDeviceActivity, dev null");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent, AddDeviceConnectingActivity.class.getName());
                notifyDevicePop(deviceInfo.getDeviceInfoForLink());
            }

            @Override
            public void onFail(String errorCode, String errorInfo)
            {
                LogUtil.logInfo(TAG, "startConfigDeviceActivity, errorInfo = " + errorInfo);
            }
        });

    }

    /**
     * Installs the click handler used by the generic branch. A click first needs a network
     * connection and no click within the last 2000 ms. It then opens a reporting session, checks
     * whether the product is a health device, and on the UI thread branches into the health flow,
     * the fusion desktop flow or a plugin-checked jump whose type depends on the device.
     */
    public final void bindOtherDeviceView(DeviceDiscoverInfo deviceInfo, ViewHolder viewHolder)
    {
        View clickTarget = getClickTarget(viewHolder);
        clickTarget.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (!SysUtil.isNetworkConnected(context))
                {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.adddevice_manual_nw_issue));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // This handler uses a different DoubleClickUtil with an explicit 2000 ms window,
                // not the fast-double-click check the other binders use.
                if (com.hihonor.magichome.utils.DoubleClickUtil.checkRapidClick(2000L))
                {
                    LogUtil.logInfo(TAG, "handleOtherDeviceView fast click...");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                LogUtil.logInfo(TAG, "handleOtherDeviceView conn btn click");
                // The session is started before the health check, so the stage reports that follow
                // belong to this click.
                reportConnectStart(deviceInfo.getDeviceType(), deviceInfo.getProductId(), deviceInfo.getDeviceInfoForLink());
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "check_health", "0", null);
                // 去检查是否为健康设备
                HealthDeviceUtil.checkHealthDevice(deviceInfo.getProductId(), (isHealthDevice, isSportsHealthDevice) ->
                {
                    LogUtil.logInfoFormatted(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
                    DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "check_health_suc", "0", null);
                    UiHandler.getInstance().post(() ->
                    {
                        if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProductId(), true))
                        {
                            LogUtil.logWarn(TAG, "handleOtherDeviceView isSupportDevice false, prodId = "
                                    + SecurityUtil.maskContact(deviceInfo.getProductId()));
                            return;
                        }

                        // Health devices that may connect here go to the manual connect page:
                        // success reports and finishes the activity, cancel only reports. Other
                        // health devices go through the privacy dialog straight to Wi-Fi
                        // selection, skipping the plugin check.
                        if (isHealthDevice)
                        {
                            boolean isSportsHealthConnect = HealthDeviceUtil.isMagicHomeConnectAllowed(deviceInfo.getProductId());
                            LogUtil.logInfo(TAG, "handleOtherDeviceView health device, prodId:" + deviceInfo.getProductId()
                                    + ",isSportsHealthConnect:" + isSportsHealthConnect);
                            LinkedHashMap<String, String> mapping = DeviceConnectingHAManager.buildErrMsgMap(null);
                            mapping.put("type", isSportsHealthConnect ? "0" : "1");
                            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "health_type", "0", mapping);
                            if (isSportsHealthConnect)
                            {
                                HealthDeviceUtil.jumpToManualConnectPage(context, deviceInfo.getProductId(), (isSuccess) ->
                                {
                                    if (isSuccess)
                                    {
                                        DeviceConnectingHAManager.getInstance().reportSuccess();
                                        activity.finish();
                                    }
                                    else
                                    {
                                        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "health_jump_cancel", "0", mapping);
                                    }
                                });
                            }
                            else
                            {
                                showLicenseThenJump(deviceInfo, "select_wifi", "");
                            }
                        }
                        else
                        {
                            // Products that support the fusion desktop skip the plugin check here
                            // and go to the partner token screen, with ignorePluginCheck false and
                            // supportFusionDesktop true.
                            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                                    .isProductSupportFusionDesktop(deviceInfo.getProductId(), (isSuccess) ->
                                            UiUtil.runOnUiThread(activity, () ->
                            {
                                if (isSuccess)
                                {
                                    notifyDevicePop(deviceInfo.getDeviceInfoForLink());
                                    jumpToPartnerToken(deviceInfo, false, true);
                                }
                                else
                                {
                                    // The first matching rule wins: a Matter device gives
                                    // "matter", a child watch or type "14Q" gives "qrCode", an AP
                                    // video device gives "APVideo", anything else keeps
                                    // "select_wifi". Example: a "14Q" device that is not Matter
                                    // jumps with "qrCode".
                                    String type = "select_wifi";
                                    if (MatterDeviceUtil.isMatterDeviceInfo(deviceInfo.getDeviceInfoForLink()))
                                    {
                                        type = "matter";
                                    }
                                    else if (DeviceUtil.isChildWatchDevice(deviceInfo.getDeviceType())
                                            || TextUtils.equals("14Q", deviceInfo.getDeviceType()))
                                    {
                                        type = "qrCode";
                                    }
                                    else if (DeviceUtil.isAPVideoDevice(deviceInfo.getDeviceInfoForLink()))
                                    {
                                        type = "APVideo";
                                    }
                                    LogUtil.logInfo(TAG, "handleOtherDeviceView type:" + type);
                                    checkPluginThenJump(deviceInfo, type, false, "", false);
                                }
                            }));
                        }
                    });
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The printer click enters handleLinkClick with two arguments, which ends in a "printer" jump
     * on the thread pool.
     */
    public final void bindPrinterView(DeviceDiscoverInfo deviceInfo, ViewHolder viewHolder)
    {
        View clickTarget = getClickTarget(viewHolder);
        clickTarget.setOnClickListener(view -> handleLinkClick(deviceInfo, view));
    }

    /**
     * Shows the given name, or the link info's publish name when the name is empty. The click
     * still receives the original argument, so an empty name reaches the router jump as "" even
     * when the publish name is displayed.
     */
    public final void bindRouterView(DeviceDiscoverInfo deviceInfo, ViewHolder viewHolder, String deviceName)
    {
        if (deviceInfo == null)
        {
            LogUtil.logError(TAG, "handleRouterDeviceViewInner device is null");
            return;
        }
        if (TextUtils.isEmpty(deviceName))
        {
            if (deviceInfo.getDeviceInfoForLink() != null)
            {
                viewHolder.nameView.setText(deviceInfo.getDeviceInfoForLink().getPublishName());
            }
        }
        else
        {
            viewHolder.nameView.setText(deviceName);
        }

        View clickTarget = getClickTarget(viewHolder);
        clickTarget.setOnClickListener(v ->
        {
            handleLinkClick(deviceInfo, deviceName, v);
        });
    }

    /**
     * Static twin of reportManualAdd with the scan-add event tag, so static jump helpers can
     * report without an adapter. It stores the same three preferences and maps null values to "".
     */
    public static void reportScanAddDevice(BaseActivity activity, String deviceName, String deviceType, String deviceId, String productId)
    {
        PrefManager.putSecureStringPref(activity, PrefType.PRET_HA_DEV_TYPE, deviceType);
        PrefManager.putSecureStringPref(activity, PrefType.PRET_HA_DEV_MAC, deviceId);
        PrefManager.putSecureStringPref(activity, PrefType.PRET_HA_PRD_ID, productId);
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("eventTag", "020000132");
        data.put("eventDesc", "scanAddDev");
        data.put("operName", "scanAddDev");
        data.put("operResult", "connect");
        data.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        data.put("devName", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
        data.put("devType", StringUtil.isNullOrEmpty(deviceType) ? "" : deviceType);
        data.put("devId", "");
        data.put("prd_id", StringUtil.isNullOrEmpty(productId) ? "" : productId);
        data.put("mac", StringUtil.isNullOrEmpty(deviceId) ? "" : deviceId);
        data.put("devIsShared", "false");
        HAUtil.reportEvent880012100(data);
    }

    /**
     * Reports the plugin-check stage, then queries the plugin version for the device's type and
     * product. The rest of the flow continues in handlePluginVersion when the query calls back.
     */
    public final void checkPluginThenJump(DeviceDiscoverInfo deviceInfo, String type, boolean showNetworkHint, String targetDeviceTypeName, boolean isBindFlow)
    {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "check_plugin", "0", null);
        PluginApiManager.getInstance().queryPluginVersion(deviceInfo.getDeviceType(), deviceInfo.getProductId(),
                result -> handlePluginVersion(isBindFlow, deviceInfo, type, targetDeviceTypeName, showNetworkHint, result));
    }

    /**
     * checkPlugin decides whether the flow may go on, and its callback reports the result. In the
     * bind flow (the router path) an unbound device (status 3) opens the connecting screen
     * directly, and others go through the privacy dialog. Outside the bind flow "qrCode" jumps
     * without the privacy dialog, and every other type goes through it with the caller's
     * showNetworkHint.
     */
    private void handlePluginVersion(boolean isBindFlow, DeviceDiscoverInfo deviceInfo, String type, String targetDeviceTypeName, boolean showNetworkHint, PluginVersionBean pluginVersionBean)
    {
        LogUtil.logInfo(TAG, "handleLampDeviceView checkCanUsedPluginVersion");
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean, result -> reportPluginCheckResult(result));

        LogUtil.logInfo(TAG, "handleLampDeviceView isSupportBind = " + isSupportBind);
        if (!isSupportBind)
        {
            return;
        }
        if (isBindFlow)
        {
            if (deviceInfo.getStatus() == 3)
            {
                startConfigDeviceActivity(deviceInfo);
            }
            else
            {
                showLicenseThenJump(deviceInfo, type, targetDeviceTypeName);
            }

        }
        else
        {
            if (type.equals("qrCode"))
            {
                jumpPageByType(deviceInfo, type, targetDeviceTypeName);
            }
            else
            {
                showLicenseDialog(deviceInfo, type, targetDeviceTypeName, showNetworkHint);
            }
        }
    }

    /**
     * Always passes showNetworkHint false, so a network error from the privacy dialog still leads
     * to the jump.
     */
    public final void showLicenseThenJump(DeviceDiscoverInfo device, String type, String targetDeviceTypeName)
    {
        showLicenseDialog(device, type, targetDeviceTypeName, false);
    }

    /**
     * A null result is ignored. Otherwise the result's action is shown to the user first, then the
     * success or failure stage is reported with the result message.
     */
    private void reportPluginCheckResult(CheckPluginResult result)
    {
        if (result == null)
        {
            return;
        }
        PluginCheckResultActionUtils.showPluginCheckResultAction(context, result.getResultAction(), TAG);
        LinkedHashMap<String, String> mapping = new LinkedHashMap<>();
        mapping.put("errMsg", result.getMsg());
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                result.isSuccess() ? "check_plugin_suc" : "check_plugin_fail", "0", mapping);
    }

    /**
     * showLicenseDialog
     *
     * @param device
     */
    public final void showLicenseDialog(final DeviceDiscoverInfo device, final String type,
                                   final String targetDeviceTypeName, final boolean showNetworkHint)
    {
        if (null == device)
        {
            LogUtil.logWarn(TAG, "showLicenseDialog mDevice is null!");
            return;
        }
        if (activity != null)
        {
            boolean isMultiProduct = false;
            DeviceInfo devInfo = device.getDeviceInfoForLink();
            if (devInfo != null)
            {
                List<String> pids = devInfo.getProductIdList();
                if (pids != null && pids.size() > 1)
                {
                    isMultiProduct = true;
                }
            }
            if (DeviceConnectingHAManager.getInstance().isReportEnabled(device.getDeviceType()))
            {
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "home_privacy_dlg", "0", null);
            }
            activity.dealPrivacy(device.getProductId(), isMultiProduct, new DealCompletedCallback()
            {
                @Override
                public void onCompleted()
                {
                    LogUtil.logInfo(TAG, "showLicenseDialog signSuccess");
                    if (DeviceConnectingHAManager.getInstance().isReportEnabled(device.getDeviceType()))
                    {
                        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "home_privacy_dlg_confirm", "0", null);
                    }
                    jumpPageByType(device, type, targetDeviceTypeName);
                }

                @Override
                public void onError(int errCode, String errMsg)
                {
                    LogUtil.logInfo(TAG, "showLicenseDialog signFailed & msg:" + errMsg + " code:" + errCode);
                    // 4001: signing cancelled, 4002: network unavailable
                    if (4001 == errCode)
                    {
                        if (DeviceConnectingHAManager.getInstance().isReportEnabled(device.getDeviceType()))
                        {
                            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "home_privacy_dlg_cancel", "0", null);
                        }
                    }
                    else
                    {
                        // Example: showNetworkHint false with code 4002, or any unlisted code,
                        // reports the confirm stage and jumps as if the user had agreed.
                        if (showNetworkHint && 4002 == errCode)
                        {
                            ToastUtil.showToast(context, context.getResources().getString(R.string.adddevice_manual_nw_issue));
                            if (DeviceConnectingHAManager.getInstance().isReportEnabled(device.getDeviceType()))
                            {
                                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "home_privacy_dlg_network_disable", "0", null);
                            }
                            return;
                        }
                        if (DeviceConnectingHAManager.getInstance().isReportEnabled(device.getDeviceType()))
                        {
                            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "home_privacy_dlg_confirm", "0", null);
                        }
                        jumpPageByType(device, type, targetDeviceTypeName);
                    }
                }
            });
        }
    }

    /**
     * Dispatches a flow type to its jump method. Callers in this class pass fixed strings; an
     * unknown type is only logged and nothing opens. "printer" is the only case moved off the
     * calling thread, onto the shared thread pool.
     */
    private void jumpPageByType(DeviceDiscoverInfo device, String type, String typeName)
    {
        LogUtil.logInfo(TAG, "jumpPageByType type = " + type);
        switch (type)
        {
            case "connecting":
                LogUtil.logInfo(TAG, "jump handleBtDeviceView!");
                jumpBtConnect(device);
                break;
            case "configuration_guide":
                LogUtil.logInfo(TAG, "jump handleHdDeviceView!");
                jumpHdConfigGuide(device);
                break;
            case "qrCode":
                LogUtil.logInfo(TAG, "jump ADD_DEVICE_TYPE_QR!");
                jumpQrConnect(device);
                break;
            case "matter":
                LogUtil.logInfo(TAG, "jump handleMatterDeviceView!");
                jumpMatterConnect(device);
                break;
            case "select_wifi":
                LogUtil.logInfo(TAG, "jump handleLampDeviceView!");
                jumpSelectWifi(activity, device, null);
                break;
            case "APVideo":
                LogUtil.logInfo(TAG, "jump ADD_DEVICE_TYPE_APVIDEO!");
                jumpApVideoConnect(device);
                break;
            case "printer":
                LogUtil.logInfo(TAG, "jump jumpPrinterConnect!");
                // The run body is wrapped in the instrumentation's pre and post calls; the
                // nbsHandler field belongs to that wrapper.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run()
                    {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        handleConfigNetwork(device);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                break;
            case "link":
                LogUtil.logInfo(TAG, "jump handleRouterDeviceViewInner!");
                jumpRouterDevice(activity, device, typeName);
                break;
            default:
                LogUtil.logWarn(TAG, "jumpPageByType type error is = " + type);
        }
    }

    /**
     * Static so other screens can reuse it. It reports the scan add and stage 2, then opens Wi-Fi
     * selection when the link info has no partner id (or there is no link info), passing link
     * info, the shared notCheckExistMac and sn. Otherwise it goes to the partner token screen with
     * ignorePluginCheck true. A pop event is posted in both cases. jumpPageByType passes sn as
     * null.
     */
    public static void jumpSelectWifi(BaseActivity currentActivity, DeviceDiscoverInfo device, String sn)
    {
        reportScanAddDevice(currentActivity, device.getName(), device.getDeviceType(), device.getMac(), device.getProductId());
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2, "", "0", null);
        DeviceInfo deviceInfoForLink = device.getDeviceInfoForLink();
        if (StringUtil.isNullOrEmpty(deviceInfoForLink != null ? deviceInfoForLink.getPartnerId() : null))
        {
            LogUtil.logFormatted(TAG, true, "jumpSelectWifi, partnerId null, sn is {}", SecurityUtil.maskSensitiveInfo(sn));
            Intent intent = new Intent(currentActivity, SelectWifiActivity.class);
            intent.putExtra("Device", device.getDeviceInfoForLink());
            intent.putExtra("not_check_exist_mac", notCheckExistMac);
            intent.putExtra("SN_FROM_ICONNECT", sn);
            IntentHelper.startActivitySafe(currentActivity, intent, TAG);
        }
        else
        {
            jumpCheckPartnerToken(device, true, false);
        }
        postDevicePopEvent(device.getDeviceInfoForLink());
    }

    /**
     * Sets the partner id before starting the session so the session can carry it. The connect
     * type name comes from the link info, which may be null here. Stage 0 and the device-click
     * stage are reported straight away, before any checks.
     */
    public final void reportConnectStart(String deviceType, String productId, DeviceInfo deviceInfo)
    {
        if(deviceInfo != null)
        {
            DeviceConnectingHAManager.getInstance().setPartnerId(deviceInfo.getPartnerId());
        }
        DeviceConnectingHAManager.getInstance().startSession(deviceType, productId,
                DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "1", false);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "scan_page_device_click", "0", null);
    }

    /**
     * Printer click: after the fast-click guard it runs the health lookup, ignores its result and,
     * on the UI thread, runs handlePrinterDevice.
     */
    private void handleLinkClick(DeviceDiscoverInfo deviceInfo, View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick())
        {
            LogUtil.logInfo(TAG, "handleRouterDeviceViewInner fast click...");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        LogUtil.logInfo(TAG, "handleRouterDeviceViewInner conn btn click");
        // 去检查是否为健康设备
        HealthDeviceUtil.checkHealthDevice(deviceInfo.getProductId(), (isHealthDevice, isSportsHealthDevice) ->
        {
            UiHandler.getInstance().post(() -> handlePrinterDevice(deviceInfo));
        });
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Router click: the health lookup result is ignored. handleRouterDevice moves the work to the
     * UI thread itself, so the callback needs no posting here.
     */
    private void handleLinkClick(DeviceDiscoverInfo deviceInfo, String deviceName, View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick())
        {
            LogUtil.logInfo(TAG, "handleRouterDeviceViewInner fast click...");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // 去检查是否为健康设备
        HealthDeviceUtil.checkHealthDevice(deviceInfo.getProductId(), (isHealthDevice, isSportsHealthDevice) ->
        {
            handleRouterDevice(deviceInfo, deviceName);

        });
        LogUtil.logInfo(TAG, "handleRouterDeviceViewInner conn btn click");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * On the UI thread, stops for unsupported products, then starts a reporting session and runs
     * the plugin check in bind flow with type "link", passing the card's name as the target type
     * name.
     */
    private void handleRouterDevice(DeviceDiscoverInfo deviceInfo, String deviceName)
    {
        UiHandler.getInstance().post(() ->
        {
            if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProductId(), true))
            {
                LogUtil.logWarn(TAG, "handleOtherDeviceView isSupportDevice false, prodId = "
                        + SecurityUtil.maskContact(deviceInfo.getProductId()));
                return;
            }
            // The session is reported with the fixed type "001" rather than the device's own type
            // field.
            reportConnectStart("001", deviceInfo.getProductId(), deviceInfo.getDeviceInfoForLink());
            // The only direct call in this class with isBindFlow true, which lets an unbound
            // router skip the privacy dialog and open the connecting screen.
            checkPluginThenJump(deviceInfo, "link", false, deviceName, true);
        });
    }

    /**
     * TV click: fast-click guard, then the health lookup with its result ignored. On the UI thread
     * it checks support, reports a "09C" session and runs the plugin check with type
     * "configuration_guide".
     */
    private void handleHdClick(DeviceDiscoverInfo deviceInfo, View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (DoubleClickUtil.isFastDoubleClick())
        {
            LogUtil.logInfo(TAG, "handleHdDeviceView fast click...");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        LogUtil.logInfo(TAG, "handleHdDeviceView conn btn click");
        // 去检查是否为健康设备
        HealthDeviceUtil.checkHealthDevice(deviceInfo.getProductId(), (isHealthDevice, isSportsHealthDevice) ->
        {
            UiHandler.getInstance().post(() ->
            {
                if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProductId(), true))
                {
                    LogUtil.logWarn(TAG, "handleHdDeviceView isSupportDevice false, prodId = "
                            + SecurityUtil.maskContact(deviceInfo.getProductId()));
                    return;
                }
                reportConnectStart("09C", deviceInfo.getProductId(), deviceInfo.getDeviceInfoForLink());
                checkPluginThenJump(deviceInfo, "configuration_guide", false, "", false);
            });
        });
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs on the UI thread after the health lookup; reports a "13I" session and runs the plugin
     * check with type "printer".
     */
    private void handlePrinterDevice(DeviceDiscoverInfo deviceInfo)
    {
        if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProductId(), true))
        {
            LogUtil.logWarn(TAG, "handlePrinterDeviceView isSupportDevice false, prodId = "
                    + SecurityUtil.maskContact(deviceInfo.getProductId()));
            return;
        }
        reportConnectStart("13I", deviceInfo.getProductId(), deviceInfo.getDeviceInfoForLink());
        checkPluginThenJump(deviceInfo, "printer", false, "", false);
    }

    /**
     * Plain alias of jumpCheckPartnerToken with the same flags.
     */
    public static void jumpToPartnerToken(DeviceDiscoverInfo device, boolean ignorePluginCheck,
                                           boolean supportFusionDesktop)
    {
        jumpCheckPartnerToken(device, ignorePluginCheck, supportFusionDesktop);
    }

    /**
     * Static router jump. It reports the scan add and a connection event. Devices with the mesh
     * bit open the mesh diagnosis scan screen with a JSON-encoded AddMeshDeviceInfo; others open
     * the connecting screen with the link info and FLAG_ACTIVITY_NEW_TASK. In both cases the
     * current activity is exited and a pop event is posted.
     */
    public static void jumpRouterDevice(BaseActivity currentActivity, DeviceDiscoverInfo device, String deviceTypeName)
    {
        reportScanAddDevice(currentActivity, device.getName(), device.getDeviceType(), device.getMac(), device.getProductId());
        LinkedHashMap<String, String> mapping = new LinkedHashMap<>();
        mapping.put("eventTag", "020000112");
        mapping.put("eventDesc", "connApOrCoapDevice");
        mapping.put("operName", "connApOrCoapDevice");
        mapping.put("devType", device.getDeviceType());
        HAUtil.reportEvent880012100(mapping);

        Intent intent = new Intent(currentActivity, MagicLinkConnectingActivity.class);
        String TAG = ScanDeviceAdapter.TAG;
        LogUtil.logInfo(TAG, "device.getScanSource()--->" + device.getScanSource());

        // scan source bit 2: found through mesh
        if ((device.getScanSource() & 2) == 2)
        {
            AddMeshDeviceInfo addMeshDeviceInfo = new AddMeshDeviceInfo();
            // For mesh-found devices the MAC field is stored as the serial number, and the
            // separate mesh MAC fills the mac field.
            addMeshDeviceInfo.setDeviceSn(device.getMac());
            addMeshDeviceInfo.setMac(device.getMeshMac());
            String prodId = device.getProductId();
            addMeshDeviceInfo.setDeviceTypeName(deviceTypeName);
            addMeshDeviceInfo.setProId(prodId);
            LogUtil.logDebug(TAG, "showRouterDialog-onConfirm, addMeshDeviceInfo exist, prdId is " + prodId
                    + ", name is " + deviceTypeName);
            // The intent built above is replaced, so the mesh path carries neither the "obj" extra
            // nor the new-task flag.
            intent = new Intent(currentActivity, DiagnoseHiLinkDeviceNewScanActivity.class);
            intent.putExtra("addScanDeviceInfoKey", JSON.toJSONString(addMeshDeviceInfo));
            LogUtil.logDebug(TAG, "showRouterDialog-onConfirm, addMeshDeviceInfo is " + JSON.toJSONString(addMeshDeviceInfo));
        }
        else
        {
            intent.putExtra("obj", device.getDeviceInfoForLink());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentHelper.startActivitySafe(currentActivity, intent, TAG);
        currentActivity.exitThisActivity();
        postDevicePopEvent(device.getDeviceInfoForLink());
    }

    /**
     * Posts a pop event keyed by the device MAC, or by the id hash when DeviceUtil yields an empty
     * MAC. Null link info posts nothing.
     */
    private static void postDevicePopEvent(DeviceInfo deviceInfo)
    {
        if (deviceInfo == null)
        {
            return;
        }
        String devMac = DeviceUtil.getMac(deviceInfo);
        DevicePopEvent devicePopEvent = TextUtils.isEmpty(devMac) ? new DevicePopEvent(deviceInfo.getDevIdHash()) : new DevicePopEvent(devMac);
        SimpleEventBus.notifyObservers(devicePopEvent);
    }

    /**
     * Opens the token-check route with the link info and both flags. It takes no context, so it
     * does not exit or finish any activity.
     */
    public static void jumpCheckPartnerToken(DeviceDiscoverInfo device, boolean ignorePluginCheck,
                                              boolean supportFusionDesktop)
    {
        LogUtil.logInfo(TAG, "jumpCheckPartnerTokenActivity");
        ARouter.getInstance().build("/thirdplatforms/token_check")
                .withParcelable("Device", device.getDeviceInfoForLink())
                .withBoolean("ignorePluginCheck", ignorePluginCheck)
                .withBoolean("supportFusionDesktop", supportFusionDesktop)
                .navigation();
    }

    /**
     * Runs on a pool thread on the "printer" path. The device needs link info, because its first
     * capability is read straight away. A first capability of CONFIG_NETWORK opens Wi-Fi
     * configuration; anything else opens the default connecting flow.
     */
    public final void handleConfigNetwork(DeviceDiscoverInfo deviceInfo)
    {

        currentDevice = deviceInfo;
        Capability capabOne = ArrayUtils.getItemAt(currentDevice.getDeviceInfoForLink().getCapabilityList(), 0);
        boolean isNetWork = Capability.CONFIG_NETWORK.equals(capabOne);
        LogUtil.logInfo(TAG, "isConfigNetWork value is " + isNetWork);
        if (isNetWork)
        {
            jumpSelectWifiConfig(currentDevice);
        }
        else
        {
            jumpDefaultConnect(deviceInfo);
            notifyDevicePop(deviceInfo.getDeviceInfoForLink());
        }
    }

    /**
     * Reports stage 2, opens Wi-Fi selection with only the link info, exits the host activity and
     * posts a pop event. Unlike jumpSelectWifi it ignores partner ids and notCheckExistMac.
     */
    public final void jumpSelectWifiConfig(DeviceDiscoverInfo device)
    {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2, "", "0", null);
        Intent intent = new Intent(context, SelectWifiActivity.class);
        intent.putExtra("Device", device.getDeviceInfoForLink());
        IntentHelper.startActivitySafe(context, intent, TAG);
        activity.exitThisActivity();
        postDevicePopEvent(device.getDeviceInfoForLink());
    }

    /**
     * Reports stage 2 and passes product id, link info, type and name to
     * ConnectingDeviceActivityManager. finishActivity is its completion callback, so the host
     * closes only when that manager calls back.
     */
    public final void jumpDefaultConnect(DeviceDiscoverInfo deviceInfo)
    {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2, "", "0", null);
        Intent intent = new Intent();
        LogUtil.logInfo(TAG, "device.getScanSource()--->" + deviceInfo.getScanSource());
        intent.putExtra("prdId", deviceInfo.getProductId());
        intent.putExtra("Device", deviceInfo.getDeviceInfoForLink());
        intent.putExtra("devType", deviceInfo.getDeviceType());
        intent.putExtra("devName", deviceInfo.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ConnectingDeviceActivityManager.startActivityForDevice(activity, intent, false,
                deviceInfo.getProductId(), deviceInfo.getDeviceType(), false, this::finishActivity);
        postDevicePopEvent(deviceInfo.getDeviceInfoForLink());
    }

    /**
     * Guards against a missing host before finishing it.
     */
    private void finishActivity()
    {
        if ((activity != null))
        {
            activity.finish();
        }
    }

    /**
     * Opens the code-scan screen for a Matter device. When the device's product group holds more
     * than one device, the link info of each of them goes along as "deviceList". Example: a group
     * of 3 sends 3 entries, and a single device sends none. The host activity stays open.
     */
    public final void jumpMatterConnect(DeviceDiscoverInfo deviceInfo)
    {
        LogUtil.logInfo(TAG, "jumpMatterConnect");
        reportScanAddDevice(activity, deviceInfo.getName(), deviceInfo.getDeviceType(), deviceInfo.getMac(), deviceInfo.getProductId());
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2, "", "0", null);
        Intent intent = new Intent(context, QRCodeScanActivity.class);
        intent.putExtra("Device", deviceInfo.getDeviceInfoForLink());
        ScanDeviceInfoGroup group = findGroupByProdId(deviceInfo.getProductId());
        if (group != null)
        {
            List<DeviceDiscoverInfo> list = group.getDeviceInfoList();
            if (ListUtil.isNotEmpty(list) && list.size() > 1)
            {
                ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>();
                for (DeviceDiscoverInfo info : list)
                {
                    deviceInfoList.add(info.getDeviceInfoForLink());
                }
                intent.putParcelableArrayListExtra("deviceList", deviceInfoList);
            }
        }
        intent.putExtra("magicLinkQr", true);
        intent.putExtra("source", "source_matter_scan");
        IntentHelper.startActivitySafe(activity, intent, TAG);
        postDevicePopEvent(deviceInfo.getDeviceInfoForLink());
    }

    /**
     * Launches through activityLauncher so that the scan result comes back to the host activity.
     * The manual-entry option is hidden. This path reports no stage 2 and does not exit the host.
     */
    public final void jumpQrConnect(DeviceDiscoverInfo deviceInfo)
    {
        LogUtil.logInfo(TAG, "jumpQrConnect");
        reportScanAddDevice(activity, deviceInfo.getName(), deviceInfo.getDeviceType(), deviceInfo.getMac(), deviceInfo.getProductId());
        Intent intent = new Intent(activity, QRCodeScanActivity.class);
        intent.putExtra("showInputManual", false);
        intent.putExtra("magicLinkQr", true);
        intent.putExtra("prdId", deviceInfo.getProductId());
        intent.putExtra("devType", deviceInfo.getDeviceType());
        intent.putExtra("source", "source_add_device");
        activityLauncher.launch(intent);
        postDevicePopEvent(deviceInfo.getDeviceInfoForLink());
    }

    /**
     * Stage 2 is reported before the null check, so a device without link info is counted as
     * having reached it even though no screen opens.
     */
    public final void jumpApVideoConnect(DeviceDiscoverInfo deviceInfo)
    {
        LogUtil.logInfo(TAG, "jumpAPVideoConnect");
        reportScanAddDevice(activity, deviceInfo.getName(), deviceInfo.getDeviceType(), deviceInfo.getMac(), deviceInfo.getProductId());
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2, "", "0", null);
        DeviceInfo device = deviceInfo.getDeviceInfoForLink();
        if (device == null)
        {
            LogUtil.logInfo(TAG, "dev is null");
            return;
        }
        Intent intent = new Intent(activity, GetPinActivity.class);
        intent.putExtra("Device", device);
        intent.putExtra("prdId", deviceInfo.getProductId());
        IntentHelper.startActivitySafe(activity, intent, TAG);
        activity.exitThisActivity();
        postDevicePopEvent(device);
    }

    /**
     * The stored add type picks the report and the flag passed to the connecting screen: "SCAN"
     * gives "1", "MANUAL" gives "2", and any other value gives null with no add report. The
     * connection event is always reported; the connecting screen and pop event need a host
     * activity.
     */
    public final void jumpBtConnect(DeviceDiscoverInfo deviceInfo)
    {
        final String name = deviceInfo.getName();
        final String deviceType = deviceInfo.getDeviceType();
        final String mac = deviceInfo.getMac();
        final String proId = deviceInfo.getProductId();
        final String deviceReportFlag;
        String deviceAddType = PrefManager.getStringPref(context, PrefType.PREF_HA_ADD_DEV_TYPE);
        if (TextUtils.equals(deviceAddType, "SCAN"))
        {
            reportScanAddDevice(activity, name, deviceType, mac, proId);
            deviceReportFlag = "1";
        }
        else if (TextUtils.equals(deviceAddType, "MANUAL"))
        {
            reportManualAdd(name, deviceType, mac, proId);
            deviceReportFlag = "2";
        }
        else
        {
            deviceReportFlag = null;
        }
        LinkedHashMap<String, String> mapping = new LinkedHashMap<>();
        mapping.put("eventTag", "020000101");
        mapping.put("eventDesc", "connBluDevice");
        mapping.put("operName", "connBluDevice");
        mapping.put("operResult", "");
        mapping.put("devType", deviceInfo.getDeviceType());
        HAUtil.reportEvent880012100(mapping);

        if (null != activity)
        {
            LogUtil.logInfo(TAG, "Connect device, start AddDeviceConnectingActivity");
            activity.startConnectingActivity(deviceInfo, deviceReportFlag);
            postDevicePopEvent(deviceInfo.getDeviceInfoForLink());
        }
    }

    /**
     * Reports the scan add, then resolves the device type asynchronously. On success it opens the
     * configuration guide, posts a pop event, starts device verification and exits the host
     * without waiting for verification. A failed type lookup is only logged. The link info must be
     * non-null here, because its publish name is read directly.
     */
    public final void jumpHdConfigGuide(DeviceDiscoverInfo deviceInfo)
    {
        reportScanAddDevice(activity, deviceInfo.getName(), deviceInfo.getDeviceType(), deviceInfo.getMac(), deviceInfo.getProductId());
        DeviceManager.getInstance().getDevTypeByProdId(deviceInfo.getProductId(), new DeviceCallback<String>() {
            @Override public void onSuccess(String data)
            {
                LogUtil.logInfo(TAG, "tvDeviceConn.setOnClickListener, onSuccess, data = " + data);
                Intent intent = new Intent(context, AddDeviceConfigurationGuideActivity.class);
                intent.putExtra("devType", data);
                intent.putExtra("devName", deviceInfo.getDeviceInfoForLink().getPublishName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent, TAG);
                ScanDeviceAdapter.notifyDevicePop(deviceInfo.getDeviceInfoForLink());
                // The node id is cleared before verification starts, so no earlier device's node
                // id is carried into it.
                DeviceManager.getInstance().setNodeId(null);
                DeviceManager.getInstance().verifyDevice(deviceInfo.getDeviceInfoForLink(), new DeviceManager.DeviceVerifyListener() {
                    @Override public void onVerifyResult(boolean statusResult, String hashId)
                    {
                        // On each verification result the returned hash id is stored against the
                        // device's sub-product id, whatever statusResult says.
                        HomeRepository.getInstance(context.getApplicationContext())
                                .saveNodeId2SubDevType(hashId, deviceInfo.getDeviceInfoForLink().getSubProductId());
                    }

                    @Override public void onVerifyResultDetail(boolean statusResult, String errorInfo, String data2)
                    {
                    }
                });
                ScanDeviceAdapter.this.activity.exitThisActivity();
            }

            @Override public void onFail(String errorCode, String errorInfo)
            {
                LogUtil.logInfo(TAG, "tvDeviceConn.setOnClickListener, onFail, errorInfo = " + errorInfo);
            }
        });
    }

    /**
     * Returns the live concurrent map as a raw type, so changes made by the caller reach the
     * adapter.
     */
    public Map getHolderMap()
    {
        return holderMap;
    }

    /**
     * Static pass-through to the instance method, like the helpers below, for callers holding an
     * adapter reference.
     */
    public static void reportConnectStartStatic(ScanDeviceAdapter adapter, String deviceType, String productId, DeviceInfo deviceInfo)
    {
        adapter.reportConnectStart(deviceType, productId, deviceInfo);
    }

    public static void checkPluginThenJumpStatic(ScanDeviceAdapter adapter, DeviceDiscoverInfo deviceInfo, String type, boolean showNetworkHint, String targetDeviceTypeName, boolean isBindFlow)
    {
        adapter.checkPluginThenJump(deviceInfo, type, showNetworkHint, targetDeviceTypeName, isBindFlow);
    }

    public static void jumpPageByTypeStatic(ScanDeviceAdapter adapter, DeviceDiscoverInfo device, String type, String typeName)
    {
        adapter.jumpPageByType(device, type, typeName);
    }

    /**
     * Calls handleConfigNetwork on the caller's thread, unlike the "printer" case of
     * jumpPageByType, which moves it to the thread pool.
     */
    public static void jumpPrinterConnectStatic(ScanDeviceAdapter adapter, DeviceDiscoverInfo deviceInfo)
    {
        adapter.handleConfigNetwork(deviceInfo);
    }

    public static void showLicenseThenJumpStatic(ScanDeviceAdapter adapter, DeviceDiscoverInfo device, String type, String targetDeviceTypeName)
    {
        adapter.showLicenseThenJump(device, type, targetDeviceTypeName);
    }

    /**
     * Public entry to postDevicePopEvent for other classes and for the inner callbacks above.
     */
    public static void notifyDevicePop(DeviceInfo deviceInfo)
    {
        postDevicePopEvent(deviceInfo);
    }

    public static Context getContext(ScanDeviceAdapter adapter) {
        return adapter.context;
    }

    public static AddDeviceActivity getActivity(ScanDeviceAdapter adapter) {
        return adapter.activity;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Looks up the shared child views by id; both the card layout and the list-row layout must
     * contain every one of them, because AutoScanViewHolder reuses this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public HwButton statusButton;

        public HwTextView nameView;

        public HwImageView iconView;

        public ViewGroup cardLayout;

        public HwTextView subTitleView;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_device_conn_name_type);
            iconView = itemView.findViewById(R.id.iv_device_mark_logo);
            statusButton = itemView.findViewById(R.id.tv_device_conn_status);
            statusButton.setSelected(true);
            cardLayout = itemView.findViewById(R.id.card_layout);
            subTitleView = itemView.findViewById(R.id.tv_device_subTitle);
        }
    }

    /**
     * Adds the count badge used only in auto-scan mode.
     */
    public class AutoScanViewHolder extends ViewHolder
    {
        public HwTextView countView;

        /**
         * Written by bindDeviceView from the group size and read by setStatusText, so it reflects
         * the last group bound to this holder.
         */
        public boolean hasMultiDevices = false;

        public AutoScanViewHolder(@NonNull View itemView)
        {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_same_model_device_count);
        }
    }
}
