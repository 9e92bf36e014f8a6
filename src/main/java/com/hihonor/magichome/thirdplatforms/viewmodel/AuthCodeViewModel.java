/*
 * Checks the parameters of an authorization page and publishes its URL for a view to load. It
 * reports no network or an error through the shared view status instead. loadAuthUrl stores the
 * params, checks connectivity and the URL, and then sets the authUrl LiveData. onStatusChanged
 * reruns it with the stored params, so a retry repeats the same checks. Once observeLoading is
 * called, the loading LiveData switches the view status between loading and visible.
 */
package com.hihonor.magichome.thirdplatforms.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.magichome.R;
import com.hihonor.magichome.mvvm.base.AbsViewModel;
import com.hihonor.magichome.mvvm.base.LoadDataStatus;
import com.hihonor.magichome.thirdplatforms.params.AuthCodeParams;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class AuthCodeViewModel extends AbsViewModel<AuthCodeViewModel.AuthCodeData, AuthCodeParams> {

    public AuthCodeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public String getTag() {
        return "CloudConTag_AuthCodeViewModel";
    }

    @Override
    public void onStatusChanged(LoadDataStatus.ViewStatus viewStatus) {
        loadAuthUrl(getParams());
    }

    @Override
    public AuthCodeData createData() {
        return new AuthCodeData(this);
    }

    public static class AuthCodeData extends LoadDataStatus<Object> {
        public final MutableLiveData<String> authUrl = new MutableLiveData<>();
        public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

        public AuthCodeData(AbsViewModel viewModel) {
            super(viewModel);
        }

        public MutableLiveData<String> getAuthUrl() {
            return authUrl;
        }

        public MutableLiveData<Boolean> getLoading() {
            return loading;
        }
    }

    /**
     * Null is ignored, true maps to the LORDING status and false to VISIBLE.
     */
    public final void showLoading(Boolean loading) {
        if (loading == null) {
            return;
        }
        if (loading) {
            getDataStatus().setViewStatus(LoadDataStatus.ViewStatus.LORDING);
        } else {
            getDataStatus().setViewStatus(LoadDataStatus.ViewStatus.VISIBLE);
        }
    }

    public void observeLoading(LifecycleOwner viewLifecycleOwner) {
        // Values set on loading reach showLoading only after this is called; the observer is
        // removed when the given owner is destroyed.
        getDataStatus().getLoading().observe(viewLifecycleOwner, b -> showLoading(b));
    }

    public void loadAuthUrl(AuthCodeParams params) {
        // Params are saved before any check, even when null, so onStatusChanged reloads whatever
        // the latest call passed.
        super.setParams(params);
        if (params == null) {
            LogUtil.logWarn("CloudConTag_AuthCodeViewModel", "params is null");
            return;
        }
        // With no network the URL is not published; a toast and the NO_NETWORK status are shown
        // instead.
        if (!SysUtil.isNetworkConnected(getApplication())) {
            Toast.makeText(getApplication(), getApplication().getString(R.string.msg_no_network_connection),
                    Toast.LENGTH_SHORT).show();
            getDataStatus().setViewStatus(LoadDataStatus.ViewStatus.NO_NETWORK);
            return;
        }
        String authUrl = params.getAuthUrl();
        // An empty URL from the params ends in the ERROR status, and authUrl keeps its previous
        // value.
        if (StringUtils.isEmpty(authUrl)) {
            LogUtil.logInfo("CloudConTag_AuthCodeViewModel", "authUrl is empty");
            getDataStatus().setViewStatus(LoadDataStatus.ViewStatus.ERROR);
            return;
        }
        getDataStatus().getAuthUrl().setValue(authUrl);
    }
}
