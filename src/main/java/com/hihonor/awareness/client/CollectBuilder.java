/*
 * Holds empty nested static classes, one per kind of collected data, such as location, battery,
 * network, screen state, app usage and notifications. None declares fields, methods or
 * constructors, so each only gets the implicit no-argument constructor and carries nothing beyond
 * its own class identity. Code can tell them apart only by their runtime type.
 */
package com.hihonor.awareness.client;

public class CollectBuilder {

    public static class Geography {}

    public static class ActivityStatus {}

    public static class BatteryPower {}

    public static class NetworkStatus {}

    public static class WifiStatus {}

    public static class AvailableWifi {}

    public static class LocationStatus {}

    public static class LightInfo {}

    public static class ChargeStatus {}

    public static class DeviceAround {}

    public static class CellularChange {}

    public static class ScreenSplit {}

    public static class SoundStatus {}

    public static class CellularQualityInfo {}

    public static class MemoryInfo {}

    public static class SystemBoot {}

    public static class ScreenState {}

    public static class MsdpMovement {}

    public static class UserAppUsageInfo {}

    public static class UserSleepCollect {}

    public static class ApkOpt {}

    public static class AppOpenRecord {}

    public static class FlightInfo {}

    public static class AppTraffic {}

    public static class WeatherInfo {}

    public static class PlaceInOut {}

    public static class TaxiInfo {}

    public static class MetroQrScan {}

    public static class NotificationInfo {}

    public static class ContentOpt {}

    public static class YoyoOpt {}

    public static class RawAppGeneral {}
}
