/*
 * Describes a card entirely through its widget. The default title, subtitle and icon accessors
 * read the widget's info, and navigate is forwarded to the widget, so an implementer has to supply
 * only getWidget.
 */
package com.hihonor.magichome.familyspace.ui.card;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.widget.IWidget;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.utils.ViewUtils;

public interface ICard {

    <V extends IWidgetInfo, C extends IWidgetContext> IWidget<V, C> getWidget();

    default String getSubTitle() {
        return getWidget().getInfo().getDescription();
    }

    default String getTitle() {
        return getWidget().getInfo().getName();
    }

    default ViewUtils.IconInfo getIconInfo() {
        return getWidget().getInfo().getIconInfo();
    }

    default ViewUtils.IconInfo getBigIconInfo() {
        ViewUtils.IconInfo iconInfo = getWidget().getInfo().getIconInfo();
        // Sets the outer and inner size of the IconInfo read from the widget info to the dp_32 and
        // dp_24 dimension resources, then returns that IconInfo.
        iconInfo.size = R.dimen.dp_32;
        iconInfo.innerSize = R.dimen.dp_24;
        return iconInfo;
    }

    default <C extends IWidgetContext> void navigate(C context) {
        getWidget().navigate(context);
    }
}
