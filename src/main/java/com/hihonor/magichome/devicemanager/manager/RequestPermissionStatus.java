/*
 * Declares an annotation type with no elements and no retention or target settings.
 */
package com.hihonor.magichome.devicemanager.manager;

public @interface RequestPermissionStatus {
}
