/*
 * Drives a periodic heartbeat schedule for device monitoring by moving between strategies and
 * rearming an exact alarm. Other components call in to update condition flags or to request a
 * strategy. Strategy switches are queued as messages to a MonitorHandler on a private
 * HandlerThread, whose looper HeartbeatMonitor also uses. Each alarm broadcast becomes a message
 * that applies pendingStrategy and arms the next alarm, so most requested changes take effect at
 * the next tick. Most condition callbacks store a flag and then call onConditionChange, which
 * hands a combined Bluetooth heartbeat verdict and the screen state to HeartbeatMonitor.
 */
package com.hihonor.hwddmp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.hihonor.hwddmp.authmanager.AuthManager;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.trustengine.HwIdHandler;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.DeviceConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

class MonitorStrategy {

    /**
     * Strategy codes are carried in msg.arg1 and stored in currentStrategy and pendingStrategy.
     * HIGH_PERFORMANCE_STRATEGY shortens the alarm interval to HIGH_PERFORMANCE_TICK_INTERVAL.
     */
    static final int HIGH_PERFORMANCE_STRATEGY = 2;

    /**
     * Starting value. While it is current, switchStrategyNow arms no alarm, so the alarm cycle
     * stops.
     */
    static final int INIT_STRATEGY = 0;

    static final int NORMAL_STRATEGY = 1;

    /**
     * Requests a single tick. doTick resolves it to currentStrategy, and it is never stored as the
     * current or pending strategy.
     */
    static final int ONCE_STRATEGY = 3;

    /**
     * Not a schedule of its own: it marks Bluetooth busy for the given duration, and
     * MSG_ON_BLUETOOTH_FREE frees it afterwards.
     */
    static final int SUSPEND_STRATEGY = 4;

    /**
     * Action of the alarm broadcast. The same action builds the PendingIntent in startAlarm and
     * cancelAlarm and the receiver filter in setFilter, so all three must stay identical.
     */
    private static final String ADVERTISE_ALARM_FILTER =
            "DeviceMonitorService.AdvertiseAlarmReceiver.MonitorStrategy";

    /**
     * Permission that a sender must hold for the registered receiver to get the alarm broadcast.
     */
    private static final String ALARM_RECEIVER_PERMISSION =
            "com.hihonor.hwddmp.service.permission.ALARM_RECEIVER_STRATEGY";

    private static final long HIGH_PERFORMANCE_TICK_INTERVAL = 30 * 1000L;

    /**
     * Bounds in milliseconds that setMonitorStrategy applies to a requested high-performance
     * duration.
     */
    private static final long MAX_HIGH_PERFORMANCE_TIME = 30 * 60 * 1000L;

    private static final long MIN_HIGH_PERFORMANCE_TIME = 60 * 1000L;

    /**
     * Message codes for MonitorHandler. arg1 carries the strategy, except for
     * MSG_ON_BLUETOOTH_FREE, which ignores it.
     */
    private static final int MSG_CONTINUE_STRATEGY_THIS_TICK = 2;

    private static final int MSG_ON_BLUETOOTH_FREE = 3;

    /**
     * Despite its name, handling this message only writes pendingStrategy; the real switch waits
     * for the next alarm.
     */
    private static final int MSG_SWITCH_STRATEGY_NEXT_TICK = 1;

    private static final int MSG_SWITCH_STRATEGY_THIS_TICK = 0;

    /**
     * Alarm interval in milliseconds for every strategy other than HIGH_PERFORMANCE_STRATEGY.
     */
    private static final long NORMAL_TICK_INTERVAL = 5 * 60 * 1000L;

    private static final String TAG = "MonitorStrategy";

    /**
     * 将 纳秒 转化为毫秒的因子
     */
    private static final long TIME_CONVERSION_FACTOR = 1000000L;

    private static final String VER = "20200923";

    /**
     * Seconds, passed to WifiAuthManager as the Wi-Fi heartbeat interval.
     */
    private static final int WIFI_TICK_FAST_INTERVAL_SEC = 10 * 60;

    private static final int WIFI_TICK_SLOW_INTERVAL_SEC = 60 * 60;

    private BroadcastReceiver mAdvertiseAlarmReceiver;

    /**
     * Set once the screen has been on. Only initConditions can clear it again.
     */
    private boolean isAlreadyScreenUnlock = false;

    /**
     * Condition flags read by checkHeartbeatCondition and its callers. They are written by the
     * on...Change callbacks and by initConditions.
     */
    private boolean isBluetoothBusy = false;
    private boolean isBluetoothOn = false;
    private boolean isDistributedSwitchOn = false;
    private boolean isMovedState = false;
    private boolean isNightMode = false;
    private boolean isScreenOn = false;
    private boolean isUserBackground = false;

    private boolean isWifiOn = false;

    /**
     * System.nanoTime value at which the current high-performance period ends. It is 0 right after
     * a switch into that period has been queued.
     */
    private long stopingTimestamp;

    /**
     * Strategy in force. It changes only in switchStrategyNow, which runs on the handler thread.
     */
    private int currentStrategy = INIT_STRATEGY;

    private DeviceRepository deviceRepo;

    private HandlerThread handlerThread;

    private HeartbeatMonitor mHeartbeatMonitor;

    private Context mContext;

    private MonitorHandler mMonitorHandler;

    private MonitorStrategyListener monitorStrategyListener;

    /**
     * Strategy that the next alarm applies. It is written by setMonitorStrategy,
     * setHighPerformanceStrategy, switchStrategyNow and the delayed MSG_SWITCH_STRATEGY_NEXT_TICK,
     * and read by AdvertiseAlarmReceiver.
     */
    private int pendingStrategy = INIT_STRATEGY;

    /**
     * Registers the alarm receiver first, then starts the HandlerThread. MonitorHandler and
     * HeartbeatMonitor share its looper, so their work runs in order on that one thread. clean
     * undoes the registration and quits the thread.
     */
    public MonitorStrategy(Context context, DeviceRepository deviceRepo,
        MonitorStrategyListener monitorStrategyListener) {
        LogUtil.i(TAG, "MonitorStrategy init");
        mContext = context;
        setFilter();
        this.deviceRepo = deviceRepo;

        this.monitorStrategyListener = monitorStrategyListener;
        LogUtil.i(TAG, "starting HeartBeatMsgThread");
        handlerThread = new HandlerThread("HeartBeatMsgThread");
        handlerThread.start();
        mMonitorHandler = new MonitorHandler(this, handlerThread.getLooper());

        mHeartbeatMonitor = new HeartbeatMonitor(context, deviceRepo, new HeartbeatListener(),
            handlerThread.getLooper());
    }

    /**
     * FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists, so only
     * an alarm that was actually set gets cancelled. On devices that are not own-system,
     * startAlarm never sets one, and this returns early.
     */
    private void cancelAlarm() {
        if (mContext == null) {
            LogUtil.e(TAG, "cancel alarm fail null context");
            return;
        }

        if (!SystemUtils.isOwnSystem()) {
            Utils.loge(TAG, "out device neednot cancelAlarm");
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ADVERTISE_ALARM_FILTER);
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 0, intent, flags);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (am != null && pendIntent != null) {
            LogUtil.d(TAG, "cancel alarm " + pendIntent);
            am.cancel(pendIntent);
        } else {
            LogUtil.d(TAG, "cancel alarm null");
        }
    }

    /**
     * Unregisters the receiver and nulls the field, which lets setFilter register again. A
     * repeated call only logs.
     */
    private void cancelFilter() {
        if (mAdvertiseAlarmReceiver == null) {
            LogUtil.i(TAG, "already unregister");
            return;
        }

        if (mContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ADVERTISE_ALARM_FILTER);
            mContext.unregisterReceiver(mAdvertiseAlarmReceiver);
            mAdvertiseAlarmReceiver = null;
        }
    }

    /**
     * Bluetooth heartbeat gate: Bluetooth must be on and not busy, then the shared checks of
     * checkHeartbeatCondition apply. Its result is what onConditionChange passes to
     * HeartbeatMonitor.
     */
    private boolean checkBleBackgroundCondition() {
        // 蓝牙未打开
        if (!isBluetoothOn) {
            LogUtil.w(TAG, "condition heartbeat bluetooth off");
            return false;
        }

        // 蓝牙忙碌
        if (isBluetoothBusy) {
            LogUtil.w(TAG, "condition heartbeat bluetooth busy");
            return false;
        }

        return checkHeartbeatCondition();
    }

    /**
     * Same as the Bluetooth background gate, but the screen must also be on.
     */
    private boolean checkBleTickCondition() {
        if (!isScreenOn) {
            LogUtil.w(TAG, "condition tick screen off");
            return false;
        }

        return checkBleBackgroundCondition();
    }

    /**
     * Shared gate, checked in order; it stops and logs at the first rule that fails. Login is read
     * live through isAccountLogin, and a device with no account still passes if the repository
     * lists a different-account device. Movement blocks only under NORMAL_STRATEGY, so a moving
     * device passes in HIGH_PERFORMANCE_STRATEGY.
     */
    private boolean checkHeartbeatCondition() {
        // 分布式开关未打开
        if (!isDistributedSwitchOn) {
            LogUtil.w(TAG, "condition heartbeat distribute switch off");
            return false;
        }

        // 无帐号登入且无差异化ID
        if (!isAccountLogin() && deviceRepo.getDifferentAccountDeviceId().size() == 0) {
            LogUtil.w(TAG, "condition heartbeat not logged in nor has different account device");
            return false;
        }

        // 用户在后台
        if (isUserBackground) {
            LogUtil.w(TAG, "condition heartbeat user background");
            return false;
        }

        // 夜间模式
        if (isNightMode) {
            LogUtil.w(TAG, "condition heartbeat in night mode");
            return false;
        }

        // 用户没有unlock过
        if (!isAlreadyScreenUnlock) {
            LogUtil.w(TAG, "condition heartbeat not unlocked");
            return false;
        }

        // 正常策略下 有移动状态限制
        if (isMovedState && currentStrategy == NORMAL_STRATEGY) {
            LogUtil.w(TAG, "condition heartbeat is moved");
            return false;
        }

        return true;
    }

    /**
     * Wi-Fi gate: Wi-Fi on and screen on, then the shared checks. Bluetooth state plays no part
     * here.
     */
    private boolean checkWifiTickCondition() {
        if (!isWifiOn) {
            LogUtil.w(TAG, "condition heartbeat wifi off");
            return false;
        }

        if (!isScreenOn) {
            LogUtil.w(TAG, "condition tick screen off");
            return false;
        }

        return checkHeartbeatCondition();
    }

    /**
     * Logs one tick with its reason and VER. ONCE_STRATEGY is shown as the current strategy; for
     * example, a Wi-Fi change under NORMAL_STRATEGY logs NORMAL_STRATEGY.
     */
    private void doTick(int realStrategy, String from) {
        int strategy = realStrategy;
        if (strategy == ONCE_STRATEGY) {
            strategy = currentStrategy;
        }

        LogUtil.i(TAG, new String[] { "tick strategy=" + getMonitorStrategyString(strategy)
            + ", reason=" + from + ", version=" + VER });
    }

    /**
     * Log name for a strategy code. SUSPEND_STRATEGY has no case and prints as UNKNOWN_STRATEGY.
     */
    private String getMonitorStrategyString(int strategy) {
        switch (strategy) {
            case INIT_STRATEGY:
                return "INIT_STRATEGY";
            case NORMAL_STRATEGY:
                return "NORMAL_STRATEGY";
            case HIGH_PERFORMANCE_STRATEGY:
                return "HIGH_PERFORMANCE_STRATEGY";
            case ONCE_STRATEGY:
                return "ONCE_STRATEGY";
            default:
                return "UNKNOWN_STRATEGY";
        }
    }

    /**
     * Chooses the alarm delay from currentStrategy: 30000 ms under HIGH_PERFORMANCE_STRATEGY and
     * 300000 ms otherwise.
     */
    private long getTickInterval() {
        if (currentStrategy == HIGH_PERFORMANCE_STRATEGY) {
            return HIGH_PERFORMANCE_TICK_INTERVAL;
        } else {
            return NORMAL_TICK_INTERVAL;
        }
    }

    /**
     * wifi tick 间隔，目前为10分钟
     *
     * @return interval 间隔(s)
     */
    private int getWifiTickInterval() {
        // Always returns the fast value, 600 seconds.
        return WIFI_TICK_FAST_INTERVAL_SEC;
    }

    /**
     * Treats any nonzero current user id from HwIdHandler as logged in.
     */
    private boolean isAccountLogin() {
        return HwIdHandler.getCurUserId(false) != 0;
    }

    /**
     * isConditionChange is forwarded unchanged. Only the account and Bluetooth on/off callbacks
     * pass true; the other callbacks and switchStrategyNow pass false.
     */
    private void onConditionChange(boolean isConditionChange) {
        // heartbeat
        mHeartbeatMonitor.onConditionChange(checkBleBackgroundCondition(), isScreenOn,
            isConditionChange);
    }

    /**
     * 使用广播广播探测保证CPU的计算唤醒
     */
    private void setFilter() {
        // A receiver already held means it is registered, so a second call does nothing. With a
        // null context nothing is registered and the field stays null.
        if (mAdvertiseAlarmReceiver != null) {
            LogUtil.i(TAG, "already register");
            return;
        }

        if (mContext != null) {
            // Register to receive messages.
            IntentFilter filter = new IntentFilter();
            mAdvertiseAlarmReceiver = new AdvertiseAlarmReceiver();
            filter.addAction(ADVERTISE_ALARM_FILTER);
            // No handler is given, so onReceive runs on the main thread and only forwards work to
            // the handler thread.
            mContext.registerReceiver(mAdvertiseAlarmReceiver, filter, ALARM_RECEIVER_PERMISSION,
                null);
        }
    }

    /**
     * @param strategyTime 超时时间 单位 ms
     */
    private void setHighPerformanceStrategy(long strategyTime) {
        // Starts or extends a high-performance period and schedules its end. If that strategy is
        // already current, the period lasts the longer of the request and the time left. Otherwise
        // the switch is queued and the old end time is dropped. Example: with 20 minutes left, a
        // 5-minute request gives a 20-minute delay.
        long currentTimestamp = System.nanoTime();
        long remainingTime = 0;
        // 已处于HIGH_PERFORMANCE_STRATEGY模式 直接延长时间
        if (currentStrategy == HIGH_PERFORMANCE_STRATEGY) {
            pendingStrategy = HIGH_PERFORMANCE_STRATEGY;
            if (stopingTimestamp > currentTimestamp) {
                // Integer division truncates the remaining time to whole milliseconds.
                remainingTime = (stopingTimestamp - currentTimestamp) / TIME_CONVERSION_FACTOR;
            }
        } else {
            mMonitorHandler.sendMessage(MSG_SWITCH_STRATEGY_THIS_TICK, HIGH_PERFORMANCE_STRATEGY,
                0);
            stopingTimestamp = 0;
        }
        LogUtil.i(TAG,
            new String[] { "set to high performance strategy from " + getMonitorStrategyString(
                currentStrategy) + " remaining " + remainingTime + " timeout " + strategyTime
                + " T10:" + System.nanoTime() });
        // The delay is never shorter than the request, so a new request can lengthen an ongoing
        // period but not cut it short. The previous end message is removed before the new one is
        // queued, so only one end is pending. When it fires, it only sets pendingStrategy to
        // NORMAL_STRATEGY.
        long messageDelay = Math.max(strategyTime, remainingTime);

        // 直接移除等待的消息
        mMonitorHandler.removeMessages(MSG_SWITCH_STRATEGY_NEXT_TICK);
        // 到期调用MessageHandler 切换NORMAL_STRATEGY
        mMonitorHandler.sendMessage(MSG_SWITCH_STRATEGY_NEXT_TICK, NORMAL_STRATEGY,
            messageDelay);
        // Kept in nanoTime units so the next call can work out the time left; for the 20-minute
        // example, this is now plus 1200000 ms times 1000000.
        stopingTimestamp = currentTimestamp + TIME_CONVERSION_FACTOR * messageDelay;
    }

    /**
     * Arms one exact alarm, allowed while idle, at elapsed realtime plus the interval for
     * currentStrategy. Each firing rearms it through the receiver, which gives a repeating cycle.
     * With isContinue, FLAG_NO_CREATE reuses the existing PendingIntent; if none exists, no alarm
     * is set and an error is logged.
     */
    private void startAlarm(boolean isContinue) {
        long triggerTime = SystemClock.elapsedRealtime() + getTickInterval();

        LogUtil.i(TAG,
            new String[] { "start alarm isContinue=" + isContinue + ", startTime=" + triggerTime });

        if (mContext == null) {
            LogUtil.e(TAG, "start alarm fail null context");
            return;
        }

        if (!SystemUtils.isOwnSystem()) {
            Utils.loge(TAG, "out device neednot startAlarm");
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ADVERTISE_ALARM_FILTER);
        int flags;
        if (isContinue) {
            flags = PendingIntent.FLAG_NO_CREATE;
        } else {
            flags = 0;
        }
        PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 0, intent,
            flags | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (am != null && pendIntent != null) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, triggerTime,
                pendIntent);
        } else {
            LogUtil.e(TAG, "AlarmManger or pendingIntent is null");
        }
    }

    /**
     * 切换策略
     *
     * @param strategyParam 需切换的策略
     * @param isContinue 状态是否延续
     * @param from 更改的原因
     */
    private void switchStrategyNow(int strategyParam, boolean isContinue, String from) {
        // Runs only on the handler thread. A real change updates both currentStrategy and
        // pendingStrategy, so any older pending request is dropped, and it notifies
        // HeartbeatMonitor. Example: an alarm with pendingStrategy NORMAL_STRATEGY during
        // HIGH_PERFORMANCE_STRATEGY switches to normal, arms a 5-minute alarm and skips this tick.
        int strategy = strategyParam;
        // Holds the old strategy when it changes and the current one otherwise; the high-to-normal
        // test below depends on this.
        int tempStrategy = currentStrategy;
        if (tempStrategy != strategy) {
            tempStrategy = currentStrategy;
            currentStrategy = strategy;
            pendingStrategy = strategy;
            LogUtil.i(TAG, new String[] { "change strategy from " + getMonitorStrategyString(
                tempStrategy) + " to " + getMonitorStrategyString(currentStrategy) + ", reason="
                + from });
            // 通知要做心跳的人
            onConditionChange(false);
        }

        // A fresh switch cancels any alarm still set before arming one with the new interval. An
        // alarm-driven continue only rearms.
        if (!isContinue) {
            cancelAlarm();
        }

        // No alarm is armed under INIT_STRATEGY, so the one-shot cycle ends here. getTickInterval
        // already sees the new strategy.
        if (currentStrategy != INIT_STRATEGY) {
            startAlarm(isContinue);

            if (tempStrategy == HIGH_PERFORMANCE_STRATEGY && currentStrategy == NORMAL_STRATEGY) {
                LogUtil.i(TAG, new String[] { "switch from high to low, skip this tick" });
            } else {
                doTick(currentStrategy, from);
            }
        }

        // The Wi-Fi heartbeat interval is pushed on every call, whatever the strategy.
        int wifiTickInterval = getWifiTickInterval();
        LogUtil.i(TAG, new String[] { "set wifi tick interval " + wifiTickInterval + "s" });
        WifiAuthManager.getInstance().setHeartbeatInterval(wifiTickInterval);
    }

    /**
     * Unregistering first stops new alarm messages from arriving. Nulling mContext makes later
     * startAlarm and cancelAlarm return early. After handlerThread.quit, messages are no longer
     * delivered.
     */
    public void clean() {
        LogUtil.i(TAG, new String[] { "MonitorStrategy clean" });
        cancelFilter();
        mContext = null;
        // 停止心跳选项
        mHeartbeatMonitor.clear();
        handlerThread.quit();
    }

    /**
     * Seeds flags from the current system state without notifying HeartbeatMonitor. A device that
     * DeviceConfig reports as active is treated as screen on and unlocked, whatever the readings
     * say. Flags not read here, such as night mode or movement, keep their current values.
     */
    public void initConditions() {
        LogUtil.i(TAG, new String[] { "int conditions" });

        isDistributedSwitchOn = FactorChangeMonitor.isDistributeSwitchOn();
        isBluetoothOn = FactorChangeMonitor.isBluetoothStateOn();
        isWifiOn = FactorChangeMonitor.isWifiEnabled(mContext);
        isScreenOn = CommonUtils.isScreenOn(mContext);
        isAlreadyScreenUnlock = CommonUtils.isScreenUnlock(mContext);
        if (DeviceConfig.isActiveDevice()) {
            isScreenOn = true;
            isAlreadyScreenUnlock = true;
        }
        LogUtil.i(TAG, "int conditions isScreenOn: " + isScreenOn + " isAlreadyScreenUnlock: "
            + isAlreadyScreenUnlock);
    }

    /**
     * Stores no flag, because login is read live in checkHeartbeatCondition. Only a login triggers
     * a tick.
     */
    public void onAccountStateChange(boolean isAccountLogin) {
        LogUtil.i(TAG, new String[] { "condition change account " + isAccountLogin });
        onConditionChange(true);
        if (isAccountLogin) {
            doTick(ONCE_STRATEGY, "isAccountLogin");
        }
    }

    /**
     * Also the path by which SUSPEND_STRATEGY sets busy and MSG_ON_BLUETOOTH_FREE clears it.
     * Becoming free triggers a tick.
     */
    public void onBluetoothBusyStatusChanged(boolean isBluetoothBusy) {
        LogUtil.i(TAG,
            new String[] { "condition change bluetooth busy status change " + isBluetoothBusy });
        this.isBluetoothBusy = isBluetoothBusy;
        onConditionChange(false);
        if (!this.isBluetoothBusy) {
            doTick(ONCE_STRATEGY, "isBluetoothFree");
        }
    }

    /**
     * Only the final on and off states are acted on; intermediate adapter states such as turning
     * on are ignored. Turning on resets HeartbeatMonitor's advertise status before the tick.
     */
    public void onBluetoothStateChange(int state) {
        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
            isBluetoothOn = state == BluetoothAdapter.STATE_ON;
            LogUtil.i(TAG, "condition change bluetooth " + isBluetoothOn + " T10:" + System
                .nanoTime());
            onConditionChange(true);

            if (isBluetoothOn) {
                mHeartbeatMonitor.resetAdvertiseStatus();
                doTick(ONCE_STRATEGY, "isBluetoothOn");
            }
        }
    }

    /**
     * Nothing is stored, because the repository is read again each time the conditions are
     * evaluated.
     */
    public void onDifferentAccountDeviceChange() {
        LogUtil.i(TAG, "condition change different account device change");
        onConditionChange(false);
    }

    public void onDistributedSwitchChange(boolean isDistributedSwitchOn) {
        LogUtil.i(TAG, "condition change distribute switch " + isDistributedSwitchOn);
        this.isDistributedSwitchOn = isDistributedSwitchOn;
        onConditionChange(false);
        if (this.isDistributedSwitchOn) {
            doTick(ONCE_STRATEGY, "isDistributedSwitchOn");
        }
    }

    /**
     * Affects the gate only under NORMAL_STRATEGY.
     */
    public void onMovementStateChange(boolean isMoved) {
        LogUtil.i(TAG, "condition change movement state " + isMoved);
        isMovedState = isMoved;
        onConditionChange(false);
    }

    public void onNightModeStateChange(boolean isNightMode) {
        LogUtil.i(TAG, "condition change night mode " + isNightMode);
        this.isNightMode = isNightMode;
        onConditionChange(false);
    }

    /**
     * Screen on marks the device as unlocked at least once, which checkHeartbeatCondition
     * requires. A tick follows only when the caller reports the first unlock.
     */
    public void onScreenStateChange(boolean isScreenOn, boolean isScreenFirstUnlock) {
        LogUtil.i(TAG, "condition change screen " + isScreenOn);
        this.isScreenOn = isScreenOn;
        if (isScreenOn) {
            isAlreadyScreenUnlock = true;
        }

        onConditionChange(false);
        if (isScreenFirstUnlock) {
            doTick(ONCE_STRATEGY, "isFirstScreenUnlock");
        }
    }

    public void onUserBackgroundStateChange(boolean isUserBackground) {
        LogUtil.i(TAG, "condition change user background " + isUserBackground);
        this.isUserBackground = isUserBackground;
        onConditionChange(false);
        if (!this.isUserBackground) {
            doTick(ONCE_STRATEGY, "isUserForeground");
        }
    }

    /**
     * Ticks on every change, whether Wi-Fi turns on or off.
     */
    public void onWifiStateChange(boolean isWifiOn) {
        LogUtil.i(TAG, "condition change wifi " + isWifiOn);
        this.isWifiOn = isWifiOn;
        onConditionChange(false);
        doTick(ONCE_STRATEGY, "onWifiStateChange");
    }

    /**
     * Entry point for strategy requests from other threads. duration is in milliseconds, and only
     * HIGH_PERFORMANCE_STRATEGY and SUSPEND_STRATEGY use it.
     */
    public void setMonitorStrategy(int strategy, long duration) {
        switch (strategy) {
            case INIT_STRATEGY:
                LogUtil.i(TAG, "set to init strategy");
                mMonitorHandler.sendMessage(MSG_SWITCH_STRATEGY_THIS_TICK, INIT_STRATEGY, 0);
                break;

            case NORMAL_STRATEGY:
                // A normal request from INIT_STRATEGY switches at once. From
                // HIGH_PERFORMANCE_STRATEGY it only becomes pending and applies at the next alarm,
                // which ends the high period early.
                if (currentStrategy != NORMAL_STRATEGY) {
                    LogUtil.i(TAG,
                        new String[] { "set to normal strategy from " + getMonitorStrategyString(
                            currentStrategy) });
                    if (currentStrategy == INIT_STRATEGY) {
                        mMonitorHandler.sendMessage(MSG_SWITCH_STRATEGY_THIS_TICK,
                            NORMAL_STRATEGY, 0);
                    } else {
                        pendingStrategy = NORMAL_STRATEGY;
                    }
                }
                break;

            case HIGH_PERFORMANCE_STRATEGY:
                // Clamped to between 60000 and 1800000 ms: a 10-second request becomes 60000, and
                // a two-hour request becomes 1800000.
                long highPerformanceTime =
                    Math.min(Math.max(duration, MIN_HIGH_PERFORMANCE_TIME),
                        MAX_HIGH_PERFORMANCE_TIME);
                setHighPerformanceStrategy(highPerformanceTime);
                doTick(ONCE_STRATEGY, "setHighPerformance");
                break;

            case ONCE_STRATEGY:
                LogUtil.i(TAG, "trigger once strategy");
                doTick(ONCE_STRATEGY, "setMonitorStrategy");
                break;

            case SUSPEND_STRATEGY:
                LogUtil.i(TAG, new String[] { "trigger suspend strategy timeout=" + duration });
                // Removing the pending free message first means a repeated suspend restarts the
                // timer instead of freeing Bluetooth early. The busy flag itself is set on the
                // caller's thread.
                mMonitorHandler.removeMessages(MSG_ON_BLUETOOTH_FREE);
                onBluetoothBusyStatusChanged(true);
                // handleMessage does not read the -1 in arg1 for this message.
                mMonitorHandler.sendMessage(MSG_ON_BLUETOOTH_FREE, -1,
                    duration);
                break;

            default:
                LogUtil.w(TAG, "set to unknown strategy");
                break;
        }
    }

    /**
     * onCompatBleDeviceOnline is called by HeartbeatListener on the handler thread.
     */
    public interface MonitorStrategyListener {
        /**
         * 兼容设备上线回调
         * @param deviceInfo 设备信息
         */
        void onCompatBleDeviceOnline(DeviceInfo deviceInfo);

        /**
         * wifi 心跳回调
         * @param result 结果
         */
        void onWifiHeartbeat(int result);
    }

    /**
     * Receives HeartbeatMonitor callbacks and re-posts their work to the handler thread, so it
     * runs in order with the strategy messages. Null devices are dropped before posting.
     */
    public class HeartbeatListener implements HeartbeatMonitor.IheartbeatListener {
        private HeartbeatListener() {
        }

        @Override
        public void onCompatDeviceFound(DeviceInfo deviceInfo) {
            if (deviceInfo == null) {
                LogUtil.i(TAG, "onHiplayDeviceFound null");
                return;
            }

            mMonitorHandler.post(() -> {
                LogUtil.i(TAG, "onHiplayDeviceFound " + deviceInfo.toSecureString());
                if (monitorStrategyListener != null) {
                    monitorStrategyListener.onCompatBleDeviceOnline(deviceInfo);
                }
            });
        }

        @Override
        public void onDeviceFound(PublishInfo publishInfo) {
            mMonitorHandler.post(() -> {
                LogUtil.i(TAG, "onDeviceFound " + publishInfo);
                AuthManager.getInstance().startVerifyDeviceProgress(publishInfo, true);
            });
        }

        @Override
        public void onDeviceLost(DeviceInfo deviceInfo) {
            if (deviceInfo == null) {
                LogUtil.i(TAG, "onDeviceLost null");
                return;
            }

            mMonitorHandler.post(() -> {
                LogUtil.i(TAG, "onDeviceLost " + deviceInfo.toSecureString());
                String deviceId = deviceInfo.getDeviceId();
                // Only devices that DeviceConfig marks as supporting BLE networking are reported
                // as disconnected, through two onDisconnected calls for the same id.
                if (DeviceConfig.deviceSupportBleNetworking(deviceInfo)) {
                    AuthManager.getInstance().onDisconnected(deviceId, 3, 0);
                    AuthManager.getInstance().onDisconnected(deviceId, 2, 0);
                }
            });
        }
    }

    /**
     * Turns each alarm broadcast into a handler message. The message carries pendingStrategy as
     * read on receipt, so the applied strategy is the one pending when the alarm fires.
     */
    public class AdvertiseAlarmReceiver extends BroadcastReceiver {
        private AdvertiseAlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ADVERTISE_ALARM_FILTER.equals(action)) {
                LogUtil.d(TAG, "AlarmReceiver rec MonitorStrategy");

                // The continue message makes switchStrategyNow keep the existing alarm
                // PendingIntent instead of cancelling it.
                mMonitorHandler.sendMessage(MSG_CONTINUE_STRATEGY_THIS_TICK, pendingStrategy, 0);
            }
        }
    }

    @NBSInstrumented
    public static class MonitorHandler extends Handler {
        WeakReference<MonitorStrategy> mReference;
        public transient NBSRunnableInspect nbsHandler;

        public MonitorHandler(MonitorStrategy monitorStrategy, Looper looper) {
            super(looper);
            this.nbsHandler = new NBSRunnableInspect();
            mReference = new WeakReference<>(monitorStrategy);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each pre-run call is paired with sufRunMethod on both return paths, including the
            // early one.
            NBSRunnableInstrumentation.preRunMethod(this);
            MonitorStrategy monitorStrategy = mReference.get();
            if (monitorStrategy == null || msg == null) {
                LogUtil.e(TAG, "handleMessage null input");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            int strategy = msg.arg1;

            switch (msg.what) {
                case MSG_SWITCH_STRATEGY_THIS_TICK:
                    monitorStrategy.switchStrategyNow(strategy, false, "SwitchStrategy");
                    break;
                case MSG_CONTINUE_STRATEGY_THIS_TICK:
                    monitorStrategy.switchStrategyNow(strategy, true, "Alarm");
                    break;
                // Does not switch now; the value waits in pendingStrategy until the next alarm.
                case MSG_SWITCH_STRATEGY_NEXT_TICK:
                    LogUtil.i(TAG,
                        new String[] { "switch to " + monitorStrategy.getMonitorStrategyString(
                            strategy) + " next tick" });
                    monitorStrategy.pendingStrategy = strategy;
                    break;
                case MSG_ON_BLUETOOTH_FREE:
                    monitorStrategy.onBluetoothBusyStatusChanged(false);
                    break;
                default:
                    LogUtil.e(TAG, "unknown msg " + msg.what);
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * 发送延时消息，失败时记录日志
         *
         * @param msgId 消息ID
         * @param strategy 策略内容
         * @param timeOut 延时时间
         */
        public void sendMessage(int msgId, int strategy, long timeOut) {
            // The strategy goes in arg1 and arg2 is 0. timeOut is a delay in milliseconds.
            // sendMessageDelayed returns false when the looper is quitting, for example after
            // clean.
            Message msg = obtainMessage(msgId, strategy, 0);
            if (!sendMessageDelayed(msg, timeOut)) {
                LogUtil.w(TAG,
                    "sendMessageDelayed fail " + msg.what + ", strategy=" + strategy);
            }
        }
    }
}
