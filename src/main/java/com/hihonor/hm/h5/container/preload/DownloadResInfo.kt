/*
 * Describes one resource to fetch and cache. Its fields are mutable, and equals and hashCode use
 * all four of them, so an instance used as a map or set key must not change while stored.
 */
package com.hihonor.hm.h5.container.preload

import java.util.concurrent.TimeUnit

/**
 * 需下载的h5缓存信息描述
 *
 * @property url 需要下载缓存的url
 * @property expireTime 缓存过期时间，和[timeUnit]配合使用
 * @property timeUnit 缓存过期时间单位，和[expireTime]配合使用
 * @property size 预估下载大小，单位为Byte
 */
class DownloadResInfo {
    var url: String = ""
    /**
     * A zero expiry, the default, makes toExpireTimeMillis return the current time.
     */
    var expireTime = 0L
    var timeUnit = TimeUnit.MILLISECONDS
    // bytes
    var size = -1L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadResInfo) return false
        if (url != other.url) return false
        if (expireTime != other.expireTime) return false
        if (timeUnit != other.timeUnit) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are mixed with multiplier 31 in the same order that equals compares them.
        var result = url.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + timeUnit.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadResInfo(url=$url, expireTime=$expireTime, timeUnit=$timeUnit, size=$size)"
    }
}
