/*
 * Groups the app's constants: a name-validation pattern, a code kept as a string, the operations
 * available on a scene's detail screen, and a lookup from execution status strings to display-text
 * resource ids.
 */
package com.hihonor.magichome.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量
 */
public class ConstantUtil {

    /**
     * 每个urlFragment中对应url的key值
     */
    public interface URL_CODE_KEY {
    }



    /**
     * 进入配网的来源
     */
    public interface SourceForGuidePage {
    }


    /**
     * 鉴权成功类型
     */
    public interface DeviceVerify {
    }

    public static String namePattern = "^[0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$";
    public static String chinaMcc = "460";

    /**
     * 设备类型
     */
    public interface DeviceType {
    }

    /**
     * 添加设备类型
     */
    public interface AddDeviceType {
    }

    /**
     * 设备连接方式
     */
    public interface PinMode {
    }

    /**
     * Ui适配方式
     */
    public interface UiType {
    }

    /**
     * 场景详情操作
     */
    public enum SceneDetailOperate {
        RUN,
        STOP,
        SAVE
    }

    /**
     * 执行状态
     */
    public static final Map<String, Integer> executionResultStrings = new HashMap<String, Integer>() {
        {
            // 执行结果文本
            put("failed", com.hihonor.magichome.library.util.R.string.execution_failed);
            // Filled through an anonymous HashMap subclass. The map stays mutable, and a status
            // without an entry looks up as null.
            put("success", com.hihonor.magichome.library.util.R.string.execution_succeed);
            put("partial_success", com.hihonor.magichome.library.util.R.string.partially_execution_succeed);
            put("in_process", com.hihonor.magichome.library.util.R.string.execution_in_process);
            put("stop_execution", com.hihonor.magichome.library.util.R.string.scene_execute_stop);
        }
    };

    /**
     * 手动录入类型
     */
    public static class ManualInputType {
    }

    /**
     * 产品生态类型
     */
    public static class ProductEcology {
    }
}
