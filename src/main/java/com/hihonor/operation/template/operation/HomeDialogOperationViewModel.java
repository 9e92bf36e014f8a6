/*
 * Relays home-dialog operation data to the page through one MediatorLiveData. getMediatorLiveData
 * creates that mediator lazily and must run before loadOperationInfo, which captures it and asks
 * OperationApi for the operation once. When the callback fires, the value is wrapped in a new
 * MutableUniqueData and added as a mediator source whose observer reposts each change. The floor
 * callback class does the same with floorTemplateInfo for the mediator it was given.
 */
package com.hihonor.operation.template.operation;

import android.os.RemoteException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.hihonor.operation.Util.MutableUniqueData;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackFloor;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;

/**
 * 首页弹窗的运营ViewModel，通过MediatorLiveData向页面转发运营数据
 */
public class HomeDialogOperationViewModel extends ViewModel {
    /**
     * MediatorLiveData
     */
    protected MediatorLiveData mediatorLiveData = null;

    /**
     * OperationInfo
     */
    private OperationInfoLItemData operationInfo;
    /**
     * FloorTemplateInfo
     */
    private FloorTemplateInfoBean floorTemplateInfo;

    /**
     * FindPageRouteParams
     */
    public static class FindPageRouteParams {
    }

    /**
     * 加载Operation相关的信息
     *
     * @param operationCode operationCode
     * @return MediatorLiveData
     */
    public MediatorLiveData loadOperationInfo(String operationCode) {
        // The field is read once here and captured by the callback. If getMediatorLiveData has not
        // been called, this is null: the callback then adds nothing and null is returned.
        MediatorLiveData mediatorLiveDataTemp = this.mediatorLiveData;
        operationInfo = OperationApi.queryOperationDateOnce(operationCode, "", new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operationInfoRecv) throws RemoteException {
                // Each result gets its own new LiveData, added as a further source. Repeated calls
                // therefore keep adding sources rather than replacing one.
                MutableLiveData<OperationInfoLItemData> fragmentLiveData = new MutableUniqueData<>();
                fragmentLiveData.setValue(operationInfo);
                addSourceToMediator(fragmentLiveData, mediatorLiveDataTemp);
            }
        });

        return mediatorLiveDataTemp;
    }

    /**
     * A null source or mediator makes this a no-op. Otherwise the observer reposts every value the
     * source emits through postValue, which delivers it on the main thread. Sources are only
     * observed while the mediator itself has an active observer.
     */
    private void addSourceToMediator(LiveData liveData, MediatorLiveData mediatorLiveDatatemp) {
        if (liveData == null || mediatorLiveDatatemp == null) {
            return;
        }
        mediatorLiveDatatemp.addSource(liveData, new Observer<Object>() {
            @Override
            public void onChanged(Object change) {
                mediatorLiveDatatemp.postValue(change);
            }
        });
    }

    public MediatorLiveData getMediatorLiveData() {
        // Created on the first call and reused afterwards, so every caller and every later
        // loadOperationInfo share one instance.
        if (mediatorLiveData == null) {
            mediatorLiveData = new MediatorLiveData();
        }
        return mediatorLiveData;
    }

    /**
     * 楼层模板信息回调，将楼层模板信息转发到MediatorLiveData
     */
    protected class HomeDialogFloorCallback extends ICallbackFloor.Stub {

        MediatorLiveData mediatorLiveDatatemp;

        /**
         * Keeps the mediator given at construction, so results go there even if the field is
         * replaced later.
         */
        protected HomeDialogFloorCallback(MediatorLiveData mediatorLiveData) {
            this.mediatorLiveDatatemp = mediatorLiveData;
        }

        @Override
        public void onResult() throws RemoteException {
            MutableLiveData<FloorTemplateInfoBean> fragmentLiveData = new MutableUniqueData<>();
            fragmentLiveData.setValue(floorTemplateInfo);
            addSourceToMediator(fragmentLiveData, mediatorLiveDatatemp);
        }
    }

    /**
     * 资源清理
     *
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
