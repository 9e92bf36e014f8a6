package com.hihonor.servicecore.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences utils
 * 本地缓存工具类， 封装本地缓存操作
 */
object SPUtils {
    private const val TAG = "SPUtils"

    /**
     * 获取sharedPreferences
     *
     * @param context 上下文
     * @param fileName 缓存文件名
     * @return sharedPreferences
     */
    fun getPrefs(context: Context, fileName: String): SharedPreferences? {
        // Gives null instead of throwing when the platform rejects the file. Every method below
        // treats null as "no prefs" and returns its default or does nothing.
        return try {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        } catch (e: IllegalStateException) {
            Logger.errorWithTag(TAG, "getSharedPreferences message=" + e.message)
            null
        }
    }

    /**
     * 存储数据接口
     *
     * @param ctx 上下文
     * @param fileName 缓存文件名
     * @param key 存储key
     * @param value 存储value
     */
    fun putValue(ctx: Context, fileName: String, key: String, value: Any?) {
        // An empty file name or key makes the write a silent no-op.
        if (fileName.isEmpty() || key.isEmpty()) {
            return
        }
        val editor = getPrefs(ctx, fileName)?.edit()
        // Types with no editor method of their own, such as Double or Set, are stored as a JSON
        // string through toJson. A null value passes a null string, which removes the key.
        when (value) {
            is String -> editor?.putString(key, value)
            is Int -> editor?.putInt(key, value)
            is Long -> editor?.putLong(key, value)
            is Boolean -> editor?.putBoolean(key, value)
            is Float -> editor?.putFloat(key, value)
            else -> editor?.putString(key, value?.let { toJson(it) })
        }
        // apply writes to disk asynchronously, but a read right after still sees the new in-memory
        // value.
        editor?.apply()
    }

    /**
     * 存储数据接口 批量存储
     *
     * @param ctx 上下文
     * @param fileName 缓存文件名
     * @param map 存储数据
     */
    fun putAllValues(ctx: Context, fileName: String, map: HashMap<String, Any?>) {
        // Uses isBlank here, unlike isEmpty in putValue. Keys are not checked, so an empty key is
        // written as is.
        if (fileName.isBlank() || map.isEmpty()) {
            return
        }
        val editor = getPrefs(ctx, fileName)?.edit()
        // All entries go into one editor and are applied together by a single apply.
        for (entry in map) {
            when (entry.value) {
                is String -> editor?.putString(entry.key, entry.value as String)
                is Int -> editor?.putInt(entry.key, entry.value as Int)
                is Long -> editor?.putLong(entry.key, entry.value as Long)
                is Boolean -> editor?.putBoolean(entry.key, entry.value as Boolean)
                is Float -> editor?.putFloat(entry.key, entry.value as Float)
                else -> editor?.putString(entry.key, entry.value?.let { toJson(it) })
            }
        }
        editor?.apply()
    }

    /**
     * 获取int value
     *
     * @param ctx 上下文
     * @param fileName 缓存文件名
     * @param key 存储key值
     * @param defValue 默认值
     * @return int value
     */
    fun getIntValue(ctx: Context, fileName: String, key: String, defValue: Int): Int {
        if (fileName.isEmpty() || key.isEmpty()) {
            return defValue
        }
        val prefs = getPrefs(ctx, fileName)
        // A value of another type stored under the key makes getInt throw ClassCastException.
        return prefs?.getInt(key, defValue) ?: defValue
    }

    /**
     * 获取long value
     *
     * @param ctx 上下文
     * @param fileName 缓存文件名
     * @param key 存储key值
     * @param defValue 默认值
     * @return long value
     */
    fun getLongValue(ctx: Context, fileName: String, key: String, defValue: Long): Long {
        if (fileName.isEmpty() || key.isEmpty()) {
            return defValue
        }
        val prefs = getPrefs(ctx, fileName)
        return prefs?.getLong(key, defValue) ?: defValue
    }

    /**
     * 获取string value
     *
     * @param ctx 上下文
     * @param fileName 缓存文件名
     * @param key 存储key值
     * @param defValue 默认值
     * @return string value
     */
    fun getStringValue(ctx: Context, fileName: String, key: String, defValue: String?): String? {
        if (fileName.isEmpty() || key.isEmpty()) {
            return defValue
        }
        val prefs = getPrefs(ctx, fileName)
        return prefs?.getString(key, defValue) ?: defValue
    }

    /**
     * 获取boolean value
     *
     * @param ctx 上下文
     * @param fileName 缓存文件名
     * @param key 存储key值
     * @param defValue 默认值
     * @return boolean value
     */
    fun getBooleanValue(
        ctx: Context,
        fileName: String,
        key: String,
        defValue: Boolean
    ): Boolean {
        if (fileName.isEmpty() || key.isEmpty()) {
            return defValue
        }
        val prefs = getPrefs(ctx, fileName)
        return prefs?.getBoolean(key, defValue) ?: defValue
    }

    /**
     * 获取全部缓存文件的key value
     *
     * @param ctx 上下文
     * @param fileName 缓存文件名
     * @return 缓存文件中的key value对
     */
    fun getAll(ctx: Context, fileName: String): Map<String, *>? {
        // An empty name gives an empty map, but unavailable prefs give null, so callers must
        // handle both.
        if(fileName.isEmpty()){
            return HashMap<String, Any>()
        }
        val prefs = getPrefs(ctx, fileName)
        return prefs?.all
    }

    /**
     * 清空文件
     *
     * @param ctx 上下文
     * @param fileName 文件名
     */
    fun clearFile(ctx: Context, fileName: String) {
        if (fileName.isEmpty()) {
            return
        }
        val prefs = getPrefs(ctx, fileName)
        // Removes every key in this file.
        prefs?.edit()?.clear()?.apply()
    }

    /**
     * 移除键值
     *
     * @param ctx 上下文
     * @param fileName 文件名
     * @param key 待移除key
     */
    fun removeKey(ctx: Context, fileName: String, key: String) {
        // The key is not checked here, unlike in the getters.
        if (fileName.isEmpty()) {
            return
        }
        val prefs = getPrefs(ctx, fileName)
        prefs?.edit()?.remove(key)?.apply()
    }

    /**
     * 指定文件是否包含某个键值
     *
     * @param ctx 上下文
     * @param fileName 文件名
     * @param key 待检查key
     * @return 是否包含key
     */
    fun containsKey(ctx: Context, fileName: String, key: String): Boolean {
        if (fileName.isEmpty() || key.isEmpty()) {
            return false
        }
        val prefs = getPrefs(ctx, fileName)
        return prefs?.contains(key) ?: false
    }
}
