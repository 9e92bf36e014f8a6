/*
 * Namespace of empty nested classes and interfaces that declare no members here; only
 * WeatherStatus has a constructor.
 */
package com.hihonor.magichome.scenes.Utils;

public class TypeEnum {

    public static final class SetupOrder {
    }

    public static final class SetupTarget {
    }

    public static final class TimeAdditional {
    }

    public static final class WeatherStatus {
        /**
         * Throws on every call, so any attempt to create a WeatherStatus fails at runtime.
         */
        public WeatherStatus() {
            throw new IllegalStateException("Utility class");
        }
    }

    public interface TriggerType {
    }

    public interface ConditionType {
    }

    public interface ActionType {
    }

    public interface RegisterTableType {
    }

    public interface AdditionalConditionType {
    }

    public interface CommandType {
    }
}
