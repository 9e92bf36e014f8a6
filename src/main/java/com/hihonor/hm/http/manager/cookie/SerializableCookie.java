/*
 * Turns an OkHttp Cookie into a hex string and back through Java serialization. writeObject stores
 * the cookie's fields after the default fields host, name and domain. readObject rebuilds those
 * fields into parsedCookie, and getCookie returns that rebuilt cookie or else the wrapped
 * original. encodeCookie and decodeCookie chain these steps with the hex conversion and return
 * null when any step fails. Equality looks only at host, name and domain.
 */
package com.hihonor.hm.http.manager.cookie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.http.Http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Cookie;

/**
 * 支持Cookie与byte[]/hex字符串互转的Cookie包装类
 */
public class SerializableCookie implements Serializable {
  public static final String TAG = "SerializableCookie";
  /**
   * Stored strings decode only while this value stays the same; changing it makes reading fail, so
   * decodeCookie returns null.
   */
  public static final long serialVersionUID = 20210728195852L;
  /**
   * Set only by readObject and never written to the stream.
   */
  public transient Cookie parsedCookie;
  /**
   * Not serialized, so it is null in a deserialized instance, where parsedCookie takes its place.
   */
  public transient final Cookie originalCookie;
  public final String name;
  public final String domain;
  public final String host;

  /**
   * 包装Cookie为可序列化的Cookie
   *
   * @param host 请求域名
   * @param cookie 源Cookie
   */
  public SerializableCookie(String host, Cookie cookie) {
    // cookie must be non-null, since its name and domain are read right here.
    this.originalCookie = cookie;
    this.host = host;
    this.name = cookie.name();
    this.domain = cookie.domain();
  }

  /**
   * 序列化 cookie 为字节数组
   *
   * @param cookie 源数据
   * @return 源数据的字节数组
   */
  public static byte[] serializeCookie(String host, Cookie cookie) {
    SerializableCookie scookie = new SerializableCookie(host, cookie);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    ObjectOutputStream objectOutputStream;
    try {
      objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
      // Triggers writeObject below; on an IOException the error is logged and null is returned.
      objectOutputStream.writeObject(scookie);
    } catch (IOException e) {
      Http.getLogger().error(TAG, e.getMessage(), e);
      return null;
    }
    return byteArrayOutputStream.toByteArray();
  }

  /**
   * encode cookie
   *
   * @param cookie cookie
   * @return cookieString
   */
  public static String encodeCookie(String host, Cookie cookie) {
    if (cookie == null) {
      return null;
    }
    // A serialization failure surfaces as null, the same result as a null cookie.
    byte[] bytes = serializeCookie(host, cookie);
    if (bytes == null) {
      return null;
    }
    return bytesToHex(bytes);
  }

  /**
   * hex字符串 转换为 byte数组
   *
   * @param hexString hex
   * @return byte数组
   */
  public static byte[] hexToBytes(String hexString) {
    int len = hexString.length();
    byte[] data = new byte[len / 2];
    // 每两个字符描述一个字节
    for (int i = 0; i < len; i += 2) {
      // Each pair of hex digits becomes one byte, high digit first: "3F" gives 3 << 4 plus 15,
      // which is 63. Character.digit accepts both lower and upper case digits.
      data[i / 2] =
          (byte)
              ((Character.digit(hexString.charAt(i), 16) << 4)
                  + Character.digit(hexString.charAt(i + 1), 16));
    }

    return data;
  }

  private void readObject(@NonNull ObjectInputStream inputStream)
      throws IOException, ClassNotFoundException {
    // Restores host, name and domain first, then reads the cookie fields in exactly the order
    // writeObject wrote them.
    inputStream.defaultReadObject();
    final String cookieName = (String) inputStream.readObject();
    final String value = (String) inputStream.readObject();
    final long expiresAt = inputStream.readLong();
    final String _domain = (String) inputStream.readObject();
    final String path = (String) inputStream.readObject();
    final boolean secure = inputStream.readBoolean();
    final boolean httpOnly = inputStream.readBoolean();
    final boolean hostOnly = inputStream.readBoolean();

    final Cookie.Builder builder = new Cookie.Builder()
        .name(cookieName)
        .value(value)
        .expiresAt(expiresAt)
        .path(path);

    // hostOnly selects hostOnlyDomain, so a host-only cookie still matches only that host after
    // the round trip.
    if (hostOnly) {
      builder.hostOnlyDomain(_domain);
    } else {
      builder.domain(_domain);
    }
    if (secure) {
      builder.secure();
    }
    if (httpOnly) {
      builder.httpOnly();
    }
    parsedCookie = builder.build();
  }

  private void writeObject(@NonNull ObjectOutputStream outputStream) throws IOException {
    // The field order written here must stay in step with readObject, because the reads there are
    // positional.
    outputStream.defaultWriteObject();
    outputStream.writeObject(originalCookie.name());
    outputStream.writeObject(originalCookie.value());
    outputStream.writeLong(originalCookie.expiresAt());
    outputStream.writeObject(originalCookie.domain());
    outputStream.writeObject(originalCookie.path());
    outputStream.writeBoolean(originalCookie.secure());
    outputStream.writeBoolean(originalCookie.httpOnly());
    outputStream.writeBoolean(originalCookie.hostOnly());
  }

  /**
   * 获取内部 OKHTTP Cookie，反序列化得到的 Cookie 优先
   *
   * @return okhttp cookie
   */
  public Cookie getCookie() {
    Cookie bestCookie = originalCookie;
    // parsedCookie is null unless this instance came from deserialization, so freshly wrapped
    // cookies return the original.
    if (parsedCookie != null) {
      // 经过反序列化后 parsedCookie 才不为空
      bestCookie = parsedCookie;
    }
    return bestCookie;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Value, path and expiry are ignored, so two cookies with the same host, name and domain count
    // as equal even when their values differ.
    if (o == null || SerializableCookie.class != o.getClass()) {
      return false;
    }
    SerializableCookie that = (SerializableCookie) o;
    if (!Objects.equals(host, that.host)) {
      return false;
    }
    if (!Objects.equals(name, that.name)) {
      return false;
    }
    return Objects.equals(domain, that.domain);
  }

  @Override
  public int hashCode() {
    int result = host != null ? host.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (domain != null ? domain.hashCode() : 0);
    return result;
  }

  /**
   * 反序列化提取 cookie
   *
   * @param data 序列化数据
   * @return cookie
   */
  @Nullable
  public static Cookie deserializeCookie(byte[] data) {
    ByteArrayInputStream byteArrayOutputStream = new ByteArrayInputStream(data);
    ObjectInputStream objectInputStream;
    Cookie cookie;
    try {
      objectInputStream = new ObjectInputStream(byteArrayOutputStream);
      // Any failure, including corrupt data or a different class in the stream, is logged and
      // yields null.
      SerializableCookie objectCookie = (SerializableCookie) objectInputStream.readObject();
      cookie = objectCookie.getCookie();
    } catch (Exception e) {
      Http.getLogger().error(TAG, e.getMessage(), e);
      cookie = null;
    }
    return cookie;
  }

  @Nullable
  public static Cookie decodeCookie(String cookieString) {
    byte[] bytes = hexToBytes(cookieString);
    return deserializeCookie(bytes);
  }
  /** byte 数组转 hex 字符串 */
  public static String bytesToHex(byte[] bytes) {
    StringBuilder hexString = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      // Masks off the sign so negative bytes map to 128..255; for example, byte -1 becomes 255,
      // printed as "ff".
      int value = b & 0xFF;
      // Pads single digits so each byte takes two characters: 10 becomes "0a", then "0A" after
      // upper-casing, which hexToBytes reads back as 10.
      if (value < 0x10) {
        hexString.append('0');
      }
      hexString.append(Integer.toHexString(value));
    }
    return hexString.toString().toUpperCase(Locale.US);
  }
}
