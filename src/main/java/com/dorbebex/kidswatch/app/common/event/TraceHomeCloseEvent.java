/*
 * Carries no fields; the event's type alone is the signal.
 */
package com.dorbebex.kidswatch.app.common.event;

public class TraceHomeCloseEvent {

    public TraceHomeCloseEvent() {
        super();
    }
}
