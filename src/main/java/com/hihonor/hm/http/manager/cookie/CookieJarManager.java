/*
 * Adapts a CookieStore to OkHttp's CookieJar by passing loads and saves straight through;
 * cookieStore must be assigned before the client uses the jar.
 */
package com.hihonor.hm.http.manager.cookie;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.manager.cookie.store.CookieStore;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.annotations.EverythingIsNonNull;

/** Cookie管理 */
public class CookieJarManager implements CookieJar {
  public CookieStore cookieStore;
  public CookieStore getCookieStore() {
    return cookieStore;
  }

  @EverythingIsNonNull
  @NonNull
  @Override
  public List<Cookie> loadForRequest(HttpUrl url) {
    try {
      return cookieStore.loadCookies(url);
    } catch (IOException e) {
      // A failed load sends the request without cookies instead of failing it.
      return java.util.Collections.emptyList();
    }
  }

  @EverythingIsNonNull
  @Override
  public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    cookieStore.saveCookies(url, cookies);
  }
}
