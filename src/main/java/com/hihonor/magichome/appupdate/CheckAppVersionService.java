/*
 * Answers an app-info query synchronously. It runs the download manager's query-and-merge request,
 * turns the resulting response entity into a JSON string and returns that string to the caller.
 */
package com.hihonor.magichome.appupdate;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.familyspace_api.ICheckAppVersionService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

@ServiceImpl
public class CheckAppVersionService implements ICheckAppVersionService {
    @Override
    public String queryAppInfo() {
        return checkAppUpdateInfoSync();
    }

    public String checkAppUpdateInfoSync() {
        // Holds the JSON written by the success callback. It stays null if the stream fails or
        // completes without emitting, and in that case the method returns null.
        AtomicReference<String> appInfoRef = new AtomicReference<>();
        // blockingSubscribe holds the calling thread until the request stream ends. Errors are
        // logged through the error callback and are not rethrown to the caller.
        AppDownloadManager.getInstance(HonorApplication.getAppContext())
                .queryAndMergeUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .blockingSubscribe(
                        (ResponseEntity entity) -> appInfoRef.set(GsonUtil.toJson5(entity)),
                        e -> LogUtil.logErrorWithThrowable("/service/checkApp/version", "checkAppUpdateInfo error", e)
                );
        return appInfoRef.get();
    }
}
