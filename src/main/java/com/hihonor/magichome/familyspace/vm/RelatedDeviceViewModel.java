/*
 * Loads the first step of a guide: it checks the network, waits for the parent-helper migration
 * status, then fetches the guide devices. loadFirstStep posts START_LOAD and runs the fetch on an
 * IO thread. A result is set on the main thread with LOAD_SUCCESS, and any failure shows a load
 * error whose retry calls loadFirstStep again.
 */
package com.hihonor.magichome.familyspace.vm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.GuideDeviceDomain;
import com.hihonor.magichome.familyspace.domain.bean.GuideDeviceInfoComponent;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentMigrateStatus;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RelatedDeviceViewModel extends ViewModel {

    private static final String TAG = "RelatedDeviceViewModel";
    public final PageEventViewModel pageEvent = new PageEventViewModel();
    public final DataViewModel<GuideDeviceInfoComponent> guideData = new DataViewModel<>();
    public final GuideDeviceDomain guideDomain = new GuideDeviceDomain();

    public void loadFirstStep() {
        // Repeated calls, including retries, are ignored while a load is running.
        if (guideData.isLoading()) {
            LogUtil.logInfo(TAG, "loadFirstStepInfo: isOngoing");
            return;
        }
        LogUtil.logInfo(TAG, "loadFirstStepInfo: real start");
        pageEvent.postEvent(Event.START_LOAD);
        guideData.disposable = Single.<GuideDeviceInfoComponent>create(this::fetchFirstStepInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstStepLoaded, this::onFirstStepError);
    }

    // Needs a network; waits up to 10 seconds for the migration status, then loads the guide devices
    private void fetchFirstStepInfo(SingleEmitter<GuideDeviceInfoComponent> emitter)
            throws Throwable {
        final Context context = Server.appInfo.get().getContext();
        if (!SysUtil.isNetworkConnected(context)) {
            // The no-network message becomes the error text passed to showLoadError.
            throw new IllegalStateException(context.getString(R.string.msg_no_network_try_again));
        }
        final ParentHelperManager manager = ParentHelperManager.getInstance(context);
        final ParentMigrateStatus status = manager.getMigrateStatus()
                .timeout(10, TimeUnit.SECONDS)
                .blockingGet();
        LogUtil.logInfo(TAG, "loadFirstStepInfo: end：" + status);
        if (!status.getSuccess) {
            // An unsuccessful status becomes an error whose message is the status's error text.
            throw new IllegalStateException(status.error);
        }
        GuideDeviceInfoComponent component = new GuideDeviceInfoComponent();
        component.isFinishMigrate = status.finished;
        component.guideDevices = guideDomain.getGuideDeviceInfos();
        emitter.onSuccess(component);
    }

    private void onFirstStepLoaded(GuideDeviceInfoComponent data) throws Throwable {
        LogUtil.logInfo(TAG, "loadFirstStepInfo: success " + data.isFinishMigrate);
        // setValue is used because observeOn has already moved this callback to the main thread.
        guideData.liveData.setValue(data);
        pageEvent.postEvent(Event.LOAD_SUCCESS);
    }

    private void onFirstStepError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadFirstStepInfo: throwable ", throwable);
        pageEvent.showLoadError(throwable, this::loadFirstStep);
    }

    @Override
    public void onCleared() {
        // The pending load is disposed before the base cleanup runs.
        guideData.dispose();
        super.onCleared();
    }
}
