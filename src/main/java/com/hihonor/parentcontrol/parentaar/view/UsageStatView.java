/*
 * Usage-statistics screen contract with three callbacks, one for each event type: time-limit
 * usage, delayed-use rules and strategy data.
 */
package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DelayUseEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyDataEvent;

public interface UsageStatView extends AccountAutoCheckView{
     void showTimeLimitEvent(AppUsageEvent event);

     void showStatEvent(DelayUseEvent rulesEvent);

     void showEventCallback(StrategyDataEvent event);
}
