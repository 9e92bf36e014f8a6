/*
 * Holds format strings for project and issue endpoints, each built once at class initialization
 * from the HttpCommonApi getters, so the region active then stays fixed in them. Callers fill the
 * %d and %s placeholders in textual order, and that order varies: findMyTaskQuesUrl takes
 * quesStatus then projectId, while findMyTaskListsUrl takes two page integers, then projectId,
 * then quesStatus. Fields built on getBetaClubUrlPre use the bare product base, and those on
 * getBetaclubUrlReconstructingBillLading add "/ques-create". Those on
 * getBetaClubUrlInterfaceDomainName add "/ques-create" overseas or "/ques-lite" domestically.
 * findQuestionNoBaseAttach and checkIsLogin wrap their %s in literal braces, so formatting "42"
 * yields a path ending in "/{42}".
 */
package com.hihonor.crowdtestsdk.http.constants;

public class HttpProjectApi {
    /**
     * 领取问题URL
     */
    public static final String projectListUrlPreFormat = HttpCommonApi.getBetaClubUrlInterfaceDomainName() + "/services/betaApk/ApkDealQues/findPagedProdHasNoCommList/page/%d/%d";

    /**
     * Region-independent: always the product base plus "/ques-create", with the single %s filling
     * the snNo query parameter.
     */
    public static final String queryUserProject = HttpCommonApi.getBetaclubUrlReconstructingBillLading() + "/apk/activity/list/active?snNo=%s";
    /**
     * 根据项目Id请求问题列表 URL
     */
    public static final String issueListByProjIdUrlPreFormat = HttpCommonApi.getBetaClubUrlPre()
            + "/services/betaApk/ApkDealQues/findPageMyBetaQuestionList/page/%d/%d?createdName=%s&language=zh_CN&projectId=%s";

    /**
     * 问题流转记录 URL
     */
    public static final String issueWorkFlowUrlPreFormat = HttpCommonApi
            .getBetaclubUrlReconstructingBillLading() + "/apk/ques/logs/%s";

    /**
     * Uses the same path as issueWorkFlowUrlPreFormat but on the region-dependent prefix, so the
     * two strings are equal in oversea mode. Domestically they differ, with "/ques-lite" in place
     * of "/ques-create".
     */
    public static final String issueWorkFlowUrlPreFormatOverSea = HttpCommonApi
            .getBetaClubUrlInterfaceDomainName() + "/apk/ques/logs/%s";

    /**
     * 问题详情 URL
     */
    public static final String issueSearchDetailUrl = HttpCommonApi.getBetaClubUrlInterfaceDomainName()
            + "/services/betaApk/ApkDealQues/findPagedBetaQuestionList/page/zh_CN/30/1?tbdtsQuesNo=%s";
    /**
     * Takes the question number as a path segment, followed by a fixed zh_CN, rather than as the
     * tbdtsQuesNo query value used by issueSearchDetailUrl.
     */
    public static final String issueSearchDetailUrlOld = HttpCommonApi.getBetaClubUrlInterfaceDomainName()
            + "/services/betaApk/ApkDealQues/searchQuestionDetail/%s/zh_CN";
    /**
     * 根据问题状态查询问题数量 URL
     */
    public static final String findMyTaskQuesUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/findMyTaskAcount?quesStatus=%s&projectId=%s";

    /**
     * 根据问题状态查询问题列表 URL
     */
    public static final String findMyTaskListsUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/findMyTaskLists/page/%d/%d?projectId=%s&quesStatus=%s";


    /**
     * Has no placeholders, so callers use the string as it is, without formatting.
     */
    public static final String updateMyBetaQuestionUrl = HttpCommonApi.getBetaClubUrlInterfaceDomainName() +
            "/services/betaApk/ApkDealQues/updateAppendQuesAtt";

    /**
     * 修改注册问题状态 URL
     */
    public static final String updateRegisterQuestsionUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/updateRegisterQuestsion";

    /**
     * 发送短信验证码URL
     */
    public static final String sendTbdtsStatusSmsUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/sendTbdtsStatusSms";

    /**
     * 获取待我处理流程信息
     */
    public static final String findActRuTaskInfoUrl = HttpCommonApi.getBetaClubUrlInterfaceDomainName()
            + "/services/betaApk/ApkDealQues/findActRuTaskInfo/%s";

    /**
     * 获取问题待我处理信息 URL
     */
    public static final String apkGetQuesWorkFlowInfoUrl = HttpCommonApi.getBetaClubUrlInterfaceDomainName() +
            "/services/jalor/workflow/form/taskform/json/%s";

    /**
     * 反馈问题提交 URL
     */
    public static final String updateBetaDealQuestsionByQuesIDUrl = HttpCommonApi.getBetaClubUrlInterfaceDomainName() +
            "/services/betaApk/ApkDealQues/updateBetaDealQuestsionByQuesID";

    /**
     * 关闭问题满意度评价 URL
     */
    public static final String updateOrSaveBetaQuestionSatisfactionVOUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/updateOrSaveBetaQuestionSatisfactionVO";

    /**
     * Hot版本提交问题工单 URL
     */
    public static final String submitHotVOUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/createBetaHot";

    /**
     * 问题关闭满意度查询 URL
     */
    public static final String getBetaQuestionSatisfactionVOUrl = HttpCommonApi.getBetaClubUrlInterfaceDomainName() +
            "/services/betaApk/ApkDealQues/findApkQuesSatisfaction";

    /**
     * 功能点信息查询 URL
     */
    public static final String getCommentInfoUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/betaClubApk/getAllCommentInfoItem";

    /**
     * 问题列表查询 URL
     */
    public static final String getAllIssueUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/getCurrentDetailQuestion";

    /**
     * 问题列表刷新 URL
     */
    public static final String getRefreshIssueListUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/getQuesListDataNew";

    /**
     * 评论历史人信息查询 URL
     */
    public static final String getCommentHistoryListUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/betaClubApk/getCommentFunctionInfoByNameAndDate/%s/%s";

    /**
     * 评论历史人信息更新时间查询 URL
     */
    public static final String getCommentHistoryUpdateDateUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/betaClubApk/getCommentFunctionInfoByNameAndCompareDate";

    /**
     * 问题详情查询 URL
     */
    public static final String getIssueStatusMoreDetailVOUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/getDTSInfo";

    /**
     * 问题详情查询 URL
     */
    public static final String getQuestionDetailUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/fullTabform/%s";

    /**
     * Takes one %s as a path segment on the bare product base.
     */
    public static final String findDefaultActivityUrl = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/findDefaultActivity/%s";

    /**
     * 确认问题、排除问题查询 URL
     */
    public static final String findQuestionNoBaseAttach = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/findTaskFlowIdFromLogName/{%s}";

    /**
     * 查询登录状态
     */
    public static final String checkIsLogin = HttpCommonApi.getBetaClubUrlPre() +
            "/services/betaApk/ApkDealQues/findBetaUserId/{%s}";

    /**
     * 获取绑定问题列表 URL
     */
    public static final String getBindQuesListUrl = HttpCommonApi.getBetaclubUrlRestructuringOperations() +
            "/apk/ques/created/page/%s/%s";
}
