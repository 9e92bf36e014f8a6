/*
 * Stateless helpers that build a read-only map from alternating arguments, take a URL's path, and
 * normalise and decode a URL, each falling back on bad input.
 */
package com.hihonor.hshop.basic.utils

import com.hihonor.hshop.basic.config.utf8Charset
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.util.Collections

/**
 * 数据工具类
 *
 */
class DataUtils {

    companion object {
        /**
         * Creates a map whose elements may not be changed
         */
        fun buildUnmodifiableMap(vararg data: String): Map<String, String> {
            val map: MutableMap<String, String> = HashMap()
            var i = 0
            // Arguments pair as key then value, so ("a","1","b","2") gives {a=1, b=2}. An odd
            // count throws on the last key, and a repeated key keeps its later value.
            while (i < data.size) {
                map[data[i]] = data[i + 1]
                i += 2
            }
            return Collections.unmodifiableMap(map)
        }

        /**
         * 请求地址中的路径部分，地址无法解析时为空串
         */
        fun getRequestPath(url: String): String {
            return try {
                // URI.path is already percent-decoded; opaque URIs such as mailto:x have a null
                // path, which becomes "".
                URI(url).path ?: ""
            } catch (e: URISyntaxException) {
                ""
            }
        }

        /**
         * 解码url
         */
        fun decodeUrl(url: String): String {
            var value = url
            try {
                val u = URI(url)
                // normalize drops . and .. segments before decoding, and '+' turns into a space;
                // on failure the input is returned unchanged.
                value = URLDecoder.decode(u.normalize().toString(), utf8Charset.toString())
            } catch (e: UnsupportedEncodingException) {
                LogUtil.logError("StringUtils getValueEncoded Exception")
            } catch (e: URISyntaxException) {
                LogUtil.logError("StringUtils URISyntaxException Exception")
            }

            return value
        }
    }
}
