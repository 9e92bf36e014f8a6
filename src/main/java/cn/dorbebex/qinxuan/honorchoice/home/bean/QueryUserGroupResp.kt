package cn.dorbebex.qinxuan.honorchoice.home.bean

import com.hihonor.honorchoice.basic.entity.BaseMcpResp

//查询用户分群信息返回体
class QueryUserGroupResp : BaseMcpResp() {

    /**
     * upc用户分群编号集合
     */
    var upcGroupIdList: List<Long>? = null

    /**
     * 是否需要显示不同用户分群的运营位
     *
     */
    var displayPic: Int? = null

    /**
     * 用户分群
     *
     */
    var groupID: String? = null

    /**
     * 用户分群描述信息
     */
    var groupDesc: String? = null

    /**
     * 用户分群名称
     */
    var groupName: String? = null

    /**
     * 用户分群图片
     */
    var groupPic: String? = null
}
