/*
 * Ties the home dialog flow to the host fragment's lifecycle. On create it gets the
 * fragment-scoped HomeDialogEventViewModel and observes that view model's UI-model LiveData. For
 * each posted model it unpacks the dialog record, points the record back at the model, lets the
 * factory pick a handler, and has that handler show the dialog with the fragment and the view
 * model. Nothing happens until the view model posts a value; resume only logs, and destroy only
 * defers to the base class.
 */
package com.hihonor.magichome.home.homepage.homedialog.main;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.home.homepage.homedialog.base.DialogPopupHandler;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogInfo;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogUIModel;
import com.hihonor.magichome.home.homepage.homedialog.deviceevent.DeviceEventUIModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.utils.LogUtil;

/**
 * HomeDialogEventProcessor
 */
public class HomeDialogEventProcessor extends HomeViewProcessor {

    private static final String TAG = "HomeDialogEventProcessor";

    public HomeDialogEventViewModel viewModel;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // 获取ViewModel对象
        viewModel = new ViewModelProvider(fragment).get(HomeDialogEventViewModel.class);
        viewModel.getUiModelLiveData().observe(fragment, new Observer<HomeDialogUIModel>() {
            @Override
            public void onChanged(HomeDialogUIModel deviceEventUIModel) {
                LogUtil.logInfo(TAG, "onChanged");
                // The value is cast to DeviceEventUIModel, so only that subtype may be posted to
                // this LiveData.
                HomeDialogInfo homeDialogInfo = ((DeviceEventUIModel) deviceEventUIModel).getDialogInfo();
                if (homeDialogInfo != null) {
                    // The handler is built from the record alone, so the record must carry the
                    // model before the factory reads it through getUiModel.
                    homeDialogInfo.setUiModel(deviceEventUIModel);
                    DialogPopupHandler dialogPopupHandler = DialogPopupHandlerFactory.createHandler(homeDialogInfo);
                    if (dialogPopupHandler == null) {
                        LogUtil.logInfo(TAG, "dialogPopupHandler is null");
                        return;
                    }
                    dialogPopupHandler.handle(homeDialogInfo, fragment, viewModel);
                } else {
                    LogUtil.logInfo(TAG, "homeDialogInfo is null.");
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        LogUtil.logInfo(TAG, "onResume()");
    }
}
