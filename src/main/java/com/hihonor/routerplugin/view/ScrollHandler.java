/*
 * Moves a ViewPager to a page index carried in a handler message. For message code 0 it calls
 * setCurrentItem with arg1; it logs any other code, or a null pager or message, without acting.
 */
package com.hihonor.routerplugin.view;

import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.log.LogUtil;

public class ScrollHandler extends StaticHandler<ViewPager> {
    private static final String TAG = "ScrollHandler";

    /**
     * The only message code handled; arg1 of such a message holds the target page index.
     */
    private static final int VIEW_PAGER_ONLY_ONE = 0;

    /**
     * 初始化handler
     *
     * @param object ViewPager
     */
    public ScrollHandler(ViewPager object) {
        super(object);
    }

    @Override
    public void handleMessage(ViewPager object, Message msg) {
        if (object == null || msg == null) {
            LogUtil.warn(TAG, "handleMessage() return with object is null or msg is null");
            return;
        }
        switch (msg.what) {
            case VIEW_PAGER_ONLY_ONE:
                object.setCurrentItem(msg.arg1);
                break;
            default:
                LogUtil.warn(TAG, "default handle");
                break;
        }
    }
}
