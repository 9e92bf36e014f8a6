/*
 * Runs as an Android Service that builds the two plugin-facing binder implementations once and
 * hands them out. onCreate stores the application context. It then calls createSubInterfaces,
 * which makes the plugin service and the request manager and registers each in interfaceBinders
 * under its interface's class name. onBind returns only the plugin service, while getInterface can
 * look up either binder by that name.
 */
package com.hihonor.magichome.pluginmanager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.api.plugin.IPluginService;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;

/**
 * 插件宿主服务
 *
 */
public class PluginHostService extends Service {
    /**
     * interfaceBinders
     */
    public HashMap<String, IBinder> interfaceBinders = new HashMap<>();
    private static final String TAG = "PluginHostService";
    public Context context;
    /**
     * Stays null until createSubInterfaces runs from onCreate; onBind returns this field as is.
     */
    public IPluginService.Stub pluginService = null;
    public IPluginRequestManager.Stub requestManager = null;


    /**
     * 创建与插件的交互接口
    */
    public final void createSubInterfaces() {
        LogUtil.logInfo(TAG, "createSubInterfaces: Create sub interfaces");
        // The null checks let this method run more than once without replacing binders already
        // handed out.
        if (pluginService == null) {
            pluginService = PluginServiceImpl.getInstance(this);
            interfaceBinders.put(IPluginService.class.getName(), pluginService);
        }
        if (requestManager == null) {
            // Relies on context having been set first, which is why onCreate assigns it before
            // calling this method.
            requestManager = new PluginRequestManagerImpl(context);
            interfaceBinders.put(IPluginRequestManager.class.getName(), requestManager);
        }
    }

    /*
     * 获取服务的接口
     * @param interfaceName 接口名称
    */
    public IBinder getInterface(String interfaceName) {
        LogUtil.logInfo(TAG, "getInterface, interfaceName " + interfaceName);
        // Keys are fully qualified interface names such as IPluginService.class.getName(); any
        // other name gives null.
        IBinder service = interfaceBinders.get(interfaceName);
        if (service == null) {
            LogUtil.logDebug(TAG, "Unknown interface name received");
        }
        return service;
    }

    /**
     * onBind
     * @param intent intent
    */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.logInfo(TAG, "host service onBind called.  Intent=" + intent.getAction());
        // Only an intent whose action equals the IPluginService class name gets a binder, so the
        // request manager cannot be reached through binding.
        if (IPluginService.class.getName().equals(intent.getAction())) {
            LogUtil.logInfo(TAG, "return plugin service interface");
            return pluginService;
        }
        return null;
    }

    /**
     * onCreate
    */
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        createSubInterfaces();
    }

    /**
     * onDestroy
    */
    @Override
    public void onDestroy() {
        LogUtil.logInfo(TAG, "onDestroy is called");
        super.onDestroy();
    }

    /**
     * onRebind
     *
     * @param intent
    */
    @Override
    public void onRebind(Intent intent) {
        LogUtil.logInfo(TAG, "onRebind, intent " + intent.getAction());
    }

    /**
     * onStartCommand
     *
     * @param intent  intent
     * @param flags   flags
     * @param startId startId
    */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            LogUtil.logInfo(TAG, "onStartCommand called. Service restarted by OS.");
        } else {
            LogUtil.logInfo(TAG, "onStartCommand called. Intent action = " + intent.getAction());
        }
        // START_STICKY asks the system to recreate the service after it is killed and then call
        // this again with a null intent, which the branch above logs.
        return Service.START_STICKY;
    }

    /**
     * onUnbind
     *
     * @param intent
    */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.logInfo(TAG, "onUnbind, intent " + intent.getAction());
        // Returning true makes the system call onRebind instead of onBind when clients bind again
        // after all of them have unbound.
        return true;
    }
}
