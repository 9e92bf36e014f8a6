/*
 * Base view model for device connecting screens: it lazily owns two LiveData holders, connecting
 * state and progress, and forwards their changes to the activity once observeActivity is called.
 * Subclasses supply the model through getModel, and the fail reason and lifecycle observer helpers
 * read from it, returning null whenever getModel returns null.
 */
package com.hihonor.magichome.deviceconnecting.viewmodel.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.MagicHomeLifecycleObserver;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReason;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;

/**
 * baseViewModel
 */
public abstract class AbsBaseDeviceConnectingViewModel extends ViewModel {

    /**
     * Public but created lazily; read it through getConnectingState, because the field stays null
     * until that getter runs.
     */
    public MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState;

    public MutableLiveData<Integer> progress;

    @Nullable
    public abstract AbsBaseDeviceConnectingModel getModel();

    @Nullable
    public ConnectFailReason getFailReason(){
        if(getModel() == null){
            return null;
        }
        return getModel().getConnectFailReason();
    }

    @NonNull
    public MutableLiveData<DeviceConnectingConstant.ConnectingState> getConnectingState() {
        if (connectingState == null) {
            connectingState = new MutableLiveData<>();
        }
        return connectingState;
    }

    @Nullable
    public MagicHomeLifecycleObserver getLifecycleObserver(){
        if(getModel() == null){
            return null;
        }
        return getModel().getLifecycleObserver();
    }

    @NonNull
    public MutableLiveData<Integer> getProgress() {
        if (progress == null) {
            progress = new MutableLiveData<>();
        }
        return progress;
    }

    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        // Both observers are bound to the activity's lifecycle, so delivery stops when it is
        // destroyed; calling this twice adds a second observer pair.
        getConnectingState().observe(activity, connectState -> {
            activity.updateConnectingState(connectState);
        });
        getProgress().observe(activity, integer -> activity.onProgress(integer));
    }
}
