/*
 * Process-wide state for the battery service: the app context and Application, health-service
 * flags and device map, and screen and pause flags. The lateinit values must be set before first
 * read, and the internal setters limit writes to this module.
 */
package com.hihonor.batterycard.batteryservice

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.hihonor.batterycard.batteryservice.model.BluetoothDeviceData
import com.hihonor.servicecore.utils.LogUtils

/**
 * Global application context.
 *
 * **Note:** Stores a strong reference to a context, which may cause leaks if
 * used improperly.
 */
@SuppressLint
lateinit var globalContext: Context

/**
 * Volatile so a write on one thread is visible to readers on others.
 */
@Volatile
var isHealthServiceConnected = false
    internal set

const val TAG_HEALTH_DEVICE = "HEALTH_DEVICE"

@Volatile
var currentHealthDeviceData: Map<String, BluetoothDeviceData>? = null
    internal set

/**
 * Store bluetoothCard application
 */
lateinit var application: Application

/**
 * Resolved once on first access and cached, including a null result.
 */
val globalExternalCacheDir: String? by lazy {
    globalContext.externalCacheDir?.canonicalPath
}

/**
 * Returns null for a null context or a missing package, logging the exception instead of throwing.
 */
fun createPackageContext(context: Context?, packageName: String): Context? {
    return try {
        context?.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)
    } catch (ex: PackageManager.NameNotFoundException) {
        LogUtils.e("create package context error", ex)
        null
    }
}

var isScreenLocked = false
    internal set

var isOpenActivityToPause = false
    internal set
