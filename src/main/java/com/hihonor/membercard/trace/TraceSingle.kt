/*
 * Builds the member-card tracking events for benefit icon clicks, card clicks and card exposures
 * through McTraces.onTrace. Each one puts the member's actual id and grade into content. Each one
 * also picks the action name, action code and page id from CacheSingle.isFromMyHonor: it uses page
 * 05 codes when that is true and page 001 member codes when it is false. Clicks use event type 2
 * and the exposure uses 7.
 */
package com.hihonor.membercard.trace

import com.hihonor.membercard.internal.CacheSingle

/**
 * @desc:埋点构造
 */
object TraceSingle {
    private fun isCacheReady(): Boolean = CacheSingle.isFromMyHonor

    /**
     * 我的.会员中心权益Icon点击
     */
    @JvmStatic
    fun memberEquityIconCLick(actualId: String?, level: String?, rightName: String?, points: String) {
        McTraces.onTrace {
            setEventType("2")
            putContent("actual_id", actualId)
            putContent("grade", level)
            putContent("tab", rightName)
            putContent("points", points)
            // Here the action name and code are both MEMBER_BENEFITPAGE. rightName and points go
            // into content under the keys tab and points.
            if (isCacheReady()) {
                setActionInfo("MEMBER_BENEFITPAGE", "MEMBER_BENEFITPAGE")
                setPageId("05")
            } else {
                setActionInfo("会员卡片_权益点击", "member_click_0002")
                setPageId("001")
            }
        }
    }

    /**
     * 我的.会员卡片点击
     */
    @JvmStatic
    fun memberCardClick(actualId: String, level: String?) {
        McTraces.onTrace {
            setEventType("2")
            putContent("actual_id", actualId)
            putContent("grade", level)
            if (isCacheReady()) {
                setActionInfo("我的页会员卡片点击", "me_click_0013")
                setPageId("05")
            } else {
                setActionInfo("会员卡片点击", "member_click_0001")
                setPageId("001")
            }
        }
    }

    /**
     * 我的.会员卡片曝光
     */
    @JvmStatic
    fun memberCardExposure(actualId: String, level: String?) {
        McTraces.onTrace {
            setEventType("7")
            putContent("actual_id", actualId)
            putContent("grade", level)
            if (isCacheReady()) {
                // The action name is the same in both branches; only the action code and page id
                // differ.
                setActionInfo("会员卡片曝光", "me_Exposure_0010")
                setPageId("05")
            } else {
                setActionInfo("会员卡片曝光", "member_Exposure_0010")
                setPageId("001")
            }
        }
    }

}
