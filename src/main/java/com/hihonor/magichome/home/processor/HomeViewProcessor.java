/*
 * Base class for home page UI processors. bind connects a processor to its view binding, lifecycle
 * owner, fragment and shared view model, then registers it for the lifecycle callbacks that
 * subclasses override.
 */
package com.hihonor.magichome.home.processor;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.hihonor.magichome.home.HomeNewViewModel;

/**
 * 处理 UI View
 */

public abstract class HomeViewProcessor implements DefaultLifecycleObserver {

    public LifecycleOwner lifecycleOwner;

    public ViewModelStoreOwner viewModelStoreOwner;
    public IHomeViewBinding binding;
    public HomeNewViewModel viewModel;
    public ComponentActivity activity;
    public Fragment fragment;
    public Context context;

    public boolean attached;

    public void bind(Params params) {
        this.binding = params.binding;
        this.lifecycleOwner = params.lifecycleOwner;
        this.activity = params.activity;
        this.fragment = params.fragment;
        this.viewModelStoreOwner = params.viewModelStoreOwner;
        // The view model comes from viewModelStoreOwner, so processors bound with the same owner
        // share one instance. It is also written back into params for the caller.
        this.viewModel = params.viewModel = new ViewModelProvider(viewModelStoreOwner).get(HomeNewViewModel.class);
        // requireContext throws if the fragment is not attached, so bind must be called while it
        // is.
        this.context = fragment.requireContext();
        // Registered last because callbacks can fire at once for an owner already past CREATED,
        // and they need every field above to be set.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public static class  Params {
        public LifecycleOwner lifecycleOwner;
        public Fragment fragment;
        public ComponentActivity activity;
        public ViewModelStoreOwner viewModelStoreOwner;
        public HomeNewViewModel viewModel;
        public IHomeViewBinding binding;
    }


}
