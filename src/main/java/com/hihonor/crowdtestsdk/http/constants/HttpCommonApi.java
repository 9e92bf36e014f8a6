/*
 * Builds the server address strings the SDK's HTTP code uses, choosing an oversea or domestic host
 * and a SIT or product base. Every derived field is computed once, in declaration order, when the
 * class is first initialized. At that moment getProductUrl and getSitUrl read
 * CrowdTestApi.getInstance().isOverseaVersion(), so the region flag has to hold its final value
 * before this class, HttpProjectApi or HttpRankApi is first touched. The getters mostly return
 * those stored fields, so a later flag change reaches only direct calls to getProductUrl,
 * getSitUrl and getBetaClubUrlPre, and the branch in getBetaClubUrlInterfaceDomainName.
 */
package com.hihonor.crowdtestsdk.http.constants;

import com.hihonor.crowdtestsdk.api.CrowdTestApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HttpCommonApi {
    /**
     * The four URLPRE_ values are literal constants, so the getters below can use them even while
     * the other static fields are still being initialized.
     */
    public static final String URLPRE_OVERSEA_SIT =
            "http://portal-a.example/flight_ext/oversea-uat";
    public static final String URLPRE_OVERSEA_PRODUCT =
            "https://portal-global.example/flight_ext";

    public static final String URLPRE_DEMOSTIC_SIT = "http://portal-b.example/flight_ext";

    public static final String URLPRE_DEMOSTIC_PRODUCT = "https://portal-a.example/flight_ext";

    /**
     * This base plus "/ques-lite" is the same value as urlPre_sit_domain_name. The next field
     * likewise equals urlPre_product_domain_name, and getBetaclubUrlRestructuringOperations
     * returns it.
     */
    public static final String urlPre_sit_domain_operating_nameType =
            getSitUrl() + "/ques-lite";
    public static final String urlPre_productn_operating_name =
            getProductUrl() + "/ques-lite";
    /**
     * 字典表&&老客户资料表新接口带lite-opera
     */
    public static final String urlPre_product_domain_operating_name =
            getProductUrl() + "/lite-opera";

    /**
     * 字典表&&老客户资料表新接口带lite-opera
     */
    public static final String urlPre_sit_domain_operating_name =
            getSitUrl() + "/lite-opera";
    /**
     * 字典表&&老客户资料表新接口
     */
    public static final String urlPre_product_domain_no_operating_name = getProductUrl();
    /**
     * 字典表&&老客户资料表新接口
     */
    public static final String urlPre_sit_domain_no_operating_name = getSitUrl();

    /**
     * IssueList、Project接口
     */
    public static final String urlPre_product_domain_name =
            getProductUrl() + "/ques-lite";
    public static final String urlPre_sit_domain_name =
            getSitUrl() + "/ques-lite";

    /**
     * 问题提交流水归档
     */
    public static final String BETA_RESTRUCTURE_BILL = getSitUrl() + "/ques-create";

    /**
     * getBetaclubUrlReconstructingBillLading returns this field. It must stay declared above every
     * field that calls that getter, or those fields would read null and build strings starting
     * with "null".
     */
    public static final String BETA_RESTRUCTURE_BILL_PRODUCT = getProductUrl() + "/ques-create";



    /**
     * Re-reads the region flag on every call, unlike the fields built from it.
     */
    public static String getProductUrl() {
        if (CrowdTestApi.getInstance().isOverseaVersion()) {
            return URLPRE_OVERSEA_PRODUCT;
        } else {
            return URLPRE_DEMOSTIC_PRODUCT;
        }
    }

    public static String getSitUrl() {
        if (CrowdTestApi.getInstance().isOverseaVersion()) {
            return URLPRE_OVERSEA_SIT;
        } else {
            return URLPRE_DEMOSTIC_SIT;
        }
    }

    /**
     * Oversea mode returns the product base plus "/ques-create" and domestic mode the product base
     * plus "/ques-lite". Both fields it returns are declared above checkAuthInfoBeanUrl, the first
     * field that calls it.
     */
    public static String getBetaClubUrlInterfaceDomainName() {
        if (CrowdTestApi.getInstance().isOverseaVersion()) {
            return getBetaclubUrlReconstructingBillLading();
        } else {
            return urlPre_product_domain_name;
        }
    }

    /**
     * 开通 归档
     *
     * @return String
     */
    public static String getBetaClubUrlOperating() {
        // Returns the product base plus "/lite-opera".
        return urlPre_product_domain_operating_name;
    }

    /**
     * 不开通 归档
     *
     * @return String
     */
    public static String getBetaClubUrlNoOperating() {
        // Returns the bare product base with no service suffix.
        return urlPre_product_domain_no_operating_name;
    }
    /**
     * 真实环境域名
     * @return String
     **/
    public static String getBetaClubUrlPre() {
        // Unlike the field-backed getters, computes the base anew on each call.
        return getProductUrl();
    }


    /**
     * 重构 开通归档调整涉及域名
     *
     * @return String
     */
    public static String getBetaclubUrlRestructuringOperations() {
        return urlPre_productn_operating_name;
    }


    /**
     * 重构 问题流水归档调整涉及域名
     *
     * @return String
     */
    public static String getBetaclubUrlReconstructingBillLading() {
        return BETA_RESTRUCTURE_BILL_PRODUCT;
    }

    /**
     * Not final, so it can be reassigned at runtime; logoutWebServer() returns whatever it holds
     * at that moment.
     */
    public static String logoutWebServer = getBetaClubUrlPre() + "/servlet/logoutapk";

    //增加取绿色通道用户状态接口
    public static final String checkAuthInfoBeanUrl =
            getBetaClubUrlInterfaceDomainName() + "/sdkflight/isMember";
    //增加取海外绿色通道用户状态接口
    public static final String checkAuthInfoBeanUrlOveasea =
            getBetaclubUrlRestructuringOperations() + "/apk/activity/isMember";
    /**
     * This field and the next both sit on the bare product base, with no service suffix.
     */
    public static final String isLoginUrl = getBetaClubUrlPre() + "/isLogin";
    public static final String loginHwAccountUrl = getProductUrl() + "/jalorserver/loginCloud";

    /**
     * This field and the next three always build on the product base plus "/ques-create" in either
     * region; only the suffix differs.
     */
    public static final String APK_CREATE_QUESTION_URL =
            getBetaclubUrlReconstructingBillLading() + "/sdktbdts/ques/create";


    public static final String SUBMIT_ISSUE_OVERSEA =
            getBetaclubUrlReconstructingBillLading() + "/apk/ques/create";

    public static final String UPLOAD_PROGRESS_OVERSEA_URL =
            getBetaclubUrlReconstructingBillLading() + "/apk/attach/status/modify";
    public static final String APK_AUTO_CREATE_QUESTION_URL =
            getBetaclubUrlReconstructingBillLading() + "/apk/ques/ring/create";
    /**
     * Unlike the four fields above, the prefix here depends on region: "/ques-create" overseas and
     * "/ques-lite" domestically.
     */
    public static final String updateUploadProgressUrlNew =
            getBetaClubUrlInterfaceDomainName() + "/services/base/attachStatus/createApkAttachStatus";

    /**
     * Spells out "/ques-lite" on the product base, so in both regions it equals
     * urlPre_product_domain_name plus "/apk/reviews/getBindQues". HttpProjectApi has a field with
     * the same name but a different path.
     */
    public static final String getBindQuesListUrl =
            getBetaClubUrlPre() + "/ques-lite/apk/reviews/getBindQues";

    /**
     * An unmodifiable list of the twelve relative lookup paths, in the same order as the single
     * constants below; add or remove calls throw UnsupportedOperationException. The paths carry no
     * host, so a base has to be prepended before use.
     */
    public static final List<String> lookupUrlSet = Collections.unmodifiableList(
            Arrays.asList(
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_type",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_gender",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_country",
                    "/services/betaApk/betaClubApk/findLookUpList/area_china",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_device_type",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_brand",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_price",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_operator",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_sim_card",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_package",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_dataplan",
                    "/services/betaApk/betaClubApk/findLookUpList/tbdts_base_ques_status"));

    /**
     * Each of these twelve constants repeats one lookupUrlSet entry verbatim, so a path change has
     * to be made in both places.
     */
    public static final String userTypeListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_type";
    public static final String userGenderListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_gender";
    public static final String userCountryListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_country";
    public static final String userCityListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/area_china";
    public static final String userDeviceTypeListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_device_type";
    public static final String userDeviceBrandListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_brand";
    public static final String userDevicePriceListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_price";
    public static final String userOperatorListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_operator";
    public static final String userCardTypeListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_sim_card";
    public static final String userPhonePackageListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_package";
    public static final String userDataPlanListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_user_phone_dataplan";
    public static final String issueStatusListContentUrl = "/services/betaApk/betaClubApk/findLookUpList/tbdts_base_ques_status";
    // BetaIssue 查询列表
    public static final String getIssueListUrl = getBetaClubUrlInterfaceDomainName() + "/services/betaApk/ApkDealQues/question/list/%s/updated/%s";
    /**
     * Like getIssueListUrl above, it takes two %s values in path order, but it uses the shorter
     * "/apk/ques/list" path on the same region-dependent prefix.
     */
    public static final String getIssueOverseaUrl = getBetaClubUrlInterfaceDomainName() + "/apk/ques/list/%s/updated/%s";


    /**
     * A relative path starting with "/ques-lite" and taking one %s; no base is joined to it here.
     */
    public static final String downloadBetaFaultTreeUrl = "/ques-lite/sdkflight/faultTree/%s";



    /**
     * Returns the current value of the mutable field of the same name.
     */
    public static String logoutWebServer() {
        return logoutWebServer;
    }
}
