/*
 * Screen contract for an app list: it receives the loaded AppInfo2 list, then icon drawables keyed
 * by package name.
 */
package com.hihonor.parentcontrol.parentaar.view;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;

import java.util.ArrayList;

public interface AppListView extends AccountAutoCheckView {
    void loadAppEnd(@NonNull ArrayList<AppInfo2> arrayList);

    void refreshIcon(String pkg, Drawable dr);
}
