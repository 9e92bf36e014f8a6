/*
 * Holds the switches that decide which parts of the suggestion form are shown or required, plus
 * the customer service link and the problem categories. The Parcel constructor starts from the
 * defaults of the no-arg constructor and overwrites the fields in the order writeToParcel wrote
 * them.
 */
package com.hihonor.android.support.bean

import android.os.Parcel
import android.os.Parcelable

class NewSuggestionConfig() : Parcelable {

    /**
     * 客服入口显示开关
     */
    var isCustomerServiceShow = false

    /**
     * 客服入口跳转外链
     */
    var customerServiceJumpUrl: String? = ""

    /**
     * 问题描述接口
     */
    var isDescribeMust = false

    /**
     * 问题类别接口
     */
    var types: List<SelectType>? = null

    /**
     * 附件显示开关
     */
    var isAttachShow = false

    /**
     * 附件上传是否必填
     */
    var isAttachMust = false

    /**
     * 问题频率显示开关
     */
    var isFrequencyShow = false

    /**
     * 联系方式显示开关
     */
    var isContactShow = false

    /**
     * 联系方式是否必填
     */
    var isContactMust = false

    /**
     * Reads one byte per flag and the URL string in the same order writeToParcel writes them.
     * Reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        isCustomerServiceShow = parcel.readByte() != 0.toByte()
        customerServiceJumpUrl = parcel.readString()
        isDescribeMust = parcel.readByte() != 0.toByte()
        isAttachShow = parcel.readByte() != 0.toByte()
        isAttachMust = parcel.readByte() != 0.toByte()
        isFrequencyShow = parcel.readByte() != 0.toByte()
        isContactShow = parcel.readByte() != 0.toByte()
        isContactMust = parcel.readByte() != 0.toByte()
    }

    /**
     * Booleans are stored as bytes 1 or 0, with the jump URL string second. For example, a config
     * with only the customer service entry shown writes 1, the URL, then 0 six times.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isCustomerServiceShow) 1 else 0)
        parcel.writeString(customerServiceJumpUrl)
        parcel.writeByte(if (isDescribeMust) 1 else 0)
        parcel.writeByte(if (isAttachShow) 1 else 0)
        parcel.writeByte(if (isAttachMust) 1 else 0)
        parcel.writeByte(if (isFrequencyShow) 1 else 0)
        parcel.writeByte(if (isContactShow) 1 else 0)
        parcel.writeByte(if (isContactMust) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so Kotlin exposes it as the static field that Parcel
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<NewSuggestionConfig> {
        override fun createFromParcel(parcel: Parcel): NewSuggestionConfig {
            return NewSuggestionConfig(parcel)
        }

        override fun newArray(size: Int): Array<NewSuggestionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
