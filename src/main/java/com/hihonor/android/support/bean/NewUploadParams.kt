/*
 * Collects the details of one feedback or log upload: a DeviceInfo snapshot, the time of
 * occurrence, question and problem text, type, frequency, contact, version strings and the
 * uploaded file's name. @Keep keeps the class from being removed or renamed during shrinking.
 * Version fields default to AppLogUtils readings at construction. The Parcel constructor then
 * overwrites them with the values that were sent, so writeToParcel and that constructor must keep
 * one field order.
 */
package com.hihonor.android.support.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hihonor.android.support.logservice.utils.AppLogUtils

/**
 * 基本信息 （新版参数封装类）
 */
@Keep
class NewUploadParams() : Parcelable {
    /**
     * 手机名称、 系统版本等
     */
    var devInfo: DeviceInfo = DeviceInfo()
    /**
     * 能描述到天即可
     */
    var occurredTime: Long? = 0
    /**
     * 客服接口 问题描述
     */
    var question: String? = ""
    /**
     * 问题描述
     */
    var problemDesc: String? = ""
    /**
     * 客服接口 曾执行的操作类型
     */
    var operationType: String? = ""
    /**
     * 客服接口的问题类别
     */
    var problemType: String? = ""
    /**
     * 问题频率
     */
    var frequency: String? = ""
    /**
     * 联系方式
     */
    var contactInformation: String? = ""

    /**
     * APP版本号
     */
    var appVersion: String? = ""

    /**
     * 系统ROM版本号
     */
    var romVersion: String? = AppLogUtils.getSystemRomVer()

    /**
     * MagicUI版本号
     */
    var magicVersion: String? = AppLogUtils.getMagicUIVer()

    /**
     * 安卓系统版本信息
     */
    var systemVersion: String? = AppLogUtils.getSystemVer()

    /**
     * 日志上传文件的文件名
     */
    var fileUniqueFlag:String? = ""

    /**
     * Runs the primary constructor first, so every field has its default before the parceled
     * values replace them one by one.
     */
    constructor(parcel: Parcel) : this() {
        // occurredTime is nullable, so it travels as a tagged value. A written null reads back as
        // null, and the safe cast also gives null if the value read is not a Long.
        occurredTime = parcel.readValue(Long::class.java.classLoader) as? Long
        question = parcel.readString()
        problemDesc = parcel.readString()
        operationType = parcel.readString()
        problemType = parcel.readString()
        frequency = parcel.readString()
        contactInformation = parcel.readString()
        appVersion = parcel.readString()
        romVersion = parcel.readString()
        magicVersion = parcel.readString()
        systemVersion = parcel.readString()
        fileUniqueFlag = parcel.readString()
    }

    /**
     * This order is the wire format: occurredTime as a tagged value, followed by eleven strings
     * from question through fileUniqueFlag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(occurredTime)
        parcel.writeString(question)
        parcel.writeString(problemDesc)
        parcel.writeString(operationType)
        parcel.writeString(problemType)
        parcel.writeString(frequency)
        parcel.writeString(contactInformation)
        parcel.writeString(appVersion)
        parcel.writeString(romVersion)
        parcel.writeString(magicVersion)
        parcel.writeString(systemVersion)
        parcel.writeString(fileUniqueFlag)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewUploadParams> {
        override fun createFromParcel(parcel: Parcel): NewUploadParams {
            return NewUploadParams(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<NewUploadParams?> {
            return arrayOfNulls(size)
        }
    }

}
