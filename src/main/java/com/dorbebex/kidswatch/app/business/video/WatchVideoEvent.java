package com.dorbebex.kidswatch.app.business.video;

/**
 * Events of the video call page.
 */
public class WatchVideoEvent {
    /**
     * The microphone's volume changed; {@code hasVolume} is false while it is silent.
     */
    public static final class VideoInputVolumeChangeEvent {
        public boolean hasVolume;

        public VideoInputVolumeChangeEvent(boolean hasVolume) {
            this.hasVolume = hasVolume;
        }
    }

    /**
     * The speaker's volume changed; {@code hasVolume} is false while it is silent.
     */
    public static final class VideoOutputVolumeChangeEvent {
        public boolean hasVolume;

        public VideoOutputVolumeChangeEvent(boolean hasVolume) {
            this.hasVolume = hasVolume;
        }
    }

    /**
     * The small video view was tapped: the two views swap places.
     */
    public static final class VideoFullClickEvent {
    }
}
