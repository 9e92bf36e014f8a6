package com.hihonor.magichome.familyspace.ui.card;

import com.hihonor.magichome.familyspace.ui.widget.IWidget;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.IWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.impl.AntiFraudReminderWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.AppRankWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.ChildWatchWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.EduDurationWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.EduTaskWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.LocationCardWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.TaskSquareCardWidget;
import com.hihonor.magichome.familyspace.ui.widget.impl.UsageStatisticsWidget;
import com.hihonor.magichome.familyspace.ui.device.FDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the family space summary pages. Each card holds one widget, which gives its
 * title, icon and navigation (see ICard). Cards are stored on the server by enum name.
 */
public enum Card implements ICard {
    USAGE_STATISTICS(new UsageStatisticsWidget()),
    LOCATION(new LocationCardWidget()),
    ANTI_FRAUD_REMINDER(new AntiFraudReminderWidget()),
    APP_RANK(new AppRankWidget()),
    CHILD_WATCH(new ChildWatchWidget()),
    EDU_TASK(new EduTaskWidget()),
    EDU_DURATION(new EduDurationWidget()),
    TASK_SQUARE(new TaskSquareCardWidget()),

    ;

    private final IWidget<?, ?> widget;

    Card(IWidget<?, ?> widget) {
        this.widget = widget;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends IWidgetInfo, C extends IWidgetContext> IWidget<V, C> getWidget() {
        return (IWidget<V, C>) widget;
    }

    /**
     * The protection cards available for the given devices: the default cards of the parent
     * devices and of the child watch, each card once, in declaration order. The list can grow
     * and shrink.
     */
    public static List<Card> getPtList(PtConfigParams params) {
        List<Card> available = new ArrayList<>();
        if (params == null) {
            return available;
        }
        List<Card> defaults = new ArrayList<>();
        if (params.existParentDevice) {
            defaults.addAll(FDevice.PARENT.getDefaultPtCard());
        }
        if (params.existChildWatch) {
            defaults.addAll(FDevice.CHILD_WATCH.getDefaultPtCard());
        }
        for (Card card : values()) {
            if (defaults.contains(card)) {
                available.add(card);
            }
        }
        return available;
    }

    /**
     * The study cards, in a new list that callers may change (TASK_SQUARE is removed when there is
     * no task square).
     */
    public static List<Card> getEduList() {
        return new ArrayList<>(FDevice.PARENT_EDU.getDefaultPtCard());
    }
}
