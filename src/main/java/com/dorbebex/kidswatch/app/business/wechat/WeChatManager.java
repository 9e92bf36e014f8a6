package com.dorbebex.kidswatch.app.business.wechat;

import android.content.Context;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;

/**
 * Singleton held in a nested class. It is built on the first getInstance call, and class
 * initialization makes that thread-safe.
 */
public class WeChatManager {

    private WeChatManager() {
    }

    public static final class Holder {
        /**
         * WeChatManager 实例
         */
        private static final WeChatManager INSTANCE = new WeChatManager();

        private Holder() {
        }
    }

    /**
     * 获取 WeChatManager 实例
     *
     * @return WeChatManager 实例
     */
    public static WeChatManager getInstance() {
        return WeChatManager.Holder.INSTANCE;
    }
    
    /**
     * Uses the application context, so callers need no Activity. Only the "sent" toast is shown.
     */
    public void sendMsg(String msg) {
        Context context = SystemServiceManager.getAppContext();
        SystemUtils.showToast(context, R.string.kidswatch_msg_has_send);
    }
}
