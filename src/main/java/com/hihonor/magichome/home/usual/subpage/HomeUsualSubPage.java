/*
 * Base for a daily-tab sub page that is its own LifecycleOwner and mirrors the host's lifecycle
 * between attach and detach. attach copies the dependencies from Params, observes its own registry
 * and forwards every host event into it, so subclass callbacks such as onCreate and onResume run
 * on host events. detach stops the forwarding and destroys the sub page. Subclasses supply the
 * list items and set up the host RecyclerView.
 */
package com.hihonor.magichome.home.usual.subpage;

import android.content.Context;
import android.view.View;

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
import com.hihonor.magichome.home.usual.HomeUsualViewModel;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.melmerix.lrvadapter.LItemData;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * 日常页的子页，跟随宿主的生命周期提供列表内容
 */
public abstract class HomeUsualSubPage implements LifecycleOwner, DefaultLifecycleObserver {
    public Fragment fragment;
    public HomeUsualViewModel viewModel;
    public Runnable onRefresh;
    public Context context;
    public Supplier<HomeBriefInfo> briefInfoSupplier;
    public LiveData<HomeDetailInfo> detailInfo;
    public LiveData<String> statusData;
    public BiFunction<Integer, Integer, Boolean> checkFunction;
    public Supplier<DeviceInteractionRepo> repoSupplier;
    public Runnable extraCallback;

    /**
     * Bundle of dependencies handed to attach; attach also writes the sub page itself into owner.
     */
    public static class Params {
        public HomeUsualViewModel viewModel;
        public LiveData<HomeDetailInfo> detailInfo;
        public LiveData<String> statusData;
        public LifecycleOwner owner;
        public Runnable onRefresh;
        public Context context;
        public Supplier<HomeBriefInfo> briefInfoSupplier;
        public View view;
        public BiFunction<Integer, Integer, Boolean> checkFunction;
        public Supplier<DeviceInteractionRepo> repoSupplier;
        public Runnable extraCallback;
        public Fragment fragment;
    }

    /**
     * 内部维护自己的LifecycleRegistry，在attach和detach之间代理宿主的生命周期事件
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Passes each host event unchanged into lifecycleRegistry.
     */
    public final LifecycleEventObserver lifecycleObserver =
            (source, event) -> dispatchLifecycleEvent(source, event);

    private void dispatchLifecycleEvent(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        this.lifecycleRegistry.handleLifecycleEvent(event);
    }

    public void attach(Params params, LifecycleOwner owner) {
        // 记录所需依赖
        this.viewModel = params.viewModel;
        this.onRefresh = params.onRefresh;
        this.context = params.context;
        this.briefInfoSupplier = params.briefInfoSupplier;
        // Writes the sub page back as the owner, so whoever holds these params can observe with
        // the sub page's lifecycle.
        params.owner = this;
        this.detailInfo = params.detailInfo;
        this.statusData = params.statusData;
        this.checkFunction = params.checkFunction;
        this.repoSupplier = params.repoSupplier;
        this.extraCallback = params.extraCallback;
        this.fragment = params.fragment;

        // 绑定子页生命周期--宿主生命周期代理
        this.getLifecycle().addObserver(this);
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public void detach(LifecycleOwner owner) {
        // Removing the forwarder first keeps later host events out of the registry. ON_DESTROY
        // then moves the sub page to DESTROYED, which removes the LiveData observers bound to it.
        owner.getLifecycle().removeObserver(lifecycleObserver);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * 获取需要显示的item列表
     */
    public abstract List<LItemData> getItems();

    /**
     * 子类可按需覆盖，默认不做任何事
     */
    public void onRefreshItems() {
    }

    /**
     * 初始化宿主RecyclerView，自定义Decoration等内容
     */
    public abstract void setupRecyclerView(RecyclerView recyclerView);
}
