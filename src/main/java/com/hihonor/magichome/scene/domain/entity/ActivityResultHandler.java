/*
 * Lets a capability entry build the Intent that opens its screen and optionally post-process a
 * returned Intent; it also defines two string key constants.
 */
package com.hihonor.magichome.scene.domain.entity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 *<pre>
 *     desc : 能力条目跳转activity查找接口
 *</pre>
 */
public interface ActivityResultHandler {

    String EXTRA_SCENE_CAPABILITY = "scene_capability";

    /**
     * 该能力附带条件不符合
     * */
    String EXTRA_DISABLE_CONDITION_PARTIAL = "disable_condition_partial";

    /**
     * 构建跳转用的Intent
     *
     * @return Intent
     */
    @Nullable
    Intent createIntent(Context context, @Nullable Intent intent);

    /**
     * By default hands the Intent back unchanged, null included.
     */
    default Intent handleResult(@Nullable Intent intent) {
        return intent;
    }
}
