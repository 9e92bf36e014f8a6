/*
 * Declares six empty nested interfaces for trigger, condition, action, command, register-node and
 * additional-condition types, plus two nested final classes that declare no fields or methods.
 */
package com.hihonor.magichome.scene.infrastructure.constants;

/**
 * 枚举类. 所有的枚举返回后独立成类
 */
public class TypeEnum {

    /**
     * 触发类型
     */
    public interface TriggerType {
    }

    /**
     * 场景约束的条件类型
     */
    public interface ConditionType {
    }

    /**
     * 执行动作类别
     */
    public interface ActionType {
    }

    /**
     * 命令类型
     */
    public interface CommandType {
    }

    /**
     * 注册节点类型
     */
    public interface RegisterTableType {
    }

    /**
     * 附加条件
     */
    public interface AdditionalConditionType {
    }

    public static final class WeatherStatus {
        public WeatherStatus() {
            // Any attempt to construct this class fails at runtime with IllegalStateException,
            // even though the constructor is public.
            throw new IllegalStateException("Utility class");
        }
    }

    public static final class TimeAdditional {
    }

}
