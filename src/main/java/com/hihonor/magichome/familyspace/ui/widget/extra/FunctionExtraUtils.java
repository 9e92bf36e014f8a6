/*
 * Picks, per card function, a provider that turns a child watch or parent device bean into the
 * extra object the card detail needs. The two create methods map an app Function value to one of
 * the static builders below, and callers apply the returned provider to the bean. Each builder
 * reads the bean's getters into a fresh extra object. Results are typed Object, so the consumer
 * must cast according to the function it asked for.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

import com.amap.api.services.core.LatLonPoint;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;

import java.util.function.Function;

/**
 * 生成具体功能额外信息提供器（根据具体业务数据来生成业务额外信息）
 */
public class FunctionExtraUtils {

    /**
     * 创建儿童手表对应功能Extra信息
     *
     * @param function 儿童手表功能
     * @return Function
     */
    public static Function<FamilyChildWatch, ?> createChildWatchExtraProvider(com.hihonor.magichome.familyspace.ui.function.Function function) {
        // Only LOCATION, STOP_TIME and PHONE_CALL have child watch providers. Any other value
        // returns null, and a null function throws NullPointerException at the switch.
        switch (function) {
            case LOCATION:
                return FunctionExtraUtils::buildChildLocationExtra;
            case STOP_TIME:
                return FunctionExtraUtils::buildChildStopTimeExtra;
            case PHONE_CALL:
                return FunctionExtraUtils::buildPhoneCallExtra;
            default:
                break;
        }
        return null;
    }

    /**
     * 创建本机卡片对应功能Extra信息
     *
     * @param function 本机卡片功能（儿童+家长）
     * @return Function
     */
    public static Function<FamilyParentHelperDevice, ?> createParentDeviceExtraProvider(com.hihonor.magichome.familyspace.ui.function.Function function) {
        // Parent devices support LOCATION, CONTENT_LIMIT, NO_WORK_HINT, STOP_TIME and FZ_HINT, and
        // other values give null. PHONE_CALL is handled only for child watches.
        switch (function) {
            case LOCATION:
                return FunctionExtraUtils::buildParentLocationExtra;
            case CONTENT_LIMIT:
                return FunctionExtraUtils::buildContentLimitExtra;
            case NO_WORK_HINT:
                return FunctionExtraUtils::buildNoWorkHintExtra;
            case STOP_TIME:
                return FunctionExtraUtils::buildParentStopTimeExtra;
            case FZ_HINT:
                return FunctionExtraUtils::buildAntiFraudExtra;
            default:
                break;
        }
        return null;
    }

    /**
     * 构建防疲劳时间功能Extra信息
     *
     * @param child 儿童手表对象
     * @return extra信息
     */
    public static Object buildChildStopTimeExtra(FamilyChildWatch child) {
        // Child watches fill only the forbid item list and leave the deactivation list null, the
        // reverse of buildParentStopTimeExtra.
        return new StopTimeExtra(null, child.getClassForbidItemsList());
    }

    /**
     * 构建位置功能Extra信息
     *
     * @param child 儿童手表对象
     * @return extra信息
     */
    public static Object buildChildLocationExtra(FamilyChildWatch child) {
        LocationExtra info = new LocationExtra();
        // LatLonPoint takes latitude first, then longitude.
        info.location = new LatLonPoint(child.getLat(), child.getLng());
        return info;
    }

    /**
     * 构建立即沟通功能Extra信息
     *
     * @param child 儿童手表对象
     * @return extra信息
     */
    public static Object buildPhoneCallExtra(FamilyChildWatch child) {
        PhoneCallExtra extra = new PhoneCallExtra();
        extra.phoneNumber = child.getPhone();
        return extra;
    }

    /**
     * 构建本机位置功能Extra信息
     *
     * @param device 本机对象
     * @return extra信息
     */
    public static Object buildParentLocationExtra(FamilyParentHelperDevice device) {
        LocationExtra extra = new LocationExtra();
        extra.location = new LatLonPoint(device.getLat(), device.getLng());
        return extra;
    }

    /**
     * 构建内容管控功能Extra信息
     *
     * @param device 本机对象
     * @return extra信息
     */
    public static Object buildContentLimitExtra(FamilyParentHelperDevice device) {
        return new ContentLimitExtra(device.getInstallRating(), device.getMarketRating());
    }

    /**
     * 构建无操作提示Extra信息
     *
     * @param device 本机对象
     * @return extra信息
     */
    public static Object buildNoWorkHintExtra(FamilyParentHelperDevice device) {
        // Passes the no-operation flag, its time and the noticed flag in the order
        // NoWorkHintExtra's constructor declares them.
        return new NoWorkHintExtra(device.getNoOperation(), device.getNoOperationTime(), device.getNoticed());
    }

    /**
     * 构建停用提醒功能Extra信息
     *
     * @param device 本机对象
     * @return extra信息
     */
    public static Object buildParentStopTimeExtra(FamilyParentHelperDevice device) {
        // Parent devices fill only the deactivation time list; forbidItems stays null.
        return new StopTimeExtra(device.getDeactivationTimeList(), null);
    }

    /**
     * 构建防诈提醒功能Extra信息
     *
     * @param device 本机对象
     * @return extra信息
     */
    public static Object buildAntiFraudExtra(FamilyParentHelperDevice device) {
        // Copies the switch and the three risk counts straight from the device; no totals are
        // computed.
        AntiFraudReminderExtra extra = new AntiFraudReminderExtra();
        extra.fraudSwitch = device.getFraudSwitch();
        extra.riskyAppNum = device.getRiskyAppNum();
        extra.riskyCallNum = device.getRiskyCallNum();
        extra.riskyMsgNum = device.getRiskyMsgNum();
        return extra;
    }
}
