/*
 * Holds only string constants, each a key that names a domain entry (such as "domain_home_jd")
 * rather than a domain address itself. Every value starts with "domain_", and the value, not the
 * constant name, is the text any lookup sees.
 */
package com.hihonor.comp.common.lib.constants;

public class DomainConstants {
    /**
     * The private constructor stops instances from being made, because every member is a static
     * constant.
     */
    private DomainConstants() {
    }

    /**
     * 蓝绿用来区分反馈服务域名
     */
    public static final String HOME_GRAY_CLOUD_KEY = "domain_home_gray_cloud";

    /**
     * 用来区分反馈服务域名
     */
    public static final String HOME_HI_CLOUD_KEY = "domain_home_hicliud";

    /**
     * 领取奖励接口鉴权服务器域名
     */
    public static final String HOME_IDENTIFICATION_CLOUD_KEY = "domain_home_identifcation_cloud";

    /**
     * 京东奖品URL域名
     */
    public static final String HOME_JD_KEY = "domain_home_jd";

    /**
     * 百度贴吧域名
     */
    public static final String HOME_BAIDU_TIEBA_KEY = "domain_home_baidu_tieba";

    /**
     * 微信公众号域名
     */
    public static final String HOME_WEIXIN_KEY = "domain_home_weixin";

    /**
     * BI上报域名（国内）
     */
    public static final String MBB_BI_REPORT_CN_KEY = "domain_mbb_bi_cn";

    /**
     * key to get house plugin download domain.
     */
    public static final String HOME_PLUGIN_MARKET_KEY = "domain_home_plugin_store";

    /**
     * key to get terminal cloud domain.
     */
    public static final String HOME_TERMINAL_CLOUD_KEY = "domain_home_terminal_cloud";

    /**
     * key to get app download domain.
     */
    public static final String HOME_HW_APP_STORE_KEY = "domain_home_app_store";

    /**
     * 用户协议域名
     */
    public static final String MBB_USER_AGREEMENT_KEY = "domain_mbb_user_agreement";

    /**
     * 服务下发
     */
    public static final String HOME_TERMINAL_AGREEMENT_KEY = "domain_home_terminal_agreement";

    /**
     * smartHome商用域名
     */
    public final static String MBB_HOME_SMARTHOME_COMMERCIAL_KEY = "domain_mbb_home_smarthome_commercial";

    /**
     * Follows the same "domain_" prefix pattern as the other keys.
     */
    public static final String HOME_XUNYOU_KEY = "domain_home_xunyou";

    /**
     * 蓝绿插件测试专用域名，只用于测试
     */
    public static final String HOME_PLUGIN_TEST_CLOUD_KEY = "domain_home_plugin_test_cloud";

    /**
     * 测试环境专用域名，只用于测试，不能上架
     */
    public static final String HOME_TEST_CLOUD_KEY = "domain_home_test_cloud";
}
