/*
 * Keeps a typed key-value cache in a ConcurrentHashMap backed by a KV database table, with each
 * value written through JsonUtils and read back as clazz. Most accessors first start the storage
 * if needed, using the last context passed to start, so nothing loads until start has run once
 * with a non-null context. Start opens the table, restores every row into memory and begins a dump
 * loop. Writes hit the database before the map. Each access calls lifeCycleTimer.start on a timer
 * built with stop, and stop empties memory until the next access restarts everything. Every
 * mutating method takes the same lock.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.database.exception.TableNotExistException;
import com.hihonor.devicemanager.database.kvdb.dbimpl.KVDataBase;
import com.hihonor.devicemanager.database.kvdb.dbimpl.KVDataBaseCreator;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DMTimer;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 设备管理层定义的内存Map，并使用db进行持久化，具备自动生命周期管理能力
 */
public class DMInnerStorage<T> {
    /*
     * 定时dump map对象
     */
    private static final long DUMP_GAP = 10 * 60 * 1000L;
    private static final String TAG = "DMStor";
    /**
     * 管理在内存中的容器
     */
    private final ConcurrentHashMap<String, T> map = new ConcurrentHashMap<>();
    /**
     * db 持久化存储
     */
    private KVDataBase dataBase;
    /**
     * 表名
     */
    private final String table;
    private final Class<T> clazz;
    /**
     * Private monitor object; synchronized is reentrant, so accessors can call start, and start
     * can call restore, while already holding it.
     */
    private final byte[] lock = new byte[0];
    /**
     * 空闲超时后停止容器
     */
    private final DMTimer lifeCycleTimer = new DMTimer(this::stop, DUMP_GAP);
    /**
     * Remembered by start even when it is null, and reused by the lazy start calls in the
     * accessors.
     */
    private Context context;
    /**
     * Set only after the table opens and restore finishes. It stays false when the context is null
     * or the table is missing, so each later access retries start.
     */
    private boolean hasStarted = false;
    /**
     * 定时异步器
     */
    private final SafeHandler safeHandler = new SafeHandler("InnerStorage");

    /**
     * 构造
     *
     * @param table 表名
     * @param clazz 对象类型
     */
    public DMInnerStorage(String table, Class<T> clazz) {
        this.table = table;
        this.clazz = clazz;
    }

    private void dump(T value) {
        if (value == null) {
            return;
        }
        DMLog.k(TAG, value.toString());
    }

    /**
     * 将对象放入容器，并进行持久化存储
     *
     * @param key 键
     * @param value 值
     * @param isNeedDump 是否打印该对象
     */
    public void put(@NotNull String key, @NotNull T value, boolean isNeedDump) {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            // With no database (not started yet, or start failed), the value lives only in memory
            // and is lost on stop.
            if (dataBase != null) {
                dataBase.put(key, JsonUtils.readJsonFromObject(value));
            }
            map.put(key, value);
            if (isNeedDump) {
                dump(value);
            }
            lifeCycleTimer.start();
        }
    }

    private void dump() {
        StringBuilder sb = new StringBuilder();
        List<T> values = new ArrayList<>(map.values());
        // Values are logged in groups of five. With 7 values, i=0 opens a "dump[1-5]:" header, i=5
        // logs that group and opens "dump[6-7]:", and i=6 logs the last group through DMLog.k. An
        // empty map logs nothing.
        for (int i = 0; i < values.size(); i++) {
            if (i % 5 == 0) {
                if (i > 0) {
                    DMLog.i(TAG, sb.toString());
                }
                sb.setLength(0);
                sb.append("dump[").append(i + 1).append("-").append(Math.min(i + 5, values.size()))
                        .append("]:");
            }
            sb.append(values.get(i).toString());
            if (i == values.size() - 1) {
                DMLog.k(TAG, sb.toString());
            }
        }
    }

    public void put(@NotNull String key, @NotNull T value) {
        put(key, value, true);
    }

    /**
     * 从db恢复数据
     */
    private void restore() {
        synchronized (lock) {
            if (dataBase == null) {
                return;
            }
            // Rows with empty text, or whose JSON yields null for clazz, are skipped, so restore
            // never puts null into the map.
            for (String key : dataBase.getAllKeys()) {
                String jsonString = dataBase.get(key);
                if (TextUtils.isEmpty(jsonString)) {
                    continue;
                }
                T value = JsonUtils.readObjectFromJson(jsonString, clazz);
                if (value != null) {
                    map.put(key, value);
                    DMLog.i(TAG, "Restore->" + value);
                }
            }
            dump();
            lifeCycleTimer.start();
        }
    }

    /**
     * 清空所有信息
     */
    public void clear() {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            if (dataBase != null) {
                dataBase.deleteAll();
            }
            map.clear();
            DMLog.i(TAG,"remove all in db.");
            lifeCycleTimer.start();
        }
    }

    /**
     * 判断数据库是否未初始化
     *
     * @return true 数据库为空  false 数据库已初始化
     */
    public boolean dataBaseIsEmpty() {
        synchronized (lock) {
            // Does not trigger start, so it reports only the current state.
            return dataBase == null;
        }
    }

    /**
     * 定时dump当前容器内的对象，减少侵入式dump
     */
    public void dumpAllRegularly() {
        dump();
        // Reschedules itself on safeHandler, so after start a dump runs every 600,000 ms (ten
        // minutes) until stop calls safeHandler.shutdown.
        safeHandler.runDelayed(this::dumpAllRegularly, DUMP_GAP);
    }

    /**
     * 根据key获取value
     *
     * @param key 键
     * @return 值
     */
    public T get(String key) {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            lifeCycleTimer.start();
            return map.get(key);
        }
    }

    /**
     * 获取所有信息
     *
     * @return 所有信息的副本
     */
    public Map<String, T> getAll() {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            lifeCycleTimer.start();
            // A copy, so callers can iterate over it or change it without touching the cache.
            return new HashMap<>(map);
        }
    }

    /**
     * 判断是否为空集合
     *
     * @return 是否为空
     */
    public boolean isEmpty() {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            lifeCycleTimer.start();
            return map.isEmpty();
        }
    }

    /**
     * 移除信息
     *
     * @param key 键
     */
    public void remove(String key) {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            if (dataBase != null) {
                dataBase.remove(key);
            }
            map.remove(key);
            DMLog.i(TAG,"remove "+ PrivacyPrintUtils.getPriPrintId(key)+" out of db.");
            lifeCycleTimer.start();
        }
    }

    /**
     * Deletes only the persisted row. The in-memory entry stays until remove, clear or stop, and a
     * later restore will not bring it back.
     */
    public void removeFromDB(String key) {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            if (dataBase != null) {
                dataBase.remove(key);
            }
            DMLog.i(TAG,"removeFromDB "+ PrivacyPrintUtils.getPriPrintId(key)+" out of db.");
            lifeCycleTimer.start();
        }
    }

    /**
     * 返回集合大小
     *
     * @return 集合大小
     */
    public int size() {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            lifeCycleTimer.start();
            return map.size();
        }
    }

    /**
     * 启动容器
     */
    public void start(Context context) {
        synchronized (lock) {
            try {
                if (hasStarted) {
                    DMLog.i(TAG, "inner storage has started.");
                    return;
                }
                this.context = context;
                if (context == null) {
                    return;
                }
                DMLog.i(TAG, "start storage:" + table);
                // Opens and loads the table before the dump loop starts, so the first periodic
                // dump already sees the restored entries.
                KVDataBaseCreator.start();
                dataBase = KVDataBaseCreator.getKVDataBase(context, table);
                restore();
                safeHandler.start();
                safeHandler.run(this::dumpAllRegularly);
                hasStarted = true;
            } catch (TableNotExistException e) {
                DMLog.e(TAG, "table not found");
            }
        }
    }

    /**
     * 销毁容器创建的线程以及清理内存，持久化文件不会清除
     */
    public void stop() {
        synchronized (lock) {
            DMLog.i(TAG, "begin to stop inner storage:" + table);
            KVDataBaseCreator.stop();
            // Memory and the database reference are dropped but the context is kept, so the next
            // accessor call restarts the storage and reloads from the table.
            map.clear();
            dataBase = null;
            hasStarted = false;
            safeHandler.shutdown();
            lifeCycleTimer.stop();
        }
    }

    /**
     * 获取所有的value
     *
     * @return value collection
     */
    @NotNull
    public Collection<T> values() {
        synchronized (lock) {
            if (!hasStarted) {
                start(context);
            }
            lifeCycleTimer.start();
            // Returns the map's live view rather than a copy, so it reflects later changes and is
            // emptied when stop clears the map.
            return map.values();
        }
    }
}
