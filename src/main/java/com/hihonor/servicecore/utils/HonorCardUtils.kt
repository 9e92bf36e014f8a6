/*
 * Defines FilterType, an enum of check outcomes. Valid and Invalid sit beside specific rejection
 * reasons: an empty package name, version code or show URL; an app that is not installed, not
 * enabled or too old; a wrong type; an unmet minimum version; or a missing provider.
 */
package com.hihonor.servicecore.utils

object HonorCardUtils  {

    private const val TAG = "HonorCardUtils"

    enum class FilterType {

        /**
         * 可用
         */
        Valid,

        /**
         * 不可用
         */
        Invalid,

        /**
         * 最小版本不满足
         */
        MinVersion,

        /**
         * 类型错误
         */
        WrongType,

        /**
         * 包名为空
         */
        NullOrEmptyPackageName,

        /**
         * 版本号为空
         */
        NullOrEmptyVersionCode,

        /**
         * 跳转地址为空
         */
        NullOrEmptyShowUrl,

        /**
         * 应用未安装
         */
        AppNotExist,

        /**
         * 应用未启用
         */
        AppNotEnable,

        /**
         * 应用版本低
         */
        VersionCodeLow,

        /**
         * Provider不存在
         */
        ProviderNotExist
    }
}
