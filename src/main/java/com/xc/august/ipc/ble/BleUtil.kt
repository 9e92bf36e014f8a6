/*
 * BleUtil gives one entry point to four library objects (XsppDpcmd, Binpkt, UserXcpp,
 * LocalConnData) and hands each call on to one of them without changing it. localConnData and
 * socket are built with the instance. xsppDpcmd and binpkt start as null and are made on demand.
 * The methods that use them assert non-null with !!, so each one needs its create or check call
 * first.
 */
package com.xc.august.ipc.ble

import user.Binpkt
import user.LocalConnData
import user.User
import user.UserXcpp
import user.XsppDpcmd

class BleUtil {

    /**
     * Stays null until checkXsppDpcmd or createXsppDpcmd runs; before that, every xspp* method
     * throws NullPointerException.
     */
    var xsppDpcmd:XsppDpcmd? = null
    /**
     * Stays null until createBinpkt; setRul, unpack and parseBitByIdx throw NullPointerException
     * before then.
     */
    var binpkt:Binpkt?=null
    val localConnData=LocalConnData()
    val socket = UserXcpp()

    /**
     * 校验XsppDpcmd协议工具类对象,不能重复创建
     */
    fun checkXsppDpcmd(modelCode:String,count:String) {
        // The first call builds the object; later calls reuse it, clearing its data and then
        // setting the new model code and count.
        if (xsppDpcmd == null) createXsppDpcmd(modelCode, count)
        else{
            xsppClearData()
            xsppSetModelcodeAndCount(modelCode, count)
        }
    }

    /**
     * 实例化XsppDpcmd
     */
    fun createXsppDpcmd(modelCode:String,count:String) {
        // Called directly, this replaces any existing object without checking, unlike
        // checkXsppDpcmd.
        xsppDpcmd = XsppDpcmd(modelCode, count)
    }

    /**
     * 实例化Binpkt
     */
    fun createBinpkt(){
        binpkt = User.newBinpkt()
    }

    //region XsppDpcmd

    /**
     * 清除已有数据
     */
    fun xsppClearData(){
        // Reached from checkXsppDpcmd only after that method has seen a non-null xsppDpcmd.
        xsppDpcmd!!.clearData()
        return
    }

    /**
     * 添加数据进buff
     */
    fun xsppPutData(data:ByteArray){
        xsppDpcmd!!.putData(data)
        return
    }

    /**
     * 设置型号码及数量
     */
    fun xsppSetModelcodeAndCount(modelCode:String,count:String){
        xsppDpcmd!!.setModelcodeAndCount(modelCode,count)
        return
    }

    /**
     * 获取命令内容
     */
    fun xsppGetDpcmd():ByteArray?{
        // The library's nullable result is passed on unchanged, so callers must handle null.
        return xsppDpcmd!!.getDpcmd()
    }

    /**
     * Takes JSON input; xsppDPEncodeBybin is the raw-bytes counterpart on the same object.
     */
    fun xsppDPEncode(json: String):ByteArray{
        return xsppDpcmd!!.xsppDPEncode(json)
    }


    /**
     * 按二进制数据编码
     */
    fun xsppDPEncodeBybin(data:ByteArray):ByteArray{
        return xsppDpcmd!!.xsppDPEncodeBybin(data)
    }

    /**
     * 输出调试信息
     */
    fun xsppDebug():String{
        return xsppDpcmd!!.debug()
    }


    //endregion

    //region Binpkt

    /**
     * 添加规则
     */
    fun setRul(rules:String){
        binpkt!!.setRules(rules)
    }

    /**
     * 解包
     * @param data 需要解压的数据
     * @return json字符串
     */
    fun unpack(data:ByteArray): String = binpkt!!.unpack(data)

    /**
     * Takes a Long index and, like unpack, dereferences binpkt with !!.
     */
    fun parseBitByIdx(idx:Long): ByteArray = binpkt!!.parseBitByIdx(idx)

    //endregion

    //region UserXCPP
    fun encode(json:String): ByteArray = socket.encode(json)

    /**
     * Uses the same socket instance as encode, which lives as long as this BleUtil.
     */
    fun decode(bytes: ByteArray): String = socket.decode(bytes)

    //endregion

    //region LocalConnData

    fun encodeFromJSON(json:String): ByteArray = localConnData.encodeFromJSON(json)

    /**
     * Shares localConnData with the device setters and packet methods, so device settings and the
     * packet cache sit in one object.
     */
    fun decodeToJSON(bytes: ByteArray): String = localConnData.decodeToJSON(bytes)

    /**
     * 设置did,key及设备码类型
     * @param did 设备did
     * @param salt 密钥
     * @param sCode 设备码类型
     */
    fun setDevice(did: String, salt: String, sCode: String) {
        // setDeviceFromString configures the same localConnData from one JSON string instead of
        // three separate values.
        localConnData.setDevice(did, salt, sCode)
    }

    /**
     * 设置
     * @param config 设备配置项json字符串 {"did":"...","salt":"...","sCode":"..."}
     */
    fun setDeviceFromString(config: String) {
        localConnData.setDeviceFromString(config)
    }

    /**
     * 放入收到的小包
     */
    fun packetPut(bytes: ByteArray) {
        // Only passes the packet to localConnData; reassembly happens later through packPack.
        localConnData.smallPacketPut(bytes)
    }

    /**
     * 获取包长，如果长度不超过20,那么不需要分包
     */
    fun packetGetTotal(bytes: ByteArray, mtu:Int = 20) = localConnData.smallPacketGetTotal(bytes, mtu.toLong()).toInt()

    /**
     * 分包
     */
    fun packetSplit(bytes: ByteArray, index: Int, mtu:Int = 20): ByteArray = localConnData.smallPacketSplitByIdx(bytes, mtu.toLong(), index.toLong())

    /**
     * 取出缓存包中收集的包，组包
     */
    fun packPack(): ByteArray = localConnData.smallPacketPack()

    /**
     *  每次使用后需要清理包缓存
     */
    fun packetClear() = localConnData.smallPacketClear()

    //endregion
}
