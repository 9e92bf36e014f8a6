package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;

/**
 * Texts of the dialog that asks to route to a device page once its plugin is ready.
 */
@Keep
public class NeedRouteBean {
    private String title;

    private String confirmText;

    private String cancelText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
