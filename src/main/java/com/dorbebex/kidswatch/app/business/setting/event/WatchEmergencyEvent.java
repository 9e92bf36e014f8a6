/*
 * Has no fields, so subscribers can react only to its type.
 */
package com.dorbebex.kidswatch.app.business.setting.event;

public class WatchEmergencyEvent {
}
