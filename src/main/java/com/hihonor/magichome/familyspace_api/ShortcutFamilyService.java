package com.hihonor.magichome.familyspace_api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

/**
 * 快捷方式服务
 */
public interface ShortcutFamilyService {

    /** get if the shortcut is effective */
    boolean hasShortcut();

    /** create the shortcut */
    void createShortcut(Context context);

    /** request icon pinned on the launcher */
    void requestPinShortcut(@NonNull Context context, Intent putData,
        Consumer<Boolean> callback);
}
