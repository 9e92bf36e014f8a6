/*
 * Async result contract: a list of results on success, or a failure with no details.
 */
package com.dorbebex.kidswatch.app.business.sports.callback;

import java.util.List;

public interface SportsCallback<T> {
    void onSuccess(List<T> responses);

    void onFailed();
}
