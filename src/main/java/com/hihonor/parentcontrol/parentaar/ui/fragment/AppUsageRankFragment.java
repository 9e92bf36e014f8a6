package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;

import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SeniorAppUsageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the app usage ranking: the child's apps by usage today (page type 100, the
 * presenter's first event) or over the last seven days (101, its second event); the page's
 * today/weeks toggle switches between the two.
 */
public class AppUsageRankFragment extends BaseAppUsageFragment {
    private static final int PAGE_TYPE_WEEK = 101;

    private final List<AppUsageInfo> shownApps = new ArrayList<>();

    private AppUsageEvent usageEvent;

    private SeniorAppUsageAdapter adapter;

    public static AppUsageRankFragment newInstance() {
        AppUsageRankFragment fragment = new AppUsageRankFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 100 opens the page on today, 101 on the last seven days.
     */
    public void setPageType(int pageType) {
        buttonState = pageType == PAGE_TYPE_WEEK ? WEEKS_BUTTON_CODE : TODAY_BUTTON_CODE;
    }

    /**
     * The presenter's rankings; shown at once when the page has its view, else when it gets one.
     */
    public void setData(AppUsageEvent event) {
        usageEvent = event;
        if (getView() != null) {
            refreshData(buttonState, 0);
        }
    }

    @Override
    public void refreshData(int buttonState, int delayTime) {
        shownApps.clear();
        if (usageEvent != null) {
            AppListEvent ranking = buttonState == WEEKS_BUTTON_CODE ? usageEvent.getSecondEvent()
                : usageEvent.getFirstEvent();
            if (ranking != null && ranking.getAppList() != null) {
                shownApps.addAll(ranking.getAppList());
            }
        }
        if (adapter == null) {
            adapter = new SeniorAppUsageAdapter(context, shownApps);
            setAdapter(adapter);
        } else {
            notifyData();
        }
        showEmptyOrListData(shownApps.isEmpty(), delayTime);
    }
}
