/*
 * Loads the detail for one day from the cloud album repository and publishes it to the screen.
 * Each getAboutDetail call cancels the previous request first, so only the latest result is
 * posted. The outcome goes to isSuccess, and successful responses also go to detailResponse.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.CloudAboutDetailResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;

public class WatchAlbumAboutDetailVM extends ViewModel {
    private static final String TAG = "WatchAlbumAboutDetailVM";

    public final DataViewModel<CloudAboutDetailResponse> detailResponse = new DataViewModel<>();

    public final MutableLiveData<Boolean> isSuccess = new MutableLiveData<>();

    public WatchAlbumAboutDetailVM() {

    }

    /**
     * 获取关于详情
     *
     * @param day day
     */
    public void getAboutDetail(String day) {
        detailResponse.onClear();
        detailResponse.disposable =
                CloudAlbumRepository.getInstance()
                        .queryAboutDetail(day)
                        .compose(WatchRxjavaUtils.io2Main())
                        .subscribe(response -> {
                                    LogUtil.logInfo(TAG, "getAboutDetail success: " + response.toString());
                                    // isSuccess is posted before the data, so a success observer
                                    // may run before the new response is delivered.
                                    isSuccess.postValue(true);
                                    detailResponse.data.postValue(response);
                                },
                                throwable -> {
                                    LogUtil.logErrorWithThrowable(TAG, "getAboutDetail: throwable", throwable);
                                    // On failure, detailResponse keeps whatever it held before;
                                    // only isSuccess reports the error.
                                    isSuccess.postValue(false);
                                });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes any running request when the ViewModel is cleared, so its callbacks no longer
        // run afterwards.
        detailResponse.onClear();
    }
}
