package com.hihonor.hm.tracker;

import com.hihonor.hm.tracker.api.ITrackChannel;
import com.hihonor.hm.tracker.api.ITrackEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Tracker {
    /**
     * Null until setChannels runs, and while null, dispatch drops every event.
     */
    public static List<ITrackChannel> channels;

    /**
     * Initializes data collection channels
     *
     * @param channels target channels
     */
    public static void setChannels(ITrackChannel... channels) {
        if (channels != null) {
            // The list is fixed-size and backed by the varargs array, so channels cannot be added
            // or removed later.
            Tracker.channels = Arrays.asList(channels);
        } else {
            // Reached only when an explicit null array is passed. The empty list then makes
            // dispatch deliver nothing.
            Tracker.channels = new ArrayList<>(5);
        }
    }

    /**
     * Report Custom Events
     *
     * @param event reported event
     */
    public static void dispatch(ITrackEvent event) {
		// If no channel is set, it is not reported
        if (channels != null) {
            List<Class<? extends ITrackChannel>> trackChannels = event.getChannels();
            for (ITrackChannel channel : channels) {
                if (trackChannels != null) {
					// If the event contains channels, only distribute the events to these channels
                    if (trackChannels.contains(channel.getClass())) {
                        channel.handleEvent(event);
                    }
                } else {
					// If the event does not contain channels, the event is distributed to all channels
                    channel.handleEvent(event);
                }
            }
        }
    }
}
