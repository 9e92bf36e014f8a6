/*
 * Maps each resource kind to its file suffix and the MIME type used for it; suffixes are lowercase
 * and unique.
 */
package com.hihonor.hm.h5.container.preload

enum class ResourceType(val suffix: String, val mimeType: String) {
    /**
     * JS and MJS share application/javascript, so a lookup by MIME type cannot tell them apart.
     */
    JS("js", "application/javascript"),
    MJS("mjs", "application/javascript"),
    CSS("css", "text/css"),

    PNG("png", "image/png"),
    JPG("jpg", "image/jpeg"),

    HTML("html", "text/html"),

    WOFF("woff", "font/woff"),
    WOFF2("woff2", "font/woff2"),

    ICO("ico", "image/x-icon"),
    MP4("mp4", "video/mp4"),

    SVG("svg", "image/svg+xml"),
    GIF("gif", "image/gif"),
    WebP("webp", "image/webp"),
    TTF("ttf", "font/ttf"),
    OTF("otf", "font/otf"),
    JSON("json", "application/json"),
    XML("xml", "application/xml"),
    MP3("mp3", "audio/mpeg"),
    WAV("wav", "audio/wav"),
    AVI("avi", "video/x-msvideo"),
    MOV("mov", "video/quicktime"),

    PDF("pdf", "application/pdf")
}
