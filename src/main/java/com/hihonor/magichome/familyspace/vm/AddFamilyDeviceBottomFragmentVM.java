/*
 * Holds three pieces of display state for a bottom sheet, each in its own MutableLiveData: a
 * device info object, a tip text and a subtitle. The setters use setValue, so they must be called
 * on the main thread. The getters return the same instances typed as read-only LiveData, although
 * the fields themselves are also public.
 */
package com.hihonor.magichome.familyspace.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfo;

/**
 * AddFamilyDeviceBottomFragmentVM基础显示内容
 */
public class AddFamilyDeviceBottomFragmentVM extends ViewModel {
    public MutableLiveData<FGuideDeviceInfo> deviceInfo = new MutableLiveData<>();
    public MutableLiveData<String> tipText = new MutableLiveData<>();
    public MutableLiveData<String> subtitle = new MutableLiveData<>();

    /**
     * getDeviceInfo
     */
    public LiveData<FGuideDeviceInfo> getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * setDeviceInfo
     *
     * @param info 设备信息
     */
    public void setDeviceInfo(FGuideDeviceInfo info) {
        this.deviceInfo.setValue(info);
    }

    /**
     * setTipText
     *
     * @param tipText 提示文本
     */
    public void setTipText(String tipText) {
        this.tipText.setValue(tipText);
    }

    /**
     * getTipText
     */
    public LiveData<String> getTipText() {
        return tipText;
    }

    /**
     * getSubtitle
     */
    public LiveData<String> getSubtitle() {
        return subtitle;
    }

    /**
     * setSubtitle
     *
     * @param subtitle 副标题
     */
    public void setSubtitle(String subtitle) {
        this.subtitle.setValue(subtitle);
    }
}
