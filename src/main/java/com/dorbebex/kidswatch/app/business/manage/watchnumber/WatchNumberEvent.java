/*
 * Carries a watch's new phone number to EventBus subscribers after a successful edit.
 */
package com.dorbebex.kidswatch.app.business.manage.watchnumber;

/**
 * Kid watch number event
 *
 */
public class WatchNumberEvent {

    public static class RefreshEvent {
        public String number;

        public RefreshEvent(String number) {
            this.number = number;
        }
    }
}
