/*
 * Routes a scanned code to a family-space binding service. bindFamilySpaceDevice looks up the
 * registered services, then runs startBindByService on an RxJava io thread, which asks each
 * service in turn whether it accepts the code. The first service that accepts is pre-checked and
 * then asked to open its bind page. The Completable finishes when no service accepts, when the
 * pre-check fails, or when the bind page reports back. The caller's runnable runs only on
 * pre-check failure or when the page result asks to finish, and exceptions raised inside reach
 * onBindError.
 */
package com.hihonor.magichome.deviceconnecting.processor;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.StringRes;

import com.hihonor.magichome.R;
import com.hihonor.magichome.familyspace_api.IBindFamilySpaceDeviceService;
import com.hihonor.magichome.familyspace_api.bean.BindPageResult;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Set;

public class FamilySpaceProcessor {
    private static final String TAG = "FamilySpaceProcessor";

    @SuppressLint({"AutoDispose"})
    public static void bindFamilySpaceDevice(final Context context, final String str, final String str2, final Runnable runnable) {
        // The lookup runs on the calling thread, so an empty result shows the toast directly, with
        // no thread hop.
        final Set services = ServiceImplManager.inst().getServices("/service/family/space/bind/device");
        if (services == null || services.isEmpty()) {
            ToastUtil.showToast(context, R.string.qrcode_scan_unknown);
            LogUtil.info(TAG, "handleFamilySpaceResult: services isEmpty");
            return;
        }
        // Completable.create passes any exception thrown by startBindByService, including those
        // from the blocking calls, to the error consumer rather than the completion action.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter completableEmitter) throws Throwable {
                FamilySpaceProcessor.startBindByService(services, str, context, str2, runnable, completableEmitter);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action() {
            @Override
            public final void run() throws Throwable {
                onBindComplete();
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                onBindError((Throwable) obj);
            }
        });
    }

    /**
     * str is the scanned code, and str2 goes only to preCheck and startBindPageByQrcode. Each path
     * completes the emitter, but on the bind-page path this happens only inside the callback, so
     * the Completable stays pending until that callback fires.
     */
    public static void startBindByService(final Set set, final String str, final Context context, final String str2, final Runnable runnable, final CompletableEmitter completableEmitter) throws Throwable {
        // Pick the first service that accepts the scanned code
        Iterator it = set.iterator();
        IBindFamilySpaceDeviceService targetService = null;
        while (it.hasNext()) {
            IBindFamilySpaceDeviceService service = (IBindFamilySpaceDeviceService) it.next();
            // blockingGet waits on the io thread for each service in the set's iteration order, so
            // one slow check delays the ones after it.
            if (((Boolean) service.isValidQrcode(str).blockingGet()).booleanValue()) {
                targetService = service;
                break;
            }
        }
        if (targetService == null) {
            LogUtil.info(TAG, "handleFamilySpaceResult: targetService is null");
            // This code runs on the io thread, so the toast is posted to the main thread instead
            // of being shown directly.
            showToastOnMainThread(R.string.qrcode_scan_unknown, context);
            completableEmitter.onComplete();
        } else if (!((Boolean) targetService.preCheck(context, str2).blockingGet()).booleanValue()) {
            LogUtil.info(TAG, "handleFamilySpaceResult: preCheck no pass");
            // The emitter completes before the runnable runs, and the runnable runs here on the io
            // thread.
            completableEmitter.onComplete();
            runnable.run();
        } else {
            targetService.startBindPageByQrcode(context, str, str2, new java.util.function.Consumer<BindPageResult>() {
                @Override
                public final void accept(BindPageResult obj) {
                    onBindPageResult(completableEmitter, runnable, obj);
                }
            });
        }
    }

    public static void onBindComplete() throws Throwable {
        LogUtil.info(TAG, "handleFamilySpaceResult: end");
    }

    public static void onBindError(Throwable th) throws Throwable {
        LogUtil.error(TAG, "handleFamilySpaceResult: throwable ", th);
    }

    /**
     * The emitter completes in both branches. The runnable runs only when binding could start and
     * the result also sets finishPage.
     */
    public static void onBindPageResult(CompletableEmitter completableEmitter, Runnable runnable, BindPageResult bindPageResult) {
        LogUtil.info(TAG, "handleFamilySpaceResult: startBindPageByQrcode end isCanStartBind:" + bindPageResult);
        if (!bindPageResult.canStartBind) {
            completableEmitter.onComplete();
            return;
        }
        completableEmitter.onComplete();
        if (bindPageResult.finishPage) {
            runnable.run();
        }
    }

    public static void showToast(Context context, @StringRes int i) {
        ToastUtil.showToast(context, i);
    }

    public static void showToastOnMainThread(@StringRes final int i, final Context context) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                showToast(context, i);
            }
        });
    }
}
