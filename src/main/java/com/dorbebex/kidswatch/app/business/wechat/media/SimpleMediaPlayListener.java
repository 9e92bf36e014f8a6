/*
 * Gives empty bodies for every IMediaPlayerListener callback, so a subclass can override only the
 * events it cares about, for example before passing it to
 * WeChatMediaPlayer.addMediaPlayerListener.
 */
package com.dorbebex.kidswatch.app.business.wechat.media;

public class SimpleMediaPlayListener implements IMediaPlayerListener {

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStopped() {
    }
}
