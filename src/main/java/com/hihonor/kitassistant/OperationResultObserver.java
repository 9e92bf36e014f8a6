/*
 * Turns LiveData change notifications into calls on OperationViewManager. The constructor captures
 * the view manager, the container layout, a view tag, a scene id and the React context. On each
 * onChanged call, the new value is cast to ResultObserver and passed, together with those captured
 * values, to the static OperationViewManager.forwardConfigOperationType. The captured values are
 * final, so every notification is forwarded with the same view and scene.
 */
package com.hihonor.kitassistant;

import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.facebook.react.uimanager.ThemedReactContext;
import com.hihonor.magichome.rn.viewmanagers.OperationViewManager;
import com.hihonor.operation.template.operation.ResultObserver;

/**
 * LiveData 观察者：把 ResultObserver 连同视图参数转发给 OperationViewManager。
 */
public final class OperationResultObserver implements Observer {
    public final OperationViewManager viewManager;
    public final FrameLayout container;
    public final int viewTag;
    public final int sceneId;
    public final ThemedReactContext reactContext;

    public OperationResultObserver(OperationViewManager viewManager,
                                   FrameLayout container,
                                   int viewTag,
                                   int sceneId,
                                   ThemedReactContext reactContext) {
        this.viewManager = viewManager;
        this.container = container;
        this.viewTag = viewTag;
        this.sceneId = sceneId;
        this.reactContext = reactContext;
    }

    /**
     * Every emitted value must be a ResultObserver: any other non-null type makes the cast throw
     * ClassCastException, while null passes the cast and is forwarded as is.
     */
    @Override
    public final void onChanged(Object obj) {
        OperationViewManager.forwardConfigOperationType(
            viewManager, container, viewTag, sceneId, reactContext,
            (ResultObserver) obj
        );
    }
}
