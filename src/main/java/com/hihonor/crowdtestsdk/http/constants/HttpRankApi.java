/*
 * Holds point and ranking endpoint strings, all on the bare product base from
 * HttpCommonApi.getBetaClubUrlPre and fixed at class initialization. Paths are split between
 * "/services" and "/pointminiserver" prefixes. getIntegralRankListUrl fixes the page size at 50
 * and takes the page number as %d and the projectId as %s. The activity ranking URL takes the
 * activity and then the point type, both as %s.
 */
package com.hihonor.crowdtestsdk.http.constants;

public class HttpRankApi {
    /**
     * 积分明细列表
     */
    public static final String getIntegralRankListUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/getUserPoints/page/50/%d?projectId=%s";

    /**
     * 用户查询当前用户的积分
     */
    public static final String getIntegralDetailByUserAccountUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/getUserPointsCurrent?projectId=%s";

    /**
     * 显示个人总积分
     */
    public static final String getUserTotalPointRank = HttpCommonApi.getBetaClubUrlPre() +
            "/pointminiserver/pointApk/user/totalPoint/rank";

    /**
     * 获得总积分排行列表
     */
    public static final String getTotalIntegralRankListUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/pointminiserver/pointApk/userPoint/total/rank/page";


    /**
     * 显示活动员工积分排行榜
     */
    public static final String getActivityRankingListUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/pointminiserver/pointApk/activity/%s/pointType/%s/userPoint/rank/page";


    /**
     * 获取活动内用户的所有积分组件
     */
    public static final String getActivityUserTotalComponentUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/pointminiserver/pointApk/activity/%s/user/total/component";


    /**
     * 获取所有积分组件来做排名排位
     */
    public static final String getUserTotalComponentUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/pointminiserver/pointApk/user/total/component";

    /**
     * 查询当前用户所有的积分
     */
    public static final String getTotalIntegralDetailByUserAccountUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/getCurrentUserAllPoints";

    /**
     * The single %s fills the whole projectIdList query value in one piece.
     */
    public static final String getQuesCountRankListUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/getUserQuesCountRankList?projectIdList=%s";

}
