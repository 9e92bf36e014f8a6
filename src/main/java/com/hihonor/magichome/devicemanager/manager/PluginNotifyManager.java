/*
 * Relays device events from the host app to installed plugins through bound plugin services.
 * Device deletions, device data changes and camera alarm or call messages each become a JSON
 * payload, wrapped in a PluginNotifyBean. For each event the product id is resolved to a plugin
 * name through PluginApiManager, and to a service name through a config list that is fetched on
 * demand and cached in pluginServiceList; both names must be non-empty before anything is sent.
 * sendNotify then either reuses a binder cached in boundServices or binds the plugin service and
 * caches it on connection. deletedDeviceIds suppresses repeat deletion notices for a devId.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.NotifyEntity;
import com.hihonor.magichome.devicemanager.data.pluginnotify.NotifyDataChangeBean;
import com.hihonor.magichome.devicemanager.data.pluginnotify.NotifyDeleteDeviceBean;
import com.hihonor.magichome.devicemanager.data.pluginnotify.PluginNotifyBean;
import com.hihonor.magichome.devicemanager.data.pluginnotify.PluginServiceBean;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.msgcenter_api.Constant;
import com.hihonor.magichome.plugin.communicate.IPluginRemoteControlInterface;
import com.hihonor.magichome.plugin.communicate.IRemoteControlCallback;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.NativePluginManager;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.component.service.PluginServiceClient;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.bouncycastle.util.encoders.Base64;

/**
 * class for manager plugin notify to plugin.
 */
public class PluginNotifyManager {
    private static final String TAG = "PluginNotifyManager";
    /**
     * Binder cache keyed by class name. sendNotify reads it with the configured service name,
     * onServiceConnected writes it with the connected component's class name, and disconnect or
     * binding death removes the entry. A cached binder is therefore reused only when those two
     * names are equal.
     */
    public static final HashMap<String, IPluginRemoteControlInterface> boundServices = new HashMap<>();
    /**
     * devIds that already had a deletion notice built. checkEnableSendDeleteNotification refuses
     * any devId found here, and nothing in this class removes entries.
     */
    public static final Set<String> deletedDeviceIds = new HashSet<>();
    /**
     * Parsed "pluginServiceList" config, null until the first config response is parsed. Once
     * non-null it serves every later lookup without a refetch; a parse that yields null makes the
     * next lookup fetch again.
     */
    public static List<PluginServiceBean> pluginServiceList;

    /**
     * IoT启用通知，插件启用通知是否接收
     *
     * @param prodId   产品ID
     * @param callback 回调
     */
    public static void enableNotifyByProdId(String prodId, Runnable callback) {
        // The callback runs only when a service name is configured for prodId, a plugin name
        // resolves and that plugin is installed; any missing piece skips it after a log line. When
        // the list is not cached yet, it runs on whatever thread the config API calls back on.
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.error(TAG, "enableNotify, prodId is null");
            return;
        }
        LogUtil.formatInfo(TAG, true, "enableNotify, prodId is {}", prodId);
        loadServiceNameByProdId(prodId, serviceName -> enableNotify(prodId, callback, serviceName));
    }

    /**
     * Checks run in the order service name, plugin name, installation. Nothing is sent to the
     * plugin here; the method only gates the caller's callback.
     */
    public static void enableNotify(String prodId, Runnable callback, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            LogUtil.error(TAG, "enableNotify, serviceName is null");
            return;
        }
        String pluginName = getPluginNameByProdId(prodId);
        if (TextUtils.isEmpty(pluginName)) {
            LogUtil.error(TAG, "enableNotify, pluginName is null");
            return;
        }
        if (!RePlugin.isPluginInstalled(pluginName)) {
            LogUtil.error(TAG, "enableNotify, plugin not install");
            return;
        }
        LogUtil.info(TAG, "enable notify");
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * IoT设备删除通知插件
     *
     * @param prodId   产品id
     * @param nodeId   设备nodeId
     * @param funcName 功能名称
     */
    public static void deleteDeviceNotificationAsync(String prodId, String nodeId, String funcName) {
        // The device lookup, JSON building and config fetch all run on the shared pool, off the
        // caller's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                deleteDeviceNotificationInternal(prodId, nodeId, funcName);
            }
        });
    }

    /**
     * IoT设备删除通知
     *
     * @param prodId   产品id
     * @param nodeId   设备nodeId
     * @param funcName 功能名称
     */
    public static void deleteDeviceNotification(String prodId, String nodeId, String funcName) {
        // Skips devices with no record (removed devices included), with an empty devId, or with a
        // devId that was already notified.
        if (!checkEnableSendDeleteNotification(nodeId)) {
            LogUtil.info(TAG, "deleteDeviceNotification skip");
            return;
        }
        LogUtil.info(TAG, "deleteDeviceNotification functionName is " + funcName);
        PluginNotifyBean bean = new PluginNotifyBean();
        bean.setFunctionName(funcName);
        Context context = HonorApplication.getAppContext();
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoIncludeRemoved(context, nodeId, false, false);
        if (deviceInfo != null) {
            NotifyDeleteDeviceBean data = new NotifyDeleteDeviceBean();
            int devType = 0;
            DeviceProfile deviceProfile = deviceInfo.getDevice();
            if (deviceProfile != null) {
                devType = deviceProfile.getDevType();
            }
            // Device types 2 and 6 give user role "1"; any other value, including 0 when the
            // profile is missing, gives "0". For example, devType 6 gives "1" and devType 1 gives
            // "0".
            data.setUserRole((devType == 2 || devType == 6) ? "1" : "0");
            data.setPrdId(deviceInfo.getProdId());
            data.setDevId(deviceInfo.getDevId());
            data.setPluginId(getPluginId(nodeId, deviceInfo.getProdId()));
            data.setCountryCode(Server.appInfo.get().getCountryCode());
            data.setLanguage(InternationalUtil.getLanguageForDevPlat(HonorApplication.getAppContext()));
            bean.setData(data);
            // 记录devId，避免重复通知
            deletedDeviceIds.add(deviceInfo.getDevId());
        }
        // The devId was recorded above before any send attempt. A failed bind, a null binding or a
        // RemoteException therefore still blocks later deletion notices for that device.
        String content = GsonUtil.toJson5(bean);
        String pluginName = getPluginNameByProdId(prodId);
        // The plugin name is resolved synchronously and the service name possibly asynchronously.
        // sendDeleteDeviceNotify drops the message if either is empty.
        loadServiceNameByProdId(prodId, serviceName -> sendDeleteDeviceNotify(pluginName, content, serviceName));
    }

    /**
     * Returns true only for a device record with a non-empty devId that is not in
     * deletedDeviceIds. It only reads the set; deleteDeviceNotification is what adds the devId.
     */
    public static boolean checkEnableSendDeleteNotification(String nodeId) {
        LogUtil.formatInfo(TAG, true, "checkEnableSendDeleteNotification, nodeId is {}", SecurityUtil.maskEdges(nodeId));
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoIncludeRemoved(HonorApplication.getAppContext(), nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.info(TAG, "deviceInfo is null");
            return false;
        }
        if (TextUtils.isEmpty(deviceInfo.getDevId())) {
            LogUtil.info(TAG, "devId is null");
            return false;
        }
        // 如果devId已记录，说明已经通知过，只通知一次
        if (deletedDeviceIds.contains(deviceInfo.getDevId())) {
            LogUtil.formatInfo(TAG, true, "{} has been deleted", SecurityUtil.maskEdges(deviceInfo.getDevId()));
            return false;
        }
        LogUtil.info(TAG, "checkEnableSendDeleteNotification is true");
        return true;
    }

    /**
     * IoT属性值变化通知插件
     *
     * @param prodId         产品id
     * @param nodeId         设备nodeId
     * @param deviceDataType 设备数据的类型
     */
    public static void deviceDataChangedAsync(String prodId, String nodeId, String deviceDataType) {
        // Same pattern as the deletion path: device lookup, JSON building and service lookup run
        // on the pool thread.
        LogUtil.info(TAG, "deviceDataChangedAsync");
        ThreadPoolManager.getInstance().execute(() -> deviceDataChangedSync(prodId, nodeId, deviceDataType));
    }

    /**
     * IoT属性值变化通知
     *
     * @param prodId         产品id
     * @param nodeId         设备nodeId
     * @param deviceDataType 设备数据的类型
     */
    public static void deviceDataChanged(String prodId, String nodeId, String deviceDataType) {
        // There is no dedup here, so every call builds and sends a notice. When no device record
        // exists, the bean is still sent with only its function name set.
        LogUtil.formatInfo(TAG, true, "deviceDataChanged, deviceDataType is {}", deviceDataType);
        PluginNotifyBean bean = new PluginNotifyBean();
        bean.setFunctionName("deviceDataChanged");
        Context context = HonorApplication.getAppContext();
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoIncludeRemoved(context, nodeId, false, false);
        if (deviceInfo != null) {
            NotifyDataChangeBean data = new NotifyDataChangeBean();
            int devType = 0;
            DeviceProfile deviceProfile = deviceInfo.getDevice();
            if (deviceProfile != null) {
                devType = deviceProfile.getDevType();
            }
            data.setUserRole((devType == 2 ||
                    devType == 6) ? "1" : "0");
            data.setPrdId(deviceInfo.getProdId());
            data.setDevId(deviceInfo.getDevId());
            data.setPluginId(getPluginId(nodeId, deviceInfo.getProdId()));
            // deviceDataType is passed through unchanged from the caller.
            data.setDeviceDataType(deviceDataType);
            data.setCountryCode(Server.appInfo.get().getCountryCode());
            data.setLanguage(InternationalUtil.getLanguageForDevPlat(HonorApplication.getAppContext()));
            bean.setData(data);
        }
        String pluginName = getPluginNameByProdId(prodId);
        String content = GsonUtil.toJson5(bean);
        // Delivery goes through sendDeviceDataChangedNotify, which needs both the plugin name and
        // the service name non-empty.
        loadServiceNameByProdId(prodId, serviceName -> sendDeviceDataChangedNotify(pluginName, content, serviceName));
    }

    /**
     * Hands callBack a service name, or null for an empty prodId, an empty or unparsed list, or no
     * matching entry. callBack runs synchronously when the list is cached, and from the config
     * API's callback otherwise.
     */
    public static void loadServiceNameByProdId(String prodId, Consumer<String> callBack) {
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.info(TAG, "getServiceByProdId, prodId is null");
            if (callBack != null) {
                callBack.accept(null);
            }
            return;
        }

        // The consumer captures prodId, so the same selection runs whether the list comes from the
        // cache or from a fresh config response.
        Consumer<List<PluginServiceBean>> consumer =
                serviceList -> selectServiceName(callBack, prodId, serviceList);

        // Until a response has been parsed, each call issues its own config request, and each
        // response replaces pluginServiceList.
        if (pluginServiceList == null) {
            ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKeyNew("pluginServiceList",
                    (code, contentByKey) -> parsePluginServiceList(consumer, code, contentByKey));
            return;
        }
        consumer.accept(pluginServiceList);
    }

    /**
     * code is not inspected. contentByKey is parsed into a list of PluginServiceBean and stored as
     * the shared cache before the consumer sees it.
     */
    public static void parsePluginServiceList(Consumer<List<PluginServiceBean>> consumer, int code, String contentByKey) {
        LogUtil.formatInfo(TAG, true, "contentByKey is {}", contentByKey);
        pluginServiceList = GsonUtil.fromJsonType(contentByKey,
                new GsonUtil.MyTypeToken<ArrayList<PluginServiceBean>>() {
                }.getType());
        consumer.accept(pluginServiceList);
    }

    /**
     * Selection reads the shared pluginServiceList field. The first bean in config order whose
     * product list contains prodId wins, and its service name is passed on as is; a null callBack
     * is tolerated.
     */
    public static void selectServiceName(Consumer<String> callBack, String prodId, List<PluginServiceBean> serviceList) {
        if (ListUtil.isEmpty(pluginServiceList)) {
            LogUtil.info(TAG, "getServiceByProdId, serviceList is null");
            if (callBack != null) {
                callBack.accept(null);
            }
            return;
        }

        // findFirst means that when product lists overlap, the earliest entry in the config wins.
        PluginServiceBean pluginServiceBean = pluginServiceList.stream()
                .filter(serviceBean -> containsPrdId(prodId, serviceBean)).findFirst().orElse(null);
        if (pluginServiceBean == null) {
            LogUtil.info(TAG, "getServiceByProdId, pluginServiceBean is null");
            if (callBack != null) {
                callBack.accept(null);
            }
            return;
        }
        String serviceName = pluginServiceBean.getServiceName();
        LogUtil.formatInfo(TAG, true, "getServiceByProdId, serviceName is {}", serviceName);
        if (callBack != null) {
            callBack.accept(serviceName);
        }
    }

    /**
     * prdList is a single string and the test is String.contains, a substring match. For example,
     * a prdList of "A1,B2" matches prodId "B2". A null bean or an empty list never matches.
     */
    public static boolean containsPrdId(String prodId, PluginServiceBean pluginServiceBean) {
        if (pluginServiceBean == null) {
            return false;
        }

        if (TextUtils.isEmpty(pluginServiceBean.getPrdList())) {
            return false;
        }

        return pluginServiceBean.getPrdList().contains(prodId);
    }

    /**
     * Body of the async deletion entry point, run on a pool thread.
     */
    public static void deleteDeviceNotificationInternal(String prodId, String nodeId, String functionName) {
        deleteDeviceNotification(prodId, nodeId, functionName);
    }

    /**
     * An empty plugin name or service name drops the notice with a log line. The callback only
     * logs the outcome, so callers never learn whether delivery succeeded.
     */
    public static void sendDeleteDeviceNotify(String pluginName, String content, String serviceName) {
        if (!TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(serviceName)) {
            sendNotify(pluginName, serviceName, content, new IRemoteControlCallback.Stub() {
                @Override
                public void onSuccess(int actionCode, String args, String jsonData) throws RemoteException {
                    LogUtil.info(TAG, "deleteDeviceNotification onSuccess");
                }

                @Override
                public void onFailure(int code, String msg, String jsonData) throws RemoteException {
                    LogUtil.info(TAG, "deleteDeviceNotification onFailure");
                }
            });
            return;
        }

        LogUtil.info(TAG, "pluginInfo is null");
    }

    /**
     * Same shape as sendDeleteDeviceNotify, used for data-change notices and with its own log
     * messages.
     */
    public static void sendDeviceDataChangedNotify(String pluginName, String content, String serviceName) {
        if (!TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(serviceName)) {
            sendNotify(pluginName, serviceName, content, new IRemoteControlCallback.Stub() {
                @Override
                public void onSuccess(int actionCode, String args, String jsonData) throws RemoteException {
                    LogUtil.info(TAG, "deviceDataChanged onSuccess");
                }

                @Override
                public void onFailure(int code, String msg, String jsonData) throws RemoteException {
                    LogUtil.info(TAG, "deviceDataChanged onFailure");
                }
            });
            return;
        }

        LogUtil.info(TAG, "pluginInfo is null");
    }

    /**
     * Plain delegate that keeps the caller's callback. The alarm route uses it to dispose its
     * subscription when the plugin answers.
     */
    public static void sendNotifyWithCallback(String pluginName, String serviceName, String content, IRemoteControlCallback callback) {
        sendNotify(pluginName, serviceName, content, callback);
    }

    /**
     * Body of deviceDataChangedAsync, run on a pool thread.
     */
    public static void deviceDataChangedSync(String prodId, String nodeId, String deviceDataType) {
        deviceDataChanged(prodId, nodeId, deviceDataType);
    }

    /**
     * The result fills the pluginId field of every payload built in this class.
     */
    public static String getPluginId(String nodeId, String prodId) {
        return NativePluginManager.getPluginId(nodeId, prodId);
    }

    /**
     * A cached binder is called directly. Otherwise the service is bound with BIND_AUTO_CREATE,
     * and the call happens only once onServiceConnected fires, so delivery is asynchronous and
     * lost if the binding never connects. RemoteExceptions are logged, and callback is not told
     * about them.
     */
    public static void sendNotify(String pluginName, String pluginServiceName,
                                   String content, IRemoteControlCallback callback) {
        if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(pluginServiceName)) {
            LogUtil.info(TAG, "sendNotify error, pluginName or serviceCls is null");
            return;
        }

        LogUtil.formatInfo(TAG, true, "sendNotify, pluginName is {}, serviceCls is {}",
                pluginName, pluginServiceName);

        // A hit requires that an earlier connection stored its class name under exactly this
        // service name.
        IPluginRemoteControlInterface service = boundServices.get(pluginServiceName);
        if (service != null) {
            LogUtil.info(TAG, "service is bind");
            try {
                service.call(content, callback);
           } catch (RemoteException e) {
                LogUtil.error(TAG, "sendNotify error");
            }
            return;
        }

        // Each cache miss binds with a new ServiceConnection. Two sends issued before the first
        // connection lands therefore each bind, and each delivers its own content when connected.
        Intent intent = RePlugin.createIntent(pluginName, pluginServiceName);
        PluginServiceClient.bindService(HonorApplication.getAppContext(), intent, new ServiceConnection() {
            // 连接建立后缓存服务接口并发送通知
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.formatInfo(TAG, true, "onServiceConnected, package is {}, class is {}",
                        name.getPackageName(), name.getClassName());

                IPluginRemoteControlInterface iPluginRemoteControlInterface =
                        IPluginRemoteControlInterface.Stub.asInterface(service);
                // Stored under the component's class name; later lookups in sendNotify must use
                // that same key.
                boundServices.put(name.getClassName(), iPluginRemoteControlInterface);

                try {
                    iPluginRemoteControlInterface.call(content, callback);
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "sendNotify error");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.formatInfo(TAG, true, "onServiceDisconnected, package is {}, class is {}",
                        name.getPackageName(), name.getClassName());
                // Dropping the entry makes the next send bind again instead of calling a
                // disconnected binder.
                boundServices.remove(name.getClassName());
            }

            @Override
            public void onNullBinding(ComponentName name) {
                // On a null binding nothing is cached and the pending content is not delivered.
                LogUtil.info(TAG, "onNullBinding");
            }

            @Override
            public void onBindingDied(ComponentName name) {
                LogUtil.info(TAG, "onBindingDied");
                // Same removal as on disconnect, done through the map returned by
                // getBoundServices.
                getBoundServices().remove(name.getClassName());
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns null when the node has no device record in HomeRepository.
     */
    public static NotifyEntity getNotifyEntity(String nodeId) {
        return buildNotifyEntity(nodeId);
    }

    public static String getPluginNameByProdIdAlias(String prodId) {
        return PluginNotifyManager.getPluginNameByProdId(prodId);
    }

    /**
     * Returns the live static map itself, so removals through it change the cache sendNotify
     * reads.
     */
    public static HashMap getBoundServices() {
        return PluginNotifyManager.boundServices;
    }

    /**
     * Same contract as loadServiceNameByProdId: the consumer may receive null.
     */
    public static void getServiceNameByProdId(String prodId, Consumer<String> consumer) {
        PluginNotifyManager.loadServiceNameByProdId(prodId, consumer);
    }

    /**
     * camera插件的告警通知
     *
     * @param nodeId       nodeId
     * @param invokeStr    调用意图，"call_msg"表示通话消息
     * @param payloadId    告警id或通话消息
     * @param functionName 通知类型
     */
    public static void notifyAlarmMessage(String nodeId, String invokeStr, String payloadId, String functionName) {
        // Only function names listed in Constant.notifySwitchKeys proceed. The device alarm
        // flowable for nodeId supplies a node id, which is turned into a NotifyEntity and routed
        // either to CameraManager or to the product's plugin service.
        LogUtil.info(TAG, "notifyAlarmMessage start");
        if (!Constant.notifySwitchKeys.contains(functionName)) {
            LogUtil.warn(TAG, "notifyAlarmMessage return, not camera alarm");
            return;
        }
        // When invokeStr is "call_msg", payloadId is stored as the call message instead of the
        // alarm id.
        final boolean isCallMessage = "call_msg".equals(invokeStr);
        HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
        // The Disposable exists only after subscribe returns, but the callbacks that dispose it
        // are created earlier and may run before it is set. The null checks before each dispose
        // cover that window.
        AtomicReference<Disposable> disposable = new AtomicReference<>();
        // Work runs on the IO scheduler, and take(1) limits handling to the first emitted node id,
        // after which upstream is cancelled.
        disposable.set(homeRepository.getDeviceAlarmFlowable(nodeId)
                .map(new Function<String, NotifyEntity>() {
                    @Override
                    public NotifyEntity apply(String nodeId) throws Throwable {
                        // The lambda parameter nodeId is the value emitted by the flowable and
                        // shadows the method's nodeId.
                        if (StringUtil.isNullOrEmpty(nodeId)) {
                            LogUtil.info(TAG, "notifyAlarmMessage nodeId is null");
                            return null;
                        }
                        NotifyEntity notifyEntity = getNotifyEntity(nodeId);
                        if (notifyEntity != null) {
                            if (isCallMessage) {
                                notifyEntity.setCallMessage(payloadId);
                            } else {
                                notifyEntity.setAlarmId(payloadId);
                            }
                            notifyEntity.setInvoke_intent(invokeStr);
                            notifyEntity.setFunctionName("notifyAlarmMessage");
                            return notifyEntity;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .take(1) // 取一次
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<NotifyEntity>() {
                    @Override
                    public void accept(NotifyEntity notifyEntity) throws Throwable {
                        if (notifyEntity == null) {
                            LogUtil.warn(TAG, "notifyAlarmMessage fail, null notifyEntity");
                            return;
                        }
                        LogUtil.info(TAG, "notifyAlarmMessage start " + notifyEntity.getPrdId());

                        // Product K501 skips plugin binding: CameraManager gets the original
                        // arguments and the subscription is disposed at once.
                        if ("K501".equals(notifyEntity.getPrdId())) {
                            CameraManager.getInstance().notifyAlarmMessage(nodeId, invokeStr, payloadId, isCallMessage, functionName);
                            if (disposable.get() != null) {
                                disposable.get().dispose();
                            }
                            return;
                        }

                        // For other products the entity is wrapped with function name
                        // notifyAlarmMessage and sent to the configured service. Disposal then
                        // waits for the plugin's onSuccess or onFailure.
                        PluginNotifyBean bean = new PluginNotifyBean();
                        bean.setFunctionName("notifyAlarmMessage");
                        bean.setData(notifyEntity);
                        String content = GsonUtil.toJson5(bean);
                        String pluginName = getPluginNameByProdIdAlias(notifyEntity.getPrdId());
                        getServiceNameByProdId(notifyEntity.getPrdId(),
                                services -> sendAlarmNotify(pluginName, content, disposable, services));
                    }

                    public final void sendAlarmNotify(String pluginName, String content, AtomicReference<Disposable> disposable, String serviceName) {
                        // If either name is empty nothing is sent and nothing is disposed here;
                        // take(1) has already ended the stream after this first item.
                        if (!TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(serviceName)) {
                            sendNotifyWithCallback(pluginName, serviceName, content, new IRemoteControlCallback.Stub() {
                                @Override
                                public void onSuccess(int actionCode, String args, String jsonData) throws RemoteException {
                                    LogUtil.info(TAG, "notifyAlarmMessage onSuccess");
                                    if (disposable.get() != null) {
                                        LogUtil.info(TAG, "notifyAlarmMessage onSuccess dispose");
                                        disposable.get().dispose();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg, String jsonData) throws RemoteException {
                                    LogUtil.warn(TAG, "notifyAlarmMessage onFailure, " + code + " ,msg " + msg);
                                    if (disposable.get() != null) {
                                        LogUtil.info(TAG, "notifyAlarmMessage onFailure dispose");
                                        disposable.get().dispose();
                                    }
                                }
                            });
                            return;
                        }
                        LogUtil.warn(TAG, "notifyAlarmMessage fail, pluginInfo is null");
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Errors raised by the flowable or the mapper end up here, where they are
                        // logged and the subscription is disposed.
                        LogUtil.error(TAG, "notifyAlarmMessage error, throwable " + throwable.getMessage());
                        if (disposable.get() != null) {
                            LogUtil.info(TAG, "notifyAlarmMessage onError dispose");
                            disposable.get().dispose();
                        }
                    }
                }));
    }

    /**
     * 序列化对象
     *
     * @param object 要序列化的对象
     * @return 序列化后的字符串
     */
    public static String serializeObject(Serializable object) {
        // Java-serializes the object and Base64-encodes the resulting bytes. Returns null for a
        // null argument or for any exception thrown while writing.
        String serStr = "";
        if (object == null) {
            LogUtil.info(TAG, "serializeObject obj is null");
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // 序列化
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // 将字节数组转换为String类型
            serStr = Base64.toBase64String(bytes);
            LogUtil.info(TAG, "serializeObject : " + serStr);
        } catch (Exception e) {
            LogUtil.error(TAG, "serializeObject error : " + object + " === " + e);
            return null;
        } finally {
            // Close failures are only logged; the string encoded above is still returned.
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "serializeObject close error" + e);
            }
        }
        return serStr;
    }

    /**
     * Asks PluginApiManager for the product's plugin files and takes element 0 as the plugin name.
     * A result with fewer than two entries, or a null first element, gives null. For example,
     * {"pluginA", "x"} gives "pluginA", while {"pluginA"} gives null.
     */
    public static String getPluginNameByProdId(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.info(TAG, "getPluginNameByProdId, prodId is null");
            return null;
        }

        String[] pluginNew = PluginApiManager.getInstance().getPluginFiles(prodId);
        if (pluginNew.length < 2) {
            LogUtil.info(TAG, "getPluginNameByProdId, pluginNew.length < 2");
            return null;
        }

        String pluginName = pluginNew[0];

        if (pluginName != null) {
            LogUtil.formatInfo(TAG, true, "getPluginNameByProdId, pluginName is {}", pluginName);
            return pluginName;
        }

        LogUtil.info(TAG, "getPluginNameByProdId, not config");
        return null;
    }

    /**
     * Builds the alarm payload from the stored device record and returns null when the record is
     * missing. Role, product, device and node ids are copied first; mac and sn are read from the
     * profile's "deviceInfo" service.
     */
    public static NotifyEntity buildNotifyEntity(String nodeId) {
        NotifyEntity notifyEntity = new NotifyEntity();
        DevInfoEntity devEntity = HomeRepository.getInstance(HonorApplication.getAppContext()).getDevInfo(nodeId);
        if (devEntity == null) {
            LogUtil.info(TAG, "getNotifyEntity fail, null devEntity");
            return null;
        }
        notifyEntity.setDeviceName(devEntity.devName);
        // Role comes from DeviceUtil.isShareDevice here, not from the devType 2/6 rule used by the
        // other payloads.
        notifyEntity.setUserRole(DeviceUtil.isShareDevice(devEntity.devType) ? "1" : "0");
        notifyEntity.setPrdId(devEntity.prodId);
        notifyEntity.setThirdDevId(devEntity.thirdDevId);
        notifyEntity.setDevId(devEntity.devId);
        notifyEntity.setNodeId(devEntity.nodeId);

        String mac = null;
        String sn = "";
        BaseProfile baseProfile = devEntity.profile;
        String prodId = devEntity.prodId;
        // Without a profile or a "deviceInfo" service, mac stays null and sn stays "".
        if (baseProfile != null) {
            DeviceService deviceService = baseProfile.getServiceById("deviceInfo");
            if (deviceService != null) {
                DeviceProperty macDp = deviceService.getPropertyById("mac");
                if (macDp != null) {
                    mac = macDp.getValue();
                    LogUtil.debug(TAG, "getNotifyEntity getProfile mac: " + mac);
                }
                DeviceProperty udidDp = deviceService.getPropertyById("udid");
                if (udidDp != null) {
                    String udid = udidDp.getValue();
                    LogUtil.debug(TAG, "getNotifyEntity getProfile udid: " + udid);
                    // Example: prodId P1 and udid 42 give "P1UDIDP1-42" when the default locale
                    // upper-cases the literal to UDID. A udid property with a null value still
                    // yields a non-empty sn ending in "-null".
                    sn = prodId + "udid".toUpperCase(Locale.getDefault()) + prodId + "-" + udid;
                }
                // The "sn" property is read only when no "udid" property produced a value, and it
                // is formatted with the same prefix.
                if (StringUtil.isNullOrEmpty(sn)) {
                    DeviceProperty snDp = deviceService.getPropertyById("sn");
                    if (snDp != null) {
                        String deviceSn = snDp.getValue();
                        LogUtil.debug(TAG, "getNotifyEntity getProfile sn: " + deviceSn);
                        sn = prodId + "udid".toUpperCase(Locale.getDefault()) + prodId + "-" + deviceSn;
                    }
                }
            }
        }

        notifyEntity.setMac(mac);
        notifyEntity.setSn(sn);
        notifyEntity.setPluginId(getPluginId(nodeId, devEntity.prodId));
        notifyEntity.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
        // 语言
        notifyEntity.setLanguage(LocaleManager.getInstance().getAppLocale().getLanguage());
        String localeSerializeStr = serializeObject(LocaleManager.getInstance().getAppLocale());
        LogUtil.info(TAG, "getNotifyEntity localeSerializeStr-: " + localeSerializeStr);
        notifyEntity.setLocal(localeSerializeStr);
        notifyEntity.setCountryCode(LocaleManager.getInstance().getSystemLocale().getCountry());
        notifyEntity.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
        return notifyEntity;
    }
}
