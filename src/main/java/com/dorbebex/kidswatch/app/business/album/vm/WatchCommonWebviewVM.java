/*
 * Loads the album middle page and the cloud album access token for a web view and exposes the
 * results through DataViewModel holders. getCloudAlbumAT reports its errors through a separate
 * albumException holder instead of posting null, so observers need to watch both.
 * getAlbumMiddlePage reports failure by posting null to its own holder.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumATResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.MiddlePageResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;

/**
 * 公用的WebviewViewModel
 */
public class WatchCommonWebviewVM extends ViewModel {
    private static final String TAG = "WatchCommonWebviewVM";

    /**
     * 获取中间页返回结果
     */
    public final DataViewModel<MiddlePageResponse> middlePageResponse = new DataViewModel<>();

    /**
     * 获取相册的AT响应值
     */
    public final DataViewModel<AlbumATResponse> albumATResponse = new DataViewModel<>();

    /**
     * 通用异常封装
     */
    public final DataViewModel<Throwable> albumException = new DataViewModel<>();

    /**
     * 获取相册中间页
     */
    public void getAlbumMiddlePage(String projectId) {
        // onClear runs before the new disposable is stored, so a repeated call replaces the
        // earlier subscription in the holder.
        middlePageResponse.onClear();
        middlePageResponse.disposable = CloudAlbumRepository.getInstance()
                .getAlbumMiddlePage(projectId)
                .compose(WatchRxjavaUtils.io2Main())
                .subscribe(
                        response -> {
                            LogUtil.logInfo(TAG, "getAlbumMiddlePage success:" + response);
                            middlePageResponse.data.postValue(response);
                        },
                        throwable -> {
                            // Null is posted before the error is logged, so observers see the
                            // failure marker even though no exception object is passed on.
                            middlePageResponse.data.postValue(null);
                            LogUtil.logErrorWithThrowable(TAG, "getAlbumMiddlePage: throwable", throwable);
                        });
    }

    /**
     * 获取云相册的AT
     */
    public void getCloudAlbumAT(String projectId, String cloudAlbumId) {
        albumATResponse.onClear();
        // Both holders are cleared together, so a failure from an earlier call is not kept
        // alongside a new token request.
        albumException.onClear();
        albumATResponse.disposable = CloudAlbumRepository.getInstance()
                .getCloudAlbumAT(projectId, cloudAlbumId)
                .compose(WatchRxjavaUtils.io2Main())
                .subscribe(
                        response -> {
                            // the response carries the access token, so it is not logged
                            LogUtil.logInfo(TAG, "getCloudAlbumAT success");
                            albumATResponse.data.postValue(response);
                        },
                        throwable -> {
                            // On failure albumATResponse gets no value, so observers of the token
                            // alone will not see that the request ended.
                            albumException.data.postValue(throwable);
                            LogUtil.logErrorWithThrowable(TAG, "getCloudAlbumAT: throwable", throwable);
                        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        middlePageResponse.onClear();
    }
}
