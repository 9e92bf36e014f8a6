/*
 * Turns headset broadcasts (vendor-specific headset events, ACL connect and disconnect, alias
 * changes) into widget refreshes of battery, connection status and name. The receiver registered
 * in init filters by action and passes each intent to onBroadcastReceive, which runs the battery,
 * status and name handlers in turn; each handler checks its own action and preconditions and
 * returns early otherwise. Battery events that arrive while the screen is off are parked by MAC
 * and refreshed by a screen-on observer half a second after the screen turns on. init must run
 * before destroy, which unregisters the receiver and observer that init stores.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.account.IAccountService;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaver;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaverObserver;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class SpecificHeadsetService {
    private static final String TAG = "SpecificHeadsetService";
    
    private static final String VENDOR_SPECIFIC_HEADSET_EVENT = 
            "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT";
    /**
     * Vendor categories added to the receiver's filter, so that vendor headset events carrying any
     * of them still match it.
     */
    private static final String COMPANY_ID_85 = 
            "android.bluetooth.headset.intent.category.companyid.85";
    private static final String COMPANY_ID_76 = 
            "android.bluetooth.headset.intent.category.companyid.76";
    
    private static final String COMPANY_ID_637 = 
            "android.bluetooth.headset.intent.category.companyid.637";
    /**
     * Extra holding the command string that checkAvailableBatteryCmd inspects.
     */
    private static final String EVENT_CMD_KEY = 
            "android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_CMD";
    
    /**
     * Created in init and removed from BatterySaver in destroy.
     */
    private BatterySaverObserver.BatterySaverObserverAdapter mBatterySaverObserver;
    // 只针对息屏情况下，需要在亮屏后主动询问（不然会出现无法询问电量问题）
    private final CopyOnWriteArraySet<String> mTempHandleBatteryMacSet = new CopyOnWriteArraySet<>();
    // 用来做广播限频，同一设备两分钟内只刷新一次
    private final HashMap<String, Long> handleBatteryMacMap = new HashMap<>();
    
    private SpecificHeadsetReceiver mReceiver;
    private Context mContext;
    
    /**
     * Delay in milliseconds after screen-on before parked MACs are refreshed.
     */
    private static final int START_REFRESH_BATTERY_DELAY_TIME = 500;
    
    private SpecificHeadsetService() {
    }
    
    /**
     * Lazily built singleton held by SpecificHeadsetServiceCreator.
     */
    public static SpecificHeadsetService inst() {
        return SpecificHeadsetServiceCreator.getInstance();
    }
    
    /**
     * Accepts only commands that contain BATTERY together with +CLOSE or +UPDATE. A command with
     * +UPDATE and BATTERY passes; one with only BATTERY does not. Null or empty gives false.
     */
    private boolean checkAvailableBatteryCmd(String eventCmd) {
        if (TextUtils.isEmpty(eventCmd)) {
            return false;
        }
        
        if (eventCmd.contains("+CLOSE") && eventCmd.contains("BATTERY")) {
            return true;
        }
        
        if (eventCmd.contains("+UPDATE") && eventCmd.contains("BATTERY")) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Shared gate: screen on, app in background, account logged in. The checks run in that order,
     * and the first to fail logs and returns false.
     */
    private boolean checkAvailableExecute() {
        boolean screenOn2 = SysUtil.isScreenOn2();
        if (!screenOn2) {
            LogUtil.logInfo(TAG, "onBroadcastReceive: not isScreenOn");
            return false;
        }
        
        boolean appForeground = SysUtil.isAppForeground();
        if (appForeground) {
            LogUtil.logInfo(TAG, "onBroadcastReceive: isFrontDesk");
            return false;
        }
        
        IAccountService iAccountService = Server.accountService.get();
        if (null == iAccountService || !iAccountService.isLogin()) {
            LogUtil.logInfo(TAG, "onBroadcastReceive: not isLogin");
            return false;
        }
        
        return true;
    }
    
    @Nullable
    private String getBluetoothMac(Intent intent) {
        // Null when the intent carries no device extra; callers treat null and empty alike through
        // TextUtils.isEmpty.
        BluetoothDevice device = IntentHelper.getParcelableSafe(intent, BluetoothDevice.EXTRA_DEVICE);
        if (null == device) {
            return null;
        }
        
        return device.getAddress();
    }
    
    private void handleBattery(String action, Intent intent) {
        if (!TextUtils.equals(action, VENDOR_SPECIFIC_HEADSET_EVENT)) {
            return;
        }
        
        String mac = getBluetoothMac(intent);
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logInfo(TAG, "handleBattery: mac is empty");
            return;
        }
        
        String eventCmd = IntentHelper.getStringSafe(intent, EVENT_CMD_KEY);
        if (!checkAvailableBatteryCmd(eventCmd)) {
            LogUtil.logInfo(TAG, "handleBattery: eventCmd no need handle " + eventCmd);
            return;
        }
        
        // The screen check comes before checkAvailableExecute, which would reject the event
        // outright. The MAC is parked instead (the set keeps one entry per device), and the
        // screen-on replay later refreshes it without the foreground, login or rate-limit checks.
        boolean screenOn2 = SysUtil.isScreenOn2();
        if (!screenOn2) {
            // 监听屏幕，并在屏幕亮起后进行广播数据刷新
            LogUtil.logInfo(TAG, "handleBattery: not isScreenOn and add temp mac " + SecurityUtil.maskContact(mac));
            mTempHandleBatteryMacSet.add(mac);
            
            return;
        }
        
        if (!checkAvailableExecute()) {
            return;
        }
        
        // 限频
        Long lastRefreshBatteryTime = handleBatteryMacMap.getOrDefault(mac, 0L);
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastRefreshBatteryTime < 120 * 1000L) {
            LogUtil.logInfo(TAG, "handleBattery: time gap too short. ");
            
            return;
        }
        // The timestamp is stored before the widget service is looked up, so the window starts
        // even when no widget service is available.
        handleBatteryMacMap.put(mac, nowTime);
        
        LogUtil.logInfo(TAG, "handleBattery: start updateWidgetByDevice " + eventCmd);
        IWidgetService iWidgetService = Server.widgetService.get();
        if (iWidgetService != null) {
            iWidgetService.startRefreshBattery(mac);
        }
    }
    
    private void handleName(String action, Intent intent) {
        // Refreshes the widget's earphone name only for alias changes that pass the shared gate
        // and carry both a MAC and a non-empty name.
        if (!TextUtils.equals(BluetoothDevice.ACTION_ALIAS_CHANGED, action)) {
            return;
        }
        
        if (!checkAvailableExecute()) {
            return;
        }
        
        IWidgetService iWidgetService = Server.widgetService.get();
        if (null == iWidgetService) {
            LogUtil.logInfo(TAG, "handleName: iWidgetService null");
            return;
        }
        
        String mac = getBluetoothMac(intent);
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logInfo(TAG, "handleName: mac null");
            return;
        }
        
        String name = IntentHelper.getStringSafe(intent, BluetoothDevice.EXTRA_NAME);
        if (TextUtils.isEmpty(name)) {
            LogUtil.logInfo(TAG, "handleName: name null");
            return;
        }
        
        LogUtil.logInfo(TAG, "handleName: refreshEarphoneName");
        iWidgetService.refreshEarphoneName(mac, name);
    }
    
    /**
     * Unlike the other handlers, this one never tests the screen state, so connection changes
     * refresh the widget even with the screen off. It runs for every accepted action; alias
     * changes pass the checks but match neither branch below.
     */
    private void handleStatus(String action, Intent intent) {
        
        IAccountService iAccountService = Server.accountService.get();
        if (null == iAccountService || !iAccountService.isLogin()) {
            LogUtil.logInfo(TAG, "handleStatus: not isLogin");
            return;
        }
        
        boolean appForeground = SysUtil.isAppForeground();
        if (appForeground) {
            LogUtil.logInfo(TAG, "handleStatus: isFrontDesk");
            return;
        }
        
        IWidgetService iWidgetService = Server.widgetService.get();
        if (iWidgetService == null) {
            LogUtil.logInfo(TAG, "handleStatus: iWidgetService is null");
            return;
        }
        
        String mac = getBluetoothMac(intent);
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logInfo(TAG, "handleStatus: mac is empty");
            return;
        }
        
        if (TextUtils.equals(action, BluetoothDevice.ACTION_ACL_CONNECTED)
                || TextUtils.equals(action, BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            // 连接状态变化，直接通知刷新
            LogUtil.logInfo(TAG, "handleStatus: refreshEarphoneStatus 1 mac:" + SecurityUtil.maskContact(mac));
            iWidgetService.refreshEarphoneStatus(mac);
            
            return;
        }
        
        // Battery commands also refresh status here, without the two-minute limit that
        // handleBattery applies.
        if (TextUtils.equals(action, VENDOR_SPECIFIC_HEADSET_EVENT)) {
            String eventCmd = IntentHelper.getStringSafe(intent, EVENT_CMD_KEY);
            if (checkAvailableBatteryCmd(eventCmd)) {
                LogUtil.logInfo(TAG, "handleStatus: refreshEarphoneStatus 2 " + eventCmd);
                iWidgetService.refreshEarphoneStatus(mac);
            }
        }
    }
    
    public static class SpecificHeadsetReceiver extends BroadcastReceiver {
        /**
         * Actions added to the filter and checked again in onReceive.
         */
        private static final List<String> ACTION_GROUP = Arrays.asList(
                VENDOR_SPECIFIC_HEADSET_EVENT,
                BluetoothDevice.ACTION_ACL_CONNECTED,
                BluetoothDevice.ACTION_ACL_DISCONNECTED,
                BluetoothDevice.ACTION_ALIAS_CHANGED
        );
        
        private final Consumer<Intent> onReceive;
        
        public SpecificHeadsetReceiver(Consumer<Intent> onReceive) {
            this.onReceive = onReceive;
        }
        
        /**
         * Takes a raw Consumer and passes it on unchecked, so callers must supply a Consumer of
         * Intent.
         */
        public static SpecificHeadsetReceiver register(Context context, Consumer onReceive) {
            return create(context, onReceive);
        }
        
        private static SpecificHeadsetReceiver create(Context context, Consumer<Intent> onReceive) {
            SpecificHeadsetReceiver receiver = new SpecificHeadsetReceiver(onReceive);
            IntentFilter filter = new IntentFilter();
            // system
            ACTION_GROUP.forEach(filter::addAction);
            // vendor
            filter.addCategory(COMPANY_ID_85);
            filter.addCategory(COMPANY_ID_76);
            filter.addCategory(COMPANY_ID_637);
            // The exported flag lets broadcasts sent by other processes, such as the system
            // Bluetooth ones, reach this receiver.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            
            return receiver;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Drops any intent whose action is outside ACTION_GROUP, including a null action,
            // before the callback runs.
            if (!ACTION_GROUP.contains(action)) {
                return;
            }
            
            onReceive.accept(intent);
        }
    }
    
    private void onBroadcastReceive(Intent intent) {
        String action = intent.getAction();
        LogUtil.logInfo(TAG, "onBroadcastReceive:" + action);
        
        // Every accepted intent reaches all three handlers, so one vendor battery event can
        // trigger both a battery refresh and a status refresh.
        handleBattery(action, intent);
        handleStatus(action, intent);
        handleName(action, intent);
    }
    
    public void destroy() {
        // 不使用了，就给他关了呗
        mContext.unregisterReceiver(mReceiver);
        if (mBatterySaverObserver != null) {
            BatterySaver.getInstance().removeObserver(mBatterySaverObserver);
        }
    }
    
    public void init(Context context) {
        mContext = context;
        // The cast picks the Intent consumer type for the raw register parameter; each intent is
        // routed into this singleton's handlers.
        mReceiver = SpecificHeadsetReceiver.register(context, (Consumer<Intent>) intent -> {
            onBroadcastReceive(intent);
        });
        mBatterySaverObserver = new BatterySaverObserver.BatterySaverObserverAdapter() {
            @Override
            public void onScreenOnOffListener(boolean on) {
                // 驱动息屏电量刷新
                LogUtil.logInfo(TAG, "onScreenOnOffListener: on " + on);
                if (on) {
                    // Runs on the io scheduler after 500 ms; each parked MAC is refreshed once and
                    // the set is then emptied, so the next screen-on does not repeat it.
                    Schedulers.io().scheduleDirect(() -> {
                        mTempHandleBatteryMacSet.forEach(mac -> {
                            LogUtil.logInfo(TAG, "onScreenOnOffListener: startRefreshBattery " + SecurityUtil.maskContact(mac));
                            IWidgetService iWidgetService = Server.widgetService.get();
                            if (iWidgetService != null) {
                                iWidgetService.startRefreshBattery(mac);
                            }
                        });
                        mTempHandleBatteryMacSet.clear();
                    }, START_REFRESH_BATTERY_DELAY_TIME, TimeUnit.MILLISECONDS);
                }
            }
        };
        // Registered after the receiver; destroy releases both.
        BatterySaver.getInstance().addObserver(mBatterySaverObserver);
    }

    /**
     * Holder class: INSTANCE is built when this class is first initialized, which the JVM does
     * once and thread-safely.
     */
    public static class SpecificHeadsetServiceCreator {
        @SuppressLint({})
        private static final SpecificHeadsetService INSTANCE = new SpecificHeadsetService();

        private SpecificHeadsetServiceCreator() {
        }

        public static SpecificHeadsetService getInstance() {
            return INSTANCE;
        }
    }
}
