package com.hihonor.android.support.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * T-log实体
 *
 * @property problemDesc 问题描述
 * @property occurredTime 发生时间
 *
 */
@Keep
data class TLogVo(
    val problemDesc: String,
    val occurredTime: Long
) : Serializable
