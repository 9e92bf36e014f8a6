/*
 * Wraps a nullable list of XCPsp entries, each made of an id, a name and an is_def flag.
 */
package com.xc.august.ipc.bean

class XCPspList(
    var psps: List<XCPsp>?
) {
    override fun toString(): String {
        return "XCPspList(psps=$psps)"
    }

    /**
     * All three fields are non-null and mutable, unlike the nullable psps list that holds them.
     */
    class XCPsp(
        var psp_id:Int,
        var psp_name:String,
        var is_def:Boolean
    ){
        override fun toString(): String {
            return "XCPsp(psp_id=$psp_id, psp_name='$psp_name', isIs_def=$is_def)"
        }
    }
}
