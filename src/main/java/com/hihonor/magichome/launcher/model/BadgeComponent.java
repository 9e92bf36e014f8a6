/*
 * Plain data holder for a badge's text and whether the badge is shown.
 */
package com.hihonor.magichome.launcher.model;

/** 徽标组件数据类型 */
public class BadgeComponent {
    public boolean visible;
    public String badgeText;

    public BadgeComponent(String badgeText, boolean visible) {
        this.badgeText = badgeText;
        this.visible = visible;
    }
}
