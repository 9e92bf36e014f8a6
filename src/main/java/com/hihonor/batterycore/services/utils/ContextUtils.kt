/*
 * Process-wide state that initCardSDK sets. The fields are lateinit, so reading any of them before
 * that call throws. The init also builds the app's BuildConfig class name, for example
 * com.example.app.BuildConfig, and reads the version name, then passes both to the shared config
 * init.
 */
package com.hihonor.batterycore.services.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.hihonor.batterycore.grs.biz.prestation.model.GRSConfig
import com.hihonor.servicecore.utils.config.init

lateinit var application: Application

@SuppressLint("StaticFieldLeak")
lateinit var globalContext: Context

lateinit var globalSDKEnv: String

lateinit var globalGRSConfig: GRSConfig

private const val BUILD_CONFIG = ".BuildConfig"

@JvmOverloads
fun initCardSDK(context: Application, sdkEnv: String, grsConfig: GRSConfig = GRSConfig()) {
    application = context
    globalContext = context
    globalSDKEnv = sdkEnv
    globalGRSConfig = grsConfig
    val buildConfigClassName = "${context.packageName}${BUILD_CONFIG}"
    val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    // versionName is nullable, so !! throws here if the package reports no version name.
    init(context, buildConfigClassName, versionName!!)
}
