/*
 * Wraps the cloud album's agreement, notice-authorization and update-info calls so a dialog can
 * run them and observe results through three DataViewModel holders. Each request method calls
 * onClear on its holder before storing a new disposable, then posts either the response or a
 * failure marker. A failure posts null for the protocol and agreement holders and false for the
 * notice holder. The update-info call works differently: it hands its result to a caller-supplied
 * callback and keeps no disposable. onCleared calls onClear on all three holders when the
 * ViewModel is destroyed.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumAuthorizeResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ProtocolDetailResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.album.presentation.manager.WatchOtaUpdateManager;
import com.dorbebex.kidswatch.app.business.album.presentation.model.OtaUpdateBean;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

/**
 * 通用接口ViewModel
 */
public class WatchCommonDialogVM extends ViewModel {
    private static final String TAG = "WatchCommonDialogVM";

    /**
     * 获取用户协议详情：内容
     */
    public final DataViewModel<ProtocolDetailResponse> protocolDetailResponse = new DataViewModel<>();

    /**
     * 用户同意协议
     */
    public final DataViewModel<AlbumAuthorizeResponse> agreeResponse = new DataViewModel<>();

    /**
     * 用户通知授权：转移、家长
     */
    public final DataViewModel<Boolean> noticeResponse = new DataViewModel<>();

    /**
     * 更新信息回调
     */
    public void getOtaUpdateInfo(ICommonCallback<OtaUpdateBean, Void> callback) {
        // The result goes to the callback rather than to a holder: code 0 comes with the bean, and
        // code -2 comes with null after any error.
        WatchOtaUpdateManager.getInstance()
                .getOtaUpdateInfo()
                .compose(WatchRxjavaUtils.io2Main())
                .subscribe(
                        updateBean -> {
                            LogUtil.logInfo(TAG, "getOtaUpdateInfo: success");
                            callback.doCallResult(0, updateBean);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "getOtaUpdateInfo: throwable", throwable);
                            callback.doCallResult(-2, null);
                        });
    }

    /**
     * 用户通知授权：转移、家参
     */
    public void doNoticeForAuthorize(String cloudAlbumId) {
        // onClear runs before the disposable field is overwritten, so whatever the holder keeps
        // from an earlier call is cleared first.
        noticeResponse.onClear();
        noticeResponse.disposable
                = CloudAlbumRepository.getInstance().cloudPhotoAuthorization(cloudAlbumId)
                .compose(WatchRxjavaUtils.io2Main()).subscribe(
                        needAuthorize -> {
                            LogUtil.logInfo(TAG, "doNoticeForAuthorize: success");
                            // The emitted value is ignored, so true only means the call finished
                            // without an error.
                            noticeResponse.data.postValue(true);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "doNoticeForAuthorize: throwable", throwable);
                            noticeResponse.data.postValue(false);
                        });
    }

    /**
     * 直接开启通知
     */
    public void doNoticeForOpen(String cloudAlbumId) {
        noticeResponse.onClear();
        noticeResponse.disposable
                = CloudAlbumRepository.getInstance().cloudPhotoAuthorizationWatch(cloudAlbumId, "1")
                .compose(WatchRxjavaUtils.io2Main()).subscribe(
                        needAuthorize -> {
                            LogUtil.logInfo(TAG, "doNoticeForOpen: success");
                            noticeResponse.data.postValue(true);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "doNoticeForOpen: throwable", throwable);
                            noticeResponse.data.postValue(false);
                        });
    }


    /**
     * 获取用户协议html内容
     */
    public void getProtocolDetail(String projectId) {
        protocolDetailResponse.onClear();
        protocolDetailResponse.disposable = CloudAlbumRepository.getInstance().getProtocolDetail(projectId)
                .compose(WatchRxjavaUtils.io2Main()).subscribe(
                        detailResponse -> {
                            LogUtil.logInfo(TAG, "getProtocolDetail: success");
                            protocolDetailResponse.data.postValue(detailResponse);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "getProtocolDetail: throwable", throwable);
                            // Null tells observers that loading failed, so the dialog can tell
                            // this apart from a real detail response.
                            protocolDetailResponse.data.postValue(null);
                        });
    }

    /**
     * 用户同意协议
     */
    public void doAgreedAgreement(String projectId) {
        agreeResponse.onClear();
        LogUtil.logInfo(TAG, "doAgreedAgreement start");
        agreeResponse.disposable
                = CloudAlbumRepository.getInstance().doAgreedAgreement(projectId, true)
                .compose(WatchRxjavaUtils.io2Main()).subscribe(
                        agreedResponse -> {
                            LogUtil.logInfo(TAG, "doAgreedAgreement: success");
                            agreeResponse.data.postValue(agreedResponse);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "doAgreedAgreement: throwable", throwable);
                            // As with the protocol detail, a failure is reported as null rather
                            // than as an error object.
                            agreeResponse.data.postValue(null);
                        });
    }


    @Override
    public void onCleared() {
        super.onCleared();
        // All three holders are cleared here, so no request started by this ViewModel keeps a
        // subscription held by a holder.
        protocolDetailResponse.onClear();
        agreeResponse.onClear();
        noticeResponse.onClear();
    }
}
