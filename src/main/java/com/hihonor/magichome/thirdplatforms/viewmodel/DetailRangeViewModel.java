/*
 * Drives a detail range page whose load only checks the network. loadDetailRange stores the params
 * and sets NO_NETWORK, with a toast, or VISIBLE. It then always sets the refreshed LiveData to
 * true. onStatusChanged calls the superclass first and then repeats the load with the stored
 * params.
 */
package com.hihonor.magichome.thirdplatforms.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.R;
import com.hihonor.magichome.mvvm.base.AbsViewModel;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.thirdplatforms.params.DetailRangeParams;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

public class DetailRangeViewModel extends AbsViewModel<DetailRangeViewModel.DetailRangeData, DetailRangeParams> {
    private static final String TAG = "CloudConTag_DetailRangeViewModel";

    public static class DetailRangeData extends LoadDataStatus<Object> {
        /**
         * Set to true after every load, whether or not the network is up.
         */
        public MutableLiveData<Boolean> refreshed = new MutableLiveData<>();

        public DetailRangeData(AbsViewModel viewModel) {
            super(viewModel);
        }

        public MutableLiveData<Boolean> getRefreshed() {
            return refreshed;
        }
    }

    public DetailRangeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public String getTag() {
        return "CloudConTag_DetailRangeViewModel";
    }

    @Override
    public void onStatusChanged(LoadDataStatus.ViewStatus viewStatus) {
        super.onStatusChanged(viewStatus);
        loadDetailRange(getParams());
    }

    @Override
    public DetailRangeData createData() {
        return new DetailRangeData(this);
    }

    public void loadDetailRange(DetailRangeParams params) {
        // Params are stored without a null check; this class only reads them back for reloads
        // through onStatusChanged.
        super.setParams(params);

        if (!SysUtil.isNetworkConnected(getApplication())) {
            Toast.makeText(getApplication(), getApplication().getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
            ToastUtil.showToast(getApplication(), R.string.msg_no_network_connection);
            getDataStatus().setViewStatus(LoadDataStatus.ViewStatus.NO_NETWORK);
        } else {
            getDataStatus().setViewStatus(LoadDataStatus.ViewStatus.VISIBLE);
        }
        // Runs on both branches, so observers hear of every load even when offline; setValue
        // requires the main thread.
        getDataStatus().getRefreshed().setValue(true);
    }
}
