/*
 * Callback with one no-argument notification that a permission check is done; no grant result is
 * passed to it.
 */
package com.hihonor.magichome.help_feedback_api.callback;

public interface IPerCallBack {
    void onPermissionChecked();
}
