/*
 * Contract for preparing an optional incoming intent, building the intent to launch from it, and
 * creating the fragment that shows it; prepareIntent returns its input unchanged unless
 * overridden.
 */
package com.hihonor.magichome.scene.createScene;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

 public interface ActivityResultHandler {
    default Intent prepareIntent(@Nullable Intent source) {
        return source;
    }

    @Nullable
    Intent buildIntent(Context context, @Nullable Intent source);

    Fragment createFragment(Intent intent);
}
