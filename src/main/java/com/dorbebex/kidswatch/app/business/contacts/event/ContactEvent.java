/*
 * Two plain event classes: a contacts refresh carrying needDelay, which is false with the
 * no-argument constructor, and a watch-friends refresh with no data.
 */
package com.dorbebex.kidswatch.app.business.contacts.event;

public class ContactEvent {
    public static class RefreshContactsEvent {
        public boolean needDelay;

        public RefreshContactsEvent() {
            needDelay = false;
        }

        public RefreshContactsEvent(boolean isDelay) {
            needDelay = isDelay;
        }
    }

    public static class RefreshWatchFriendsEvent {
    }
}
