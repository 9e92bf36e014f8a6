/*
 * Groups constants under objects nested in McConst. McConfig.Config uses the Style, Unit, Env and
 * Trace values as its defaults, and the other nested objects are empty here.
 */
package com.hihonor.membercard

class McConst {

    companion object

    object Style {
        const val NORMAL = 1
    }

    object Level

    object Unit {
        const val NONE = "NONE"
    }

    object Env {
        const val DEF_CO = "CN"
        const val PRO = "pro" // 生产环境
    }

    object LoginCode

    object Param

    object Right

    object Scheme

    object Page

    object ExtraData

    object Trace {
        const val TRACE_GIO = 1
    }

    object Click

}
