/*
 * Exposes build settings that are read by reflection from static fields of the class named in
 * buildConfigUrl, with a default for each one. Each value is computed once on first access and
 * then cached, so buildConfigUrl must be set before any of them is read. A field may hold its
 * native type or a String, which is then parsed. The helper predicates combine isDebug with the
 * other flags.
 */
package com.hihonor.servicecore.utils.config

import android.util.Log

/**
 * service core 专用构建信息
 * 通过反射读取BuildConfig中的值, 未配置时使用默认值
 */
object BuildConfigEx {
    val isDebug: Boolean by lazy {
        // A missing field gives false, and String values count as true only for "true", ignoring
        // case.
        val value = getBuildConfigValue("DEBUG") ?: false
        if (value is String) value.toBoolean() else value as Boolean
    }

    val anonSwitch: Boolean by lazy {
        val value = getBuildConfigValue("ANON_LOG") ?: true
        if (value is String) value.toBoolean() else value as Boolean
    }
    /**
     * Without the field, the last package segment is used, so a package a.b.app gives "app";
     * serviceCoreGlobalContext must already be set.
     */
    val appLogTag: String by lazy {
        (getBuildConfigValue("APP_LOG_TAG") as? String) ?: serviceCoreGlobalContext.packageName.split(
            "\\.".toRegex(),
        ).last()
    }

    val applicationId: String by lazy {
        (getBuildConfigValue("APPLICATION_ID") as? String) ?: serviceCoreGlobalContext.packageName.split(
            "\\.".toRegex(),
        ).last()
    }

    /**
     * HUKS别名, 未配置时由包名得出
     */
    val huksAlias: String by lazy {
        (getBuildConfigValue("HUKS_ALIAS") as? String) ?:
        serviceCoreGlobalContext.packageName.split("\\.").last()
    }

    /**
     * 控制台日志输出等级
     */
    val logLevel : Int by lazy {
        // The default is Log.INFO (4), and String values are parsed with toInt.
        val value = getBuildConfigValue("LOG_LEVEL_CONSOLE") ?: Log.INFO
        if (value is String) value.toInt() else value as Int
    }

    val isSSLSafe: Boolean by lazy {
        val value = getBuildConfigValue("ENABLE_SSL") ?: true
        if (value is String) value.toBoolean() else value as Boolean
    }

    /**
     * Returns null, so the caller uses its default, when buildConfigUrl is null or when a
     * reflection failure occurs; failures are also logged.
     */
    private fun getBuildConfigValue(fieldName: String): Any? {
        return runCatching {
            buildConfigUrl?.let {
                val value: Any? = Class.forName(it).getField(fieldName).get(null)
                Log.d("BuildConfigEx", "getBuildConfigValue fieldName:$fieldName, value:${value}")
                return@runCatching value
            }
            null
        }.onFailure {
            Log.e("BuildConfigEx", it.message ?: "")
        }.getOrElse {
            return@getOrElse null
        }
    }

    /**
     * With logLevel 4, WARN (5) passes and DEBUG (3) fails unless isDebug is true.
     */
    fun isLoggable(level: Int): Boolean {
        return isDebug || level >= logLevel
    }

    /**
     * Anonymization applies only outside debug builds.
     */
    fun isAnonLogEnabled(): Boolean = !isDebug && anonSwitch

    fun isRelease(): Boolean = !isDebug

    @JvmName("isSSLSafe1")
    fun isSSLSafeInRelease(): Boolean = !BuildConfigEx.isDebug&& BuildConfigEx.isSSLSafe


}
