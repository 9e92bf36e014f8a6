package com.hihonor.magichome.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.hihonor.magichome.utils.LogUtil;

/**
 * 页面 ViewModel：持有页面数据状态与页面参数；startLoad 保存参数后按状态变化重新加载
 *
 * @param <D> 页面数据状态
 * @param <P> 页面参数
 */
public abstract class AbsViewModel<D extends LoadDataStatus, P extends BaseParams> extends AndroidViewModel {
    public final D dataStatus;
    public P params;

    public AbsViewModel(@NonNull Application application) {
        super(application);
        dataStatus = createData();
    }

    public abstract D createData();

    public abstract String getTag();

    public D getData() {
        return dataStatus;
    }

    public D getDataStatus() {
        return dataStatus;
    }

    public D getLoadDataStatus() {
        return dataStatus;
    }

    public P getParams() {
        return params;
    }

    public void setParams(P params) {
        this.params = params;
    }

    /**
     * 保存参数并开始加载
     */
    public void startLoad(P params) {
        setParams(params);
        onStatusChanged(LoadDataStatus.ViewStatus.LORDING);
    }

    /**
     * 状态变化（含重试）时调用，默认重新加载
     */
    public void onStatusChanged(LoadDataStatus.ViewStatus viewStatus) {
        LogUtil.logInfo(getTag(), "onStatusChanged " + viewStatus);
        onReload(viewStatus);
    }

    public void onReload(LoadDataStatus.ViewStatus viewStatus) {
    }
}
