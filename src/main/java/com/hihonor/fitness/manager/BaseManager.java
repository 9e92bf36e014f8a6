/*
 * Gives the manager classes their shared setup: the constructor keeps the application context and
 * fetches the HealthServiceProxy and ApiLevelManager singletons, and connectHealthService lazily
 * creates the static HealthServiceBinder and binds it with that application context, so subclasses
 * call it before each service request.
 */
package com.hihonor.fitness.manager;

import android.content.Context;

import com.hihonor.fitness.service.HealthServiceBinder;
import com.hihonor.fitness.service.HealthServiceProxy;

public class BaseManager {
    // Application Context
    public final Context context;
    public ApiLevelManager apiLevelManager = null;
    public HealthServiceProxy healthServiceProxy = null;

    public BaseManager(Context context) {
        this.context = context.getApplicationContext();
        healthServiceProxy = HealthServiceProxy.getInstance(this.context);
        apiLevelManager = ApiLevelManager.getInstance();
    }

    public final void connectHealthService() {
        // Lazily create the shared binder
        if (HealthServiceBinder.instance == null) {
            // The second null check inside the lock stops two racing threads from each creating a
            // binder.
            synchronized (HealthServiceBinder.class) {
                if (HealthServiceBinder.instance == null) {
                    HealthServiceBinder.instance = new HealthServiceBinder();
                }
            }
        }
        HealthServiceBinder.instance.bindWearService(context);
    }
}
