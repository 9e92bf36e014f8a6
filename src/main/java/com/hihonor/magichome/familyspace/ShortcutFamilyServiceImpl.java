/*
 * Exposes the family shortcut by delegating each call to static members of ShortcutFamilyUtils,
 * and keeps no state of its own.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hihonor.magichome.familyspace.helper.ShortcutFamilyUtils;
import com.hihonor.magichome.familyspace_api.ShortcutFamilyService;

import java.util.function.Consumer;

public class ShortcutFamilyServiceImpl implements ShortcutFamilyService {
    @Override
    public boolean hasShortcut() {
        // Reads a static flag in ShortcutFamilyUtils that ShortcutPetServiceImpl also reads, so
        // both services report the same value.
        return ShortcutFamilyUtils.pinRequested;
    }

    @Override
    public void createShortcut(Context context) {
        ShortcutFamilyUtils.onPinRequestCallback(context);
    }

    @Override
    public void requestPinShortcut(@NonNull Context context, Intent intent, Consumer<Boolean> callback) {
        // Routes to the family-specific intent handler, passing the context, intent and callback
        // on unchanged; the pet service uses handlePetShortcutIntent instead.
        ShortcutFamilyUtils.handleFamilyShortcutIntent(context, intent, callback);
    }
}
