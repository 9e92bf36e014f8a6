/*
 * Fetches one page of a floor's cards and hands the result to observers through a LiveData.
 */
package com.hihonor.operation.template.activity;

import android.os.RemoteException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.magichome.ICallbackFloor;

/**
 * 运营更多页的ViewModel：按页加载一个楼层的卡片，结果（FloorTemplateInfoBean）经LiveData下发
 */
public class DiscoverFloorViewModel extends ViewModel {
    /**
     * Typed as Object, so observers must cast each posted value themselves.
     */
    private final MutableLiveData<Object> liveData = new MutableLiveData<>();

    public MutableLiveData<Object> getLiveData() {
        return liveData;
    }

    /**
     * 加载楼层的一页卡片
     *
     * @param floorId 楼层id
     * @param operationId 运营位id
     * @param code 运营位编码
     * @param pageNumber 页码，从1开始
     */
    public void loadFloor(String floorId, String operationId, String code, int pageNumber) {
        // Only the value that getOperationMoreData returns is posted, because the callback's
        // onResult is empty and nothing it signals reaches observers. postValue lets this run off
        // the main thread.
        liveData.postValue(OpOperation.getOperationMoreData(floorId, operationId, code, pageNumber,
            new ICallbackFloor.Stub() {
                @Override
                public void onResult() throws RemoteException {
                }
            }));
    }
}
