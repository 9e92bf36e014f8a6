/*
 * Marker event with no fields, so only its class identifies it.
 */
package com.dorbebex.kidswatch.app.business.album.event;

public class WatchPreviewClickEventV2 {
}
