/*
 * Links a rights screen to its own DeviceLaterRightsRepository instance. handleIntent passes the
 * screen's intent to the repository. Each request first creates the LiveData holder it needs and
 * then hands it to the repository to fill. The rights query starts polling in the repository, and
 * onDestroy stops it. Each getRights accessor returns one repository string as it stands.
 */
package com.hihonor.magichome.mvvm;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.adddevice.DeviceLaterRightsRepository;
import com.hihonor.magichome.adddevice.models.RightsInfoAuthQuery;
import com.hihonor.magichome.adddevice.models.RightsInfoGuide;
import com.hihonor.magichome.restful.ResponseEntity;

/**
 * 延保权益viewmodel
 */
public class DeviceLaterRightsViewModel extends ViewModel {
    public DeviceLaterRightsRepository repository;

    public MutableLiveData<ResponseEntity<RightsInfoGuide>> guideData;

    public MutableLiveData<ResponseEntity<RightsInfoAuthQuery>> authQueryData;

    public MutableLiveData<Boolean> flagData;

    public MutableLiveData<Integer> countData;

    public DeviceLaterRightsViewModel() {
        this.repository = new DeviceLaterRightsRepository();
    }

    /**
     * 请求确认权益
     */
    public void requestGuide() {
        // getGuideData creates the holder if needed, so this works even before any observer is
        // attached.
        repository.fetchConfirmRightGuide(getGuideData());
    }

    /**
     * Returns the repository's device id; the next accessors return, in order, its device name,
     * device type, node id, partner id and product id.
     */
    public String getRightsName() {
        return repository.getDeviceId();
    }

    public String getRightsDesc() {
        return repository.getDeviceName();
    }

    public String getRightsPrice() {
        return repository.getDeviceType();
    }

    public String getRightsStatus() {
        return repository.getNodeId();
    }

    public String getRightsImage() {
        return repository.getPartnerId();
    }

    public String getRightsLink() {
        return repository.getProductId();
    }

    /**
     * 获取计数值
     * @return mutableLiveData
     */
    public MutableLiveData<Integer> getCountData() {
        // Created on first call and reused, so the repository and observers share one holder.
        if (countData == null) {
            countData = new MutableLiveData<>();
        }
        return countData;
    }

    /**
     * 获取授权查询信息
     * @return mutableLivedata
     */
    public MutableLiveData<ResponseEntity<RightsInfoAuthQuery>> getAuthQueryData() {
        if (authQueryData == null) {
            authQueryData = new MutableLiveData<>();
        }
        return authQueryData;
    }

    /**
     * 页面销毁
     */
    public void onDestroy() {
        // 页面销毁时取消定时任务
        repository.stopPolling();
    }

    /**
     * 获取指南页面使用的数据
     * @return mutable数据
     */
    public MutableLiveData<ResponseEntity<RightsInfoGuide>> getGuideData() {
        if (guideData == null) {
            guideData = new MutableLiveData<>();
        }
        return guideData;
    }

    /**
     * 获取校验标志
     * @return mutable数据
     */
    public MutableLiveData<Boolean> getFlagData() {
        if (flagData == null) {
            flagData = new MutableLiveData<>();
        }
        return flagData;
    }

    /**
     * 开始查询授权
     * @param count 总数
     */
    public void queryRights(int count) {
        // Both holders are created if missing, so the repository can write the flag and the count
        // into them during the query.
        repository.startRightQuery(count, getFlagData(), getCountData());
    }

    /**
     * 发送查询请求
     */
    public void queryAuthRights() {
        // The auth result goes into the same holder that getAuthQueryData returns to observers.
        repository.sendConfirmRightAuth(getAuthQueryData());
    }

    /**
     * 解析参数
     * @param intent 包含参数的意图
     */
    public void handleIntent(Intent intent) {
        repository.initFromIntent(intent);
    }

}
