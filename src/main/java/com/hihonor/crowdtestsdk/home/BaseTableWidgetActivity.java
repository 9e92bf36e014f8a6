package com.hihonor.crowdtestsdk.home;

import com.hihonor.crowdtestsdk.history.ui.CommonMultiPageActivity;

/**
 * Multi-page screen with a tab row and no title-bar menu (history and ranking screens): the pages,
 * tabs and title of {@link CommonMultiPageActivity}.
 */
public abstract class BaseTableWidgetActivity extends CommonMultiPageActivity {
    @Override
    public boolean MenuVisibility() {
        return false;
    }

    @Override
    public void onMenuClick() {
    }
}
