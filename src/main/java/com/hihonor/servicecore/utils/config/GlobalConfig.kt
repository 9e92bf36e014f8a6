package com.hihonor.servicecore.utils.config

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
lateinit var serviceCoreGlobalContext: Context

/**
 * Computed once. It is null when external storage is unavailable at first access.
 */
internal val globalExternalCacheDir: String? by lazy { serviceCoreGlobalContext.externalCacheDir?.canonicalPath }

/**
 * BuildConfig类名
 * App应该传入其BuildConfig Class的完整名, 非App则不需要设此值.
 */
internal var buildConfigUrl: String? = null

/**
 * App版本字符串, 由init设置, 未设置时为null
 */
internal var appVersionString: String? = null

/**
 * 初始化ServiceCore, 必须在其他地方使用前调用
 * 否则会引发 UninitializedPropertyAccessException: lateinit property serviceCoreGlobalContext has not been initialized
 * @param ctx 全局的Context
 * @param buildConfigUrl BuildConfig类的完整名, 仅在尚未设置时生效
 * @param appVersionString App版本字符串, 仅在尚未设置时生效
 */
@JvmOverloads
internal fun init(ctx: Context, buildConfigUrl: String = "", appVersionString: String = "") {
    // The first context is kept, and later calls cannot replace it.
    if (!::serviceCoreGlobalContext.isInitialized) {
        serviceCoreGlobalContext = ctx
    }
    // Set only once. A blank argument, which is the default, never clears or replaces an existing
    // value.
    if (buildConfigUrl.isNotBlank() && (com.hihonor.servicecore.utils.config.buildConfigUrl.isNullOrBlank())) {
        com.hihonor.servicecore.utils.config.buildConfigUrl = buildConfigUrl
    }
    if (appVersionString.isNotBlank() && com.hihonor.servicecore.utils.config.appVersionString.isNullOrBlank()) {
        com.hihonor.servicecore.utils.config.appVersionString = appVersionString
    }
}
