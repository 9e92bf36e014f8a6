/*
 * Wraps one private SharedPreferences file, "sharedMessage", reached through a singleton that is
 * created lazily under synchronization. getPreference picks the typed getter from the runtime type
 * of the default value. putPreference picks the typed setter from the value's type. It then writes
 * through SharedPreferencesCompat2, which uses apply() found by reflection and falls back to
 * commit().
 */
package com.hihonor.hshop.basic.utils

import android.content.Context
import android.content.SharedPreferences
import com.hihonor.hshop.basic.config.HShopBasicConfig
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/***
 * SharedPreferences的封装工具类
 */
class SPUtil private constructor() {

    /**
     * The context is read from HShopBasicConfig when the object is built, so that config must be
     * ready before instance is first read.
     */
    private var mContext: Context = HShopBasicConfig.getApplicationContext()

    private val preferences: SharedPreferences =
        mContext.applicationContext.getSharedPreferences(
            "sharedMessage", Context.MODE_PRIVATE
        )

    /**
     * 获取保存的数据
     */
    fun getPreference(key: String, defaultObject: Any): Any? {
        // The default's type picks the getter. getPreference("k", 0) reads an Int, and
        // SharedPreferences throws ClassCastException if "k" was stored as, say, a Long. Defaults
        // of any other type return null without reading.
        return when (defaultObject) {
            is String -> {
                preferences.getString(key, defaultObject as String?)
            }
            is Float -> {
                preferences.getFloat(key, (defaultObject as Float))
            }
            is Long -> {
                preferences.getLong(key, (defaultObject as Long))
            }
            is Int -> {
                preferences.getInt(key, (defaultObject as Int))
            }
            is Boolean -> {
                preferences.getBoolean(key, defaultObject)
            }
            else -> {
                null
            }
        }
    }



    fun putPreference(key: String, `object`: Any) {
        val editor = preferences.edit()
        // Values of other types are stored as their toString(), so they can only be read back with
        // a String default.
        when (`object`) {
            is Float -> {
                editor.putFloat(key, `object`)
            }
            is Long -> {
                editor.putLong(key, `object`)
            }
            is String -> {
                editor.putString(key, `object`)
            }
            is Int -> {
                editor.putInt(key, `object`)
            }
            is Boolean -> {
                editor.putBoolean(key, `object`)
            }
            else -> {
                editor.putString(key, `object`.toString())
            }
        }
        SharedPreferencesCompat2.applyEditor(editor)
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates exactly one SPUtil even when several threads read instance at
         * first use.
         */
        val instance: SPUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = {
            SPUtil()
        })
    }

    internal object SharedPreferencesCompat2 {


        /**
         * The lookup runs once, when this object is first used. It is null if Editor has no apply
         * method.
         */
        private val applyMethod = findApplyMethod()

        private fun findApplyMethod(): Method? {
            var m: Method? = null
            try {
                val cls: Class<out SharedPreferences.Editor> = SharedPreferences.Editor::class.java
                m = cls.getMethod("apply")
            } catch (e: NoSuchMethodException) {
                // 方法未找到，则采用commit方法
            }
            return m
        }

        /**
         * apply() writes asynchronously. commit() writes synchronously and is used only when apply
         * is missing or the reflective call throws one of the three caught exceptions.
         */
        fun applyEditor(editor: SharedPreferences.Editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
                // 调用失败，改用commit方法
            } catch (e: IllegalAccessException) {
                // 调用失败，改用commit方法
            } catch (e: InvocationTargetException) {
                // 调用失败，改用commit方法
            }
            editor.commit()
        }
    }
}
