/*
 * Runs interceptors in list order by handing each one a new chain that points one index further;
 * results flow back out through the same nested calls.
 */
package com.hihonor.magichome.widget_core.call;

import java.util.List;

public class RealInterceptorChain<P, R> implements Chain<P, R> {
    public final List<Interceptor<P, R>> interceptors;
    public final P request;
    public final int index;

    public RealInterceptorChain(List<Interceptor<P, R>> interceptors, P request, int index) {
        this.interceptors = interceptors;
        this.request = request;
        this.index = index;
    }

    @Override
    public P request() {
        return null;
    }

    @Override
    public R proceed(P request) {
        // Fires when an interceptor proceeds past the last entry, e.g. index 2 in a 2-entry list.
        if (index < 0 || index >= this.interceptors.size()) {
            throw new IllegalArgumentException("index error");
        }
        // The request argument is not used; the next chain carries the request this chain was
        // built with.
        RealInterceptorChain<P, R> next = newChain(interceptors, this.request, index + 1);
        Interceptor<P, R> interceptor = this.interceptors.get(index);
        R response = interceptor.intercept(next);
        if (response == null) {
            throw new IllegalArgumentException("response is null");
        }
        return response;
    }

    public final RealInterceptorChain<P, R> newChain(List<Interceptor<P, R>> interceptors, P request, int index) {
        return new RealInterceptorChain<>(interceptors, request, index);
    }
}
