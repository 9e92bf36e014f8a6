package com.hihonor.magichome.familyspace.vm;

import android.util.Pair;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 页面加载状态：开始加载、成功、为空、失败（带重试）。页面观察它切换加载/错误/内容视图
 */
public class PageEventViewModel {
    public MutableLiveData<Pair<Event, PageContext>> liveData = new MutableLiveData<>();

    /**
     * getLiveData
     *
     * @return 页面状态
     */
    public LiveData<Pair<Event, PageContext>> getLiveData() {
        return liveData;
    }

    /**
     * 主线程设置状态
     *
     * @param event 状态
     */
    public void setEvent(Event event) {
        liveData.setValue(Pair.create(event, PageContext.newBuilder().build()));
    }

    /**
     * 任意线程投递状态
     *
     * @param event 状态
     */
    public void postEvent(Event event) {
        liveData.postValue(Pair.create(event, PageContext.newBuilder().build()));
    }

    /**
     * 加载失败：错误页显示异常信息，点击重试执行 retry
     *
     * @param throwable 失败原因
     * @param retry 重试动作
     */
    public void showLoadError(Throwable throwable, Runnable retry) {
        PageContext pageContext = PageContext.newBuilder()
                .setErrorMessage(throwable == null ? null : throwable.getMessage())
                .setRetryListener(view -> onRetryClick(retry, view))
                .build();
        liveData.postValue(Pair.create(Event.LOAD_FAIL, pageContext));
    }

    public static void onRetryClick(Runnable retry, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (retry != null) {
            retry.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
