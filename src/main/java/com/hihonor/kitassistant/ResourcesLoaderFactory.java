/*
 * Creates and returns a new, separate ResourcesLoader on every call.
 */
package com.hihonor.kitassistant;

import android.content.res.loader.ResourcesLoader;

public final class ResourcesLoaderFactory {
    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }
}
