/*
 * Forwards home, room and sharing requests to the shared HomeDataRepository. Results come back
 * through shared holders. resultData, mediatorData and the secondary pair are created by their
 * getters and passed to most repository calls, so those getters need to run before a request's
 * output lands anywhere observable. Argument checks log at debug level and return early; the
 * LiveData loaders return null in that case. currentHomeId is local state that keeps only
 * non-empty values.
 */
package com.hihonor.magichome.mvvm;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智慧家居子页面的viewmodel
 */
public class HomeDataViewModel extends ViewModel {
    private static final String TAG = HomeDataViewModel.class.getSimpleName();
    public String currentHomeId;
    public MutableLiveData<String> resultData = null;
    public MutableLiveData<String> errorData = null;
    public MediatorLiveData mediatorData = null;
    public MutableLiveData<String> secondaryData = null;
    public MediatorLiveData secondaryMediator = null;
    public MutableLiveData<DeviceListBean> deviceListData;
    public MutableLiveData<String> tertiaryData = null;
    public MediatorLiveData tertiaryMediator = null;
    public HomeDataRepository repository;

    public HomeDataViewModel() {
        this.repository = HomeDataRepository.getInstance();
    }

    /**
     * 返回数据，见fetchHomeData
     *
     * @return MediatorLiveData
     */
    public LiveData getMediatorData() {
        // Created on first call; fetchHomeData and the loaders pass this field, which stays null
        // until here.
        if (mediatorData == null) {
            mediatorData = new MediatorLiveData();
        }
        return mediatorData;
    }

    /**
     * 分享设备
     *
     * @return MediatorLiveData
     */
    public LiveData fetchHomeData() {
        // Passes 1 along with the current mediator and result holders.
        return repository.observeShareDeviceList(1, mediatorData, resultData);
    }

    /**
     * 错误码存放位置
     *
     * @return MutableLiveData
     */
    public LiveData<String> getErrorData() {
        if (errorData == null) {
            errorData = new MutableLiveData<>();
        }
        return errorData;
    }

    /**
     * 返回数据的实现
     *
     * @param result 结果名称
     */
    public final void postResult(String result) throws Throwable {
        // Skipped when no result holder exists yet; postValue lets the repository call this from
        // any thread.
        if (resultData != null) {
            resultData.postValue(result);
        }
    }

    public void queryHomeInfo(String type, String homeId, String roomId,
                              String onOff, List<String> deviceList) {
        this.repository.moveDeviceAndCreateRoom(type, homeId, roomId, onOff, deviceList,
                resultData);
    }

    public int queryHomeStatus(String onOff, String deviceId, String homeId,
                               String handle, List<String> roomIdList) {
        // postResult is passed as the callback, and the repository's int is returned unchanged.
        return repository.moveRoomDevice(onOff, deviceId, homeId, handle, roomIdList, this::postResult);
    }

    public void saveSettings(Map<String, String> sortSettings) {
        // A null or empty map sends nothing.
        if (sortSettings == null || sortSettings.size() == 0) {
            LogUtil.logDebug(TAG, "null key or setting info");
            return;
        }
        this.repository.updateSortSettings(sortSettings, errorData);
    }

    public void saveHomeSetting(String homeId, String name, String sortInfo) {
        // The key and value are checked before the home id, and only for null, so empty strings
        // pass.
        if (name == null || sortInfo == null) {
            LogUtil.logDebug(TAG, "null key or sort info");
            return;
        }
        if (homeId == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return;
        }
        // Wraps the single pair, such as name "a" with sortInfo "1", into a one-entry map for the
        // batch call.
        Map<String, String> update = new HashMap<>();
        update.put(name, sortInfo);
        saveHomeSettings(homeId, update);
    }

    public void saveHomeSettings(String homeId, Map<String, String> sortSettings) {
        // Stricter than saveHomeSetting: an empty home id is also rejected here.
        if (StringUtil.isNullOrEmpty(homeId) || sortSettings == null || sortSettings.size() == 0) {
            LogUtil.logDebug(TAG, "null homeId or setting info");
            return;
        }
        this.repository.refreshHomeSettings(homeId, sortSettings);
    }

    public void saveSetting(String name, String sortInfo) {
        if (name == null || sortInfo == null) {
            LogUtil.logDebug(TAG, "null key or sort info");
            return;
        }
        Map<String, String> update = new HashMap<>();
        update.put(name, sortInfo);
        saveSettings(update);
    }

    public void updateHome(String h30, String sj, String id, String name) {
        // No call while the result holder is null, so the update is skipped until getResultData
        // has run.
        if (this.repository != null && this.resultData != null) {
            this.repository.updateHomeInfo(h30, sj, id, name, this.resultData);
        }
    }

    public void setCurrentHomeId(String homeId) {
        // Null or empty ids are ignored and the previous id is kept.
        if (!TextUtils.isEmpty(homeId)) {
            this.currentHomeId = homeId;
        }
    }

    public void updateDeviceStatus(String homeId, String onOffStatus, String list, int orderCategory) {
        if (homeId == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return;
        }
        this.repository.updateHomeItem(homeId, onOffStatus, list, orderCategory,
                resultData);
    }

    public void queryDeviceInfo(String shouji, String onOffStatus, String list) {
        this.repository.renameRoom(shouji, onOffStatus, list, resultData);
    }

    public void queryDeviceListByCode(String qrcodes, List<String> roomId,
                                      MutableLiveData<String> liveResult) {
        if (qrcodes == null) {
            LogUtil.logDebug(TAG, "null qrcode");
            return;
        }
        // Needs a non-null code and at least one room id before any request.
        if (roomId == null || roomId.size() == 0) {
            LogUtil.logDebug(TAG, "null device list");
            return;
        }
        this.repository.requestHomeItems(qrcodes, roomId, liveResult);
    }

    public void queryHomeByQrcode(String homeId, String code) {
        if (code == null) {
            LogUtil.logDebug(TAG, "null qrcode");
            return;
        }
        if (homeId == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return;
        }
        this.repository.requestHomeItemRemote(homeId, code, resultData);
    }

    public LiveData loadDeviceData(List<String> keys, Map<String, String> values,
                                   List<String> accounts, boolean query) {
        if (keys == null || keys.size() == 0) {
            LogUtil.logDebug(TAG, "null device list");
            return null;
        }
        // An empty account list is allowed only when query is true; for example, query false with
        // no accounts returns null and sends nothing.
        if (!query && (accounts == null || accounts.size() == 0)) {
            LogUtil.logDebug(TAG, "null account list");
            return null;
        }
        return this.repository.getShareCodeListForAccounts(keys, values, accounts, query, mediatorData,
                resultData);
    }

    public LiveData loadAccountList(String code, List<String> accounts, boolean query) {
        if (code == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return null;
        }
        // Same account rule as loadDeviceData: without accounts, only a query call goes through.
        if (!query && (accounts == null || accounts.size() == 0)) {
            LogUtil.logDebug(TAG, "null account list");
            return null;
        }
        return this.repository.getShareCodeList(code, accounts, query, mediatorData, resultData);
    }

    public void queryDeviceData(int onStatus, String name, String deviceId,
                                MutableLiveData<String> pair) {
        if (name == null) {
            LogUtil.logDebug(TAG, "null devId");
            return;
        }
        this.repository.updateSetting(onStatus, name, deviceId, pair);
    }

    public void updateRoomInfo(int onStatus, String homeId, String id) {
        if (homeId == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return;
        }
        this.repository.updateRoomOrder(onStatus, homeId, id, resultData);
    }

    public LiveData loadRoomDevices(String code, String list, String sort) {
        // Passes false as the fourth argument, with the shared mediator and result holders.
        return this.repository.createHome(code, list, sort, false, mediatorData,
                resultData);
    }

    public LiveData loadHomeList(String name, String desc) {
        return this.repository.createRoom(name, desc, mediatorData, resultData);
    }

    public LiveData loadHomeListSecondary(String aName, String aLocation) {
        // Same repository call as loadHomeList, but results go to the secondary pair, which its
        // own getters create.
        return this.repository.createRoom(aName, aLocation, secondaryMediator, secondaryData);
    }

    public void removeHome(String homeName) {
        this.repository.getHomeRooms(homeName, resultData);
    }

    public void deleteRoom(String homeId, String roomId) {
        // An empty room id is rejected here, while deleteRooms passes its list through unchecked.
        if (TextUtils.isEmpty(roomId)) {
            LogUtil.logWarn(TAG, "deleteRoom roomId is null");
            return;
        }
        // Wraps the single id in a one-element list to reuse the batch delete.
        List<String> roomIds = new ArrayList<>();
        roomIds.add(roomId);

        this.repository.deleteRooms(homeId, roomIds, resultData);
    }

    public void deleteRooms(String homeId, List<String> roomIds) {
        this.repository.deleteRooms(homeId, roomIds, resultData);
    }

    public LiveData<String> getSecondaryData() {
        if (secondaryData == null) {
            secondaryData = new MutableLiveData<>();
        }
        return secondaryData;
    }

    public LiveData getSecondaryMediator() {
        if (secondaryMediator == null) {
            secondaryMediator = new MediatorLiveData();
        }
        return secondaryMediator;
    }

    public MutableLiveData<DeviceListBean> getDeviceListData() {
        if (deviceListData == null) {
            deviceListData = new MutableLiveData<>();
        }
        return deviceListData;
    }

    public void loadDeviceList(String id) {
        // getDeviceListData creates the holder if needed, so this call always has a target.
        repository.getDeviceListByIds(id, getDeviceListData());
    }

    @Override
    public void onCleared() {
        super.onCleared();

    }

    public String getCurrentHomeId() {
        // Empty ids never reach currentHomeId, so in practice this returns null only when no id
        // has been set.
        return TextUtils.isEmpty(currentHomeId)? null:currentHomeId;
    }

    public void loadHomeDetail(String homeId) {

        // Page type 0; loadHomeDetailPage passes the caller's value instead.
        repository.getHomeDetail(homeId, 0,mediatorData, resultData);
    }

    public void loadHomeDetailPage(String homeId,int pageType) {

        repository.getHomeDetail(homeId, pageType,mediatorData, resultData);
    }

    public void loadHomeDetailTo(String homeId,int columnId, MediatorLiveData liveData,MutableLiveData<String> get) {

        repository.getHomeDetail(homeId,columnId, liveData,get);
    }

    public void loadHomeDetailInto(String homeId, MediatorLiveData liveData, MutableLiveData<String> get) {

        // Same as loadHomeDetail, but results go to the caller's holders.
        repository.getHomeDetail(homeId, 0,liveData,get);
    }

    public void loadHomeMembers() {

        // Passes 0 into this model's holders; loadHomeMembersTo passes 1 into the caller's.
        repository.getHomeList2(0, mediatorData, resultData);

    }

    public void loadHomeMembersTo(MediatorLiveData liveData, MutableLiveData<String> dataHeader) {
        repository.getHomeList2(1, liveData,
                dataHeader);
    }

    public void saveHomeBriefs(List<HomeBriefInfo> infoList) {
        // Passes 0 as the column id; saveHomeBriefsAt passes the caller's.
        repository.getHomeDetailsWithDb(infoList, 0, mediatorData,
                resultData);
    }

    public void saveHomeBriefsAt(List<HomeBriefInfo> infoList,int columnId) {
        repository.getHomeDetailsWithDb(infoList,columnId, mediatorData,
                resultData);
    }



    public LiveData loadHomeBriefs() {

        // Returns whatever the repository's getQrCode call returns for the shared holders.
        return repository.getQrCode(mediatorData, resultData);
    }

    public LiveData<String> getResultData() {
        // Created on first call; most requests above write into this holder, so it must exist
        // before they run.
        if (resultData == null) {
            resultData = new MutableLiveData<>();
        }

        return resultData;
    }

}
