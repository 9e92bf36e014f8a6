/*
 * Routes navigation into the member web pages and the member app. Web pages open through
 * BaseWebActivityUtil with a final numeric argument picked by URL path or by the caller. The
 * grade-level URL in CacheSingle's cache drives both jumpGrowthPage and the deep link built by
 * openMemberApp. If launching the app throws, openMemberApp falls back to jumpGrowthPage.
 */
package com.hihonor.membercard.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.callback.JumpCallback
import com.hihonor.membercard.utils.BaseWebActivityUtil
import com.hihonor.membercard.utils.McLogUtils
import kotlin.jvm.JvmStatic

object JumpSingle : JumpCallback {

    @JvmStatic
    fun newWebParam(): McWebParamImpl {
        return McWebParamImpl()
    }

    /**
     * Returns "" when parsing throws or the URL has no path, and such URLs reach the else branch
     * of openPageByPath.
     */
    fun getUrlPath(url: String): String {
        return runCatching {
            Uri.parse(url).path ?: ""
        }.onFailure {
            McLogUtils.logDetail(it)
        }.getOrDefault("")
    }

    override fun jumpGrowthPage(context: Context) {
        val gradeLevelUrl = CacheSingle.cache.getGradeLevelUrl()
        McLogUtils.logFormatted("jumpGrowthPage, groupUrl:$gradeLevelUrl")
        // With no cached grade-level URL, nothing opens.
        if (!gradeLevelUrl.isNullOrEmpty()) {
            openWebUrl(context, gradeLevelUrl)
        }
    }

    override fun openWebUrl(context: Context, url: String) {
        BaseWebActivityUtil.handleUrlByType(context, null, url, "IN", 72)
    }

    fun openMemberApp(context: Context) {
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is added unless the source is MYHONOR.
            if (!CacheSingle.isFromMyHonor) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val lastGroupLevelUrl = CacheSingle.cache.getGradeLevelUrl()
            // The cached URL is encoded so its own query survives inside the deep link's url
            // parameter.
            val groupLevelUrl =
                if (McSingle.config.isOpenWithGradeUrl() && !TextUtils.isEmpty(lastGroupLevelUrl)) {
                    "memberservice://dispatchapp/openMemberSdk?url=${Uri.encode(lastGroupLevelUrl)}"
                } else {
                    "memberservice://dispatchapp/openMemberSdk"
                }
            intent.setData(Uri.parse(groupLevelUrl))
            intent.putExtra("openFrom", "memberSDK")
            context.startActivity(intent)
        }.onFailure {
            jumpGrowthPage(context)
        }
    }

    fun openRightPage(context: Context, rightUrl: String, rightId: Long) {
        // Parameters are appended with '&', so rightUrl must already carry a query. For example,
        // "x?a=1" with rightId 5 and grade level 3 becomes "x?a=1&rightId=5&currentGradeLevel=3".
        val groupRightUrl = StringBuilder(rightUrl)
        groupRightUrl.append("&rightId=$rightId&currentGradeLevel=${CacheSingle.cache.getGradeLevel()}")
        BaseWebActivityUtil.handleUrlByType(context, null, groupRightUrl.toString(), "IN", 70)
    }

    fun openPageByPath(context: Context, title: String, url: String) {
        McLogUtils.logFormatted("url:$url")
        // Only the path is compared, so query strings never change which branch runs, and an
        // unknown path falls back to 0.
        when (getUrlPath(url)) {
            "/h5/myHonor/points-mall/index.html" -> {
                McLogUtils.logFormatted("积分商城")
                BaseWebActivityUtil.openWebPage(context, title, url, 0)
            }
            "/h5/myHonor/memberGrade/index.html" -> {
                McLogUtils.logFormatted("会员等级")
                BaseWebActivityUtil.openWebPage(context, title, url, 72)
            }
            "/h5/myHonor/welfare-center/index.html" -> {
                McLogUtils.logFormatted("福利中心")
                BaseWebActivityUtil.openWebPage(context, title, url, 0)
            }
            "/h5/myHonor/personalRights/index.html" -> {
                McLogUtils.logFormatted("会员权益")
                BaseWebActivityUtil.openWebPage(context, title, url, 70)
            }
            else -> {
                McLogUtils.logFormatted("不匹配")
                BaseWebActivityUtil.openWebPage(context, title, url, 0)
            }
        }
    }

}
