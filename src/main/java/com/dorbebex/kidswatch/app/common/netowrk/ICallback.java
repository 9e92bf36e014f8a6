/*
 * Request result callback: onSuccess gets a non-null Response, and onFail gets a code and a cause.
 */
package com.dorbebex.kidswatch.app.common.netowrk;

import androidx.annotation.NonNull;

public interface ICallback<T> {
    void onSuccess(@NonNull Response<T> response);

    void onFail(int code, Throwable throwable);
}
