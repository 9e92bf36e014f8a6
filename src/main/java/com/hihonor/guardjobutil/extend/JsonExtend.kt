/*
 * Wraps Gson serialization and parsing as extension functions that accept null. A null receiver,
 * or any error thrown during conversion, gives null back and the error is logged.
 */
package com.hihonor.guardjobutil.extend

import android.util.Log
import com.google.gson.Gson
import com.hihonor.guardjobutil.util.LogUtil

/**
 * Builds a new Gson instance on every call; none is cached.
 */
fun gson() = Gson()

/**
 * gson-> toJson
 * 核心就是 对象转JSON
 * @return JSON
 */
fun Any?.toJsonString(): String? {
    return this?.let {
        runCatching {
            gson().toJson(this)
        }.onFailure {
            Log.e("JsonExtend", "toJsonString: throwable = $it")
        }.getOrNull()
    }
}

/**
 * gson-> fromJson
 * 核心就是 JSON转对象
 * @return 需要的对象
 */
fun <T> String?.fromJson2(classOfT: Class<T>): T? {
    return this?.let {
        runCatching {
            gson().fromJson(this, classOfT)
        }.onFailure {
            LogUtil.error("JsonExtend", "fromJson: throwable = $it")
        }.getOrNull()
    }
}
