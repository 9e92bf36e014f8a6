package com.hihonor.parentcontrol.parentaar.eventmanager;

import android.os.Message;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Manager of messages. Sends messages to subscriber.
 *
 */
public class MessageManager2 {
    /**
     * Message handler interface.
     */
    public interface MessageHandler2 {
        /**
         * Handles the message when received.
         *
         * @param msg the message to be received.
         * @return true if successful, else false.
         */
        boolean handleMessage(Message msg);
    }

    /**
     * volatile makes the new instance visible to other threads only once construction has
     * finished, which the unlocked first check in getInstance relies on.
     */
    private static volatile MessageManager2 instance;

    /**
     * Guarded by its own monitor; every read and write below locks it.
     */
    private final List<Subscription2> subscriptions = new ArrayList<>();

    public static MessageManager2 getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (MessageManager2.class) {
                if (instance == null) {
                    instance = new MessageManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes messages with the specific handler.
     *
     * @param subscriber the subscriber that subscribes message.
     *
     * @param handler the handler to handle the message received.
     *
     * @param msgs msgs
     * @return true if successful, else false.
     */
    public boolean subscribeMessages(String subscriber, MessageHandler2 handler, Integer[] msgs) {
        // An empty name, a null handler or null msgs returns false; an empty msgs array is
        // accepted and never matches anything.
        if (subscriber == null || TextUtils.isEmpty(subscriber) || handler == null || msgs == null) {
            Logger2.error("MessageManager", "subscribeMessages ->> get invalid parameters.");
            return false;
        }
        Logger2.debug("MessageManager", "subscribeMessages ->> subscriber = " + subscriber
                + " begin. Watch msgs: " + Arrays.toString(msgs));
        synchronized (subscriptions) {
            for (Subscription2 subscription : subscriptions) {
                // Names are compared ignoring case, so "Foo" and "foo" count as one subscriber and
                // the second is refused.
                if (subscriber.equalsIgnoreCase(subscription.subscriber)) {
                    Logger2.warn("MessageManager", "subscribeMessages ->> subscriber = " +
                            subscriber + " is already subscribed.");
                    return false;
                }
            }
            subscriptions.add(new Subscription2(subscriber, handler, msgs));
        }
        Logger2.debug("MessageManager", "subscribeMessages ->> subscriber = " + subscriber
                + " end.");
        return true;
    }

    /**
     * Unsubscribes messages by subscriber.
     *
     * @param subscriber the subscriber that unsubscribes messages.
     *
     * @return true if successful, else false.
     */
    public boolean unsubscribeMessages(String subscriber) {
        if (subscriber == null || TextUtils.isEmpty(subscriber)) {
            Logger2.error("MessageManager", "subscribeMessages ->> get invalid parameters.");
            return false;
        }
        synchronized (subscriptions) {
            Iterator<Subscription2> it = subscriptions.iterator();
            while (it.hasNext()) {
                Subscription2 subscription = it.next();
                // Compared ignoring case, as in subscribeMessages; at most one entry can match, so
                // returning after the first removal is enough.
                if (subscriber.equalsIgnoreCase(subscription.subscriber)) {
                    Logger2.warn("MessageManager", "subscribeMessages ->> subscriber = " +
                            subscriber + " is already subscribed.");
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches the message to all subscribers.
     *
     * @param msg the message to be dispatched.
     *
     * @return true if successful, else false.
     */
    public boolean dispatchMessage(Message msg) {
        if (msg == null) {
            Logger2.error("MessageManager", "dispatchMessage ->> get invalid parameter.");
            return false;
        }
        boolean handled = false;
        synchronized (subscriptions) {
            // Every subscription that lists msg.what receives the message; the break stops a
            // second call when one value is listed twice.
            for (Subscription2 subscription : subscriptions) {
                int size = subscription.messageWhats.size();
                for (int i = 0; i < size; i++) {
                    // Each entry is unboxed here, so the msgs given to subscribeMessages must not
                    // hold null.
                    if (msg.what == subscription.messageWhats.get(i)) {
                        if (subscription.handler != null) {
                            // Runs while the lock is held, so a handler must not subscribe or
                            // unsubscribe, which would change the list under this loop. Its return
                            // value is ignored; handled becomes true once any handler is called.
                            subscription.handler.handleMessage(msg);
                            handled = true;
                            Logger2.debug("MessageManager",
                                    "dispatchMessage ->> dispatch message to "
                                            + subscription.subscriber + ", msg = "
                                            + subscription.messageWhats.get(i));
                            break;
                        }
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private MessageManager2() {

    }

    /**
     * Class of message subscription.
     */
    public static class Subscription2 {
        protected String subscriber;

        protected MessageHandler2 handler;

        protected List<Integer> messageWhats;

        /**
         * Initializes the subscription.
         *
         * @param subscriber the subscriber who subscribes the message.
         * @param handler the handler handles the message.
         * @param msgs the message to be subscribed.
         */
        public Subscription2(String subscriber, MessageHandler2 handler, Integer[] msgs) {
            this.subscriber = subscriber;
            this.handler = handler;
            // The list is fixed-size and backed by msgs, so later writes to the caller's array
            // change what this subscription matches.
            this.messageWhats = Arrays.asList(msgs);
        }
    }
}
