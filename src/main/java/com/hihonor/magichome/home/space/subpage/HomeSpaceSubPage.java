/*
 * Base for a sub page that is its own lifecycle owner, driven by a host owner. init copies the
 * shared dependencies from Params and writes this page back as params.lifecycleOwner. It also
 * registers the page on its own registry so its DefaultLifecycleObserver callbacks run, and
 * forwards the host's events into that registry. destroy stops the forwarding and ends the page's
 * lifecycle. Subclasses supply the feed items and the list setup.
 */
package com.hihonor.magichome.home.space.subpage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.space.HomeSpaceViewModel;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.melmerix.lrvadapter.LItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.function.Supplier;

/**
 * 首页LifecycleOwner
 */
public abstract class HomeSpaceSubPage implements LifecycleOwner, DefaultLifecycleObserver {

    /**
     * Bundle of dependencies handed to init. init reads every field except lifecycleOwner, which
     * it writes.
     */
    public static class Params {
        public LifecycleOwner lifecycleOwner;
        public HomeSpaceViewModel viewModel;
        public Runnable refreshCallback;
        public Context context;
        public LiveData<HomeDetailInfo> detailLiveData;
        public LiveData<String> titleLiveData;
        public LiveData<Boolean> enabledLiveData;
        public LiveData<Integer> heightLiveData;
        public Supplier<HomeBriefInfo> briefInfoSupplier;
        public Supplier<DeviceInteractionRepo> repoSupplier;
        public Runnable loadCallback;
        public Fragment fragment;
    }

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Kept in a field so destroy can remove the same observer instance that init added.
     */
    public final LifecycleEventObserver lifecycleObserver = (owner, event) -> onLifecycleEvent(owner, event);
    public HomeSpaceViewModel viewModel;
    public Runnable refreshCallback;
    public Context context;
    public LiveData<HomeDetailInfo> detailLiveData;
    public Supplier<HomeBriefInfo> briefInfoSupplier;
    public Supplier<DeviceInteractionRepo> repoSupplier;
    public Runnable loadCallback;
    public Fragment fragment;
    public LiveData<String> titleLiveData;
    public LiveData<Boolean> enabledLiveData;
    public LiveData<Integer> heightLiveData;

    public void init(Params params, LifecycleOwner owner) {
        refreshCallback = params.refreshCallback;
        context = params.context;
        viewModel = params.viewModel;
        detailLiveData = params.detailLiveData;
        titleLiveData = params.titleLiveData;
        briefInfoSupplier = params.briefInfoSupplier;
        repoSupplier = params.repoSupplier;
        loadCallback = params.loadCallback;
        fragment = params.fragment;
        enabledLiveData = params.enabledLiveData;
        heightLiveData = params.heightLiveData;
        params.lifecycleOwner = this;
        // Registered before the host observer. Adding the host observer replays the host's current
        // state into this registry, and the page must already be listening to get onCreate and the
        // later callbacks.
        getLifecycle().addObserver(this);
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public void destroy(LifecycleOwner owner) {
        // Removing the observer first means no later host event can move the page again after
        // ON_DESTROY.
        owner.getLifecycle().removeObserver(lifecycleObserver);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public abstract List<LItemData> getItems();

    public abstract void setupRecyclerView(RecyclerView list);

    // The sub page treats a host pause as a stop.
    public final void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        // The registry then sits at CREATED, so LiveData observed with this page as owner goes
        // inactive. The host's next ON_RESUME moves it forward through start and resume again.
        if (event == Lifecycle.Event.ON_PAUSE) {
            event = Lifecycle.Event.ON_STOP;
        }
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    public void configureRefreshLayout(SmartRefreshLayout refreshLayout) {
        // The default passes false to both settings; subclasses may override this.
        refreshLayout.N(false);
        refreshLayout.K(false);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
