/*
 * Declares fence types as empty static subclasses of AwarenessFence, one per trigger kind, such as
 * geographic location, city, movement, connectivity, device status, notifications, apps, time and
 * several QR or code-scan cases. None adds fields or methods, so each instance carries only what
 * AwarenessFence itself holds, and the kinds differ only by runtime class. Because the classes are
 * static, they can be created without an enclosing FenceBuilder instance.
 */
package com.hihonor.awareness.client;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class FenceBuilder {

    /**
     * No constructor is declared here or in any sibling, so each gets only the implicit
     * no-argument constructor, which calls AwarenessFence's no-argument constructor. None of these
     * fences can be built with arguments.
     */
    public static class GeoLocationFence extends AwarenessFence {

    }

    public static class CityFence extends AwarenessFence {

    }

    public static class UuidFence extends AwarenessFence {

    }

    public static class HealthCodePageFence extends AwarenessFence {

    }

    public static class MovementFence extends AwarenessFence {

    }

    public static class UserSleepFence extends AwarenessFence {

    }

    public static class ConnectivityFence extends AwarenessFence {

    }

    public static class DeviceStatusFence extends AwarenessFence {

    }

    public static class BroadcastReceivedFence extends AwarenessFence {

    }

    public static class SysSettingFence extends AwarenessFence {

    }

    public static class PushNotifyFence extends AwarenessFence {

    }

    public static class SMSNotifyFence extends AwarenessFence {

    }

    public static class AoFence extends AwarenessFence {

    }

    public static class AppLifeCycleFence extends AwarenessFence {

    }

    public static class BlueToothConnectFence extends AwarenessFence {

    }

    public static class ClipboardFence extends AwarenessFence {

    }

    public static class QrCollectFence extends AwarenessFence {

    }

    public static class MockFence extends AwarenessFence {}

    public static class UserSwitchFence extends AwarenessFence {}

    public static class UserAccountFence extends AwarenessFence {}

    public static class ScanCodePayFence extends AwarenessFence {}

    public static class TrafficQrCodeScanFence extends AwarenessFence {
    }

    public static class TaxiFence extends AwarenessFence {}

    public static class MetroStationFence extends AwarenessFence {
    }

    public static class NotificationFence extends AwarenessFence {
    }

    public static class NetBlockFence extends AwarenessFence {
    }

    public static class FingerprintFence extends AwarenessFence {

    }

    public static class TimeFence extends AwarenessFence {

    }

    public static class GeekFence extends AwarenessFence {

    }
}
