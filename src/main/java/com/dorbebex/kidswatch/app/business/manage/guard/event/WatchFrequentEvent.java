/*
 * Plain event payloads for the frequent-place screens. Each nested type only carries strings set
 * once in its constructor, except the delete event, which carries nothing.
 */
package com.dorbebex.kidswatch.app.business.manage.guard.event;

/**
 * Groups the event types under one outer class. The outer class holds no state of its own.
 */
public class WatchFrequentEvent {
    public static class WatchFrequentItemEditEvent {
        public String name;

        public String locationAddress;

        public String location;

        public WatchFrequentItemEditEvent(String name, String locationAddress, String location) {
            this.name = name;
            this.locationAddress = locationAddress;
            this.location = location;
        }
    }

    public static class WatchFrequentPlaceEditEvent {

        public String locationAddress;

        public String location;

        /**
         * Kept exactly as the sender passed it. No value is checked here, so receivers must handle
         * any string, including null.
         */
        public String editFrom;

        public WatchFrequentPlaceEditEvent(String locationAddress, String location, String editFrom) {
            this.locationAddress = locationAddress;
            this.location = location;
            this.editFrom = editFrom;
        }
    }

    /**
     * Has no fields, so the event type itself is the whole signal. A receiver must work out which
     * place was removed from its own state.
     */
    public static class WatchFrequentDeleteEvent {
    }

    /**
     * Same three fields as the item edit event. Receivers tell add from edit only by the event
     * class.
     */
    public static class WatchFrequentAddEvent {
        public String name;

        public String locationAddress;

        public String location;

        public WatchFrequentAddEvent(String name, String locationAddress, String location) {
            this.name = name;
            this.locationAddress = locationAddress;
            this.location = location;
        }
    }
}
