/*
 * Declares a single release hook for widget view models.
 */
package com.hihonor.magichome.widget_api;

public interface IWidgetVM {

    void release();
}
