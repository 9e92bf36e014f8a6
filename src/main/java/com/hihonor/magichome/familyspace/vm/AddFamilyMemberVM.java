/*
 * Loads the first step of the add-member page. It checks connectivity, waits for the parent
 * migration status and, if that query succeeded, bundles the finished flag with the guide device
 * list. load posts START_LOAD, runs loadFirstStep on an io thread and delivers the outcome on the
 * main thread. On success, onFirstStepLoaded sets memberData and posts LOAD_SUCCESS; on failure,
 * onLoadError logs and asks pageEvent to show an error with load as the retry. The subscription
 * lives in memberData, so onCleared disposes it.
 */
package com.hihonor.magichome.familyspace.vm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.GuideDeviceDomain;
import com.hihonor.magichome.familyspace.domain.bean.GuideDeviceInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentMigrateStatus;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 初始化页面，加载设备数据
 */
public class AddFamilyMemberVM extends ViewModel {
    private static final String TAG = "AddFamilyMemberVM";

    /**
     * pageEvent
     */
    public final PageEventViewModel pageEvent = new PageEventViewModel();

    /**
     * memberData
     */
    public final DataViewModel<GuideDeviceInfoComponent> memberData = new DataViewModel<>();
    public final GuideDeviceDomain guideDomain = new GuideDeviceDomain();


    public final void loadFirstStep(SingleEmitter<GuideDeviceInfoComponent> emitter) throws Throwable {
        Context context = Server.appInfo.get().getContext();

        // Without a network the Single fails at once with a localized no-network message, before
        // any status query is made.
        if (!SysUtil.isNetworkConnected(context)) {
            emitter.onError(new ResponseException(context.getString(R.string.msg_no_network_try_again)));
            return;
        }

        // Blocks this io thread for at most 10 seconds. A timeout makes blockingGet throw, and
        // Single.create turns that into an error for onLoadError.
        ParentMigrateStatus end = ParentHelperManager.getInstance(context)
                .getMigrateStatus()
                .timeout(10, TimeUnit.SECONDS)
                .blockingGet();
        LogUtil.info(TAG, "loadFirstStepInfo: end：" + end);
        // A failed status query is reported as an app error code instead of continuing with
        // partial data.
        if (end.getSuccess) {
            GuideDeviceInfoComponent component = new GuideDeviceInfoComponent();
            component.isFinishMigrate = end.finished;
            component.guideDevices = this.guideDomain.getGuideDeviceInfos();
            emitter.onSuccess(component);
        } else {
            emitter.onError(ResponseException.createAppErrorCode("1002"));
        }
    }


    public final void onFirstStepLoaded(GuideDeviceInfoComponent component) throws Throwable {
        this.memberData.liveData.setValue(component);
        this.pageEvent.postEvent(Event.LOAD_SUCCESS);
    }

    public final void onLoadError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "load: throwable ", throwable);
        // Passing load as the retry callback restarts the whole flow, including the START_LOAD
        // event.
        this.pageEvent.showLoadError(throwable, this::load);
    }

    /**
     * load
     */
    public void load() {
        this.pageEvent.postEvent(Event.START_LOAD);

        Disposable disposable = Single.<GuideDeviceInfoComponent>create(emitter ->
                        loadFirstStep(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstStepLoaded, this::onLoadError);

        this.memberData.disposable = disposable;

    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.memberData.dispose();
    }
}
