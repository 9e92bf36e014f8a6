/*
 * Pairs a widget's display info with navigation driven by a context.
 */
package com.hihonor.magichome.familyspace.ui.widget;

public interface IWidget<V extends IWidgetInfo, C extends IWidgetContext> {
    V getInfo();

    void navigate(C context);
}
