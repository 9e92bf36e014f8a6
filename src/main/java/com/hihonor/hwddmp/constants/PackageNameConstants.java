package com.hihonor.hwddmp.constants;

/**
 * 包名常量
 */
public class PackageNameConstants {
    /**
     * honor health application package name
     */
    public static final String HEALTH_APP = "com.hihonor.health";
    /**
     * MagicHome application package name
     */
    public static final String MAGIC_HOME = "com.hihonor.magichome";
    /**
     * PrintAssistant application package name
     */
    public static final String PRINT_ASSISTANT_APP = "com.hihonor.printassistant";

    /**
     * Constants only, so no instance is needed; these hold full Android package names.
     */
    private PackageNameConstants() {
    }
}
