/*
 * Holds an ordered chain of URL interceptors and asks each in turn whether it handles a URL. The
 * built-in MyHonorInterceptor starts the chain, and clearing or replacing keeps every
 * MyHonorInterceptor instance.
 */
package com.hihonor.membercard.navigate

import android.annotation.SuppressLint
import android.content.Context

object McNavigate {
    private val interceptors = arrayListOf<McInterceptor>(MyHonorInterceptor())

    @JvmStatic
    fun interceptUrl(context: Context, url: String?): Boolean {
        // Stops at the first interceptor that returns true. A null url is passed on as an empty
        // string, which MyHonorInterceptor rejects.
        interceptors.forEach {
            if (it.shouldIntercept(context, url ?: "")) {
                return true
            }
        }
        return false
    }

    fun addInterceptor(interceptor: McInterceptor): McNavigate {
        interceptors.add(interceptor)
        return this
    }

    fun replaceInterceptors(interceptorsReplace: List<McInterceptor>) {
        clearCustomInterceptors()
        interceptorsReplace.forEach {
            addInterceptor(it)
        }
    }

    @SuppressLint
    fun clearCustomInterceptors(): McNavigate {
        interceptors.removeIf {
            isNotDefaultInterceptor(it)
        }
        return this
    }

    private fun isNotDefaultInterceptor(interceptor: McInterceptor): Boolean {
        return interceptor !is MyHonorInterceptor
    }

}
