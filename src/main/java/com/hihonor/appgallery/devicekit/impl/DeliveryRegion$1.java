/*
 * Runs region resolution as a Callable: call asks the captured DeliveryRegion to resolve the
 * region for the captured context, logs the resulting flag and code, and returns the Region.
 */
package com.hihonor.appgallery.devicekit.impl;

import android.content.Context;

import com.hihonor.appgallery.devicekit.DeviceKitLog;
import com.hihonor.appgallery.devicekit.api.Region;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
class DeliveryRegion$1 implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final DeliveryRegion outer;
    final Context context;

    @Override
    public Region call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // This may return the cached region, or make a call through the invoker when no local
        // source names CN.
        Region deliveryRegion = DeliveryRegion.resolveRegionFor(outer, context);
        DeviceKitLog.instance.info("DeliveryRegion", "Delivery region, flag: "
                + deliveryRegion.getFlag() + ", region: "
                + deliveryRegion.getCode());
        NBSRunnableInstrumentation.sufRunMethod(this);
        return deliveryRegion;
    }

    public DeliveryRegion$1(DeliveryRegion outer, Context context) {
        this.outer = outer;
        this.context = context;
    }
}
