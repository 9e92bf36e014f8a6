/*
 * Container for event types; SettingEvent carries a single string value.
 */
package com.dorbebex.kidswatch.app.core.event;

public class CommonEvent {
	public static final class SettingEvent {
		public String value;

		public SettingEvent(String value) {
			this.value = value;
		}

	}
}
