package com.hihonor.magichome.base;

/**
 * BaseRouteContants
 */
public class BaseRouteContants {

    /**
     * app route
     */
    public static class App {
    }

    /**
     * watch route
     */
    public static class WatchRoute {
    }

    /**
     * device route
     */
    public static class DeviceRoute {
    }

    /**
     * home route
     */
    public static class Home {
    }
}
