/*
 * Holds a cached file's source url, its path on disk and its absolute expiry. equals and hashCode
 * compare all three constructor values.
 */
package com.hihonor.hm.h5.container.preload

/**
 * 本地已缓存对象信息描述
 *
 * @property url 缓存的资源identity
 * @property absolutePath 缓存文件绝对地址
 * @property expires 过期时间
 */
class LocalResInfo(val url: String = "", val absolutePath: String = "", val expires: Long = -1L) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalResInfo) return false

        if (url != other.url) return false
        if (absolutePath != other.absolutePath) return false
        // The default expires of -1 is below any current epoch time, so isExpired reports true for
        // such entries.
        if (expires != other.expires) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the fields in the same order that equals checks them.
        var result = url.hashCode()
        result = 31 * result + absolutePath.hashCode()
        result = 31 * result + expires.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalResInfo(url=$url, absolutePath=$absolutePath, expires=$expires)"
    }
}
