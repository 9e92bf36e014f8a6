/*
 * Base for components: keeps the application context and the service proxy obtained for the given
 * context, which subclasses use to reach the health service.
 */
package com.hihonor.fitness.component;

import android.content.Context;

import com.hihonor.fitness.service.HealthServiceProxy;

public class BaseComponent {

    private static final String TAG = "BaseComponent";

    public final Context appContext;

    public HealthServiceProxy serviceProxy = null;

    public BaseComponent(Context context) {
        appContext = context.getApplicationContext();
        serviceProxy = HealthServiceProxy.getInstance(context);
    }

}
