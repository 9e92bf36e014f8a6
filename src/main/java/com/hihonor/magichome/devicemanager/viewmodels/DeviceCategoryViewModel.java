/*
 * Loads a home's device data from HomeRepository on an IO thread and delivers each result on the
 * main thread through three LiveData fields. getCategoryCount and refreshCategoryList run the same
 * repository query: the first publishes only the size of the result, tagged with the home id, and
 * the second publishes the whole nested list. getRoomDeviceList publishes a string-keyed map. All
 * subscriptions share one CompositeDisposable, which onCleared disposes when the ViewModel is
 * destroyed.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class DeviceCategoryViewModel extends AndroidViewModel {

    private static final String TAG = "DeviceCategoryViewModel";

    /**
     * Receives the nested list from getDeviceListByHome, where each inner list is one group of
     * devices.
     */
    public MutableLiveData<List<List<DeviceInfo>>> mRoomList;
    /**
     * Set to null when the observed map fails, so observers must handle a null value as well as an
     * empty map.
     */
    public MutableLiveData<Map<String, List<DeviceInfo>>> mRoomDeviceList;
    public MutableLiveData<HomeDeviceCount> mDeviceCountByHome;

    private HomeRepository mHomeRepository;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public DeviceCategoryViewModel(@NonNull Application application) {
        super(application);
        mHomeRepository = HomeRepository.getInstance(application);
        mRoomList = new MutableLiveData<>();
        mRoomDeviceList = new MutableLiveData<>();
        mDeviceCountByHome = new MutableLiveData<>();
    }

    /**
     * homeDetailInfo must be non-null, because the success callback reads its homeId.
     */
    public void getCategoryCount(HomeDetailInfo homeDetailInfo) {
        Disposable disposable = mHomeRepository
                .getDeviceListByHome(homeDetailInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((categoryList) -> {
                    LogUtil.logInfo(TAG, "roomList size = " + categoryList.size());
                    // The count is the size of the outer list. For example, three groups holding
                    // ten devices in total give a count of 3.
                    mDeviceCountByHome.setValue(new HomeDeviceCount(homeDetailInfo.homeId, categoryList.size()));
                }, throwable -> {
                    LogUtil.logError(TAG, "refreshCategoryList error");
                });
        // clear disposes every subscription already held, including a running getRoomDeviceList
        // one. Only the newest request stays alive, and it is added after clearing so it is not
        // disposed itself.
        mDisposables.clear();
        mDisposables.add(disposable);
    }

    public void getRoomDeviceList(HomeDetailInfo homeDetailInfo) {
        Disposable disposable = mHomeRepository.observeDeviceInfoMap(homeDetailInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((roomList) -> {
                    LogUtil.logInfo(TAG, "roomList size = " + (roomList == null ? 0 : roomList.keySet().size()));
                    mRoomDeviceList.postValue(roomList);
                }, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "getRoomDeviceList error", throwable);
                    mRoomDeviceList.postValue(null);
                });
        mDisposables.add(disposable);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // After dispose, the composite disposes anything added later at once, so requests made
        // after this start no lasting work.
        mDisposables.dispose();
    }

    /**
     * 刷新房间列表
     */
    public void refreshCategoryList(HomeDetailInfo homeDetailInfo) {
        // A null home is ignored, and mRoomList keeps its previous value.
        if (homeDetailInfo == null) {
            return;
        }
        Disposable disposable = mHomeRepository
                .getDeviceListByHome(homeDetailInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((categoryList) -> {
                    LogUtil.logInfo(TAG, "roomList size = " + categoryList.size());
                    mRoomList.postValue(categoryList);
                }, throwable -> {
                    // Failures are only logged, so mRoomList keeps its previous value.
                    LogUtil.logError(TAG, "refreshCategoryList error");
                });
        mDisposables.clear();
        mDisposables.add(disposable);
    }


    /**
     * Pairs a home id with the size reported by getCategoryCount, so an observer can tell which
     * home a count belongs to.
     */
    public static class HomeDeviceCount {
        public String homeId;
        public int deviceCount;

        public HomeDeviceCount(String homeId, int deviceCount) {
            this.homeId = homeId;
            this.deviceCount = deviceCount;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public String getHomeId() {
            return homeId;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }
    }
}
