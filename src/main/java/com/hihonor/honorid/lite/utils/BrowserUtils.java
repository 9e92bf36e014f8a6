package com.hihonor.honorid.lite.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Browser tools and fully trusted browsers
 */
public class BrowserUtils {
    public static final Intent BROWSER_VIEW_INTENT = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));

    /**
     * Obtain a list of all trusted browsers.
     *
     * @param context Context information.
     * @return List of all trusted browsers.
     */
    public static List<String> getBrowserPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Get all browsers.
        List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(BROWSER_VIEW_INTENT,
                PackageManager.MATCH_ALL
                        | PackageManager.GET_SIGNATURES);
        List<String> packageNameList = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            // Determine whether browsers support both HTTP and https at the same time.
            if (isBrowsableWebResolve(info)) {
                // Check whether the browser supports Chrome custom tab.
                if (hasCustomTabsService(packageManager, info.activityInfo.packageName)) {
                    packageNameList.add(info.activityInfo.packageName);
                }
            }
        }
        return packageNameList;
    }

    /**
     * True only if the package exports a Custom Tabs service that resolves for this intent.
     */
    public static boolean hasCustomTabsService(PackageManager pm, String packageName) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
        try {
            // If the package name is rejected, the intent stays unscoped and any package's service
            // can satisfy the check.
            serviceIntent.setPackage(packageName);
        } catch (IllegalArgumentException e) {
            // Do nothing
        }
        // Check if there is a service that responds to the intent.
        return pm.resolveService(serviceIntent, 0) != null;
    }

    /**
     * Keeps only generic browser filters: VIEW plus BROWSABLE, and both http and https schemes.
     */
    public static boolean isBrowsableWebResolve(ResolveInfo info) {
        // The filter must support the VIEW action and the BROWSABLE category.
        if (!info.filter.hasAction(Intent.ACTION_VIEW) || !info.filter.hasCategory(Intent.CATEGORY_BROWSABLE)) {
            return false;
        }
        // A scheme is required; a filter that declares authorities is rejected.
        if (info.filter.schemesIterator() == null || info.filter.authoritiesIterator() != null) {
            return false;
        }
        // Obtain the Scheme of the browser.
        Iterator<String> schemes = info.filter.schemesIterator();
        // Check whether the scheme supports both the http and https protocols at the same time.
        boolean supportsHttp = false;
        boolean supportsHttps = false;
        // Return as soon as both schemes are seen. A filter with only one of them is rejected.
        while (schemes.hasNext()) {
            String scheme = schemes.next();
            supportsHttp |= "http".equals(scheme);
            supportsHttps |= "https".equals(scheme);
            if (supportsHttp && supportsHttps) {
                return true;
            }
        }
        return false;
    }
}
