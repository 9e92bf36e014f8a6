package com.hihonor.membercard.location.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.membercard.utils.McLogUtils;

/**
 * Opens a place of the web page in a map app.
 */
public class McMapActivityJumpUtils {

    /**
     * Shows the point (latitude, longitude) with its name in the map app the user picks.
     */
    public static void jumpToMap(Activity activity, double latitude, double longitude, String name) {
        String uri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
        if (!TextUtils.isEmpty(name)) {
            uri += "(" + Uri.encode(name) + ")";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            activity.startActivity(Intent.createChooser(intent, name));
        } catch (ActivityNotFoundException e) {
            McLogUtils.logDetail(e);
        }
    }
}
