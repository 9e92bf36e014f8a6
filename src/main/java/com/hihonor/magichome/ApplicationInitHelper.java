/*
 * Runs the app's one-time startup work after privacy consent and tells the rest of the app when it
 * is done. A lazily created singleton holds the application reference and two task counters keyed
 * 1 (privacy) and 0 (other). Calling initPrivacyTask runs an ApplicationInitTask that starts many
 * managers and then reports its task type through initTaskCallback. That callback bumps the
 * matching counter and, once isTaskFinished(2) holds, posts ApplicationInitedEvent on
 * SimpleEventBus. Callers that start before that point can use waitInitTasksFinished, which checks
 * the same counters from a Timer every 50 ms; the task also registers a network callback that
 * turns connectivity changes into NetworkStateChangedEvent posts.
 */
package com.hihonor.magichome;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.honorchoice.home.config.ChoiceHomeSdkConfig;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.hshop.mymall.config.MallSdkConfig;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.ApplicationInitedEvent;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.homemanager.HomeManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.pluginmanager.PluginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.task.base.BaseTask;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.TingYunManager;
import com.hihonor.magichome.utils.configcache.ConfigContentManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplicationInitHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    public static volatile ApplicationInitHelper instance;
    public String tag = ApplicationInitHelper.class.getSimpleName();
    public Timer timer;

    /**
     * Only keys 0 and 1 are put here, so any task type passed to the callback must be one of those
     * two.
     */
    public Map<Integer, AtomicInteger> taskCounters = new HashMap<>();

    public static HonorApplication application;

    /**
     * Read when the privacy task runs: a value of 1 skips LoginManager.init, so setSource has to
     * be called before initPrivacyTask.
     */
    public int source = 0;

    public ApplicationInitHelper() {
        // This may be null if HonorApplication has no instance yet; getInstance looks it up again
        // on each call for that reason.
        application = HonorApplication.getInstance();
        LogUtil.log(tag, "ApplicationInitHelper, mApplication = " + application);
        initTaskCounters();
    }

    public static ApplicationInitHelper getInstance() {
        if (instance == null) {
            synchronized (ApplicationInitHelper.class) {
                if (instance == null) {
                    instance = new ApplicationInitHelper();
                }
            }
        }
        // Fills in a null application on later calls, even when the singleton already exists.
        if (application == null) {
            application = HonorApplication.getInstance();
        }
        return instance;
    }

    public final void initTaskCounters() {
        // 1：隐私任务，0：其他任务
        taskCounters.put(1, new AtomicInteger(0));
        taskCounters.put(0, new AtomicInteger(0));
    }

    /**
     * 执行隐私初始化任务。
     */
    public void initPrivacyTask() {
        LogUtil.log(tag, "initPrivacyTask");
        initPrivacyTask.execute();
    }

    /**
     * Must stay declared above initPrivacyTask: field initializers run top to bottom, so moving it
     * below would hand the task a null callback.
     */
    public DeviceCallback initTaskCallback = new DeviceCallback() {
        @Override
        public void onFail(String errorCode, String errorInfo) {
            LogUtil.log(tag, "mInitTaskCallback, onFail, errorInfo = " + errorInfo);
        }

        @Override
        public void onSuccess(Object data) {
            // data is the task type, for example 1 from the privacy task, which raises counter 1
            // from 0 to 1.
            if (data instanceof Integer) {
                int taskType = (int) data;
                LogUtil.log(tag, "mInitTaskCallback, onSuccess, taskType = " + taskType);
                taskCounters.get(taskType).getAndIncrement();
                // Type 2 needs both groups done; other tasks always count as done, so the event
                // fires right after the first privacy success.
                if (isTaskFinished(2)) {
                    LogUtil.log(tag, "mInitTaskCallback, onSuccess, isTasksFinished");
                    SimpleEventBus.notifyObservers(new ApplicationInitedEvent());
                }
            } else {
                LogUtil.log(tag, "mInitTaskCallback, onSuccess, data type is not integer");
            }
        }
    };

    /**
     * Built with task type 1, so its success call raises the privacy counter that
     * isPrivacyTaskFinished checks.
     */
    public BaseTask initPrivacyTask = new ApplicationInitTask(initTaskCallback, 1) {
        @Override
        public void executeReally() {
            // Only logs; the steps below still run and get a null application.
            if (application == null) {
                LogUtil.log(mTag, "initPrivacyTask1, executeReally, mApplication is null");
            }
            LogUtil.log(tag, "initPrivacyTask1, executeReally begin");

            HealthDeviceUtil.init();

            HAUtil.init(application);
            LinkedHashMap<String, String> initializedEventParams = new LinkedHashMap<>();
            initializedEventParams.put("eventTag", "020000000");
            initializedEventParams.put("eventDesc", "appStart");
            initializedEventParams.put("appState", "onCreate");
            initializedEventParams.put("appInterCall", null);

            // Reports the app-start event only after HAUtil.init, which gets the same application
            // first.
            HAUtil.reportEvent(application, initializedEventParams);

            TingYunManager.init(application, true);

            WallpaperConfig.init(application);

            HomeManager.getInstance().init(application);
            DeviceManager.getInstance().init(application);

            PluginManager.getInstance().init(application);
            MQTTMsgManager.getInstance().init(application);
            AmsManager.getInstance().init(application);
            InfraredDeviceManager.getInstance().init();

            LogUtil.logFormat(mTag, true, "mSource is {}", String.valueOf(source));
            // The source field is read here at run time, so a value set after this point has no
            // effect on this run.
            if (source != 1) {
                LoginManager.getInstance().init();
            }
            PushTokenManager.getInstance().init();

            // The stored plan-accepted choice is passed to both SDK configs before App.init runs.
            boolean isPlanAccepted = PrefManager.getBoolean(application, PrefType.PREF_USER_PLAN_ACCEPTED);
            LogUtil.log(mTag, "isPlanAccepted:" + isPlanAccepted);

            ChoiceHomeSdkConfig.Companion.setPlanAccepted(isPlanAccepted);
            MallSdkConfig.Companion.setPlanAccepted(isPlanAccepted);

            App.init(application);

            int currentConfigType = ConfigManager.getInstance().getCurrentConfigType(true);
            // CrowdTestApi is started only when the current config type equals 2; any other value
            // skips it.
            if (2 == currentConfigType) {
                CrowdTestApi.getInstance().init(application);
            }
            // 通知初始化任务完成
            initTaskCallback.onSuccess(taskType);

            // Success was already reported just above, so ApplicationInitedEvent is sent before
            // the login finish call, network registration and config-cache init below.
            LogUtil.log(tag, "initPrivacyTask1, executeReally end");

            LoginManager.getInstance().onInitFinished();

            // 网络切换
            registerNetworkCallback();
            ConfigContentManager.getInstance().init();
        }
    };

    public final boolean isPrivacyTaskFinished() {
        // Key 1 is always present because the constructor calls initTaskCounters.
        int count = taskCounters.get(1).get();
        LogUtil.log(tag, "isPrivacyTaskFinished, count = " + count);
        // Exactly one success is needed; the count starts at 0 and only the privacy task adds to
        // it.
        return count == 1;
    }

    public final boolean isOtherTasksFinished() {
        // 目前没有非隐私任务，始终视为已完成
        return true;
    }

    /**
     * Wraps the platform network callback into three NetworkStateChangedEvent kinds: 0 available,
     * 1 lost, 2 capabilities changed.
     */
    public final void registerNetworkCallback() {
        if (application == null) {
            LogUtil.log(tag, "registerNetworkCallback, mApplication = null");
            return;
        }
        // A RuntimeException here, such as a SecurityException from the platform or a null
        // service, is logged, and no callback is left registered.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) application
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A default request with no added filters, so the callback follows whatever networks
            // that default request matches.
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    LogUtil.log(tag, "networkCallback, onAvailable");
                    NetworkStateChangedEvent event = new NetworkStateChangedEvent(0);
                    event.network = network;
                    SimpleEventBus.notifyObservers(event);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    LogUtil.log(tag, "networkCallback, onLost");
                    NetworkStateChangedEvent event = new NetworkStateChangedEvent(1);
                    event.network = network;
                    SimpleEventBus.notifyObservers(event);
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network,
                                                  @NonNull NetworkCapabilities capabilities) {
                    super.onCapabilitiesChanged(network, capabilities);
                    LogUtil.log(tag, "networkCallback, onCapabilitiesChanged");
                    // The internet and transport checks below only write logs; they do not change
                    // the event that is sent.
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        LogUtil.log(tag, "onCapabilitiesChanged: NET_CAPABILITY_INTERNET ");
                    }
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            // wifi network
                            LogUtil.logLines(tag, "onCapabilitiesChanged: wifi network");
                        } else {
                            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                // 使用蜂窝网络
                                LogUtil.logLines(tag, "onCapabilitiesChanged: data network");
                            } else {
                                // 未知网络
                                LogUtil.logLines(tag, "onCapabilitiesChanged: unknow network");
                            }
                        }
                    }
                    // Sent on every capabilities change, carrying both the network and its
                    // capabilities, whatever the checks above found.
                    NetworkStateChangedEvent event = new NetworkStateChangedEvent(2);
                    event.network = network;
                    event.capabilities = capabilities;
                    SimpleEventBus.notifyObservers(event);
                }
            });
        } catch (RuntimeException e) {
            LogUtil.log(tag, "registerNetworkCallback, e = " + e.getLocalizedMessage());
        }
    }

    /**
     * 判断任务完成的方法。
     *
     * @param type 任务类型（2：全部，0：其他任务，1：隐私任务）
     * @return 任务是否执行完
     */
    public boolean isTaskFinished(int type) {
        LogUtil.log(tag, "isTasksFinished, type = " + type);
        // Type 2 is true only when both groups are done; for example, with the privacy count at 0
        // it returns false.
        if (type == 2) {
            return isOtherTasksFinished() && isPrivacyTaskFinished();
        } else if (type == 0) {
            return isOtherTasksFinished();
        } else if (type == 1) {
            return isPrivacyTaskFinished();
        } else {
            LogUtil.log(tag, "type is not right");
            // Unknown types count as finished, so a waiter passing one runs its runnable on the
            // first poll.
            return true;
        }
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * 轮询初始化任务，等待执行结束。
     *
     * @param runnable 初始化完成后，通知执行具体业务代码的方法
     * @param type 任务类型
     */
    public void waitInitTasksFinished(final Runnable runnable, final int type) {
        // A null runnable returns early, so no timer is started.
        if (runnable == null) {
            LogUtil.log(tag, "waitInitTasksFinished, runnable is null");
            return;
        }
        // Polls through scheduleTimer, which cancels any earlier timer, so a newer wait replaces a
        // pending older one.
        this.scheduleTimer(() -> {
            boolean finished = isTaskFinished(type);
            LogUtil.log(tag, "waitInitTasksFinished, finished = " + finished + ", type = " + type);
            if (finished) {
                runnable.run();
                // 取消定时器
                if (timer != null) {
                    // Cancels whatever timer the field holds at this moment, which stops this poll
                    // after the runnable runs once.
                    timer.cancel();
                }
            }
        });
    }

    /**
     * Runs the runnable at once and then every 50 ms on the Timer's own background thread until
     * the timer is cancelled.
     */
    public final void scheduleTimer(final Runnable runnable) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        // Only one timer is kept: the old one is cancelled before the field is replaced.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(timerTask, 0, 50);
    }

    /**
     * Application Init Task
     * 带有任务类型的初始化任务。
     */
    public abstract class ApplicationInitTask extends BaseTask {
        /**
         * Passed to the callback when the task succeeds; it picks which taskCounters entry is
         * raised.
         */
        public int taskType;

        /**
         * Inner, not static, so each task can reach the helper's application, source and callback.
         */
        public ApplicationInitTask(DeviceCallback callback, int taskType) {
            super(callback);
            this.taskType = taskType;
        }
    }
}
