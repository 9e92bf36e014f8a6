// Stand-in for the AGConnect SDK's configuration-source interface (com.huawei.agconnect.config.a.d),
// which its resource-backed source h implements: a value for a key, or the default.
package com.huawei.agconnect.config.a;

public interface d {
    String a(String key, String defaultValue);
}
