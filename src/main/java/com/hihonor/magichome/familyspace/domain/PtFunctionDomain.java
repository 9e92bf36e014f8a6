/*
 * Holds card list helpers and a hook run when a new watch is bound. The hook checks the identifier
 * and then only logs, off the calling thread.
 */
package com.hihonor.magichome.familyspace.domain;

import android.text.TextUtils;

import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能页的业务逻辑
 *
 */
public class PtFunctionDomain {
    private static final String TAG = "PtFunctionDomain";

    /**
     * Keeps the first copy of each item in order, e.g. [a, b, a] gives [a, b]. Null or empty input
     * gives a new empty list. Each check scans results, so the cost grows with the square of the
     * size.
     */
    public static List<String> removeDuplicates(List<String> list) {
        List<String> results = new ArrayList<>();
        if (ListUtil.isEmpty(list)) {
            return results;
        }
        for (String item : list) {
            if (!results.contains(item)) {
                results.add(item);
            }
        }
        return results;
    }


    public void updateWhenBindNewWatch(String imei) {
        LogUtil.logInfo(TAG, "sUpdateWhenBindNewWatch: start");
        if (TextUtils.isEmpty(imei)) {
            LogUtil.logInfo(TAG, "sUpdateWhenBindNewWatch: isEmpty");
            return;
        }
        // This Completable completes at once, and subscribeOn(io) makes the end or error log run
        // on an io thread.
        final Completable completable = Completable.create(CompletableEmitter::onComplete);
        completable.subscribeOn(Schedulers.io())
                .subscribe(() -> LogUtil.logInfo(TAG, "sUpdateWhenBindNewWatch: end"),
                        throwable -> LogUtil.logErrorWithThrowable(TAG, "sUpdateWhenBindNewWatch: throwable ", throwable));
    }
}
