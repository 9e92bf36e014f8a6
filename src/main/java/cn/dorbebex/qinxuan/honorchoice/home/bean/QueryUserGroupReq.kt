package cn.dorbebex.qinxuan.honorchoice.home.bean

/**
 * 查询用户分群信息请求体
 *
 */
class QueryUserGroupReq {
    /**
     * 是否需要查询bds的用户分群信息
     */
    var isNeedBdsGroup = false
}
