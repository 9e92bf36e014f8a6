/*
 * Marker type for the context objects passed to a widget's navigate.
 */
package com.hihonor.magichome.familyspace.ui.widget;

public interface IWidgetContext {
}
