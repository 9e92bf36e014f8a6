package com.hihonor.crowdtestsdk.home;

/**
 * Integer result codes for license checking. 1 is the only success code, and 0 and the negative
 * values describe failures. The values are not contiguous, and -8, -9, -10 and -12 all carry the
 * same documented meaning.
 */
public class LicenseConstants {
    public final static int STAT_CHECK_LICENSE_OK = 1;//证书验证成功，可以使用sdk
    public final static int STAT_CHECK_LICENSE_FAIL = 0;//证书验证失败，则按失败结果处理不允许使用sdk
    public final static int STAT_CHECK_LICENSE_FAIL_NO_MCC_CODE = -3;//证书不包含手机运营商信息
    public final static int STAT_FAIL_USERNAME_NO_MATCH_IMEI = -2;//输入的acoid和与本机imei不匹配，不允许使用sdk

    public final static int STAT_FAIL_ALL_PROJECT_EXPIRE4 = -12; //所有的projectflag 都已过期
    public final static int STAT_FAIL_NO_PROJECTS2 = -13; //projectflag 有标志，但projects里没填报名数据
    public final static int STAT_FAIL_ALL_CROWDTEST_PROJECT_EXPIRE=-14;//所有的crowdtestflag 都已过期
    public final static int STAT_FAIL_NO_CROWDTEST_PROJECTS=-15;//crowdtestflag 有标志，但projects里没填报名数据
    public final static int STAT_FAIL_TIME_ERROR=-6;//系统时间过期
    public final static int STAT_FAIL_SIGN_FAIL=-7;//验证证书的签名失败，证书不合法或者结构不合法等
    public final static int STAT_FAIL_ALL_PROJECT_EXPIRE1=-8;//所有的projectflag 都已过期
    public final static int STAT_FAIL_ALL_PROJECT_EXPIRE2=-9;//所有的projectflag 都已过期
    public final static int STAT_FAIL_ALL_PROJECT_EXPIRE3=-10;//所有的projectflag 都已过期
    public final static int STAT_FAIL_NO_PROJECTS1 = -11; //没有报名的项目

    /**
     * Reports a mismatch between the locally read license and the license the network returned.
     */
    public final static int STAT_FAIL_NETWORK_ERROR = -20; //本地读取license与网络返回license不一致
}
