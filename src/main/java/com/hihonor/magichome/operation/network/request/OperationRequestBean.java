/*
 * Holds the identifying fields of one operation request: page code, version flag, product id and
 * request type. setCode returns the bean itself, so it can start a chain such as new
 * OperationRequestBean().setCode(OperationType.PRODUCT_TOP), while the other setters return
 * nothing. OperationType is a SOURCE-retention holder of String constants, so codes are compared
 * as plain strings and setCode accepts any string, not just those constants. Every field is a
 * reference type, so unset fields stay null.
 */
package com.hihonor.magichome.operation.network.request;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * OperationRequest.
 */

@Keep
public class OperationRequestBean {
    /** 运营承载页编码 */
    private String code;


    /** 区分保密版本、外发版本的参数 */
    private Integer leakedVersion;

    /** 产品id */
    private String productId;

    /** 请求类型 */
    private Integer requestType;

    /**
     * 获取运营承载页编码
     *
     * @return 编码
     */
    public String getCode() {
        return this.code;
    }

    /**
     * 设置运营承载页编码
     *
     * @param code 编码
     * @return 当前对象
     */
    public OperationRequestBean setCode(String code) {
        // Returning this lets one more call follow setCode in the same expression; the void
        // setters end any chain.
        this.code = code;
        return this;
    }

    /**
     * 获取版本
     *
     * @return 版本信息
     */
    public Integer getLeakedVersion() {
        return this.leakedVersion;
    }

    /**
     * 设置版本
     *
     * @param leakedVersion 版本信息
     */
    public void setLeakedVersion(Integer leakedVersion) {
        // null is stored as is, with no default applied.
        this.leakedVersion = leakedVersion;
    }

    /**
     * 获取产品信息
     *
     * @return 产品
     */
    public String getProductId() {
        return this.productId;
    }

    /**
     * 设置产品信息
     *
     * @param productId 产品信息
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 获取请求类型
     *
     * @return 请求类型
     */
    public Integer getRequestType() {
        return this.requestType;
    }

    /**
     * 设置请求类型
     *
     * @param requestType 请求类型
     */
    public void setRequestType(Integer requestType) {
        // Unlike FloorContentRequestBean, nothing in this class fills the type from the device; it
        // stays null until this setter is called.
        this.requestType = requestType;
    }

    /**
     * 请求类型的类注解.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface OperationType {
        /** 未登录状态卡片编码 */
        String DISCOVER_LOGIN = "15000";

        /** 主页设备未登录卡片编码 */
        String MAIN_DEVICE_NOT_LOGIN = "11000";

        /** 主页空间未登录卡片编码 */
        String MAIN_SPACE_NOT_LOGIN = "12000";

        /** 主页顶部提示栏（已登录）卡片编码 */
        String MAIN_TOP_LOGIN = "13000";

        /** 家庭无设备卡片编码 */
        String FAMILY_NO_DEVICE = "14000";

        /** 家庭无消息卡片编码 */
        String FAMILY_NO_MESSAGE = "37000";

        /** 家庭有消息卡片编码 */
        String FAMILY_HAS_MESSAGE = "38000";

        /** 家庭无设备管理卡片编码 */
        String FAMILY_NO_DEVICE_PROTECTION = "26000";

        /** 家庭无设备研学卡片编码 */
        String FAMILY_NO_DEVICE_STUDY = "27000";

        /** 主页登录弹窗卡片编码 */
        String MAIN_DIALOG_LOGIN = "36000";

        /** 产品顶部卡片编码 */
        String PRODUCT_TOP = "18000";

        /** 场景登录卡片编码 */
        String SCENE_LOGIN = "19000";

        /** 我的页面列表卡片编码 */
        String MINE_PAGE_CARD = "39000";

        /** 音乐卡片编码 */
        String DEVICE_CARD_MUSIC_CODE = "40001";

        /** 闲屏广告卡片编码 */
        String DEVICE_CARD_XP_CODE = "40007";

        /** 开屏广告卡片编码 */
        String OPEN_SCREEN_AD_CODE = "40010";

        /**魔法容器运营活动卡片*/
        String MAIN_FLOAT_BALL_OPERATION = "40022";

        /**精选音频banner卡片编码*/
        String SELECT_AUDIO_BANNER_CODE = "40012";

        /**主页tab卡片*/
        String MAIN_TAB_OPERATION = "40023";

        /**主页顶部入口卡片*/
        String MAIN_TOP_ENTRY_OPERATION = "40025";

        /**基础模板首页楼层卡片编码*/
        String BASIC_MODEL_MAIN_OPERATION = "40015";

        /**体验入口*/
        String PUBLIC_BETA_JOIN_TEST = "31000";

        /**退出体验*/
        String PUBLIC_BETA_END_TEST = "32000";

        /**公测应用更新*/
        String PUBLIC_BETA_APP_UPDATE = "33000";

        /**电量报警卡片编码*/
        String BATTERY_CARD = "30000";

        /** 场景中心楼层卡片编码 */
        String FLOOR_SCENE_CARD = "40024";
    }
}
