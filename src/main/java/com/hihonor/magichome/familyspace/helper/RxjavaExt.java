/*
 * Reports whether an RxJava Disposable is still live; a null reference counts as inactive.
 */
package com.hihonor.magichome.familyspace.helper;

import io.reactivex.rxjava3.disposables.Disposable;

public class RxjavaExt {
    public static boolean isActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            return true;
        }
        return false;
    }
}
