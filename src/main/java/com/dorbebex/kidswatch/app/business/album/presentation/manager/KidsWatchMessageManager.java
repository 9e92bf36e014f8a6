/*
 * Provides one shared IKidsWatchMessageManager through the initialization-on-demand holder idiom.
 * getInstance delegates to Holder.instance, and the JVM creates INSTANCE once, on first
 * initialization of Holder, without explicit locking. Each message method is generic per call, so
 * the message type and its callback type are tied together at compile time.
 */
package com.dorbebex.kidswatch.app.business.album.presentation.manager;

import com.dorbebex.kidswatch.app.common.api.IKidsWatchMessage;
import com.dorbebex.kidswatch.app.common.api.IKidsWatchMessageManager;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

/**
 * KidsWatch消息管理器
 */
public class KidsWatchMessageManager implements IKidsWatchMessageManager {

    /**
     * Private so no second manager can be created outside Holder.
     */
    private KidsWatchMessageManager() {}

    public static final class Holder {
        private static final KidsWatchMessageManager INSTANCE =
                new KidsWatchMessageManager();
        private Holder() {}
        public static KidsWatchMessageManager instance() {
            return INSTANCE;
        }
    }

    public static KidsWatchMessageManager getInstance() {
        return Holder.instance();
    }

    /**
     * MESSAGE and META are inferred from the message argument at each call, and the callback must
     * accept the same IKidsWatchMessage<MESSAGE, META> type, so a mismatched pair does not
     * compile.
     */
    @Override
    public <MESSAGE, META> void doOpenAgreementMessage(
            IKidsWatchMessage<MESSAGE, META> message,
            ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> iCommonCallback) {
    }

    @Override
    public <MESSAGE, META> void doNotifyWatchReLogin(IKidsWatchMessage<MESSAGE, META> message,
                                                ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> iCommonCallback) {
    }

    @Override
    public <MESSAGE, META> void doNotifyWatchReopenService(IKidsWatchMessage<MESSAGE, META> message,
                                                      ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> iCommonCallback) {
    }

    @Override
    public <MESSAGE, META> void doJoinCloudMessage(IKidsWatchMessage<MESSAGE, META> message,
                                                ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> iCommonCallback) {
    }

    @Override
    public <MESSAGE, META> void doNotifyWatchOpenService(IKidsWatchMessage<MESSAGE, META> message,
                                                    ICommonCallback<IKidsWatchMessage<MESSAGE, META>, Void> iCommonCallback) {
    }

}
