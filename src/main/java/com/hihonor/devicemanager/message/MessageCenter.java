/*
 * Routes posted messages to handlers registered under the exact message class. A MessageHandler is
 * registered under every class in its categories; post copies the matching handler set under a
 * read lock and calls each handler, logging any DeviceException or RuntimeException so the others
 * still run. Device property updates that touch status or the connected-device list go to a
 * single-thread pool; other property updates run inline when their node id matches the previous
 * one and on the shared executor otherwise, as do all other messages. start() must run before such
 * property updates are posted, and stop() shuts both executors down and drops every registration.
 */
package com.hihonor.devicemanager.message;

import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageCenter {
    private static final String TAG = "MsgCtr";

    /**
     * Together with STATUS_KEY, the object ids that send a property update to the single-thread
     * pool in post.
     */
    private static final String CONNECTED_DEVICE_LIST_KEY = "connectedDeviceList";

    private static final String STATUS_KEY = "status";

    private static final MessageCenter DEFAULT_INSTANCE = new MessageCenter();

    /**
     * Static, so shared by every instance; holds the node id of the last property update that took
     * the inline or executor branch in post. Updates sent to the pool leave it unchanged.
     */
    private static String lastUpdatePropDevNodeId;

    /**
     * Keyed by exact message class; each value is a synchronized set, so one handler is stored at
     * most once per class.
     */
    private final Map<Class<? extends Message>, Set<MessageHandler>> handlers;

    /**
     * The write lock guards register, unregister and stop; post holds the read lock while it
     * copies and dispatches, so no handler set changes during the copy.
     */
    private final ReentrantReadWriteLock lock;

    private Executor executor;

    private final String identifier;

    /**
     * One thread with an unbounded queue, so status updates run one at a time in the order posted.
     * Created by start(), and post needs it for status updates.
     */
    private ThreadPoolExecutor propertyUpdateExecutor;

    private MessageCenter() {
        this("default");
    }

    private MessageCenter(String identifier) {
        lock = new ReentrantReadWriteLock();
        this.handlers = new ConcurrentHashMap<>();
        this.executor = SafeThreadExecutor.INSTANCE;
        this.identifier = identifier;
    }

    private void register(Class<? extends Message> c, MessageHandler handler) {
        if (c == null) {
            return;
        }

        lock.writeLock().lock();
        try {
            Set<MessageHandler> handlers = this.handlers.get(c);
            if (handlers == null) {
                // The set is created on the first handler for a class; the write lock keeps two
                // concurrent registrations from each creating one.
                handlers = Collections.synchronizedSet(new HashSet<>());
                this.handlers.put(c, handlers);
            }
            handlers.add(handler);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void unregister(Class<? extends Message> c, MessageHandler handler) {
        if (c == null) {
            return;
        }

        lock.writeLock().lock();
        try {
            Set<MessageHandler> handlers = this.handlers.get(c);
            if (handlers != null) {
                // Empty sets stay in the map; post then copies an empty set and calls nothing.
                handlers.remove(handler);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public static MessageCenter getDefault() {
        return DEFAULT_INSTANCE;
    }

    private boolean hasStatusPropertyChange(DevicePropertyUpdateMessage devicePropertyUpdateMessage) {
        if (devicePropertyUpdateMessage != null) {
            for (DeviceChangedInfo<Property> changInfo : devicePropertyUpdateMessage.getChangedInfo()) {
                // Null entries and entries with empty object ids are skipped, and a null message
                // gives false.
                if (changInfo == null || TextUtils.isEmpty(changInfo.getObjId())) {
                    continue;
                }
                if (STATUS_KEY.equals(changInfo.getObjId()) ||
                    CONNECTED_DEVICE_LIST_KEY.equals(changInfo.getObjId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void post(Message message) {
        if (message == null) {
            DMLog.w(TAG, "post: message is null");
            return;
        }
        DMLog.i(TAG, "post:" + message.getClass().getSimpleName());

        lock.readLock().lock();
        try {
            // Exact class lookup: a message whose class only extends a registered class finds no
            // handlers.
            Set<MessageHandler> handlers = this.handlers.get(message.getClass());
            if (handlers == null) {
                return;
            }
            // The copy lets handlers run after the lock is released, unaffected by any later
            // register or unregister call.
            Set<MessageHandler> temp = new HashSet<>(handlers);
            if (message instanceof DevicePropertyUpdateMessage) {
                DevicePropertyUpdateMessage devicePropertyUpdateMessage = (DevicePropertyUpdateMessage) message;
                if (hasStatusPropertyChange(devicePropertyUpdateMessage)
                    && propertyUpdateExecutor.getQueue().size() <= 3) {
                    propertyUpdateExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DMLog.i(TAG, "post prop update");
                            temp.forEach(item -> {
                                try {
                                    item.onHandleMessage(message);
                                } catch (DeviceException | RuntimeException e) {
                                    DMLog.e(TAG, "on handle msg of same nid exception: " + e.getMessage());
                                }
                            });
                        }
                    });
                    return;
                } else if (Objects.equals(devicePropertyUpdateMessage.getNodeId(), lastUpdatePropDevNodeId)) {
                    DMLog.i(TAG, "post prop update msg of same nid with last prop update msg.");
                    lastUpdatePropDevNodeId = devicePropertyUpdateMessage.getNodeId();
                    temp.forEach(item -> {
                        try {
                            item.onHandleMessage(message);
                        } catch (DeviceException | RuntimeException e) {
                            DMLog.e(TAG, "on handle msg of same nid exception: " + e.getMessage());
                        }
                    });
                } else {
                    // The new node id is recorded before dispatch, so the next update for this
                    // node runs inline. Example: updates for A, A, B run on the executor, inline,
                    // then on the executor.
                    lastUpdatePropDevNodeId = devicePropertyUpdateMessage.getNodeId();
                    executor.execute(() -> temp.forEach(item -> {
                        try {
                            item.onHandleMessage(message);
                        } catch (DeviceException | RuntimeException e) {
                            DMLog.e(TAG, "on handle msg exception: " + e.getMessage());
                        }
                    }));
                }
            } else {
                executor.execute(() -> temp.forEach(item -> {
                    try {
                        item.onHandleMessage(message);
                    } catch (DeviceException | RuntimeException e) {
                        DMLog.e(TAG, "on handle msg exception: " + e.getMessage());
                    }
                }));
            }

        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Null is ignored. The new executor is not started here; start() starts whichever executor is
     * set.
     */
    public void setExecutor(Executor executor) {
        if (executor != null) {
            this.executor = executor;
        }
    }

    /**
     * 注册消息中心多个消息号
     */
    public void register(MessageHandler handler) {
        if (handler == null) {
            DMLog.w(TAG, "register: message handler null");
            return;
        }
        Set<Class<? extends Message>> categories = handler.getCategories();
        if (categories == null) {
            DMLog.w(TAG, "register: categories is null");
            return;
        }

        // Registers the handler separately under each of its classes; a null class is skipped.
        categories.forEach(category -> register(category, handler));

    }

    /**
     * 取消消息中心多个消息号
     */
    public void unregister(MessageHandler handler) {
        if (handler == null) {
            DMLog.w(TAG, "unregister: message handler null");
            return;
        }
        Set<Class<? extends Message>> categories = handler.getCategories();
        if (categories == null) {
            DMLog.w(TAG, "unregister: categories null");
            return;
        }
        // Reads the categories afresh, so the handler is removed from the classes its set holds
        // now.
        categories.forEach(category -> unregister(category, handler));
    }

    /**
     * Must run before any status property update is posted, since post submits those to the pool
     * created here.
     */
    public void start() {
        executor.start();
        // The null check keeps a second start() from replacing the existing pool.
        if (propertyUpdateExecutor == null) {
            propertyUpdateExecutor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>());
        }
    }

    public void stop() {
        executor.stop();
        // shutdown lets queued status updates finish but rejects new ones.
        propertyUpdateExecutor.shutdown();
        lock.writeLock().lock();
        try {
            // Drops every registration, so handlers must register again to receive messages.
            handlers.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }
}
