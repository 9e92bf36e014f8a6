/*
 * Has no fields; an instance is only a signal, its type carrying all meaning.
 */
package com.dorbebex.kidswatch.app.business.home.event;

public class WatchLocationStartEvent {

    public WatchLocationStartEvent() {

    }
}
