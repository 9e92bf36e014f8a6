/*
 * Callback that receives a body array with its length and a flag telling whether the four
 * coordinates are set.
 */
package com.xc.august.ipc.bean

interface ICloudThum {

    fun callback(body: ByteArray, len: Int, isHaveCoord:Boolean,x_bl:Int,y_bl:Int,x_tr:Int,y_tr:Int)

}
