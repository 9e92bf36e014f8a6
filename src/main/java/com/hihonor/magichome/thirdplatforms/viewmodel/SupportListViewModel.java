/*
 * Loads the devices one partner supports and publishes them through the view model's load-status
 * holder for the list screen. loadSupportList hands the parameters to the base startLoad and then
 * calls fetchSupportList; onReload repeats the fetch with getParams(). fetchSupportList reports an
 * analytics event and checks the network. It then requests the data and delivers the response on
 * the main thread to onSupportDataLoaded, which filters the entries, or to onLoadError.
 * onItemClick reads the published list back to open the detail page for the tapped entry.
 */
package com.hihonor.magichome.thirdplatforms.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.mvvm.base.AbsViewModel;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.SupportData;
import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;
import com.hihonor.magichome.thirdplatforms.fragment.DetailRangeFragment;
import com.hihonor.magichome.thirdplatforms.params.SupportListParams;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The holder type is SupportListData, which carries a list of SupportDeviceInfo, and the request
 * parameters are SupportListParams.
 */
public class SupportListViewModel extends AbsViewModel<SupportListViewModel.SupportListData, SupportListParams> {

    public SupportListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public String getTag() {
        return "CloudConTag_SupportListViewModel";
    }

    @Override
    public void onReload(LoadDataStatus.ViewStatus viewStatus) {
        // The view status passed in is ignored, so every reload path re-runs the full fetch. If
        // getParams() is null, fetchSupportList only logs a warning and leaves the status
        // untouched.
        fetchSupportList(getParams());
    }

    @Override
    public SupportListData createData() {
        return new SupportListData(this);
    }

    /**
     * on list item click
     *
     * @param activity host activity
     * @param position clicked position
     */
    public void onItemClick(FragmentActivity activity, int position) {

        if (activity == null) {
            return;
        }
        // This is the filtered list last passed to setData, so position indexes entries that
        // survived onSupportDataLoaded, not the raw server list.
        List<SupportDeviceInfo> list = getLoadDataStatus().getLiveData().getValue();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        SupportDeviceInfo supportDeviceInfo = ArrayUtils.getItemAt(list, position);
        // The analytics event is sent only when an entry exists at that position. Navigation below
        // runs either way and passes the looked-up entry as the support_device extra.
        if (supportDeviceInfo != null) {
            linkedHashMap.put("eventTag", "020002109");
            linkedHashMap.put("eventDesc", "itemClick");
            linkedHashMap.put("operName", "itemClick");
            linkedHashMap.put("prdName", supportDeviceInfo.getPrdName());
            linkedHashMap.put("partnerId", supportDeviceInfo.getPartnerId());
            HAUtil.reportEvent880014100(linkedHashMap);
        }

        Intent intent = new Intent();
        intent.setClass(activity, SecondaryActivity.class);
        intent.putExtra("fragment_name", DetailRangeFragment.class.getName());
        intent.putExtra("activity_title_name",
            getApplication().getResources().getString(R.string.detail_range));
        // The logo comes from the parameters given to the last load, not from the clicked entry.
        intent.putExtra("app_logo", getParams().getAppLogo());
        intent.putExtra("support_device", supportDeviceInfo);
        IntentHelper.startActivitySafe(activity, intent, "CloudConTag_SupportListViewModel");
    }

    /**
     * fetch support list
     *
     * @param params support list params
     */
    public final void fetchSupportList(SupportListParams params) {
        if (params == null) {
            LogUtil.logWarn("CloudConTag_SupportListViewModel", "params is null");
            return;
        }
        // The failure text is set before any outcome is known, so whichever later path sets the
        // ERROR status shows this message.
        getLoadDataStatus().setErrorMsg(getApplication().getString(R.string.three_devs_list_load_fail));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("eventTag", "020002108");
        linkedHashMap.put("eventDesc", "getPartnerSupportList");
        linkedHashMap.put("operName", "getPartnerSupportList");
        linkedHashMap.put("partnerId", params.getPartnerId());
        linkedHashMap.put("brandName", params.getBrandNameCN());
        HAUtil.reportEvent880014100(linkedHashMap);
        // Without a connection the status becomes NO_NETWORK and no request is made, so the
        // LORDING status is never entered.
        if (!SysUtil.isNetworkConnected(getApplication())) {
            Toast.makeText(getApplication(), getApplication().getString(R.string.msg_no_network_connection),
                Toast.LENGTH_SHORT).show();
            ToastUtil.showToast(getApplication(), R.string.msg_no_network_connection);
            getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.NO_NETWORK);
            return;
        }
        getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.LORDING);
        // observeOn moves both callbacks to the main thread, so onSupportDataLoaded and
        // onLoadError update the status holder there.
        RestAPIManager.getInstance().getSupportData(params.getPartnerId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(supportDataResponseEntity -> onSupportDataLoaded(supportDataResponseEntity), e -> onLoadError(e));
    }

    /**
     * The base startLoad runs before the first fetch; onReload and onItemClick later read the
     * parameters through getParams().
     */
    public void loadSupportList(SupportListParams supportListParams) {
        super.startLoad(supportListParams);
        fetchSupportList(supportListParams);
    }

    private void onLoadError(Throwable e) throws Throwable {
        // Any stream error ends as ERROR with the error's message logged; nothing is retried here.
        getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.ERROR);
        LogUtil.logError("CloudConTag_SupportListViewModel", "error--->", e.getMessage());
    }

    public final void onSupportDataLoaded(ResponseEntity entity) throws Throwable {
        // A null payload and an empty device list both end as ERROR. A list whose entries are all
        // filtered out below still reaches setData as an empty list.
        SupportData data = (SupportData) entity.getData();
        if (data == null) {
            LogUtil.logWarn("CloudConTag_SupportListViewModel", "The support device data is null");
            getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.ERROR);
            return;
        }
        List<SupportDeviceInfo> supportDeviceList = data.getSupportDeviceList();
        if (ArrayUtils.isEmptyCollection(supportDeviceList)) {
            getLoadDataStatus().setViewStatus(LoadDataStatus.ViewStatus.ERROR);
            LogUtil.logWarn("CloudConTag_SupportListViewModel", "supportDeviceList is empty");
            return;
        }
        List<SupportDeviceInfo> supportDeviceInfoList = new ArrayList<>();
        // Null entries are skipped, and so are entries failing isSupportMagicHome.
        // parseVersionCodeMin runs on every non-null entry, including those later dropped. For
        // example, three entries with one null and one unsupported leave a list of one.
        for (SupportDeviceInfo supportDeviceInfo : supportDeviceList) {
            if (supportDeviceInfo == null) {
                continue;
            }
            supportDeviceInfo.parseVersionCodeMin();
            if (!supportDeviceInfo.isSupportMagicHome()) {
                LogUtil.logWarn("CloudConTag_SupportListViewModel",
                    "loadData supportDeviceInfo is health device, prd name = " + supportDeviceInfo.getPrdName());
                continue;
            }
            supportDeviceInfo.transformParams(getApplication());
            supportDeviceInfoList.add(supportDeviceInfo);
        }
        // Only the last kept entry is flagged as the last line. With an empty list the index is
        // -1, and the null check on lastInfo covers that case.
        SupportDeviceInfo lastInfo = ArrayUtils.getItemAt(supportDeviceInfoList,
            ArrayUtils.sizeOf(supportDeviceInfoList) - 1);
        if (lastInfo != null) {
            lastInfo.setLastLine(true);
        }
        LogUtil.logInfo("CloudConTag_SupportListViewModel",
            "supportDeviceList sizeOf " + ArrayUtils.sizeOf(supportDeviceInfoList));
        getLoadDataStatus().setData(supportDeviceInfoList);
    }

    /**
     * Status holder whose data is the filtered device list. createData ties it to this view model.
     */
    public static class SupportListData extends LoadDataStatus<List<SupportDeviceInfo>> {
        public SupportListData(AbsViewModel viewModel) {
            super(viewModel);
        }
    }
}
