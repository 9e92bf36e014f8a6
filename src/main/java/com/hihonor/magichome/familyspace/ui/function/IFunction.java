/*
 * Describes a function as something backed by a widget. The default methods take its icon and name
 * from that widget's info and hand navigation to the widget with a caller-supplied context.
 */
package com.hihonor.magichome.familyspace.ui.function;

import com.hihonor.magichome.familyspace.ui.widget.IWidget;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;

public interface IFunction {

    <V extends IWidgetInfo, C extends IWidgetContext> IWidget<V, C> getWidget();

    /**
     * Fills a new FunctionInfo on each call, taking widgetId from the widget info's icon resource
     * and name from its name.
     */
    default FunctionInfo getInfo() {
        FunctionInfo functionInfo = new FunctionInfo();
        functionInfo.widgetId = getWidget().getInfo().getIconRes();
        functionInfo.name = getWidget().getInfo().getName();
        return functionInfo;
    }

    default <C extends IWidgetContext> void navigate(C context) {
        getWidget().navigate(context);
    }

}
