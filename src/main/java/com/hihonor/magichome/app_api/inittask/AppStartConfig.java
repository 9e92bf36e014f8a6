package com.hihonor.magichome.app_api.inittask;

/**
 * <p>
 * 说明：app启动配置类
 */
public class AppStartConfig {
}
