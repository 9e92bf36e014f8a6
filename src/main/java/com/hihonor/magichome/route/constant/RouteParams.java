/*
 * Groups route parameter keys and values by area: general, family, third-party platforms and NFC;
 * every group is empty.
 */
package com.hihonor.magichome.route.constant;

/**
 * 页面路由参数类
 */
public interface RouteParams {

    class KEY {

    }

    class Value {
    }

    interface Family {

        interface KEY {

        }
    }

    /**
     * ###################################以下为三方平台###################################
     */
    interface ThirdPlatforms {

        interface KEY {

        }
    }

    interface NFC {

        interface KEY {

        }
    }
}
