package com.hihonor.hshop.basic.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.nio.charset.StandardCharsets

/**
 * 基础库相关常量配置
 */
/**
 * 文本编码
 */
val utf8Charset = StandardCharsets.UTF_8
/**
 * Gson解释工具，线程安全高性能复用
 */
val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ssZ").create()
