/*
 * Marker event with no fields; subscribers act on its type alone.
 */
package com.dorbebex.kidswatch.app.business.album.event;

public class WatchPreviewClickEvent {
}
