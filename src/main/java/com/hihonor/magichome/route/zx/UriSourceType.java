/*
 * Lists the external entry points a page jump can come from and gives each a fixed route path.
 */
package com.hihonor.magichome.route.zx;

import androidx.annotation.NonNull;

/**
 * 外部入口的页面跳转类型
 */
public enum UriSourceType {
    REMOTE, PUSH, DEEP_LINK;

    public @NonNull String getUriPath() {
        switch (this) {
            case REMOTE:
                return "/remote";
            case PUSH:
                return "/push";
            case DEEP_LINK:
                return "/deep_link";
            // Not reachable with the three current constants; a constant added without its own
            // case would throw here.
            default:
                throw new IllegalArgumentException("no match type");
        }
    }
}
