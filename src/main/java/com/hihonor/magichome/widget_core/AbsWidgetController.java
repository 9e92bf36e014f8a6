/*
 * Base widget controller that acts as its own lifecycle owner. resume asks the subclass for a new
 * view model and moves the lifecycle to resumed. destroy releases that view model and moves the
 * lifecycle to destroyed. dispatchData forwards data to an optional window handler.
 */
package com.hihonor.magichome.widget_core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.hihonor.magichome.widget_api.IWidgetController;
import com.hihonor.magichome.widget_api.IWidgetVM;
import com.hihonor.magichome.widget_api.IWindowHandler;

public abstract class AbsWidgetController<T, VM extends IWidgetVM> implements IWidgetController, LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public VM viewModel;
    @Nullable
    public IWindowHandler<T> windowHandler;

    public void setWindowHandler(IWindowHandler<T> handler){
        this.windowHandler = handler;
    }

    public abstract VM createViewModel();

    @Override
    public void resume(Context context) {
        // The view model is built here, not at construction, so viewModel stays null until the
        // first resume; destroy checks for that.
        viewModel = createViewModel();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);// lifecycle processing
    }

    public void onMessage(int type, String jsonData) {
    }

    @Override
    public void destroy() {
        if (viewModel != null) {
            viewModel.release();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void dispatchData(T data) {
        // With no handler set, the data is dropped without any error.
        if(windowHandler == null) return;
        windowHandler.handleWindowEvent(data);
    }

    @Override
    public @NonNull Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
