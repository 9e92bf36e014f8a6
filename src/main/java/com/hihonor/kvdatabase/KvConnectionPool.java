/*
 * Shares database connections among threads: up to four read-only connections, and a single write
 * connection tracked by a small state number. A caller first tries to take or open a connection
 * directly. If none is free, it queues a Waiter node and alternates short timed waits with its own
 * retries. A releasing thread hands its connection straight to the oldest waiter still waiting,
 * and otherwise returns it to the pool. Waiter nodes are recycled through a linked free list, and
 * open/close keep a reference count, so only the last close shuts the idle connections.
 */
package com.hihonor.kvdatabase;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接池
 *
 * @param <T> 存储数据类型
 */
public class KvConnectionPool<T> {
    private static final String TAG = "KVDB-ConnectionPool";
    /**
     * Timed-wait lengths in milliseconds used by blocked readers and writers between retries.
     */
    private static final int READ_SLEEP = 3; // 3ms
    private static final int WRITE_SLEEP = 30; // 30ms
    /**
     * Cap on read-only connections this pool opens; it counts all opened connections, not just
     * idle ones.
     */
    private static final int THRESHOLD = 4; // 4 read only connections in total
    /**
     * Outcome codes for the release loops: FIND_DONE means a waiter was served, NOT_FIND means the
     * queue was empty, and FIND_CONTINUE means keep dequeuing.
     */
    private static final int FIND_DONE = 1;
    private static final int NOT_FIND = 0;
    private static final int FIND_CONTINUE = -1;
    private final Object mWaiterPoolLock = new Object();
    private final Object mWaiterQueueLock = new Object();
    private final Object mConnectionQueueLock = new Object();
    private final Object mWriteConnectionLock = new Object();
    private final Object mWriteWaiterQueueLock = new Object();
    /**
     * Set when the reference count reaches zero in close and cleared by the next open; the release
     * methods check it to close idle connections returned after closing.
     */
    private boolean mIsClosed = false;
    private int mReferenceCount = 0;
    private String mDbName;
    private String mPath;
    private Class<T> mClassType;
    private List<String> mTags = null;
    /**
     * Head of a singly linked free list of Waiter nodes, maintained by getWaiter and
     * releaseWaiter.
     */
    private Waiter mWaiterPool;
    private List<Waiter> mWaiterQueue;
    private List<KvConnection> mConnectionQueue;
    private List<Waiter> mWriteWaiterQueue;
    private KvConnection mWriteConnection;
    /**
     * Read-only connections opened and not yet closed, whether idle or handed out;
     * mConnectionQueue holds only the idle ones.
     */
    private int mCurConnectionNum;
    /**
     * Write connection state: -1 means none open, 0 means handed out, and 1 means open and idle in
     * mWriteConnection.
     */
    private int mWriteConnectionNum;
    private KvEncryptKeyConfiguration mKvEncryptKeyConfiguration;

    /**
     * KvConnectionPool
     *
     * @param path      文件路径
     * @param classType 类类型
     */
    public KvConnectionPool(String path, Class<T> classType) {
        this(path, classType, null, null);
    }

    /**
     * KvConnectionPool
     *
     * @param path      文件路径
     * @param classType 类类型
     * @param tags      标签列表
     */
    public KvConnectionPool(String path, Class<T> classType, List<String> tags) {
        // Example: "/data/db/kv.db" splits into mPath "/data/db" and mDbName "kv.db"; a path with
        // no '/' is rejected.
        int pos = path.lastIndexOf("/");
        if (pos == -1) {
            throw new IllegalArgumentException("invalid file path");
        }
        mClassType = classType;
        mWaiterPool = null;
        mWaiterQueue = new ArrayList<KvConnectionPool.Waiter>();
        mWriteWaiterQueue = new ArrayList<KvConnectionPool.Waiter>();
        mConnectionQueue = new ArrayList<KvConnection>();
        mCurConnectionNum = 0;
        // Starting at -1 makes the first doGetWriteConnection open the connection.
        mWriteConnectionNum = -1;
        mPath = path.substring(0, pos);
        mDbName = path.substring(pos + 1);
        mTags = tags;
        KvUtils.ensureDbPath(mPath);
    }

    /**
     * KvConnectionPool
     *
     * @param path                      文件路径
     * @param classType                 类类型
     * @param kvEncryptKeyConfiguration 密钥配置
     */
    public KvConnectionPool(String path, Class<T> classType,
            KvEncryptKeyConfiguration kvEncryptKeyConfiguration) {
        this(path, classType, null, kvEncryptKeyConfiguration);
    }

    /**
     * KvConnectionPool
     *
     * @param path                      文件路径
     * @param classType                 类类型
     * @param tags                      标签
     * @param kvEncryptKeyConfiguration kvEncryptKeyConfiguration
     */
    public KvConnectionPool(String path, Class<T> classType, List<String> tags,
            KvEncryptKeyConfiguration kvEncryptKeyConfiguration) {
        this(path, classType, tags);
        mKvEncryptKeyConfiguration = kvEncryptKeyConfiguration;
    }

    /**
     * Returns the oldest idle connection if there is one, otherwise opens a new one while fewer
     * than THRESHOLD exist, otherwise returns null so the caller waits. A failed open throws only
     * when no other read connection exists; if others exist, it returns null and the caller waits
     * for one of them.
     */
    private KvConnection doGetReadOnlyConnection() throws KvException {
        KvConnection connection = null;
        synchronized (mConnectionQueueLock) {
            if (mConnectionQueue.size() > 0) {
                connection = mConnectionQueue.get(0);
                mConnectionQueue.remove(0);
            } else if (mCurConnectionNum < THRESHOLD) {
                connection = new KvConnection<T>(mPath, mDbName, true, mClassType,
                        mKvEncryptKeyConfiguration);
                if (connection.open(mTags)) {
                    mCurConnectionNum = mCurConnectionNum + 1;
                } else {
                    if (mCurConnectionNum <= 0) {
                        throw new KvException("No Connection Found.");
                    }
                    connection = null;
                }
            } else {
                Log.i(TAG, "current connection number reaches threshold = " + mCurConnectionNum);
            }
        }
        return connection;
    }

    /**
     * Opens the write connection on first use (state -1 to 0) or hands out the idle one (1 to 0).
     * While the connection is in use (state 0) it returns null so the caller waits. A failed open
     * throws and leaves the state at -1.
     */
    private KvConnection doGetWriteConnection() throws KvException {
        KvConnection connection = null;
        synchronized (mWriteConnectionLock) {
            if (mWriteConnectionNum == -1) {
                connection = new KvConnection<T>(mPath, mDbName, false, mClassType,
                        mKvEncryptKeyConfiguration);
                KvUtils.ensureDbPath(mPath);
                if (connection.open(mTags)) {
                    mWriteConnection = connection;
                    mWriteConnectionNum = 0;
                } else {
                    throw new KvException("No Connection Found.");
                }
            } else if (mWriteConnectionNum == 1) {
                connection = mWriteConnection;
                mWriteConnectionNum = 0;
            } else {
                Log.i(TAG, "unexpected write connection number = " + mWriteConnectionNum);
            }
        }
        return connection;
    }

    private Waiter getWaiter() {
        Waiter node = null;
        synchronized (mWaiterPoolLock) {
            if (mWaiterPool != null) {
                node = mWaiterPool;
                mWaiterPool = mWaiterPool.next;
                // Detaching the node keeps a reused Waiter from carrying a link into the free
                // list.
                node.next = null;
            } else {
                node = new Waiter();
            }
        }
        return node;
    }

    /**
     * Clears the handoff fields so a recycled node starts unserved, then pushes it onto the free
     * list.
     */
    private void releaseWaiter(Waiter node) {
        synchronized (mWaiterPoolLock) {
            node.connection = null;
            node.isAlreadyConnected = false;
            node.next = mWaiterPool;
            mWaiterPool = node;
        }
    }

    /**
     * close
     */
    public void close() {
        if (mIsClosed) {
            return;
        }
        // Only the close that brings the count to zero closes connections; earlier closes just
        // drop a reference.
        boolean ifCloseConnection = false;
        synchronized (this) {
            mReferenceCount -= 1;
            if (mReferenceCount == 0) {
                ifCloseConnection = true;
            }
        }
        if (ifCloseConnection) {
            closeConnectionInner();
            mIsClosed = true;
        }
    }

    /**
     * closeConnectionInner
     */
    public void closeConnectionInner() {
        // Closes the write connection only when it is idle (state 1); one currently handed out is
        // left alone.
        synchronized (mWriteConnectionLock) {
            if (mWriteConnectionNum == 1) {
                mWriteConnection.close();
                mWriteConnection = null;
                mWriteConnectionNum = -1;
            }
        }
        // Closes only the queued idle read connections and resets the count to 0; connections
        // returned later are closed when their release sees mIsClosed.
        synchronized (mConnectionQueueLock) {
            for (KvConnection connection : mConnectionQueue) {
                connection.close();
            }
            mConnectionQueue.clear();
            mCurConnectionNum = 0;
        }
    }

    /**
     * closeExceptionConnection
     *
     * @param connection                     连接
     * @param ifWriteExceptionConnectionFlag 是否为写连接
     */
    public void closeExceptionConnection(KvConnection connection,
            boolean ifWriteExceptionConnectionFlag) {
        // Closes a connection that failed in use and frees its slot: for a read connection the
        // count drops so a replacement may be opened, and for the write connection the state goes
        // to -1 so the next request reopens it.
        if (!ifWriteExceptionConnectionFlag) {
            synchronized (mConnectionQueueLock) {
                connection.close();
                mCurConnectionNum = mCurConnectionNum - 1;
            }
        } else {
            synchronized (mWriteConnectionLock) {
                connection.close();
                mWriteConnectionNum = -1;
                mWriteConnection = null;
            }
        }
    }

    /**
     * getClassType
     *
     * @return 数据类型
     */
    public Class<T> getClassType() {
        return mClassType;
    }

    /**
     * getEncryptKey
     *
     * @return 密钥
     */
    public byte[] getEncryptKey() {
        return mKvEncryptKeyConfiguration.getEncryptKey();
    }

    /**
     * getReadOnlyConnection
     *
     * @return 只读连接
     */
    public KvConnection getReadOnlyConnection() {
        // Fast path: a connection that is available or can be opened right away is returned
        // without queueing; an exception (nothing can be opened at all) yields null.
        KvConnection connection = null;
        try {
            connection = doGetReadOnlyConnection();
        } catch (KvException kve) {
            return null;
        }
        if (connection != null) {
            return connection;
        }
        // Slow path: the node is queued once, then the caller waits up to READ_SLEEP ms for a
        // handoff and retries on its own between waits until one of the two succeeds.
        Waiter node = getWaiter();
        boolean inQueue = false;
        while (connection == null) {
            // Holding the node's monitor across the wait and the flag check stops a releaser,
            // which takes the same monitor, from handing over a connection in between.
            synchronized (node) {
                if (!inQueue) {
                    synchronized (mWaiterQueueLock) {
                        mWaiterQueue.add(node);
                        inQueue = true;
                    }
                }
                try {
                    node.wait(READ_SLEEP);
                } catch (InterruptedException ie) {
                    Log.e(TAG, "InterruptedException when getReadOnlyConnection");
                }
                // A releaser served this node and already removed it from the queue, so it can go
                // straight back to the free list.
                if (node.isAlreadyConnected) {
                    connection = node.connection;
                    releaseWaiter(node);
                } else {
                    connection = null;
                    try {
                        connection = doGetReadOnlyConnection();
                    } catch (KvException kve) {
                        Log.e(TAG, "kvdb is full");
                        // Marking the node served makes a releaser that later dequeues it recycle
                        // it instead of giving it a connection; the caller gets null.
                        node.isAlreadyConnected = true;
                        return connection;
                    }
                    // The caller got a connection on its own while its node is still queued; the
                    // flag makes a releaser skip and recycle that node.
                    if (connection != null) {
                        node.isAlreadyConnected = true;
                    }
                }
            }
        }
        return connection;
    }

    /**
     * getWriteConnection
     *
     * @return 写连接
     * @throws KvNotADatabaseFileException not database file exception
     */
    public KvConnection getWriteConnection() throws KvNotADatabaseFileException {
        // Follows the same fast and slow paths as getReadOnlyConnection;
        // KvNotADatabaseFileException is passed to the caller, while any other KvException yields
        // null.
        KvConnection connection = null;
        try {
            connection = doGetWriteConnection();
        } catch (KvNotADatabaseFileException knadbe) {
            Log.e(TAG, "catch KvNotADatabaseFileException");
            throw knadbe;
        } catch (KvException kve) {
            return null;
        }
        if (connection != null) {
            return connection;
        }
        Waiter node = getWaiter();
        boolean inQueue = false;
        while (connection == null) {
            synchronized (node) {
                if (!inQueue) {
                    synchronized (mWriteWaiterQueueLock) {
                        mWriteWaiterQueue.add(node);
                        inQueue = true;
                    }
                }
                try {
                    // Writers wait longer between retries (WRITE_SLEEP, 30 ms) than readers.
                    node.wait(WRITE_SLEEP);
                } catch (InterruptedException ie) {
                    Log.e(TAG, "InterruptedException when getWriteConnection");
                }
                if (node.isAlreadyConnected) {
                    connection = node.connection;
                    releaseWaiter(node);
                } else {
                    connection = null;
                    try {
                        connection = doGetWriteConnection();
                    } catch (KvException kve) {
                        Log.e(TAG, "kvdb is full.");
                        node.isAlreadyConnected = true;
                        return connection;
                    }
                    if (connection != null) {
                        node.isAlreadyConnected = true;
                    }
                }
            }
        }
        return connection;
    }

    /**
     * isClosed
     *
     * @return 是否关闭
     */
    public boolean isClosed() {
        return mIsClosed;
    }

    /**
     * open
     */
    public void open() {
        synchronized (this) {
            // The first open after the count reaches zero clears the closed flag; each open should
            // be matched by one close.
            if (mReferenceCount == 0) {
                mIsClosed = false;
            }
            mReferenceCount += 1;
        }
    }

    /**
     * releaseReadOnlyConnection
     *
     * @param connection 连接
     */
    public void releaseReadOnlyConnection(KvConnection connection) {
        // Hands the connection to the oldest waiter not yet served, and recycles any served
        // waiters found ahead of it. Example: for the queue [A served, B waiting], A is recycled,
        // B gets the connection, and the loop ends with FIND_DONE.
        int done = FIND_CONTINUE; // NOT_FIND, FIND_DONE, FIND_CONTINUE
        while (done == FIND_CONTINUE) {
            Waiter waiter = null;
            synchronized (mWaiterQueueLock) {
                if (mWaiterQueue.size() > 0) {
                    waiter = mWaiterQueue.get(0);
                    mWaiterQueue.remove(0);
                } else {
                    waiter = null;
                }
            }
            if (waiter == null) {
                done = NOT_FIND;
            } else {
                synchronized (waiter) {
                    if (waiter.isAlreadyConnected) {
                        releaseWaiter(waiter);
                    } else {
                        // The connection and the flag are set before notifyAll, under the waiter's
                        // monitor, so the woken caller sees both.
                        waiter.connection = connection;
                        done = FIND_DONE;
                        waiter.isAlreadyConnected = true;
                        waiter.notifyAll();
                    }
                }
            }
        }
        // With no one waiting, the connection returns to the idle queue; mCurConnectionNum stays
        // unchanged because the connection still exists.
        if (done == NOT_FIND) {
            synchronized (mConnectionQueueLock) {
                mConnectionQueue.add(connection);
            }
        }
        // After the pool is closed, each release also closes idle connections, including the one
        // just returned.
        if (mIsClosed) {
            closeConnectionInner();
        }
    }

    /**
     * releaseWriteConnection
     *
     * @param connection 连接
     */
    public void releaseWriteConnection(KvConnection connection) {
        int done = FIND_CONTINUE; // NOT_FIND, FIND_DONE, FIND_CONTINUE
        while (done == FIND_CONTINUE) {
            Waiter waiter = null;
            synchronized (mWriteWaiterQueueLock) {
                if (mWriteWaiterQueue.size() > 0) {
                    waiter = mWriteWaiterQueue.get(0);
                    mWriteWaiterQueue.remove(0);
                } else {
                    waiter = null;
                }
            }
            if (waiter == null) {
                done = NOT_FIND;
            } else {
                synchronized (waiter) {
                    if (waiter.isAlreadyConnected) {
                        releaseWaiter(waiter);
                    } else {
                        waiter.isAlreadyConnected = true;
                        waiter.connection = connection;
                        done = FIND_DONE;
                        waiter.notifyAll();
                    }
                }
            }
        }
        // With no one waiting, only the state becomes idle (1); the argument itself is not stored,
        // and the idle connection is the one already held in mWriteConnection.
        if (done == NOT_FIND) {
            synchronized (mWriteConnectionLock) {
                mWriteConnectionNum = 1;
            }
        }
        if (mIsClosed) {
            closeConnectionInner();
        }
    }

    /**
     * updateEncryptKey
     *
     * @param encryptKey 密钥
     */
    public void updateEncryptKey(byte[] encryptKey) {
        mKvEncryptKeyConfiguration.updateEncryptKey(encryptKey);
    }

    /**
     * Waiter
     */
    public static final class Waiter {
        private Waiter next;
        private KvConnection connection;
        private boolean isAlreadyConnected;

        private Waiter() {
            next = null;
            connection = null;
            isAlreadyConnected = false;
        }
    }
}
