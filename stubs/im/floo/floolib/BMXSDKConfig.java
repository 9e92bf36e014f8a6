// Stand-in for the client configuration (BMXSDKConfig) of the floo IM SDK: holds the settings the IM
// manager gives before it creates the client. The SDK's native library, which would read them, is not
// available here, so nothing reads them back but the device id, which only the native core assigns
// (empty here).
package im.floo.floolib;

import java.util.HashMap;
import java.util.Map;

public class BMXSDKConfig {
  private final Map<String, Object> settings = new HashMap<>();

  public BMXSDKConfig(BMXClientType type, String appId, String dataDir, String cacheDir, String pushProviderType) {
    settings.put("clientType", type);
    settings.put("appId", appId);
    settings.put("dataDir", dataDir);
    settings.put("cacheDir", cacheDir);
    settings.put("pushProviderType", pushProviderType);
  }

  public String getDevId() {
    Object devId = settings.get("devId");
    return devId == null ? "" : devId.toString();
  }

  public void setConsoleOutput(boolean consoleOutput) {
    settings.put("consoleOutput", consoleOutput);
  }

  public void setLogLevel(BMXLogLevel logLevel) {
    settings.put("logLevel", logLevel);
  }

  public void setHostConfig(HostConfig hostConfig) {
    settings.put("hostConfig", hostConfig);
  }

  public void setEnableDeliveryAck(boolean enable) {
    settings.put("enableDeliveryAck", enable);
  }

  public void setCertPath(String certPath) {
    settings.put("certPath", certPath);
  }

  public void setWorkKey(String workKey) {
    settings.put("workKey", workKey);
  }

  public void setContentType(String contentType) {
    settings.put("contentType", contentType);
  }

  public void setScene(int scene) {
    settings.put("scene", scene);
  }

  public void setDeviceType(int deviceType) {
    settings.put("deviceType", deviceType);
  }

  public void setUserAgent(String userAgent) {
    settings.put("userAgent", userAgent);
  }

  public void setAuthType(int authType) {
    settings.put("authType", authType);
  }

  public void setClientVersion(String clientVersion) {
    settings.put("clientVersion", clientVersion);
  }

  public void setAndroidVersion(String androidVersion) {
    settings.put("androidVersion", androidVersion);
  }

  public void setMagicVersion(String magicVersion) {
    settings.put("magicVersion", magicVersion);
  }

  public void setDeviceModel(String deviceModel) {
    settings.put("deviceModel", deviceModel);
  }

  public void setAppId(String appId) {
    settings.put("appId", appId);
  }

  public void setClientId(String clientId) {
    settings.put("clientId", clientId);
  }

  /** The IM server the client connects to. */
  public static class HostConfig {
    private final String restServer;

    public HostConfig(String restServer) {
      this.restServer = restServer;
    }

    public String getRestServer() {
      return restServer;
    }
  }
}
