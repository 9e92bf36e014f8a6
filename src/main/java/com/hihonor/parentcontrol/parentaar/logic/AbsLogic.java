/*
 * Gives each logic unit a one-shot lifecycle. initialize stores the context, handler and service,
 * then calls the subclass hook onInitialize. uninitialize calls onUninitialize and then drops
 * those references. The initialized flag turns a repeated initialize or uninitialize into a logged
 * warning, so a unit must be uninitialized before it can be initialized again.
 */
package com.hihonor.parentcontrol.parentaar.logic;

import android.app.Service;
import android.content.Context;
import android.os.Handler;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

public abstract class AbsLogic {
    private static final String TAG = "AbsLogic";

    private boolean initialized = false;
    private Context context = null;
    private Handler handler = null;
    private Service service = null;

    public void initialize(Context context, Handler handler, Service service) {
        // Any null argument returns before the flag is set, so a later call with valid arguments
        // can still initialize the unit.
        if (context == null || handler == null || service == null) {
            Logger2.warn(TAG, "init ->> get NUll context.");
            return;
        }

        // The fields are assigned before the hook runs, so subclasses can call getService,
        // getContext or getHandler from inside onInitialize.
        if (initialized == false) {
            initialized = true;
            this.context = context;
            this.handler = handler;
            this.service = service;

            onInitialize(context, handler);
        } else {
            Logger2.warn(TAG, "initialize ->> try to initialize logic already initilized.");
        }
    }

    public abstract void onInitialize(Context context, Handler handler);

    public void clearReferences() {
        service = null;
        context = null;
        handler = null;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public Service getService() {
        return service;
    }

    public abstract void onUninitialize();

    /**
     * uninitialize this logic instance.
     */
    public void uninitialize() {
        if (initialized == true) {
            initialized = false;

            onUninitialize();

            // References are cleared only after onUninitialize returns, so the hook can still use
            // them during teardown.
            clearReferences();
        } else {
            Logger2
                    .warn(TAG, "uninitialize ->> try to uninitialize logic already uninitialized OR not initialized.");
        }
    }
}
