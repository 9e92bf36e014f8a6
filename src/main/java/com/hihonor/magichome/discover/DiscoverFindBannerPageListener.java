/*
 * Drives the discover banner head from the pager's own page events: it pauses and resumes the auto
 * rotation through the shared MyHandler and keeps the indicator dot in step with the shown page.
 * On each page selection it also sends an exposure report for the banner on that page. All state
 * it reads, including lists, indicator type, binding and handler, lives in the
 * DiscoverFindBannerUtils set in utils. The listener does nothing useful until that field is
 * assigned.
 */
package com.hihonor.magichome.discover;

import android.os.Message;

import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发现page监听器
 */
class DiscoverFindBannerPageListener implements HwViewPager.OnPageChangeListener {
    /**
     * Owner of all state this listener reads; the DiscoverFindBannerUtils constructor sets it
     * before adding the listener to the pager.
     */
    public DiscoverFindBannerUtils utils;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle and 1 is dragging. Other states, such as settling, leave the rotation
        // alone.
        switch (state) {
            // idle: resume auto scrolling
            case 0:
                // Message 0 advances one page after delayMillis and then schedules itself again,
                // so going idle restarts the rotation chain.
                DiscoverFindBannerUtils.getHandler(utils).sendEmptyMessageDelayed(0,
                        DiscoverFindBannerUtils.getDelayMillis(utils));
                break;
            // dragging
            case 1:
                // MyHandler removes any pending message 0 before it looks at what a message is,
                // and it does nothing more for 1, so a drag cancels the queued advance.
                DiscoverFindBannerUtils.getHandler(utils).sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Message 3 copies the selected page into currentPosition, so the next auto advance goes
        // on from the page the user swiped to.
        DiscoverFindBannerUtils.getHandler(utils).sendMessage((Message.obtain(DiscoverFindBannerUtils.getHandler(utils), 3, position, 0)));
        int postion2 = 0;
        // With an empty ad list postion2 stays 0 and the indicator is not touched, which avoids a
        // modulo by zero.
        if (DiscoverFindBannerUtils.getAdList(utils).size() != 0) {
            if (DiscoverFindBannerUtils.getIndicatorType(utils) == 2) {
                // In two-dot mode the dot only alternates. For example, page 7 gives dot 1 and
                // banner index 1.
                postion2 = position % 2;
                DiscoverFindBannerUtils.getHeadBinding(utils).flowIndicator.setFocus(position % 2);
            } else {
                // Maps the pager page onto a banner. For example, 5 ads on page 12 give 12 % 5 =
                // 2, which is the third banner.
                postion2 = position % DiscoverFindBannerUtils.getAdList(utils).size();
                DiscoverFindBannerUtils.getHeadBinding(utils).flowIndicator.setFocus(position % DiscoverFindBannerUtils.getAdList(utils).size());
            }
        }
        // Skips the report when bannerList is shorter than the index, for example when it holds
        // fewer entries than adList.
        if (DiscoverFindBannerUtils.getBannerList(utils).size() > postion2) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "010001503");
            map.put("eventDesc", "exposureFindBanner");
            map.put("operName", "exposureFindBanner");
            map.put("bannerId", String.valueOf(((DiscoverBannerBaseInfo)DiscoverFindBannerUtils.getBannerList(utils).get(postion2)).getId()));
            map.put("bannerName", ((DiscoverBannerBaseInfo)DiscoverFindBannerUtils.getBannerList(utils).get(postion2)).getName());
            HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo6();
            // userId is added only for a logged-in account; otherwise the report carries no user
            // field.
            if (honorAccountInfo != null) {
                map.put("userId", honorAccountInfo.getUserId());
            }
            HAUtil.reportEvent880012103(map);
        }
    }
}
