/*
 * Receives each play state code that MediaPlayPresenter dispatches to its listeners.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

public interface PlayStateListener {

    /**
     * 播放状态变化回调
     */
    void  onPlayStateChanged(int state);
}
