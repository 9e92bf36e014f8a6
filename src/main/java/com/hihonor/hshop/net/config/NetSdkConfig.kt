/*
 * Keeps process-wide network settings in one companion object: a debug flag, an application
 * context, and lists of interceptors, custom interceptors and converter factories. The add methods
 * append to these lists and return the companion, so calls can be chained. The getters return the
 * live lists rather than copies, so callers can change them directly. init must run before
 * applicationContext is read.
 */
package com.hihonor.hshop.net.config

import android.content.Context
import okhttp3.Interceptor
import retrofit2.Converter

class NetSdkConfig {
    companion object {
        var isDebug = false
        /**
         * Reading this before init has assigned it throws UninitializedPropertyAccessException.
         */
        lateinit var applicationContext: Context
        private val interceptors = arrayListOf<Interceptor>()
        private val customInterceptors = mutableListOf<Interceptor>()
        private val converterFactories = arrayListOf<Converter.Factory>()
        var logEnabled: Boolean = true
        var traceEnabled: Boolean = true

        fun addConverterFactory(factory: Converter.Factory): Companion {
            getConverterFactoryList().add(factory)
            return this
        }

        fun addInterceptor(interceptor: Interceptor): Companion {
            getInterceptorList().add(interceptor)
            return this
        }

        fun addCustomInterceptor(interceptor: Interceptor): Companion {
            getCustomInterceptorList().add(interceptor)
            return this
        }

        /**
         * The list keeps the order in which factories were added.
         */
        fun getConverterFactoryList(): ArrayList<Converter.Factory> {
            return converterFactories
        }

        fun getInterceptorList(): ArrayList<Interceptor> {
            return interceptors
        }

        fun getCustomInterceptorList(): MutableList<Interceptor> {
            return customInterceptors
        }

        fun init(
            applicationContext: Context,
            isDebug: Boolean,
        ): Companion {
            this.isDebug = isDebug
            this.applicationContext = applicationContext
            return this
        }
    }

}
