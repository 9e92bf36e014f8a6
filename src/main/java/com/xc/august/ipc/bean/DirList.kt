/*
 * DirList holds a total and a list of DirListInfo entries, each giving one entry's name, type,
 * owners, time, size, ACL string, attr and ids, with every field nullable.
 */
package com.xc.august.ipc.bean

class DirList(
    var total: Int?,
    var lists: List<DirList.DirListInfo>?
) {
    override fun toString(): String {
        return "DirList(total=$total, lists=$lists)"
    }

    class DirListInfo(
        var name: String?,
        var ftype: Int?,
        var owner_group: String?,
        var owner_user: String?,
        var last_timesec: Long?,
        var size: Long?,
        var acl_str: String?,
        var attr: Int?,
        var video_sec: Int?,
        var file_id: Long?,
        var thum_fid: Long?
    ) {
        /**
         * Prints every field by name, showing null for any that is unset.
         */
        override fun toString(): String {
            return "DirListInfo(name=$name, ftype=$ftype, owner_group=$owner_group, owner_user=$owner_user, last_timesec=$last_timesec, size=$size, acl_str=$acl_str, attr=$attr, video_sec=$video_sec, file_id=$file_id, thum_fid=$thum_fid)"
        }
    }
}
