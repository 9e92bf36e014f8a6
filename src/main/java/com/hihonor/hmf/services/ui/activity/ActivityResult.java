package com.hihonor.hmf.services.ui.activity;

import android.content.Intent;

/**
 * What a started activity handed back: the intent of its result, if any.
 */
public class ActivityResult {
    private final Intent data;

    private ActivityResult(Intent data) {
        this.data = data;
    }

    public static ActivityResult fromIntent(Intent data) {
        return new ActivityResult(data);
    }

    public Intent getData() {
        return data;
    }
}
