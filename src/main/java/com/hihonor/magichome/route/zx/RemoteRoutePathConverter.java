/*
 * Translates a route path from remote configuration into the app's own route path through a fixed
 * lookup table, and passes unknown paths through unchanged.
 */
package com.hihonor.magichome.route.zx;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议配置的路由地址和app内的路由地址不一致时，使用该类进行转换处理
 *
 */
public class RemoteRoutePathConverter {

    /**
     * Public and mutable; it is filled once in the static initializer, and any entry put here
     * later also changes what convertPath returns.
     */
    public static Map<String, String> pathMappings;

    static {
        pathMappings = new HashMap<>();
        pathMappings.put("/app/main", "/HomePage/main");
        pathMappings.put("/my/message_center", "/msgcenter/summary");
        pathMappings.put("/scene/execution_log", "/msgcenter/scene_detail");
        pathMappings.put("/home/family/space", "/family_lib/member_summary");
    }

    /**
     * Exact-match lookup: "/app/main" yields "/HomePage/main", while a path with no entry such as
     * "/app/other" comes back as is.
     */
    public static @NonNull String convertPath(@NonNull String path) {
        String result = pathMappings.get(path);
        if (result == null) {
            result = path;
        }
        return result;
    }
}
