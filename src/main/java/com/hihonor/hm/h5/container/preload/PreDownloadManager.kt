package com.hihonor.hm.h5.container.preload

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The pre-downloaded copies of page resources, by url: a copy is served while it has not expired
 * and its file is still there. The downloader that records copies (the DownloadResInfo and
 * DownloadResListener side) is not in the build, so no copy is recorded and every resource comes
 * from the network.
 */
internal class PreDownloadManager private constructor() {
    private val localResources = ConcurrentHashMap<String, LocalResInfo>()

    fun getLocalResourcePath(url: String): File? {
        val info = localResources[url] ?: return null
        if (info.isExpired()) {
            localResources.remove(url)
            return null
        }
        val file = File(info.absolutePath)
        return if (file.exists()) file else null
    }

    companion object {
        private val INSTANCE = PreDownloadManager()

        @JvmStatic
        fun getInstance(): PreDownloadManager = INSTANCE
    }
}
