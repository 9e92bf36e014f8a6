/*
 * Asks the edu API to try opening the privacy page and publishes the Boolean it reports, wrapped
 * in a StudyStatus, through privacyComponent's LiveData. loadPrivacy keeps the request's
 * Disposable in privacyComponent, and onCleared hands it back for cancellation when the ViewModel
 * is destroyed.
 */
package com.hihonor.parentcontrol.parentaar.view;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.data.study.StudyStatus;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.DisposableViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

public class MainViewModel2 extends ViewModel {

    public final DisposableViewModel<StudyStatus> privacyComponent = new DisposableViewModel<>();

    /**
     * Returns early when the edu API is unavailable or a request is still running, so repeated
     * calls do not pile up. There is no subscribeOn, so fetchPrivacy runs on the calling thread;
     * only the result and error handlers move to the main thread.
     */
    public void loadPrivacy() {
        IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
        if (eduApi == null) {
            Logger2.info("LoadPrivacyViewModel", "loadPrivacy: eduApi is null");
            return;
        }
        if (privacyComponent.isRequestRunning()) {
            Logger2.info("LoadPrivacyViewModel", "loadPrivacy: isOngoing");
            return;
        }
        Logger2.info("LoadPrivacyViewModel", "loadPrivacy: execute ");
        privacyComponent.disposable = Single.create((SingleEmitter<Boolean> singleEmitter) ->
                        fetchPrivacy(eduApi, singleEmitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPrivacyLoaded, MainViewModel2::onPrivacyError);
    }

    private static void fetchPrivacy(IEduApi eduApi,
        SingleEmitter<Boolean> singleEmitter) throws Throwable {
        // The API's callback completes the Single. If it never calls back, nothing is emitted, and
        // any call after the first is ignored by the emitter.
        eduApi.tryOpenPrivacyPage(singleEmitter::onSuccess);
    }

    private void onPrivacyLoaded(Boolean privacy) throws Throwable {
        StudyStatus studyStatus = new StudyStatus();
        studyStatus.enabled = privacy;
        // setValue must run on the main thread, and observeOn ensures that here.
        privacyComponent.getLiveData().setValue(studyStatus);
        Logger2.info("LoadPrivacyViewModel", "loadPrivacy: result " + privacy);
    }

    private static void onPrivacyError(Throwable error) throws Throwable {
        Logger2.error("LoadPrivacyViewModel", "loadPrivacy: throwable ", (Exception) error);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Logger2.info("LoadPrivacyViewModel", "onCleared");
        if (privacyComponent != null) {
            // Hands any pending request to privacyComponent for cancellation once the ViewModel is
            // cleared.
            privacyComponent.cancelRequest();
        } else {
            Logger2.error("LoadPrivacyViewModel", "mLoadPrivacyComponent == null");
        }
    }
}
