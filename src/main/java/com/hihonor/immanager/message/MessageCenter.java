/*
 * Delivers posted messages to handlers registered for the message's exact class. Registering a
 * handler adds it to one set per class in its categories. Posting copies the matching set under a
 * read lock and gives the executor a single task that calls each copied handler in turn. The lock
 * keeps registration, removal and clearing apart from that copy step. Stopping shuts down the
 * executor and drops every registration, so handlers must register again afterwards.
 */
package com.hihonor.immanager.message;

import com.hihonor.immanager.ImException;
import com.hihonor.immanager.utils.IMLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * MessageCenter
 */
public class MessageCenter {
    private static final String TAG = "MsgCtr";

    private static final MessageCenter DEFAULT_INSTANCE = new MessageCenter();

    /**
     * The write lock guards every change to the map, and the read lock guards the lookup and copy
     * in post.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Keys are exact message classes. Each value is a synchronized set, so registering the same
     * handler twice for a class keeps one entry.
     */
    private final Map<Class<? extends Message>, Set<MessageHandler>> handlers = new ConcurrentHashMap<>();

    /**
     * Handlers run on this executor's threads, not on the thread that calls post.
     */
    private Executor executor = SafeThreadExecutor.INSTANCE;

    /**
     * register message handler
     *
     * @param messageHandler message handler
     */
    public void register(MessageHandler messageHandler) {
        if (messageHandler == null) {
            IMLog.w(TAG, "register: message handler null");
            return;
        }

        // The set is read at call time, so unregister only removes the handler from the classes
        // listed when it is called.
        Set<Class<? extends Message>> categories = messageHandler.getCategories();
        if (categories == null) {
            IMLog.w(TAG, "register: categories is null");
            return;
        }
        categories.forEach(category -> register(category, messageHandler));
    }

    /**
     * unregister message handler
     *
     * @param messageHandler message handler
     */
    public void unregister(MessageHandler messageHandler) {
        if (messageHandler == null) {
            IMLog.w(TAG, "unregister: message handler null");
            return;
        }

        Set<Class<? extends Message>> categories = messageHandler.getCategories();
        if (categories == null) {
            IMLog.w(TAG, "unregister: categories null");
            return;
        }
        categories.forEach(category -> unregister(category, messageHandler));
    }

    private void register(Class<? extends Message> messageType, MessageHandler handler) {
        if (messageType == null) {
            return;
        }

        lock.writeLock().lock();
        try {
            Set<MessageHandler> handlerSet = handlers.get(messageType);
            // The set is created the first time a handler registers for this class. Removal never
            // deletes it.
            if (handlerSet == null) {
                handlerSet = Collections.synchronizedSet(new HashSet<>());
                handlers.put(messageType, handlerSet);
            }
            handlerSet.add(handler);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void unregister(Class<? extends Message> messageType, MessageHandler handler) {
        if (messageType == null) {
            return;
        }

        lock.writeLock().lock();
        try {
            Set<MessageHandler> handlerSet = handlers.get(messageType);
            if (handlerSet != null) {
                handlerSet.remove(handler);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public static MessageCenter getDefault() {
        return DEFAULT_INSTANCE;
    }

    /**
     * 发布消息
     *
     * @param message 消息
     */
    public void post(Message message) {
        if (message == null) {
            IMLog.w(TAG, "post: message is null");
            return;
        }

        IMLog.i(TAG, "post:" + message.getClass().getSimpleName());
        lock.readLock().lock();
        try {
            // Matching uses the exact runtime class. A handler registered for Message.class does
            // not receive an AvatarMessage.
            Set<MessageHandler> handlerSet = handlers.get(message.getClass());
            if (handlerSet != null) {
                // Handlers that register or unregister after this copy do not change the delivery
                // already scheduled.
                Set<MessageHandler> handlerSetCopy = new HashSet<>(handlerSet);
                // All handlers run one after another inside a single task, in HashSet iteration
                // order, which is not fixed.
                executor.execute(() -> handlerSetCopy.forEach(handler -> {
                    try {
                        handler.onHandleMessage(message);
                    } catch (ImException | RuntimeException exception) {
                        IMLog.e(TAG, "on handle msg exception: " + exception.getMessage());
                    }
                }));
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 启动消息中心
     */
    public void start() {
        executor.start();
    }

    /**
     * 关闭消息中心
     */
    public void stop() {
        // The executor stops before the registrations are cleared.
        executor.stop();
        lock.writeLock().lock();
        try {
            handlers.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }
}
