/*
 * Loads an operation slot's floors in two stages and publishes them on two LiveData streams.
 * queryFloorList fetches the floor list, stores it in operationInfo, then fetches floor content
 * into the mediator. queryFloorListInCycle later filters that stored list down to floors whose
 * cycle is due and posts their fresh content to operationLiveData, so it does nothing until
 * queryFloorList has returned a result.
 */
package com.hihonor.operation.template.operation;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.magichome.ICallbackOperationPre;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营位ViewModel：整页楼层数据经MediatorLiveData下发，按执行周期刷新的楼层经operationLiveData下发
 */
public class OperationViewModel extends ViewModel {
    private static final String TAG = "OperationViewModel";

    /**
     * 按周期刷新后的楼层内容，页面按楼层id合并到已展示的楼层
     */
    public MutableLiveData<OperationInfoLItemData> operationLiveData = new MutableLiveData<>();

    /**
     * Created on first use by getMediatorLiveData, and every query posts through that one
     * instance.
     */
    private MediatorLiveData<Object> mediatorLiveData;

    /**
     * Holds the last floor list from queryFloorList, which is the input for cycle refreshes. It
     * stays null until the first pre-query returns.
     */
    private OperationInfoData operationInfo;

    public MediatorLiveData<Object> getMediatorLiveData() {
        if (mediatorLiveData == null) {
            mediatorLiveData = new MediatorLiveData<>();
        }
        return mediatorLiveData;
    }

    /**
     * 查询运营位的楼层信息，再查询楼层内容
     *
     * @param operationId operationId
     * @param operationCode operationCode
     */
    public void queryFloorList(String operationId, String operationCode) {
        MediatorLiveData<Object> mediator = getMediatorLiveData();
        OperationApi.queryOperationDatePreOnce(operationId, operationCode, new ICallbackOperationPre.Stub() {
            @Override
            public void onResultPre(OperationInfoData operation) {
                // Stored before the content query so a later cycle refresh can filter these
                // floors.
                operationInfo = operation;
                OperationApi.queryFloorContentPre2(operation, new ICallbackOperation.Stub() {
                    @Override
                    public void onResult(OperationInfoLItemData operationInfoLItemData) {
                        // postValue lets the callback run off the main thread, and posts made
                        // before dispatch collapse to the last one.
                        mediator.postValue(operationInfoLItemData);
                    }
                });
            }
        });
    }

    /**
     * 查询运营位列表数据
     *
     * @param operationId operationId
     * @param operationCode operationCode
     * @param floorCount floorCount
     */
    public void queryOperationList(String operationId, String operationCode, int floorCount) {
        MediatorLiveData<Object> mediator = getMediatorLiveData();
        // This path does not touch operationInfo, so cycle refreshes still use the floors from the
        // last queryFloorList.
        OperationApi.queryOperationDateListOnce(operationId, operationCode, floorCount, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operationInfoLItemData) {
                mediator.postValue(operationInfoLItemData);
            }
        });
    }

    /**
     * 只重新查询执行周期已到的楼层
     */
    public void queryFloorListInCycle() {
        OpLog.info(TAG, "queryFloorListJustNeedCycle...");
        OperationInfoData cycleInfo = filterByCycle(operationInfo);
        // If there is no stored info, or no floor is due this cycle, no request is made at all.
        if (cycleInfo == null || cycleInfo.getData().getFloorInfoDtoList().isEmpty()) {
            return;
        }
        OperationApi.queryFloorContentPre2(cycleInfo, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operationInfoLItemData) {
                // Goes to operationLiveData rather than the mediator, so only observers of
                // refreshed floors receive it.
                operationLiveData.postValue(operationInfoLItemData);
            }
        });
    }

    /**
     * Builds a copy of info that holds only the floors whose cycle is due, with the status fields
     * copied across, and leaves the input unchanged. For floors A, B and C where only B is due,
     * the copy lists just B. Returns null when info, its data or its floor list is null.
     */
    private OperationInfoData filterByCycle(OperationInfoData info) {
        if (info == null || info.getData() == null || info.getData().getFloorInfoDtoList() == null) {
            return null;
        }
        List<FloorInfoBean> result = new ArrayList<>();
        for (FloorInfoBean floor : info.getData().getFloorInfoDtoList()) {
            try {
                if (OperationManager.getInstance().getOperationServer().isFloorMatchedCycle(floor.getFloorId())) {
                    result.add(floor);
                }
            } catch (Exception e) {
                // A floor whose check throws is logged and left out, and the loop goes on with the
                // other floors.
                OpLog.error(TAG, "isFloorMatchedCycle error");
            }
        }
        OperationInfoBean bean = new OperationInfoBean();
        bean.setOperationId(info.getData().getOperationId());
        bean.setOperationCode(info.getData().getOperationCode());
        bean.setFloorInfoDtoList(result);
        OperationInfoData cycleInfo = new OperationInfoData();
        cycleInfo.setCode(info.getCode());
        cycleInfo.setMessage(info.getMessage());
        cycleInfo.setCnMessage(info.getCnMessage());
        cycleInfo.setErrorCode(info.getErrorCode());
        cycleInfo.setErrorDesc(info.getErrorDesc());
        cycleInfo.setData(bean);
        return cycleInfo;
    }
}
