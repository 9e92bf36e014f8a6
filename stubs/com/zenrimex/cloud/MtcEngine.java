// Stand-in for the video-call SDK's MtcEngine (not in the tree), the bridge to the native call
// layer. No native engine is bundled, so the client never starts: start listeners are kept but
// never run. User ids map to URIs in a local form "[username:<id>]".
package com.zenrimex.cloud;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class MtcEngine {
    private static final String URI_PREFIX = "[username:";
    private static final String URI_SUFFIX = "]";
    private static final AtomicInteger COOKIE = new AtomicInteger(0);
    private static final MtcEngine INSTANCE = new MtcEngine();

    private final List<MtcInitNotifyListener> initNotifyListeners = new CopyOnWriteArrayList<>();

    interface MtcInitNotifyListener {
        void beforeCliStart(boolean setupEnable);

        void afterCliStart();
    }

    static MtcEngine getInstance() {
        return INSTANCE;
    }

    static int genCookie() {
        return COOKIE.incrementAndGet();
    }

    static String userIdToUserUri(String userId) {
        return userId == null ? null : URI_PREFIX + userId + URI_SUFFIX;
    }

    String userUriToUserId(String uri) {
        if (uri != null && uri.startsWith(URI_PREFIX) && uri.endsWith(URI_SUFFIX)) {
            return uri.substring(URI_PREFIX.length(), uri.length() - URI_SUFFIX.length());
        }
        return uri;
    }

    void addMtcInitNotifyListener(MtcInitNotifyListener listener) {
        if (listener != null && !initNotifyListeners.contains(listener)) {
            initNotifyListeners.add(listener);
        }
    }
}
