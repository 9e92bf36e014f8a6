package com.hihonor.batterycore.services.base.core.model

/**
 * oaid信息
 */
data class OAIDInfoData(val oaid: String? = null, val limit: Boolean? = null)
