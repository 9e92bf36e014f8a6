package com.hihonor.hm.h5.container.preload

import android.webkit.WebResourceResponse
import com.hihonor.hm.h5.container.H5Logger
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.URI

/**
 * 拦截器方法
 *
 */
internal object ResourceInterceptHelper {

    private const val TAG = "ResourceInterceptHelper"

    // 可缓存的资源
    private var resourceTypes: Array<ResourceType> =
        ResourceType.values().filterTypes(
            arrayOf(
                ResourceType.HTML,
                ResourceType.CSS,
                ResourceType.WOFF, ResourceType.WOFF2, ResourceType.TTF, ResourceType.OTF
            )
        )

    // 流式资源
    private var streamTypes: Array<ResourceType> =
        ResourceType.values().filterTypes(arrayOf(ResourceType.MP4))

    /**
     * 本地资源直接读取
     */
    @JvmStatic
    fun readLocalResource(localResFile: File, resourceType: ResourceType): WebResourceResponse? {
        // Reads the whole file into memory and wraps the bytes, so use can close the file before
        // the WebView consumes the stream. A missing file or any read failure gives null. The
        // charset is always UTF-8 and the MIME type comes from resourceType.
        if (!localResFile.exists()) {
            return null
        }
        try {
            FileInputStream(localResFile).use { inputStream ->
                val dataInputStream = ByteArrayInputStream(inputStream.readBytes())
                return WebResourceResponse(
                    resourceType.mimeType,
                    "UTF-8",
                    dataInputStream
                )
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 本地资源优先
     * 如果本地资源不存在，交由服务器获取
     */
    @JvmStatic
    fun resolveResponse(url: String): WebResourceResponse? {
        // Only cacheable types are looked up locally. Any other URL returns null and goes to the
        // network.
        val resourceType = getResourceType(url)
        if (resourceType != null) {
            // 优先本地资源
            val localResourcePath = PreDownloadManager.getInstance().getLocalResourcePath(url)
            if (localResourcePath != null) {
                H5Logger.info(
                    TAG, "local resource path:" + localResourcePath.absolutePath
                            + "\n" + localResourcePath.length()
                )
                return readLocalResource(localResourcePath, resourceType)
            } else if (url.startsWith("file://")) {
                val res = url.replace("file://", "")
                return readLocalResource(File(res), resourceType)
            }
        }
        // 没有本地资源，请求服务器
        return null
    }

    /**
     * 获取资源的类型
     */
    @JvmStatic
    fun getResourceType(url: String): ResourceType? {
        val path = getUrlPath(url)
        return if (path != null) {
            // The first listed type whose dotted suffix appears anywhere in the path wins. Because
            // contains is tested, a suffix inside a directory name also matches.
            resourceTypes.find {
                path.endsWith(".${it.suffix}", true) || path.contains(".${it.suffix}", true)
            }
        } else {
            null
        }
    }

    /**
     * 判断是否为流式资源
     */
    @JvmStatic
    fun isStreamable(url: String): Boolean {
        // URLs whose path cannot be read count as non-streamable. PreloadManager then answers them
        // with an empty response.
        val path = getUrlPath(url) ?: return false
        return streamTypes.find { path.endsWith(".${it.suffix}", true) } != null
                || streamTypes.find { path.contains(".${it.suffix}", true) } != null
    }

    /**
     * 路径获取
     */
    private fun getUrlPath(url: String): String? {
        // java.net.URI returns only the path, without query or fragment, so an extension in a
        // query parameter is not seen. A parse failure is logged and yields null, and opaque URIs
        // such as "mailto:x" also have a null path.
        val path = try {
            val uri = URI(url)
            uri.path
        } catch (e: Exception) {
            H5Logger.debug(TAG, "parse url failed:$url")
            null
        }
        return path
    }
}
