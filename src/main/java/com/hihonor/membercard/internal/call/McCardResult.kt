/*
 * Callback that receives card info, which may be null.
 */
package com.hihonor.membercard.internal.call

import com.hihonor.membercard.datasource.response.McResponse

/**
 * 卡片回调结果
 */
interface McCardResult {
    fun onCardResult(cardInfo: McResponse.CardInfo?)
}
