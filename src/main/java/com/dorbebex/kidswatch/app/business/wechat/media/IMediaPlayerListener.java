package com.dorbebex.kidswatch.app.business.wechat.media;

/**
 * WeChatMediaPlayer fires these for every registered listener. onPrepared is followed at once by
 * onPlaying, and resuming from pause fires onPlaying then onResume.
 */
public interface IMediaPlayerListener {
    /**
     * PlayState
     */
    enum PlayState {
        /**
         * play error
         */
        ERROR(-1),

        /**
         * idle
         */
        IDLE(0),

        /**
         * preparing
         */
        PREPARING(1),

        /**
         * prepared
         */
        PREPARED(2),

        /**
         * playing
         */
        PLAYING(3),

        /**
         * paused
         */
        PAUSED(4),

        /**
         * stopped
         */
        STOPPED(5),

        /**
         * completed
         */
        COMPLETED(6);

        /**
         * Numeric code: ERROR is -1, IDLE 0, then one higher per step up to COMPLETED at 6.
         */
        private int state;

        PlayState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * play completion
     */
    void onCompletion();

    /**
     * play error
     */
    void onError(int errorCode, String errorMessage);

    /**
     * play onPaused
     */
    void onPaused();

    /**
     * playing
     */
    void onPlaying();

    /**
     * play onPrepared
     */
    void onPrepared();

    /**
     * play onRelease
     */
    void onRelease();

    /**
     * play onResume
     */
    void onResume();

    /**
     * play onStopped
     */
    void onStopped();
}
