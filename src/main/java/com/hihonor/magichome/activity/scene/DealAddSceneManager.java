/*
 * Process-wide manager that decides whether the condition and action cards of the add-scene flow
 * can be shown. loadHomeDevices fetches the devices of a home on a pool thread, stores the list,
 * tells the single device-list observer, and then queryCaForDevices requests capability info once
 * per distinct product id, with the last request flagged. refreshState reads the cached capability
 * info for every device, sets the two flags, clears loading and notifies every ShowCardObserver.
 * destroy disposes the pending subscription and drops the singleton so the next getInstance builds
 * a fresh one.
 */
package com.hihonor.magichome.activity.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * description 增加场景递进页面的管理类
 */
public class DealAddSceneManager {
    public static final String TAG = "DealAddSceneManager";

    /**
     * Holds the application context; it is cleared by resetInstance, which destroy also calls.
     */
    @SuppressLint("StaticFieldLeak")
    public static DealAddSceneManager instance = null;

    /**
     * A copy-on-write set ignores duplicate registrations, and the forEach in refreshState runs
     * over a snapshot, so an observer can remove itself while being notified.
     */
    public final Set<ShowCardObserver> observers = new CopyOnWriteArraySet<>();
    /**
     * Tracks the device list subscription so that destroy can dispose it.
     */
    public CompositeDisposable disposables=new CompositeDisposable();
    public Context context;
    /**
     * Latest loaded list; it is null until the first successful load.
     */
    public List<DeviceInfo> deviceList;
    /**
     * Single slot: setting a new observer replaces the previous one.
     */
    public  HomeDeviceListObserver deviceListObserver;
    public boolean actionShowable;
    public boolean conditionShowable;
    /**
     * Set true when loadHomeDevices starts, and set false by refreshState or by the empty home id
     * branch.
     */
    public boolean loading;

    public static void resetInstance() {
        instance = null;
    }
    /**
     * 获取
     *
     * @return DealAddSceneManager 实例
     */
    public static synchronized DealAddSceneManager getInstance() {
        if (instance == null) {
            instance = new DealAddSceneManager(HonorApplication.getAppContext());
        }
        return instance;
    }
    /**
     * Public, so instances made here are separate from the one getInstance shares.
     */
    public DealAddSceneManager(Context context) {
        this.context = context;
    }
    public void setDeviceListObserver(HomeDeviceListObserver observer) {
        this.deviceListObserver = observer;
    }

    public void clearDeviceListObserver() {
        this.deviceListObserver = null;
    }
    public boolean isLoading() {
        return loading;
    }


    public void addObserver(ShowCardObserver observer) {
        observers.add(observer);
    }

    public boolean isActionShowable() {
        return actionShowable;
    }

    public void removeObserver(ShowCardObserver observer) {
        observers.remove(observer);
    }

    /**
     * 是否显示条件卡片
     *
     * @return true:显示   false:不显示
     */
    public boolean isConditionShowable() {
        return conditionShowable;
    }
    /**
     * 加载加载首页home设备信息，界面对各个卡片刷新
     */
    public void loadHomeDevices(String currentHomeId) {
        // Set before the id check, so an empty id flips it back to false straight away.
        loading = true;  // loading
        HomeRepository homeRepository = HomeRepository.getInstance(context);
        HomeDataRepository homeDataRepository = HomeDataRepository.getInstance();
        if (TextUtils.isEmpty(currentHomeId)) {
            LogUtil.warn(TAG,"create appwidget get current homeId error,home id is null");
            loading = false;
            return;
        }
        // The repository call and the subscription are set up inside a pool task, not on the
        // caller's thread.
        ThreadPoolManager.getInstance().execute(() -> {

            disposables.a();
            Disposable disposable=homeRepository.getDeviceList(homeDataRepository.getHomeInfo(currentHomeId))
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .c(deviceInfoList -> {
                        // A null list is only logged: loading stays true and no capability query
                        // is made.
                        if (deviceInfoList == null) {
                            LogUtil.warn(TAG,"roomList is null");
                            return;
                        }
                        LogUtil.info(TAG,"roomList size = "+ deviceInfoList.size());
                        // Stored before the observer call and the query, so both see the new list.
                        deviceList = deviceInfoList;
                        /*用于通知观察者*/
                        if(deviceListObserver !=null){
                            deviceListObserver.onDeviceListLoaded(deviceInfoList);
                        }
                        queryCaForDevices();
                    });

            // Added to the container so that destroy can cancel it.
            disposables.b(disposable);
        });
    }
    /**
     * Disposes all tracked subscriptions, then drops the singleton.
     */
    public void destroy() {
        disposables.dispose();
        resetInstance();
    }
    public void queryCaForDevices() {
        SceneDataRepository sceneDataRepository =SceneDataRepository.getInstance();
        // Without a network it returns before refreshState, so the flags and loading keep their
        // current values.
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.warn(TAG, "network not available, cant get CA, direct return, need not show error toast");
            return;
        }
        List<String> prodIdList = new ArrayList<>();
        if (deviceList !=null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfo deviceInfo = deviceList.get(i);
                // Skips null devices and empty ids and keeps each product once; devices with
                // products A, A, B give [A, B].
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getProdId()) && !prodIdList.contains(deviceInfo.getProdId())) {
                    prodIdList.add(deviceInfo.getProdId());
                }
            }

            // 最后一个prodId的查询标记为最后一次
            for (int i = 0; i < prodIdList.size(); i++) {
                LogUtil.info(TAG, "query CA prodId = " + SecurityUtil.anonymize(prodIdList.get(i)));
                // The second argument is true only for the final id; for [A, B], A is sent false
                // and B true.
                sceneDataRepository.queryCaInfo(prodIdList.get(i), (i + 1) == prodIdList.size());
            }
        }else {
            // A null or empty list refreshes at once, which gives both flags false.
            refreshState();
        }
    }



    /**
     * 根据设备信息重新设置卡片状态
     */
    public void refreshState() {
        this.conditionShowable = hasConditionDevices();
        this.actionShowable = hasActionDevices();
        loading = false;
        //通知每一个observer更新状态
        observers.forEach(observer -> observer.onStateChanged());
    }

    /**
     * 动作的设备判据是判断CA信息中是否有动作List，该List为非空，认为有设备。
     */
    public final boolean hasActionDevices() {
        // Returns true at the first device whose cached capability info has a non-empty action
        // list. Devices with no cached info are skipped, so a list of [no info, empty actions, two
        // actions] gives true at the third device.
        if (deviceList == null) {
            LogUtil.info(TAG,"showSmartDeviceForAction: deviceList : null");
            return false;
        }
        for (DeviceInfo deviceInfo : deviceList) {
            DeviceCAInfo deviceCAInfo = HonorApplication.getCaInfoCache().getDeviceCAInfo(deviceInfo.getProdId());
            if (deviceCAInfo == null) {
                LogUtil.debug(TAG,"showSmartDeviceForAction: deviceCAInfo : null, ProdId :" + deviceInfo.getProdId());
                continue;
            }
            //有动作列表，认为可以添加动作
            if ((deviceCAInfo.getActionUIInfo() != null) &&
                    (deviceCAInfo.getActionUIInfo().size() > 0)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 条件的设备判据条件是判断CA信息中是否有条件List，该List为非空，认为有设备。
     */
    public final boolean hasConditionDevices() {
        // Same scan as hasActionDevices, but over the condition list; a null list or no match
        // gives false.
        if (deviceList == null) {
            LogUtil.info(TAG,"showSmartDeviceForCondition: deviceList : null");
            return false;
        }
        for (DeviceInfo deviceInfo : deviceList) {
            DeviceCAInfo deviceCAInfo = HonorApplication.getCaInfoCache().getDeviceCAInfo(deviceInfo.getProdId());
            if (deviceCAInfo == null) {
                LogUtil.debug(TAG,"showSmartDeviceForCondition: deviceCAInfo : null, ProdId :" + deviceInfo.getProdId());
                continue;
            }
            //有条件列表，认为可以添加条件
            if ((deviceCAInfo.getConditionUIInfo() != null) &&
                    (deviceCAInfo.getConditionUIInfo().size() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * CA信息变化通知回调【接口】
     */
    public interface ShowCardObserver {
        /**
         * Called from refreshState once the card flags have been recomputed.
         */
        void onStateChanged();
    }

    public interface HomeDeviceListObserver {
        /**
         * Gets the raw device list right after a successful load, before the capability queries
         * are sent.
         */
        void onDeviceListLoaded(List<DeviceInfo> deviceList);
    }

}
