/*
 * Gates a call chain: under BatteryStrategy's work limit, the calling thread blocks for a true
 * recovery event before the request passes on.
 */
package com.hihonor.magichome.widget_core.battery;

import com.hihonor.magichome.widget_core.call.Chain;
import com.hihonor.magichome.widget_core.call.Interceptor;

/**
 * 电量拦截器
 */
public class BatteryInterceptor<P, R> implements Interceptor<P, R> {

    @Override
    public R intercept(Chain<P, R> chain) {
        if (!BatteryStrategy.INSTANCE.isLimitWork()) {
            return chain.proceed(chain.request());
        }
        // any() yields true at the first true item, or false if the subject completes first;
        // blockingGet blocks this thread until then.
        boolean messageOccur = BatteryStrategy.INSTANCE.getRecoverEvent()
                .any(BatteryInterceptor::isTrue).blockingGet();
        if (!messageOccur) {
            throw new IllegalStateException("no recover event");
        }
        return chain.proceed(chain.request());
    }

    private static boolean isTrue(Boolean b) throws Throwable {
        return b;
    }
}
