/*
 * Declares an empty helper class with no fields or methods.
 */
package com.hihonor.magichome.devicemanager.helper;

public class DragFloatViewHelper {
}
