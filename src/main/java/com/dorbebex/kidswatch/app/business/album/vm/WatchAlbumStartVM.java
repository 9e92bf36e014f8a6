/*
 * Loads the cloud disk detail for a date and publishes it through cloudDiskDetailResponse,
 * cancelling any earlier request first.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.CloudDiskDetailResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;

public class WatchAlbumStartVM extends ViewModel {
    private static final String TAG = "WatchAlbumStartVM";

    public final DataViewModel<CloudDiskDetailResponse> cloudDiskDetailResponse = new DataViewModel<>();

    public WatchAlbumStartVM() {

    }

    /**
     * 获取云盘详情
     *
     * @param date date
     */
    public void getCloudDiskDetail(String date) {
        cloudDiskDetailResponse.onClear();
        cloudDiskDetailResponse.disposable = CloudAlbumRepository.getInstance()
                .getCloudDiskDetail(date)
                .compose(WatchRxjavaUtils.io2Main())
                .subscribe(response -> cloudDiskDetailResponse.data.postValue(response),
                        throwable -> {
                            // No isSuccess flag exists here: a failed request posts null, so
                            // observers must treat a null value as the error case.
                            cloudDiskDetailResponse.data.postValue(null);
                            LogUtil.logErrorWithThrowable(TAG, "getAlbumMiddlePage: throwable", throwable);
                        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes the pending request so its callbacks stop posting once the ViewModel is
        // cleared.
        cloudDiskDetailResponse.onClear();
    }
}
