/*
 * Hands out one lazily built OkHttpClient, shared by every request, whose builder sets 10-second
 * call, connect and read timeouts. The volatile field gives a lock-free read once the client
 * exists, and the class monitor makes sure only the first thread through builds it.
 */
package com.dorbebex.updater.upsdk.http;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** HTTP客户端持有者 用于管理OkHttpClient实例的单例模式 */
@NBSInstrumented
public class OkHttpClientHolder {
  private static volatile OkHttpClient sharedClient;

  /** 获取OkHttpClient实例 使用双重检查锁定实现单例模式 */
  public static OkHttpClient getClient() {
    if (sharedClient != null) {
      return sharedClient;
    }
    synchronized (OkHttpClientHolder.class) {
      // Checked again under the lock because another thread may have assigned the client between
      // the first check and entering the monitor.
      if (sharedClient == null) {
        // 构建OkHttpClient实例 设置超时
        OkHttpClient.Builder builder =
            new OkHttpClient.Builder()
                .callTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS);
        sharedClient = builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
      }
      return sharedClient;
    }
  }

  /** OkHttp拦截器 用于打印HTTP请求的日志 */
  private static Response logInterceptor(Interceptor.Chain chain) throws IOException {
    var request = chain.request();
    HttpLogPrinter.print("request:" + request.url());
    HttpLogPrinter.print("request headers:\n" + request.headers());
    return chain.proceed(request);
  }
}
