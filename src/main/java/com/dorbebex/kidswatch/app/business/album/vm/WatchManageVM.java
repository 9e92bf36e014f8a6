/*
 * Asks the repository whether the album feature is enabled for the running app version and
 * publishes the answer as a Boolean in isOpenResponse. The version code string is parsed into an
 * int first, and a parse failure falls back to 0. The request is limited to ten seconds; a timeout
 * or any other error posts false.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WatchManageVM extends ViewModel {
    private static final String TAG = "WatchManageVM";


    /**
     * Number of seconds passed to timeout; after that the request fails and the error handler
     * posts false.
     */
    private static final int GET_FAMILY_DELAY_TIME = 10;
    /**
     * 是否开启
     */
    public final DataViewModel<Boolean> isOpenResponse = new DataViewModel<>();


    /**
     * 获取相册状态：是否开启
     */

    public void getIsOpen(Context context) {
        LogUtil.logInfo(TAG, "getIsOpen: start");
        String appVersionCode = ApkUtil.getVersionCodeString(context);
        int versionCode=0;
        try {
            // If the version string is null, String.valueOf turns it into the text "null", parsing
            // then fails, and versionCode stays 0.
            versionCode = Integer.parseInt(String.valueOf(appVersionCode));
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "getIsOpen=" + e.getMessage());
        }
        isOpenResponse.onClear();
        LogUtil.logInfo(TAG, "doAgreedAgreement start");
        int finalVersionCode = versionCode;
        isOpenResponse.disposable
                = CloudAlbumRepository.getInstance().queryWitch(finalVersionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(GET_FAMILY_DELAY_TIME, TimeUnit.SECONDS)
                .subscribe(
                        agreedResponse -> {
                            LogUtil.logInfo(TAG, "doAgreedAgreement: success");
                            isOpenResponse.data.postValue(agreedResponse);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "doAgreedAgreement: throwable", throwable);
                            // Timeouts, network errors and parse-level failures all look the same
                            // to observers: the feature is reported as not open.
                            isOpenResponse.data.postValue(false);
                        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        isOpenResponse.onClear();
    }
}
