/*
 * Shows operation floors as child views and reports each load back to the caller. A bind method
 * fetches an OperationViewModel or a HomeDialogOperationViewModel from a ViewModelProvider,
 * observes its LiveData for the owner's lifecycle and returns resultLiveData; the load and refresh
 * methods then forward requests to that ViewModel. Full responses go through handleResponse, which
 * stores the data, rebuilds one child per floor and posts a ResultObserver with status and floor
 * count. Partial updates from operationLiveData go through handleFloorChanges, which swaps
 * matching floors into the stored list by floor id and rebuilds. All four result suppliers return
 * the same resultLiveData.
 */
package com.hihonor.operation.template.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.operation.Util.MutableUniqueData;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * OperationLinearView
 */
public class OperationLinearView extends LinearLayout {
    private static final String TAG = OperationLinearView.class.getSimpleName();

    /**
     * Context对象
     */
    protected Context context;

    /**
     * OperationViewModel
     */
    public OperationViewModel operationViewModel;
    /**
     * HomeDialogOperationViewModel
     */
    public HomeDialogOperationViewModel homeDialogViewModel;
    /**
     * ResultObserver
     */
    public MutableLiveData<ResultObserver> resultLiveData;
    /**
     * OperationInfoLItemData
     */
    public OperationInfoLItemData operationInfo;

    /**
     * 首次调用refreshOnResume时跳过刷新
     */
    public boolean skipNextRefresh = true;

    public OperationLinearView(@NonNull Context context) {
        this(context,  null);
    }

    public OperationLinearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationLinearView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // OperationLinearView 尺寸,填充父容器
        LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        );
        // Fills the parent with no margins. A parent that adds this view with its own LayoutParams
        // replaces these.
        params.setMargins(0, 0, 0, 0);

        setLayoutParams(params);
        // Created once per view and returned by every bind method, so all bindings on this view
        // report into this one LiveData.
        resultLiveData = new MutableUniqueData<ResultObserver>();
    }

    /**
     * 创建子View的布局参数
     *
     * @param leftMargin 左间距
     * @param rightMargin 右间距
     * @param topMargin 上间距
     * @param bottomMargin 底部间距
     * @return LayoutParams
     */
    private ViewGroup.LayoutParams createMarginParams(int leftMargin, int rightMargin, int topMargin,
        int bottomMargin) {
        // 定义子元素尺寸,宽度填充父容器,高度自适应
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        );
        // Parameters arrive as left, right, top, bottom, but setMargins takes left, top, right,
        // bottom. For example, (1, 2, 3, 4) gives left 1, top 3, right 2, bottom 4. Because these
        // are plain MarginLayoutParams, addView converts them through LinearLayout's
        // generateLayoutParams.
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return params;
    }

    private void addFloorView(FloorInfoLItemData data) {
        // Needs data.getBean() to be non-null, because the floor id is read for the log before the
        // view is built.
        OpLog.info(TAG, "OperationInfo add " + data.getBean().getFloorId() + " " + data.getCode() + " " +
            data.getOperationId());
        // Appends at the end, so child order follows the order in which floors are passed in.
        addView(LVHHelper.getInstance().createView(this, data), createMarginParams(0, 0,
            0, 0));
    }

    /**
     * 更新floor
     *
     * @param data 更新data
     */
    private void addUpdatedFloorView(FloorInfoLItemData data) {
        // Same steps as addFloorView; this variant is used when rebuilding after a partial floor
        // update.
        OpLog.info(TAG, "OperationInfo add " + data.getBean().getFloorId() + " " + data.getCode() + " " +
            data.getOperationId());
        addView(LVHHelper.getInstance().createView(this, data), createMarginParams(0, 0,
            0, 0));
    }

    public void refreshOnResume() {
        // The first call after construction only clears the flag. Each later call re-queries the
        // floors, but only when an OperationViewModel is bound.
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        if (this.operationViewModel != null) {
            this.operationViewModel.queryFloorListInCycle();
        }
    }

    /**
     * 加载基础的运营相关的信息
     */
    public void loadOperation(String operationId, String operationCode) {
        // A silent no-op until a bind method has set operationViewModel. Results arrive through
        // the observers registered there, not through a return value.
        if (this.operationViewModel != null) {
            this.operationViewModel.queryFloorList(operationId, operationCode);
        }
    }

    /**
     * loadHomeDialog
     *
     * @param operationCode operationCode
     */
    public void loadHomeDialog(String operationCode) {
        if (this.homeDialogViewModel != null) {
            // The returned mediator is ignored. Data reaches handleHomeDialogResponse through the
            // observer set in bindHomeDialogViewModel, which also creates the mediator this call
            // depends on.
            this.homeDialogViewModel.loadOperationInfo(operationCode);
        }
    }

    /**
     * 加载Floor相关的信息
     */
    public void loadOperationPage(String operationId, String operationCode, int floorCount) {
        if (this.operationViewModel != null) {
            this.operationViewModel.queryOperationList(operationId, operationCode,
                floorCount);
        }
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Re-sets the mediator's current value to itself so that, for a standard LiveData, the
        // registered response handler runs again and rebuilds the floors. It does nothing while no
        // value is held, and setValue must be called on the main thread.
        if (this.operationViewModel != null && this.operationViewModel.getMediatorLiveData().getValue() != null) {
            OpLog.info(TAG, "refresh");
            this.operationViewModel.getMediatorLiveData().setValue(this.operationViewModel.getMediatorLiveData()
                .getValue());
        }
    }

    protected  MutableLiveData<ResultObserver> getFragmentResultLiveData() {
        return resultLiveData;
    }

    /**
     * handleHomeDialogResponse
     *
     * @param resObj resObj
     */
    public void handleHomeDialogResponse(Object resObj) {
        handleResponse(resObj, this::getFragmentResultLiveData);
    }

    /**
     * bindHomeDialogViewModel
     *
     * @param viewOwner viewOwner
     * @return MutableLiveData MutableLiveData
     */
    public MutableLiveData<ResultObserver> bindHomeDialogViewModel(Fragment viewOwner) {
        // Scoped to the fragment, so the ViewModel outlives configuration changes of that fragment
        // and is shared with anything else requesting it from the same owner.
        HomeDialogOperationViewModel viewModel = new ViewModelProvider(viewOwner)
            .get(HomeDialogOperationViewModel.class);
        homeDialogViewModel = viewModel;
        // getMediatorLiveData creates the mediator here, before any loadHomeDialog call reads it.
        // The observer only receives values while the fragment is at least started, and it is
        // removed when the fragment is destroyed.
        homeDialogViewModel.getMediatorLiveData().observe(viewOwner, this::handleHomeDialogResponse);
        return resultLiveData;
    }

    /**
     * getActivityResultLiveData
     *
     * @return MutableLiveData MutableLiveData
     */
    protected  MutableLiveData<ResultObserver> getActivityResultLiveData() {
        return resultLiveData;
    }

    /**
     * handleActivityResponse
     *
     * @param resObj resObj
     */
    public void handleActivityResponse(Object resObj) {
        handleResponse(resObj, this::getActivityResultLiveData);
    }

    /**
     * Acts only on OperationInfoLItemData; any other object is ignored and nothing is posted.
     */
    private void handleResponse(Object resObj, Supplier<MutableLiveData<ResultObserver>> getResultLiveData) {
        if (resObj instanceof OperationInfoLItemData) {
            OperationInfoLItemData respData = (OperationInfoLItemData) resObj;
            // Stored as the baseline that handleFloorChanges later patches in place.
            operationInfo = respData;
            OpLog.info(TAG, "response status:" + respData.getStatus());
            List<FloorInfoLItemData> floorList = respData.getFloorList();
            // A null list counts as zero floors. For example, three floors give three new child
            // views and floorCount 3, while zero floors leave the existing children in place but
            // still post a result with count 0.
            int floorCount = Optional.ofNullable(floorList).map(List::size).orElse(0);
            if (floorCount > 0) {
                OpLog.info(TAG, "response removeAllViews:");
                removeAllViews();
                floorList.forEach(this::addFloorView);
            }
            ResultObserver result = new ResultObserver();
            result.setStatus(respData.getStatus());
            result.setFloorCount(floorCount);
            // postValue delivers on the main thread later. If several results are posted before
            // delivery, observers see only the last one.
            if (getResultLiveData.get() != null) {
                getResultLiveData.get().postValue(result);
            }
        }
    }

    /**
     * bindActivityViewModel
     *
     * @param viewOwner viewOwner
     * @return MutableLiveData MutableLiveData
     */
    public MutableLiveData<ResultObserver> bindActivityViewModel(FragmentActivity viewOwner) {
        // Activity-scoped with the default key, so every view bound this way in the same activity
        // shares one OperationViewModel.
        OperationViewModel viewModel = new ViewModelProvider(viewOwner)
            .get(OperationViewModel.class);
        operationViewModel  = viewModel;
        OpLog.info(TAG, "createViewModel address is "
            + viewModel);
        // Two streams are observed: operationLiveData carries partial floor updates into
        // handleFloorChanges, and the mediator carries full responses into handleResponse.
        viewModel.operationLiveData.observe(viewOwner, this::applyActivityOperationInfo);
        viewModel.getMediatorLiveData().observe(viewOwner, this::handleActivityResponse);
        return resultLiveData;
    }

    /**
     * getRefreshResultLiveData
     *
     * @return MutableLiveData MutableLiveData
     */
    protected  MutableLiveData<ResultObserver> getRefreshResultLiveData() {
        return resultLiveData;
    }

    /**
     * handleFloorResponse
     *
     * @param resObj resObj
     */
    public void handleFloorResponse(Object resObj) {
        handleResponse(resObj, this::getRefreshResultLiveData);
    }

    /**
     * applyActivityOperationInfo
     *
     * @param operationInfo operationInfo
     */
    public void applyActivityOperationInfo(OperationInfoLItemData operationInfo) {
        handleFloorChanges(operationInfo, this::getRefreshResultLiveData);
    }

    /**
     * bindNamedViewModel
     *
     * @param tabId tabId
     * @param viewOwner viewOwner
     * @return MutableLiveData MutableLiveData
     */
    public MutableLiveData<ResultObserver> bindNamedViewModel(String tabId, FragmentActivity viewOwner) {
        OpLog.info(TAG, "createViewModel address is "
            + tabId);
        // Keyed by tabId, so each tab id gets its own OperationViewModel within the activity,
        // while equal ids share one.
        OperationViewModel viewModel = new ViewModelProvider(viewOwner)
            .get(tabId, OperationViewModel.class);
        operationViewModel  = viewModel;
        OpLog.info(TAG, "createViewModel address is "
            + viewModel.toString());
        viewModel.operationLiveData.observe(viewOwner, this::applyOperationInfo);
        viewModel.getMediatorLiveData().observe(viewOwner, this::handleTabResponse);
        return resultLiveData;
    }

    /**
     * getTabResultLiveData
     *
     * @return MutableLiveData MutableLiveData
     */
    protected  MutableLiveData<ResultObserver> getTabResultLiveData() {
        return resultLiveData;
    }

    /**
     * handleTabResponse
     *
     * @param resObj resObj
     */
    public void handleTabResponse(Object resObj) {
        handleResponse(resObj, this::getTabResultLiveData);
    }

    /**
     * applyOperationInfo
     *
     * @param operationInfo operationInfo
     */
    public void applyOperationInfo(OperationInfoLItemData operationInfo) {
        handleFloorChanges(operationInfo, this::getTabResultLiveData);
    }

    /**
     * getTitleResultLiveData
     *
     * @return MutableLiveData MutableLiveData
     */
    protected  MutableLiveData<ResultObserver> getTitleResultLiveData() {
        return resultLiveData;
    }

    /**
     * applyFragmentOperationInfo
     *
     * @param operationInfo operationInfo
     */
    public void applyFragmentOperationInfo(OperationInfoLItemData operationInfo) {
        handleFloorChanges(operationInfo, this::getTitleResultLiveData);
    }

    /**
     * bindFragmentViewModel
     *
     * @param viewOwner viewOwner
     * @return MutableLiveData MutableLiveData
     */
    public MutableLiveData<ResultObserver> bindFragmentViewModel(Fragment viewOwner) {
        // Fragment-scoped rather than activity-scoped; otherwise wired the same way as
        // bindActivityViewModel.
        OperationViewModel viewModel = new ViewModelProvider(viewOwner)
            .get(OperationViewModel.class);
        operationViewModel  = viewModel;
        viewModel.operationLiveData.observe(viewOwner, this::applyFragmentOperationInfo);
        viewModel.getMediatorLiveData().observe(viewOwner, this::handleFloorResponse);
        return resultLiveData;
    }

    private void handleFloorChanges(OperationInfoLItemData operationInfo,
        Supplier<MutableLiveData<ResultObserver>> getResultLiveData) {
        try {
            // A null update, or one with a null or empty floor list, is ignored.
            if (operationInfo == null || operationInfo.getFloorList() == null
                || operationInfo.getFloorList().isEmpty()) {
                return;
            }
            List<FloorInfoLItemData> floorList = operationInfo.getFloorList();
            // Maps each floor id to its updated item; if two items share an id, the later one
            // wins.
            Map<String, FloorInfoLItemData> floorItemMap = new HashMap<>();
            for (FloorInfoLItemData item : floorList) {
                floorItemMap.put(item.getBean().getFloorId(), item);
            }
            // Without a stored full response nothing happens, so updates that arrive before the
            // first handleResponse are dropped.
            if (this.operationInfo != null) {
                List<FloorInfoLItemData> origFloorList = this.operationInfo.getFloorList();
                int floorCount = Optional.ofNullable(origFloorList).map(List::size).orElse(0);
                if (floorCount > 0) {
                    // Replaces matching entries in place, so order and membership stay those of
                    // the stored list, and ids not already present are ignored. For example,
                    // stored [A, B, C] with update [B2, D] becomes [A, B2, C]: three views are
                    // rebuilt, D is skipped and floorCount stays 3. The stored operationInfo's own
                    // list is modified.
                    for (int index = 0; index < origFloorList.size(); index++) {
                        String floorId = origFloorList.get(index).getBean().getFloorId();
                        if (floorItemMap.containsKey(floorId)) {
                            origFloorList.set(index, floorItemMap.get(floorId));
                        }
                    }
                    OpLog.info(TAG, "response removeAllViews:");
                    removeAllViews();
                    origFloorList.forEach(this::addUpdatedFloorView);
                }
                // Posted even when the stored list is empty, and it carries the stored status
                // rather than the update's.
                ResultObserver result = new ResultObserver();
                result.setStatus(this.operationInfo.getStatus());
                result.setFloorCount(floorCount);
                if (getResultLiveData.get() != null) {
                    getResultLiveData.get().postValue(result);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null bean or a list that rejects set, stops processing with
            // only its message logged. Children already removed or added at that point stay as
            // they are.
            OpLog.info(TAG, "handlerFloorContentChanged error " + e.getMessage());
        }
    }
}
