/*
 * Namespaces for page route paths, with one nested type per feature area, such as app, home, web,
 * device, scene, family, coin and the compatibility group. Every nested type here declares no
 * members, so none of them holds a path. COMPATIBLE is the only interface among them; the rest are
 * static classes.
 */
package com.hihonor.magichome.route.constant;

/**
 * 页面路由路径常量类
 */
public class RoutePath {

    public static class App {

    }

    public static class Home {

    }

    public static class Web {

    }

    public static class RN {

    }

    public static class ThirdApp {

    }

    public static class Mall {

    }

    public static class Faq {

    }

    public static class Device {

    }

    public static class Scene {

    }

    public static class Discover {

    }

    public static class Operation {

    }

    public static class Family {

    }

    public static class UsualDevice {

    }

    public static class MY {

    }

    public static class About {

    }

    public static class FamilyRoom {

    }

    public static class MsgCenter {

    }

    public static class Ota {

    }

    public static class Developer {

    }

    public static class DeveloperSetting {

    }

    public static class Update {

    }

    public static class ThirdPlatforms {

    }

    public static class NFC {

    }

    public static class HELP_FEEDBACK {

    }

    public static class LOG {

    }

    public static class COIN {

    }

    public static class COIN_TASK {

    }

    public static class TEMPLATE {

    }

    public interface COMPATIBLE {

    }
}
