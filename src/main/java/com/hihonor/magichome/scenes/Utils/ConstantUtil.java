/*
 * Holds shared constants: the SceneDetailOperate states for the scene detail page and the
 * DeviceType codes. Several of the nested interfaces and classes declare no members.
 */
package com.hihonor.magichome.scenes.Utils;

public class ConstantUtil {
    /**手动点击场景详情页状态
     *
     */
    public enum SceneDetailOperate {
        /**
         * 应用该场景，开始定时
         */
        RUN,
        /**
         * 不应用该场景，停止定时，不保存定时
         */
        STOP,
        /**
         * 应用该场景，开始定时，保存设备需要保持的状态
         */
        SAVE
    }

    public interface SourceForGuidePage {
    }

    public interface URL_CODE_KEY {
    }

    public interface DeviceVerify {
    }

    public interface UiType {
    }

    /**
     * DeviceUtil.getLocalNoNetworkIconRes compares device type strings against these codes to pick
     * a local icon table.
     */
    public interface DeviceType {
        String TV = "09C";
        String EAR_PHONE = "082";
        String BUG = "103";
        String ROUTER = "001";
    }

    public static class ProductEcology {
    }

    public static class ManualInputType {
    }

    public interface AddDeviceType {
    }

    public interface PinMode {
    }

}
