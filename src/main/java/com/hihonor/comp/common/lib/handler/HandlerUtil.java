package com.hihonor.comp.common.lib.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * Handler utility for create handler
 */
public class HandlerUtil {
    private static final String TAG = HandlerUtil.class.getSimpleName();

    private HandlerUtil() {
    }

    /**
     * Create a handler of message handler with the specified hiLinkHandler on the
     * main thread.
     *
     * @param hiLinkHandler the HiLink implement of MessageHandler
     * @return the handler
     * @see HandlerUtil#newHandler(HiLinkHandler, Looper);
     */
    public static Handler newHandler(HiLinkHandler hiLinkHandler) {
        // The default overload posts to the main thread, so the callback runs there.
        Looper looper = Looper.getMainLooper();
        return newHandler(hiLinkHandler, looper);
    }

    /**
     * Create a handler of message handler with the specified hiLinkHandler on the
     * looper.
     *
     * @param hiLinkHandler the HiLink implement of MessageHandler
     * @param looper        the looper
     * @return the handler
     */
    public static Handler newHandler(HiLinkHandler hiLinkHandler, Looper looper) {
        // A null looper is rejected at once, since a handler cannot be built without one.
        if (looper == null) {
            throw new IllegalArgumentException("looper is null");
        }
        // A null callback is only logged; the handler is still returned, and every message it
        // receives is then dropped.
        if (hiLinkHandler == null) {
            LogUtil.info(TAG, "newHandler handler is null");
        }
        return new HiLinkMessageHandler(hiLinkHandler, looper);
    }

    /**
     * Callback that handles the messages delivered to the handler
     */
    public interface HiLinkHandler {
        /**
         * handleMessage
         *
         * @param message message
         */
        void handleMessage(@NonNull Message message);
    }

    public static final class HiLinkMessageHandler extends StaticHandler<HiLinkHandler> {
        private HiLinkMessageHandler(HiLinkHandler hiLinkHandler, @NonNull Looper looper) {
            super(hiLinkHandler, looper);
        }

        @Override
        public void handleMessage(HiLinkHandler hiLinkHandler, Message message) {
            // Null messages are logged and ignored, since the callback requires a @NonNull
            // message.
            if (message == null) {
                LogUtil.warn(TAG, "HiLinkMessageHandler handleMessage message is null");
                return;
            }
            // This check covers the null callback that newHandler allows.
            if (hiLinkHandler != null) {
                hiLinkHandler.handleMessage(message);
            }
        }
    }
}
