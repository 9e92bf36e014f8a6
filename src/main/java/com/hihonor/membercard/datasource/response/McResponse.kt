/*
 * Holds the Gson-mapped response models for the member card. Responses that extend BaseResp get a
 * status code and description, and status checks that compare the code against fixed strings.
 * CardInfo nests one GradeConfig and a list of GradeCfg entries. Each GradeCfg keeps its right
 * lists in a map of RightItemList values, and each RightItemList holds RightItemInfo entries.
 * GradeCfg instances sort by numeric code, and CardInfo copies itself through GsonUtil.
 */
package com.hihonor.membercard.datasource.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hihonor.membercard.utils.GsonUtil
import com.hihonor.membercard.utils.McLogUtils

/**
 * 会员卡响应
 */
object McResponse {

    /**
     * 创建只设置占座标记、其余字段取默认值的等级信息
     */
    @JvmStatic
    fun createGradeCfg(isSeizeseat: Boolean): GradeCfg {
        // All other fields keep their defaults, including an empty right map, so getRight returns
        // null for a config built here.
        return GradeCfg(isSeizeseat = isSeizeseat)
    }

    /**
     * 响应基类，提供通用的状态码判断
     */
    abstract class BaseResp : RespStatus {
        /**
         * Gson fills this from "responseCode", or from "resultCode" when the JSON uses that name
         * instead. The empty default matches none of the status checks, so a missing code counts
         * as neither success nor any known error.
         */
        @SerializedName(value = "responseCode", alternate = ["resultCode"])
        @Keep
        var responseCode: String = ""

        /**
         * Filled from "responseDesc" or "info" in the same way. It is nullable, so an explicit
         * JSON null is a legal value.
         */
        @SerializedName(value = "responseDesc", alternate = ["info"])
        @Keep
        var responseDesc: String? = ""

        /**
         * Each check is an exact string comparison with the literal first. A code with extra
         * characters, such as "200000 ", is therefore not success.
         */
        override fun isSuccess(): Boolean {
            return "200000" == responseCode
        }

        override fun isFailError(): Boolean {
            return "4550000" == responseCode
        }

        override fun isTokenError(): Boolean {
            return "4550001" == responseCode
        }

        override fun isEscapeError(): Boolean {
            return "999999" == responseCode
        }
    }

    /**
     * 会员的账户信息
     */
    @Keep
    data class MallLogin(
        val responseData: MallLoginInfo?
    ) : BaseResp()

    /**
     * Payload of MallLogin. It does not extend BaseResp, so it carries no status code of its own.
     */
    @Keep
    data class MallLoginInfo(
        val isSuccess: Boolean,
        val euid: String?,
        val code: String?,
        val csrfToken: String?
    )

    /**
     * Same shape as MallLogin: the status fields come from BaseResp and the payload sits under
     * responseData.
     */
    @Keep
    data class LoginStatus(
        val responseData: LoginStatusInfo?
    ) : BaseResp()

    @Keep
    data class LoginStatusInfo(
        val login: Boolean,
        val isSuccess: Boolean,
        val code: String?
    )

    /**
     * Unlike the login wrappers above, these fields sit at the top level beside the status code
     * rather than under responseData. Each defaults to an empty string.
     */
    @Keep
    data class MemberLogin(
        /**
         *登录令牌
         */
        val mcToken: String = "",

        /**
         * 等级相关权益h5地址
         */
        val gradeLevelLink: String = "",

        /**
         * 权益详情h5地址
         */
        val rightLink: String = "",

        /**
         * 商城h5地址
         */
        val shopH5RedirectUrl: String = "",

        /**
         * 用户web端白名单
         */
        val webviewWhiteList: String = "",

        /**
         * 用户获取token的白名单域名列表
         */
        val tokenWhiteList: String = "",

        /**
         * 用户h5跳转白名单
         */
        val noReloadWhiteList: String = ""

    ) : BaseResp()

    /**
     * 会员的资产信息
     */
    @Keep
    data class AssetInfo(
        var totalBalance: Int,

        var growValue: Int
    ) : BaseResp()

    /**
     * 会员的卡片信息
     */
    @Keep
    data class CardInfo(
        var h5Url: String? = "",

        var experience: Int,

        var gradeLevel: String = "",
        /**
         * 等级
         */
        var status: String = "",
        /**
         * 该等级的配置
         */
        var gradeConfigVO: GradeConfig,

        /**
         * 等级信息列表
         */
        var gradeCfgList: List<GradeCfg> = ArrayList()
    ) : BaseResp(), Cloneable {
        /**
         * When GsonUtil.cloneObject yields null, this same instance is returned, so the result is
         * then not a separate copy.
         */
        public override fun clone(): CardInfo {
            val cloneObject = GsonUtil.cloneObject(this, CardInfo::class.java)
            return cloneObject ?: this
        }
    }

    /**
     * 该等级的配置
     */
    @Keep
    data class GradeConfig(
        var middleScreenBackgroundIcon: String?,
        var wideScreenBackgroundIcon: String?,
        var middleScreenIcon: String?,
        var wideScreenIcon: String?,
        var gradeIcon: String?,
        var code: Int,
        var minScores: Int,
        var name: String?,
        var maxScores: Int,
        var fontColor: String?
    )

    /**
     * 等级信息
     */
    @Keep
    data class GradeCfg(
        var code: String = "",
        var minScores: String = "",
        var name: String = "",
        var maxScores: String = "",

        var fontColor: String = "",
        /**
         * 窄版背景
         */
        var narrowScreenIcon: String = "",
        /**
         * 中版背景
         */
        var middleScreenIcon: String = "",
        /**
         * 宽版背景
         */
        var wideScreenIcon: String = "",

        /**
         * 窄版背景卡片
         */
        var narrowScreenBackgroundIcon: String = "",

        /**
         * 中版背景卡片
         */
        var middleScreenBackgroundIcon: String = "",

        /**
         * 宽版背景卡片
         */
        var wideScreenBackgroundIcon: String? = "",
        /**
         * 是否占座
         */
        var isSeizeseat: Boolean = false,

        /**
         * 会员权益
         */
        private var right: Map<String, RightItemList> = LinkedHashMap()
    ) : Comparable<GradeCfg> {
        /**
         * Orders by the numeric value of code. For example, "3" against "10" gives -7, so 3 sorts
         * before 10 rather than in string order. If either code does not parse as an int, for
         * example "" or "A1", the exception is logged and 0 is returned, which treats the pair as
         * equal.
         */
        override fun compareTo(other: GradeCfg): Int {
            return try {
                code.toInt() - other.code.toInt()
            } catch (e: Throwable) {
                McLogUtils.logDetail(e)
                0
            }
        }

        /**
         * Only the first value in the map's iteration order is used. An empty map gives null.
         */
        fun getRight(): RightItemList? {
            return right.values.firstOrNull()
        }
    }

    /**
     * 会员的权益信息列表
     */
    @Keep
    data class RightItemList(
        /**
         * 全部权益icon
         */
        var allRightIconUrl: String?,
        /**
         * 权益长度
         */
        var count: Int,
        /**
         * 权益列表
         */
        var rightList: List<RightItemInfo> = ArrayList()
    )

    /**
     * 会员的权益信息
     */
    @Keep
    data class RightItemInfo(
        /**
         * 权益icon
         */
        var iconUrl: String?,
        /**
         * 权益标题
         */
        var memberRightName: String = "",

        /**
         * 原始权益id值
         */
        var memberRightCode: String = "",

        var equityListAll: Int

    ) {
        /**
         * Strips leading zeros but keeps at least one digit, because the lookahead (?!$) keeps the
         * match from reaching the end. So "00120" becomes "120", "000" becomes "0", and an empty
         * code stays empty.
         */
        val memberRightId
            get() = memberRightCode.replaceFirst("^0+(?!$)".toRegex(), "")
    }
}
