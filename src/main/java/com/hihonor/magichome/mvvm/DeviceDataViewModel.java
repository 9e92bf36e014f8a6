/*
 * Loads the current home's device list, filters it and publishes it to the UI. requestDevices
 * reads the current home id and then, on a pool thread, subscribeDevices builds an RxJava stream
 * from the locally loaded home detail. Results arrive on the main thread, go through
 * handleRoomList and filterDevices, and are posted into deviceListData, which getDeviceList must
 * have created first. The disposable set keeps only the latest subscription and is disposed in
 * onCleared. loadDevices separately fetches categories, choosing the domestic or overseas request
 * by package variant.
 */
package com.hihonor.magichome.mvvm;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adddevice.DeviceDataRepository;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.TerminalDeviceTipsManager;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.operation.Util.MutableUniqueData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取房间列表的viewmodel
 */
public class DeviceDataViewModel extends ViewModel {
    private static final String TAG = DeviceDataViewModel.class.getSimpleName();
    public DeviceDataRepository repository;
    public LiveData<String> homeNameData = null;
    public LiveData homeIdData = null;
    public CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<List<DeviceInfo>> deviceListData = null;

    public DeviceDataViewModel() {
        repository = DeviceDataRepository.getInstance();
    }

    /**
     * Builds a new list and leaves roomList unchanged. Devices with no CA info, or a control type
     * other than 1, are always kept. Type 1 devices are dropped when terminal devices are
     * unsupported; otherwise they are kept and their ids are collected for tips. Example: three
     * devices, one of type 1, with support off, gives a two-item list and no tip request.
     */
    public final List<DeviceInfo> filterDevices(List<DeviceInfo> roomList) {
        boolean needTip = false;
        List<String> tipDevices = new ArrayList<>();
        List<DeviceInfo> filterDeviceList = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            DeviceInfo deviceInfo = roomList.get(i);
            // A null result means no control type is known, so the device falls through and is
            // kept.
            DeviceCAInfo caInfo = HonorApplication.getInstance().getDeviceCAInfo(deviceInfo.getProdId(), deviceInfo.getDevId());
            if (caInfo != null) {
                // 控制类型为1表示终端设备
                if (caInfo.getControlType() == 1) {
                    //如果不支持终端设备,则过滤掉这部分设备
                    if (!SceneUtil.isSupportTerminalDevice()) {
                        continue;
                    } else {
                        //需要提示
                        tipDevices.add(deviceInfo.getDevId());
                        needTip = true;
                        filterDeviceList.add(deviceInfo);
                    }
                    continue;
                }
            }
            filterDeviceList.add(deviceInfo);
        }
        // One tip request covers the whole batch, made only when at least one terminal device was
        // kept.
        if (needTip) {
            //让终端设备获取提示信息
            TerminalDeviceTipsManager.getInstance().getDeviceTipsList(tipDevices);
        }

        return filterDeviceList;
    }

    public LiveData loadDevices(String token, Context context) {

        // Hands the repository the current name and id holders, which are null until the matching
        // getters have run.
        repository.setCurrentLiveData(homeNameData, homeIdData);

        // Non-variant packages use the domestic request; variant packages use the overseas one.
        if (!PackageUtils.isPackageVariant()) {
            return repository.getDomesticCategories(token, context);
        } else {
            return repository.getOverseaCategories(token, context);
        }
    }

    /**
     * @return LiveData
     */
    public LiveData<List<DeviceInfo>> getDeviceList() {
        if (deviceListData == null) {
            // Created once; later calls return the same holder, which handleRoomList posts into.
            deviceListData = new MutableUniqueData<>();
        }
        return deviceListData;
    }

    public void requestDevices(HomeRepository repository) {

        HomeDataRepository homeDataRepository = HomeDataRepository.getInstance();

        String curHomeId = WallpaperConfig.getCurrentHomeId();
        // Without a current home id, no request is made and the device list keeps its previous
        // value.
        if (TextUtils.isEmpty(curHomeId)) {
            LogUtil.logWarn(TAG, "create appwidget get current homeId error,home id is empty");
            return;
        }
        // Subscription setup runs on the pool, with the home id captured at call time.
        ThreadPoolManager.getInstance().execute(() -> subscribeDevices(repository, homeDataRepository, curHomeId));
    }

    public LiveData<String> getHomeNameData() {
        if (homeNameData == null) {
            homeNameData = repository.resetStatusLiveData();
        }

        return homeNameData;
    }

    public LiveData getHomeIdData() {
        if (homeIdData == null) {
            homeIdData = repository.resetResultLiveData();
        }

        return homeIdData;
    }

    public final void handleRoomList(List<DeviceInfo> roomList) throws Throwable {
        // A null list posts nothing, so observers keep the last list.
        if (roomList == null) {
            LogUtil.logWarn(TAG, "roomList is null");
            return;
        }
        LogUtil.logInfo(TAG, "roomList size = " + roomList.size() );
        List<DeviceInfo> filterDeviceList = filterDevices(roomList);
        LogUtil.logInfo(TAG, "filterDeviceList size = " + filterDeviceList.size() );
        // deviceListData is null until getDeviceList has run, so that getter has to be called
        // before results arrive.
        deviceListData.postValue(filterDeviceList);
    }

    public final void subscribeDevices(HomeRepository repository, HomeDataRepository homeDataRepository, String curHomeId) {
        // clear also disposes earlier subscriptions, so a repeated request cancels the previous
        // stream and only the newest list is delivered.
        disposables.clear();
        // The local home detail is loaded on the calling pool thread. subscribeOn moves the
        // stream's subscription to the io scheduler, and observeOn delivers results on the main
        // thread.
        Disposable d = repository.getDeviceListByHomeId(homeDataRepository.loadHomeDetailLocal(curHomeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomList -> handleRoomList(roomList));
        disposables.add(d);
    }


    @Override
    public void onCleared() {
        LogUtil.logInfo(TAG,"onCleared");
        super.onCleared();
        // After dispose, any later add is disposed at once, so no callback reaches a cleared
        // model.
        disposables.dispose();
    }
}
