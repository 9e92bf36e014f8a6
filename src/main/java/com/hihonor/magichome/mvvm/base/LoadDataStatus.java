package com.hihonor.magichome.mvvm.base;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面数据与加载状态：加载中、正常、出错、无网络、无数据；重试交给所属的 AbsViewModel
 *
 * @param <T> 页面数据类型
 */
public class LoadDataStatus<T> {
    /**
     * 页面显示状态
     */
    public enum ViewStatus {
        VISIBLE, LORDING, ERROR, NO_NETWORK, NO_DATA
    }

    public final AbsViewModel viewModel;
    public final MutableLiveData<ViewStatus> viewStatus = new MutableLiveData<>();
    public final MutableLiveData<T> liveData = new MutableLiveData<>();
    public String errorMsg;

    public LoadDataStatus(AbsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public MutableLiveData<ViewStatus> getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(ViewStatus status) {
        setValue(viewStatus, status);
    }

    public MutableLiveData<T> getLiveData() {
        return liveData;
    }

    public void setData(T data) {
        setValue(liveData, data);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 出错或无网络页上点击重试
     */
    public void retry(ViewStatus status) {
        if (viewModel != null) {
            viewModel.onStatusChanged(status);
        }
    }

    private static <V> void setValue(MutableLiveData<V> target, V value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.setValue(value);
        } else {
            target.postValue(value);
        }
    }
}
