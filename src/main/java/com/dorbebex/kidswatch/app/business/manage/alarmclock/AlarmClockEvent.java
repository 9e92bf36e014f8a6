/*
 * Event types for EventBus; RefreshEvent is posted after an alarm save or delete succeeds.
 */
package com.dorbebex.kidswatch.app.business.manage.alarmclock;

public class AlarmClockEvent {
    public static class RefreshEvent {
    }
}
