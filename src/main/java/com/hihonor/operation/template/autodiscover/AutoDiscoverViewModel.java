/*
 * Holds the discover page's operation data and runs its queries, each through OperationApi or
 * OpOperation with a binder callback stub whose result is posted to one LiveData field.
 * queryOperation stores operationInfo and floorCount, which buildFloorSubset and filterByCycle
 * read, so it comes before loadFloors and refreshCycleFloors. Floors are split into a first batch
 * and the rest by PreloadDiscoverEnum and routed to firstPageLiveData or remainLiveData
 * accordingly. Cycle refreshes go to floorContentLiveData, and active or paged queries go to
 * floorLiveData.
 */
package com.hihonor.operation.template.autodiscover;

import android.content.Intent;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackFloor;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.magichome.ICallbackOperationPre;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AutoDiscoverViewModel extends ViewModel {
    private static final String TAG = "AutoDiscoverViewModel";

    /**
     * Set only through setOperationInfo, from queryOperation's callback.
     */
    public OperationInfoData operationInfo;
    public MutableLiveData<OperationInfoData> operationLiveData = new MutableLiveData<>();
    public MutableLiveData<OperationInfoLItemData> firstPageLiveData = new MutableLiveData<>();
    public MutableLiveData<OperationInfoLItemData> remainLiveData = new MutableLiveData<>();
    public MutableLiveData<OperationInfoLItemData> cacheLiveData = new MutableLiveData<>();
    public MutableLiveData<OperationInfoLItemData> floorContentLiveData = new MutableLiveData<>();
    /**
     * Typed as Object because it carries both full operation results and whatever paged data
     * OpOperation returns.
     */
    public MutableLiveData<Object> floorLiveData = new MutableLiveData<>();
    /**
     * Number of floors in the last queried operation, or 0 when it had none; compared with
     * PRELOAD_ENUM's count to decide whether to split.
     */
    public int floorCount;

    public void queryOperation(String operationId, String operationCode) {
        //查询运营位全部信息
        OperationApi.queryOperationDatePreOnce(operationId, operationCode, new ICallbackOperationPre.Stub() {
            @Override
            public void onResultPre(OperationInfoData operation) {
                // Stored before the count and the post, so a loadFloors call made by an observer
                // sees this operation.
                setOperationInfo(AutoDiscoverViewModel.this, operation);
                if (operation.getData() != null && operation.getData().getFloorInfoDtoList() != null) {
                    floorCount = operation.getData().getFloorInfoDtoList().size();
                } else {
                    floorCount = 0;
                }

                // postValue delivers to main-thread observers from whatever thread runs the binder
                // callback.
                operationLiveData.postValue(operation);
            }
        });
    }


    public void loadFloors(PreloadDiscoverEnum preloadNum) {
        // The enum picks both the slice of floors sent and which LiveData receives the answer.
        OperationApi.queryFloorContentPre2(buildFloorSubset(operationInfo, preloadNum), new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operation) {
                if (preloadNum == PreloadDiscoverEnum.PRELOAD_ENUM) {
                    firstPageLiveData.postValue(operation);
                } else if (preloadNum == PreloadDiscoverEnum.REMAIN_NUM) {
                    remainLiveData.postValue(operation);
                }
            }
        });
    }

    /**
     * query operation by id (active event)
     *
     * @param operationId operationId
     */
    public void queryOperationById(String operationId) {
        // The result lands in floorLiveData, where the scroll view's handleData treats it as a
        // full replacement list.
        OperationApi.queryOperationDateOnce(operationId, "", new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operation) {
                floorLiveData.postValue(operation);
            }
        });
    }

    /**
     * onResume refresh cycle floors
     */
    public void refreshCycleFloors() {
        OpLog.info(TAG, "queryFloorListJustNeedCycle...");
        //按执行周期过滤楼层

        IOperationService iOperationService = Server.operationService.get();

        //从卡片返回
        if (iOperationService != null && iOperationService.isFloorCardClicked()) {
            // Coming back from a clicked card skips one refresh and clears the flag, so the next
            // resume refreshes normally.
            OpLog.info(TAG, "queryFloorListJustNeedCycle...but from card click back");
            iOperationService.setFloorCardClicked(false);
            return;
        }

        // Only floors whose cycle currently matches are requested; if the service is absent the
        // filtered list is empty and this returns without a query.
        OperationInfoData loadOpeartion = filterByCycle(operationInfo);
        if (loadOpeartion == null || loadOpeartion.getData() == null || loadOpeartion.getData().getFloorInfoDtoList() == null
                || loadOpeartion.getData().getFloorInfoDtoList().isEmpty()) {
            return;
        }
        OperationApi.queryFloorContentPre2(loadOpeartion, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operation) throws RemoteException {
                // Goes to handleFloorContentChanged, which swaps matching floors in place.
                floorContentLiveData.postValue(operation);
            }
        });

    }

    public final OperationInfoData buildFloorSubset(OperationInfoData input, PreloadDiscoverEnum preloadEnum) {
        OperationInfoData responseOperationInfoData = new OperationInfoData();
        OperationInfoBean response = new OperationInfoBean();
        // With 4 or fewer floors the input is returned unsplit, so either enum receives every
        // floor.
        if (floorCount <= PreloadDiscoverEnum.PRELOAD_ENUM.getNum()) {
            return input;
        }
        List<FloorInfoBean> source = input.getData().getFloorInfoDtoList();
        List<FloorInfoBean> subSet = new ArrayList<>();
        // Example with 10 floors: PRELOAD_ENUM takes indexes 0 to 3 and REMAIN_NUM takes 4 to 9;
        // REMAIN_NUM's own number is not read here.
        if (preloadEnum == PreloadDiscoverEnum.PRELOAD_ENUM) {
            for (int i = 0; i < PreloadDiscoverEnum.PRELOAD_ENUM.getNum(); i++) {
                // Relies on floorCount matching this list's size, which holds when queryOperation
                // set both from the same operation.
                subSet.add(source.get(i));
            }
        } else if (preloadEnum == PreloadDiscoverEnum.REMAIN_NUM) {
            for (int i = PreloadDiscoverEnum.PRELOAD_ENUM.getNum(); i < source.size(); i++) {
                subSet.add(source.get(i));
            }
        }
        response.setOperationId(input.getData().getOperationId());
        response.setOperationCode(input.getData().getOperationCode());
        response.setFloorInfoDtoList(subSet);

        // Status and error fields are copied unchanged from the input; only the floor list
        // differs.
        responseOperationInfoData.setCode(input.getCode());
        responseOperationInfoData.setMessage(input.getMessage());
        responseOperationInfoData.setCnMessage(input.getCnMessage());
        responseOperationInfoData.setErrorCode(input.getErrorCode());
        responseOperationInfoData.setErrorDesc(input.getErrorDesc());
        responseOperationInfoData.setData(response);

        return responseOperationInfoData;
    }

    /**
     * Static setter for operationInfo, called from queryOperation's callback.
     */
    public static void setOperationInfo(AutoDiscoverViewModel viewModel, OperationInfoData operationInfo) {
        viewModel.operationInfo = operationInfo;
    }

    /**
     * 根据执行周期过滤
     */
    private OperationInfoData filterByCycle(OperationInfoData operationInfoData) {
        // Returns null for missing or empty input, otherwise a new wrapper even when no floor
        // passes the filter.
        if (operationInfoData == null || operationInfoData.getData() == null || operationInfoData.getData().getFloorInfoDtoList() == null
                || operationInfoData.getData().getFloorInfoDtoList().isEmpty()) {
            return null;
        }
        List<FloorInfoBean> list = operationInfoData.getData().getFloorInfoDtoList();
        OperationInfoData responseInfoData = null;
        OperationInfoBean response = null;
        List<FloorInfoBean> result = null;

        responseInfoData = new OperationInfoData();
        response = new OperationInfoBean();
        result = new ArrayList<>();

        IOperationService iOperationService = Server.operationService.get();
        if (iOperationService != null) {
            for (int i = 0; i < list.size(); i++) {
                FloorInfoBean floorInfoBean = list.get(i);

                if (iOperationService.isFloorMatchedCycle(floorInfoBean.getFloorId())) {
                    result.add(floorInfoBean);
                }

            }
        }

        // id
        response.setOperationId(operationInfoData.getData().getOperationId());

        // list
        response.setFloorInfoDtoList(result);

        // Only the operation id and the filtered list go into the new bean; unlike
        // buildFloorSubset, the operation code is not copied.
        responseInfoData.setCode(operationInfoData.getCode());
        responseInfoData.setMessage(operationInfoData.getMessage());
        responseInfoData.setCnMessage(operationInfoData.getCnMessage());
        responseInfoData.setErrorCode(operationInfoData.getErrorCode());
        responseInfoData.setErrorDesc(operationInfoData.getErrorDesc());

        //设置数据
        responseInfoData.setData(response);

        return responseInfoData;
    }

    public void queryFloorPage(String id, String operationId, String code, int page) {
        // Whatever getOperationMoreData returns is posted directly; the callback passed in does
        // nothing, and handleData acts on the posted value when it is a FloorTemplateInfoBean.
        floorLiveData.postValue(OpOperation.getOperationMoreData(id, operationId, code, page, new ICallbackFloor.Stub() {
            @Override
            public void onResult() throws RemoteException {
            }
        }));
    }

    /**
     * discover FindPage routing params 路由参数
     **/
    public static class FindPageRouteParams {
        public Integer floorPosition;
        public String floorId;
        public String floorType;
        public String moreFloorId;

        @Nullable
        public static FindPageRouteParams fromIntent(Intent intent) {
            // Builds params from the sub-page extras, returning null when the intent is null or
            // none of the four values is present.
            FindPageRouteParams findPageRouteParams = new FindPageRouteParams();
            if (null != intent) {
                int floorPosition = IntentHelper.getIntExtraSafe(intent, "sub_page_floor_position", -1);
                // -1 is the missing-value default, so it becomes null rather than a position.
                findPageRouteParams.floorPosition = floorPosition == -1 ? null : floorPosition;
                findPageRouteParams.floorId = IntentHelper.getStringExtraSafe(intent, "discover_sub_page_floor_id");
                findPageRouteParams.floorType = IntentHelper.getStringExtraSafe(intent, "discover_sub_page_floor_type");
                findPageRouteParams.moreFloorId = IntentHelper.getStringExtraSafe(intent, "discover_sub_page_more_page_floor_id");
            }

            if (findPageRouteParams.floorPosition != null || findPageRouteParams.floorId != null
                    || findPageRouteParams.floorType != null || findPageRouteParams.moreFloorId != null) {
                return findPageRouteParams;
            }

            return null;
        }
    }
}
