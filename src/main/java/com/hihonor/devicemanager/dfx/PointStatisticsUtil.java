/*
 * Names the statistics points for device registration and logout, messages received over MQTT or
 * push, near-field and far-field property operations, BLE device changes, and token, secret and
 * model refreshes, and exposes a lazily created singleton with recording hooks. As written, every
 * hook method returns at once without reading its arguments, so calls have no effect.
 */
package com.hihonor.devicemanager.dfx;

import java.util.concurrent.ConcurrentHashMap;

public class PointStatisticsUtil {
  public static final String DEVICE_REGISTER = "DEVICE_REGISTER";
  public static final String DEVICE_LOGOUT = "DEVICE_LOGOUT";
  public static final String PROXY_DEVICE_LOGOUT = "PROXY_DEVICE_LOGOUT";
  public static final String PROXY_DEVICE_REGISTER = "PROXY_DEVICE_REGISTER";
  public static final String RECEIVED_MQTT_MESSAGE = "RECEIVED_MQTT_MESSAGE";
  public static final String RECEIVED_PUSH_MESSAGE = "RECEIVED_PUSH_MESSAGE";
  public static final String PROXY_PROPERTY_CHANGE_NEAR_FIELD = "PROXY_PROPERTY_CHANGE_NEAR_FIELD";
  public static final String PROXY_PROPERTY_REPORT_FAR_FIELD = "PROXY_PROPERTY_REPORT_FAR_FIELD";
  public static final String GET_PROPERTY_NEAR_FIELD = "GET_PROPERTY_NEAR_FIELD";
  public static final String SET_PROPERTY_NEAR_FIELD = "SET_PROPERTY_NEAR_FIELD";
  public static final String SET_PROPERTY_FAR_FIELD = "SET_PROPERTY_FAR_FIELD";
  public static final String CUSTOM_INFO_REPORT_UP = "CUSTOM_INFO_REPORT_UP";
  public static final String REFRESH_JSON_WEB_TOKEN = "REFRESH_JSON_WEB_TOKEN";
  public static final String DEVICE_NAME_UPDATE = "DEVICE_NAME_UPDATE";
  public static final String PULL_DEVICE_LIST = "PULL_DEVICE_LIST";
  /**
   * The string value here is GET_PULL_DEVICE, not the constant's own name, so anything matching on
   * the value must use that text.
   */
  public static final String PULL_BLE_DEVICE = "GET_PULL_DEVICE";
  public static final String ADD_BLE_DEVICE = "ADD_BLE_DEVICE";
  public static final String DELETE_BLE_DEVICE = "DELETE_BLE_DEVICE";
  public static final String DEVICE_REFRESH_MQTT_SECRET = "DEVICE_REFRESH_MQTT_SECRET";
  public static final String CONNECT_MQTT = "CONNECT_MQTT";
  public static final String PULL_DEVICE_MODEL = "PULL_DEVICE_MODEL";
  /**
   * volatile is what makes the double-checked locking in getInstance valid: without it, another
   * thread could see a non-null reference before the constructor has finished.
   */
  private static volatile PointStatisticsUtil pointStatisticsUtil;

  private PointStatisticsUtil() {
  }

  public static PointStatisticsUtil getInstance() {
    // The unlocked check skips the lock once the instance exists. The second check inside the lock
    // stops two threads that both saw null from each creating an instance.
    if (pointStatisticsUtil == null) {
      synchronized (PointStatisticsUtil.class) {
        if (pointStatisticsUtil == null) {
          pointStatisticsUtil = new PointStatisticsUtil();
        }
      }
    }
    return pointStatisticsUtil;
  }

  public static void pointStatisticsTag(String type, String statisticName, String content) {
    return;
  }

  public void setDuBaiTagMap(String lockName, ConcurrentHashMap<String, Integer> tagMap) {
    return;
  }


  public void start() {
    return;
  }

  public void setPointGetProperNearField(String type) {
    return;
  }

  public void setPointSetProperNearField(String type) {
    return;
  }

  public void setPointSetProperFarField(String type) {
    return;
  }

  public void setPointReceivedMqttMessage(String type) {
    return;
  }

  public void setPointReceivedPushMessage(String type) {
    return;
  }
}
