/*
 * Loads the guide device list off the main thread and publishes it through guideDevices. loadData
 * builds a Single whose body, loadDevices, queries the domain on an io thread and wraps the list
 * in a component. The result is delivered on the main thread to onDevicesLoaded, which sets the
 * LiveData, while failures are only logged. The subscription is stored in guideDevices so that
 * onCleared can cancel it.
 */
package com.hihonor.magichome.familyspace.vm;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.familyspace.domain.GuideDeviceDomain;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfo;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfoComponent;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 引导设备
 */
public class AddFamilyDeviceGuideVM extends ViewModel {

    private static final String TAG = "AddFamilyDeviceGuideVM";

    /**
     * guideDevices
     */
    public DataViewModel<FGuideDeviceInfoComponent> guideDevices = new DataViewModel<>();
    public final GuideDeviceDomain guideDomain = new GuideDeviceDomain();


    /**
     * Runs on an io scheduler thread. An exception thrown by the domain call leaves the create
     * lambda and reaches onLoadError as the Single's error.
     */
    public final void loadDevices(SingleEmitter<FGuideDeviceInfoComponent> emitter) throws Throwable {
        List<FGuideDeviceInfo> guideDeviceInfos = guideDomain.getGuideDeviceInfos();
        FGuideDeviceInfoComponent component = new FGuideDeviceInfoComponent();
        component.list = guideDeviceInfos;
        emitter.onSuccess(component);
    }

    public final void onDevicesLoaded(FGuideDeviceInfoComponent component) throws Throwable {
        this.guideDevices.liveData.setValue(component);
    }

    private static void onLoadError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "loadData: throwable ", throwable);
    }

    /**
     * loadData
     */
    public void loadData() {
        Disposable disposable = Single.<FGuideDeviceInfoComponent>create(emitter ->
                        loadDevices(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDevicesLoaded, AddFamilyDeviceGuideVM::onLoadError);


        // Stored so that DataViewModel's isLoading and dispose act on this load.
        this.guideDevices.disposable = disposable;
    }


    @Override
    public void onCleared() {
        super.onCleared();
        this.guideDevices.dispose();
    }
}
